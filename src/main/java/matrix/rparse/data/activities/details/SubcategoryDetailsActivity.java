/*
 * Shows one subcategory and lets the user edit it, delete it, promote it to a top-level category,
 * or attach shops and products to it. The category is loaded through listener, which fills the
 * header, parent spinner and counters. A five-page pager shows purchases, plan, chart, shops and
 * products, and the floating button on the plan, shops and products pages adds an item there.
 * Edits to the name, parent and color collect in the shared category object and are written only
 * in onBackPressed. oldCategory is a copy taken on the first load and serves as the comparison
 * point for cloud updates.
 */
package matrix.rparse.data.activities.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;
import java.util.concurrent.ExecutionException;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.adapters.SpinCategoryAdapter;
import matrix.rparse.data.database.asynctask.DeleteCategoriesTask;
import matrix.rparse.data.database.asynctask.GetCategoryDetailsTask;
import matrix.rparse.data.database.asynctask.GetCategorySuperByCategoryTask;
import matrix.rparse.data.database.asynctask.GetCategorySuperByIdTask;
import matrix.rparse.data.database.asynctask.GetCategorySuperTask;
import matrix.rparse.data.database.asynctask.GetCategoryWithCountsByIdTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.MakeCategoryToSuperTask;
import matrix.rparse.data.database.asynctask.UpdateCategoryTask;
import matrix.rparse.data.database.asynctask.UpdateProductsTask;
import matrix.rparse.data.database.asynctask.UpdateShopsTask;
import matrix.rparse.data.dialogs.ProductChooseDialog;
import matrix.rparse.data.dialogs.ShopChooseDialog;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithCounts;
import matrix.rparse.data.entities.CategoryWithSuper;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.fragments.DetailsListFragment;
import matrix.rparse.data.fragments.reports.BarChartFragment;

import petrov.kristiyan.colorpicker.ColorPicker;

public class SubcategoryDetailsActivity extends CategoryDetailsActivity<Category> implements AdapterView.OnItemSelectedListener
{
    private static final int PAGES_COUNT = 5;
    /**
     * These strings are resolved once, when the class is first initialised, so App's context must
     * already exist at that point.
     */
    private static final String sCategoryDeleteConfirm = App.getAppContext().getResources().getString(R.string.text_category_delete_confirm);
    private static final String sYes = App.getAppContext().getResources().getString(R.string.text_yes);
    private static final String sNo = App.getAppContext().getResources().getString(R.string.text_no);
    private static final String sRemoval = App.getAppContext().getResources().getString(R.string.text_removal);
    private static final String sCategoryDeleteSuccess = App.getAppContext().getResources().getString(R.string.text_category_delete_success);
    private static final String sWriteError = App.getAppContext().getResources().getString(R.string.text_write_error);
    private static final String sMakeCategorySuperConfirm = App.getAppContext().getResources().getString(R.string.text_make_category_confirm);

    /**
     * Receives the result of every GetCategoryDetailsTask started by refreshView or
     * refreshViewGet, so everything below runs again on each reload.
     */
    private IQueryState listener = new IQueryState()
    {
        @Override
        public void onTaskCompleted(Object result, String extraText)
        {
            if (result != null)
            {
                // Later reloads keep the header as it is, so unsaved name, parent and color edits stay.
                if (oldCategory == null)
                {
                    // category is the object that later edits change: spinner selection, color
                    // choice and the name read on back press.
                    category = (Category) result;

                    // A separate object, so later changes to category do not reach it;
                    // onBackPressed compares against it to decide whether the cloud needs an
                    // update.
                    oldCategory = new Category((Category) result);

                    editCategory.setText(category.name);

                    // The button background must be a GradientDrawable or this cast throws; the
                    // 5-pixel gray stroke keeps a light color visible.
                    GradientDrawable draw = (GradientDrawable) btnColor.getBackground();
                    draw.setColor(category.color);
                    draw.setStroke(5, Color.GRAY);
                }

                getSumDay();
                getSumMonth();

                // Click handlers are set again on every reload, and each reads category only when
                // clicked, so it sees the latest loaded values.
                imgOpenCategorySuper.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Hands the parent's id back to the caller as startDetails, with the
                        // current search query, then closes this screen.
                        Intent iResult = new Intent();
                        iResult.putExtra("query", searchString);
                        iResult.putExtra("startDetails", category.categorySuper);
                        setResult(RESULT_OK, iResult);
                        finish();
                    }
                });

                cardShopsCount.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Page 3 is the shops tab and page 4 the products tab, in the same order
                        // as getTabConfStrategy and createFragment.
                        mViewPager.setCurrentItem(3);
                    }
                });

                cardProdsCount.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mViewPager.setCurrentItem(4);
                    }
                });

                cardMakeCategorySuper.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        makeCategorySuper();
                    }
                });

                imgProdsCount.setColorFilter(category.color);
                imgShopsCount.setColorFilter(category.color);

                // Two lookups run in sequence: first the parent by category.categorySuper, then,
                // only if a parent is found, the full list of top-level categories for the
                // spinner.
                new GetCategorySuperByIdTask(new IQueryState()
                {
                    @Override
                    public void onTaskCompleted(Object result, String extraText)
                    {
                        if (result != null)
                        {
                            final Category parentCategorySuper = (Category) result;

                            new GetCategorySuperTask(new IQueryState() {
                                @Override
                                public void onTaskCompleted(Object result, String extraText)
                                {
                                    if(result != null)
                                    {
                                        SpinCategoryAdapter adapter = new SpinCategoryAdapter(SubcategoryDetailsActivity.this, R.layout.dropdown_item_category,
                                                android.R.id.text1,
                                                (List<Category>) result);

                                        spinCategorySuper.setAdapter(adapter);

                                        // The position depends on how the adapter matches the
                                        // parent object against the list items.
                                        int spinnerPosition = adapter.getPosition(parentCategorySuper);

                                        Log.d("ParentCategorySuper", parentCategorySuper.name);
                                        Log.d("spinnerPosition", String.valueOf(spinnerPosition));
                                        spinCategorySuper.setSelection(spinnerPosition);

                                        // The selection listener is attached only after the list
                                        // and the initial selection are in place.
                                        spinCategorySuper.setOnItemSelectedListener(SubcategoryDetailsActivity.this);
                                    }
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else
                        { spinCategorySuper.setVisibility(View.GONE); }
                    }
                }, category.categorySuper).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // Loads the shop and product totals for this category into the two count cards.
                new GetCategoryWithCountsByIdTask(category.id, new IQueryState()
                {
                    @Override
                    public void onTaskCompleted(Object result, String extraText)
                    {
                        if (result != null)
                        {
                            CategoryWithCounts cat = (CategoryWithCounts) result;

                            txtShopsCount.setText(String.valueOf(cat.countShops));
                            txtProdsCount.setText(String.valueOf(cat.countProds));
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                // The load returned nothing: a placeholder goes into the name field and an info
                // dialog is shown.
                editCategory.setText("Нет данных");
                Misc.ShowInfo("Подкатегория", "Ошибка данных...", SubcategoryDetailsActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The base class builds the shared layout first; the lines below switch it to subcategory
        // mode.
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_categorydetails);

        layoutCategoryParent.setVisibility(View.VISIBLE);
        // The color button is hidden, so a subcategory's color is changed here only through the
        // parent choice in onItemSelected.
        btnColor.setVisibility(View.GONE);

        layoutChild.setVisibility(View.VISIBLE);
        txtCategoryCount.setVisibility(View.GONE);
        cardMakeCategorySuper.setVisibility(View.VISIBLE);
        cardCategoryToSub.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside, then deletes
     * item in the background.
     */
    private void deleteSubcategory(final Category item)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(sCategoryDeleteConfirm);

        builder.setPositiveButton(sYes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                new DeleteCategoriesTask(new IQueryState()
                {
                    @Override
                    public void onTaskCompleted(Object result, String extraText)
                    {
                        // A count below 1 means nothing was deleted, and the task's message is
                        // shown instead.
                        if ((int) result < 1)
                        { Misc.ShowInfo(sRemoval, extraText, SubcategoryDetailsActivity.this); }
                        else
                        {
                            // The cloud copy is removed only after the local delete succeeds and
                            // only for a signed-in user with upload enabled.
                            if (user != null && firestore.isUploadNewEnabled())
                            { firestore.deleteCategoryAuth(user, item); }

                            Toast.makeText(SubcategoryDetailsActivity.this, sCategoryDeleteSuccess, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
            }
        });

        builder.setNegativeButton(sNo, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            { dialog.cancel(); }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks for confirmation, then runs MakeCategoryToSuperTask for this category's id in the
     * background.
     */
    private void makeCategorySuper()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(sMakeCategorySuperConfirm);

        builder.setPositiveButton(sYes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                new MakeCategoryToSuperTask(category.id, new IQueryState()
                {
                    @Override
                    public void onTaskCompleted(Object result, String extraText)
                    {
                        // Success requires a non-null count above zero; anything else only shows a
                        // write error and leaves the screen open.
                        if (result != null && ((Integer) result) > 0)
                        {
                            Log.d("####SubcatDetailsAct", "Transform to category success");

                            if (user != null && firestore.isUploadNewEnabled())
                            {
                                // The record built from the current category is passed as the old
                                // value for the cloud update.
                                CategoryWithSuper oldCatSuper = new CategoryWithSuper(category);
                                firestore.updateCategoryAuth(user, category, oldCatSuper);
                            }

                            Intent iResult = new Intent();
                            iResult.putExtra("query", searchString);
                            // Returns this category's own id as startDetails, together with the
                            // search query, and closes the screen.
                            iResult.putExtra("startDetails", category.id);
                            setResult(RESULT_OK, iResult);
                            finish();
                        }
                        else
                        {
                            Toast.makeText(SubcategoryDetailsActivity.this, sWriteError, Toast.LENGTH_SHORT).show();
                        }

                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        builder.setNegativeButton(sNo, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            { dialog.cancel(); }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void refreshView()
    {
        // The loaded category arrives in listener; the pager pages are refreshed at the same time
        // without waiting for it.
        new GetCategoryDetailsTask(listener, categoryId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        SectionsPagerAdapter mSectionsPagerAdapter = (SectionsPagerAdapter) mViewPager.getAdapter();

        // The adapter is null if no adapter is set on the pager yet, in which case only the header
        // reload happens.
        if(mSectionsPagerAdapter != null)
        {
            mSectionsPagerAdapter.refreshAll();
        }
    }

    @Override
    protected Category refreshViewGet()
    {
        try
        {
            // get() blocks the calling thread until the background work finishes; listener is also
            // passed, so the header update runs too.
            return new GetCategoryDetailsTask(listener, categoryId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        }
        catch (ExecutionException e) { e.printStackTrace(); }
        catch (InterruptedException e) { e.printStackTrace(); }
        // Reached only when the wait fails or is interrupted.
        return null;
    }

    @Override
    protected void addNewItem()
    {
        FragmentManager  fragmentManager = getSupportFragmentManager();

        // The floating button acts on the page currently shown: 1 opens a new expense plan, 3 a
        // shop picker, 4 a product picker, and other pages do nothing.
        int page = mViewPager.getCurrentItem();

        Log.d("####", "page = " + page);

        switch (page)
        {
            case 1:
            {
                Intent iPlan = new Intent(SubcategoryDetailsActivity.this, AddPlanActivity.class);
                iPlan.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
                // The plan screen receives this category's id so the new plan is tied to it.
                iPlan.putExtra("catId", categoryId);

                startActivityForResult(iPlan, 1);
            }
            break;
            case 3:
            {
                ShopChooseDialog mShopDialog = ShopChooseDialog.newInstance();
                // Shop and product pickers share one tag; the chosen items come back through
                // onDialogResult.
                mShopDialog.show(fragmentManager, "dialog_choose_item");
            }
            break;
            case 4:
            {
                ProductChooseDialog mProdDialog = ProductChooseDialog.newInstance();
                mProdDialog.show(fragmentManager, "dialog_choose_item");
            }
        }
    }

    @Override
    protected ColorPicker.OnChooseColorListener getColorListener()
    {
        return new ColorPicker.OnChooseColorListener()
        {
            @Override
            public void onChooseColor(int position,int color)
            {
                // Only the button and the in-memory category change here; the color is saved on
                // back press.
                GradientDrawable draw = (GradientDrawable) btnColor.getBackground();
                draw.setColor(color);
                draw.setStroke(5, Color.GRAY);

                category.color = color;
            }

            @Override
            public void onCancel()
            {

            }
        };
    }

    @Override
    protected ViewPager2.OnPageChangeCallback getPageChangeCallback()
    {
        return new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageSelected(int newPosition)
            {
                super.onPageSelected(newPosition);

                // The button is hidden on the purchases and chart pages, which have nothing to add
                // through addNewItem.
                switch (newPosition)
                {
                    case 0:
                        fab.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        fab.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                    case 3:
                    case 4:
                        fab.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    @Override
    protected TabLayoutMediator.TabConfigurationStrategy getTabConfStrategy()
    {
        return new TabLayoutMediator.TabConfigurationStrategy()
        {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position)
            {
                // Tab titles must follow the same page order as createFragment and addNewItem.
                switch (position)
                {
                    case 0:
                        tab.setText(getResources().getString(R.string.list_purchases));
                        break;
                    case 1:
                        tab.setText(getResources().getString(R.string.text_plan));
                        break;
                    case 2:
                        tab.setText(getResources().getString(R.string.action_chart));
                        break;
                    case 3:
                        tab.setText(getResources().getString(R.string.action_shops));
                        break;
                    case 4:
                        tab.setText(getResources().getString(R.string.action_products));
                        break;
                }
            }
        };
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    { }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        // Choosing a parent also copies the parent's color onto this subcategory; both values are
        // saved only on back press.
        Category item = (Category) parent.getItemAtPosition(pos);

        category.categorySuper = item.id;
        category.color = item.color;
    }

    @Override
    protected FragmentStateAdapter getSectionsPagerAdapter()
    { return new SectionsPagerAdapter(getSupportFragmentManager(), getLifecycle()); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
            {
                // The toolbar Home button goes through onBackPressed so that pending edits are
                // saved.
                onBackPressed();
                return true;
            }
            case R.id.delete:
            {
                // Deletes the currently loaded category after confirmation.
                deleteSubcategory(category);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed()
    {
        Log.d("SubCategoryDetails", "onBackPressed");

        // If the category never loaded, nothing is saved and the screen just closes.
        if(category != null)
        {
            // The name is read from the text field only now, so unsaved typing is kept up to this
            // point.
            category.name = editCategory.getText().toString();

            new UpdateCategoryTask(new IQueryState()
            {
                @Override
                public void onTaskCompleted(Object result, String extraText)
                {
                    // A null result means the name clashes with an existing category. Only a toast
                    // is shown, and the cloud is not updated.
                    if (result == null)
                    {
                        String msg = getResources().getString(R.string.message_category_exists);
                        Toast.makeText(SubcategoryDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    // On a clash the id logged here is null.
                    Log.d("SubcatActivity", "Category saved with id=" + result);

                    // The cloud is touched only after a successful local save, and only when the
                    // edited category differs from the snapshot taken at load time.
                    if (result != null && user != null && firestore.isUploadNewEnabled() && !oldCategory.equals(category))
                    {
                        // Looks up the category-with-parent record for the edited category, then
                        // sends it to the cloud together with the snapshot taken at load time.
                        new GetCategorySuperByCategoryTask(new IQueryState() {
                            @Override
                            public void onTaskCompleted(Object result, String extraText) {
                                CategoryWithSuper oldCSuper = (CategoryWithSuper) result;

                                firestore.updateCategoryAuth(user, oldCategory, oldCSuper);
                            }
                        }, category).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    editCategory.clearFocus();
                    Misc.hideKeyboard(SubcategoryDetailsActivity.this);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, category);
        }

        // The result and query are set before closing; the save above runs in the background and
        // the screen does not wait for it.
        Intent iResult = new Intent();
        iResult.putExtra("query", searchString);
        setResult(RESULT_OK, iResult);

        super.onBackPressed();
    }

    /**
     * Holds a reference to the last fragment created for each page so that refreshes can reach
     * pages already built.
     */
    public class SectionsPagerAdapter extends FragmentStateAdapter
    {
        /**
         * A slot stays null until its page is first created.
         */
        Fragment[] mFragments = new Fragment[PAGES_COUNT];

        public SectionsPagerAdapter(FragmentManager fm, Lifecycle lifecycle)
        {
            super(fm, lifecycle);
        }

        @Override
        public Fragment createFragment(int position)
        {
            Fragment fragment;

            // The chart page receives the category object; the list pages receive only categoryId.
            // The first argument counts from 1, so page 3 (shops) gets 4.
            if(position == 2)
            { fragment = (Fragment) BarChartFragment.newInstance(position + 1, category, SubcategoryDetailsActivity.this); }
            else
            {
                fragment = (Fragment) DetailsListFragment.newInstance(position + 1, categoryId, SubcategoryDetailsActivity.this);
            }

            mFragments[position] = fragment;

            return fragment;
        }

        @Override
        public int getItemCount()
        { return PAGES_COUNT; }

        /**
         * Null slots fail both instanceof checks and are skipped, so only pages already created
         * get refreshed.
         */
        public void refreshAll()
        {
            for(Fragment f : mFragments)
            {
                if (f instanceof DetailsListFragment)
                    ((DetailsListFragment) f).refreshView();

                if (f instanceof BarChartFragment)
                    ((BarChartFragment) f).refreshView();
            }
        }

        /**
         * position must be between 0 and PAGES_COUNT minus 1, or the array access throws.
         */
        public void refreshItem(int position)
        {
            if (mFragments[position] instanceof DetailsListFragment)
                ((DetailsListFragment) mFragments[position]).refreshView();

            if (mFragments[position] instanceof BarChartFragment)
                ((BarChartFragment) mFragments[position]).refreshView();
        }
    }

    @Override
    public void onDialogResult(Object[] result, String extra)
    {
        Log.d("####", "onDialogResult");

        // A null result means nothing was chosen, so only onResume runs.
        if(result == null)
        {
            Log.d("####", "onDialogResult = null");
            onResume();
            return;
        }

        final SectionsPagerAdapter mSectionsPagerAdapter = (SectionsPagerAdapter)mViewPager.getAdapter();
        // The page is captured now, so the refresh after saving reaches the page where the picker
        // was opened even if the user swipes away meanwhile.
        final int currentPosition = mViewPager.getCurrentItem();

        IQueryState o = new IQueryState()
        {
            @Override
            public void onTaskCompleted(Object result, String extraText)
            {
                // Runs once the local write finishes: onResume first, then a refresh of that
                // single page.
                onResume();

                if(mSectionsPagerAdapter != null)
                { mSectionsPagerAdapter.refreshItem(currentPosition); }
            }
        };

        // Only the first 20 items are synced to the cloud
        switch (currentPosition)
        {
            // Every chosen item must be a Shops object here, and a Products object on page 4, or
            // the casts throw.
            case 3:
                Log.d("####", "onDialogResult = Shops");

                Shops[] shops = new Shops[result.length];

                for(int i = 0; i < result.length; i++)
                {
                    ((Shops) result[i]).category = categoryId;
                    shops[i] = (Shops) result[i];

                    // The cloud entry uses category.name, which holds the loaded name, not text
                    // still being typed in the field.
                    if (user != null && firestore.isUploadNewEnabled() && i < 20)
                    { firestore.updateCategoryInShopAuth(user, shops[i], category.name); }
                }

                // All chosen shops are written in one batch, whatever their number.
                new UpdateShopsTask(o).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shops);
                break;

            case 4:
                Log.d("####", "onDialogResult = Products");

                Products[] prods = new Products[result.length];

                for(int i = 0; i < result.length; i++)
                {
                    ((Products) result[i]).category = categoryId;
                    prods[i] = (Products) result[i];

                    // With 25 chosen products, all 25 get this category locally, but cloud calls
                    // run only for i from 0 to 19.
                    if (user != null && firestore.isUploadNewEnabled() && i < 20)
                    { firestore.updateCategoryInProductAuth(user, prods[i], category.name); }
                }

                // Pages other than 3 and 4 write nothing, and the callback o never runs.
                new UpdateProductsTask(o).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, prods);
                break;
        }
    }
}

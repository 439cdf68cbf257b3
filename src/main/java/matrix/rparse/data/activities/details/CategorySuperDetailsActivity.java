/*
 * Shows and edits one top-level category, which is a category that other categories can sit under.
 * GetCategorySuperByIdTask loads the category by categoryId into the shared category/oldCategory
 * fields. The name and color editor, the count cards and a six-tab pager are then filled from it.
 * From the pager's floating button the user can add a plan, create a subcategory, or assign shops
 * and products to this category. The menu deletes the category, and a dialog can move it under
 * another category. Leaving through back writes the edited name and color with
 * UpdateCategorySuperTask. When a user is signed in and uploading is enabled, creations,
 * deletions, edits and reassignments are also sent to the user's firestore store.
 */
package matrix.rparse.data.activities.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.concurrent.ExecutionException;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.database.asynctask.DeleteCategoriesTask;
import matrix.rparse.data.database.asynctask.GetCategoryCountByCategorySuperTask;
import matrix.rparse.data.database.asynctask.GetCategorySuperByCategoryTask;
import matrix.rparse.data.database.asynctask.GetCategorySuperByIdTask;
import matrix.rparse.data.database.asynctask.GetCategoryWithCountsByIdTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateCategorySuperTask;
import matrix.rparse.data.database.asynctask.UpdateCategoryTask;
import matrix.rparse.data.database.asynctask.UpdateProductsTask;
import matrix.rparse.data.database.asynctask.UpdateShopsTask;
import matrix.rparse.data.dialogs.CategoryToSubDialog;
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

/**
 * Specializes CategoryDetailsActivity for a top-level Category. It implements
 * CategoryToSubDialog.DialogResultListener so that onDialogResult(boolean, int) is called when the
 * user places this category under another one.
 */
public class CategorySuperDetailsActivity
        extends CategoryDetailsActivity<Category>
        implements CategoryToSubDialog.DialogResultListener {

    /**
     * Number of pager tabs. Positions 0 to 5 are also hard-coded in addNewItem, the page change
     * callback, the tab strategy and the card click handlers, so all of them must change together
     * with this value.
     */
    private static final int PAGES_COUNT = 6;

    /**
     * These texts are read once, when the class is first loaded, from the application context.
     * App.getAppContext() must therefore already return a context by the time this class is first
     * used.
     */
    private static final String sCategoryDeleteConfirm = App.getAppContext()
            .getResources().getString(R.string.text_categorysuper_delete_confirm);
    private static final String sYes = App.getAppContext().getResources().getString(R.string.text_yes);
    private static final String sNo = App.getAppContext().getResources().getString(R.string.text_no);
    private static final String sRemoval = App.getAppContext().getResources().getString(R.string.text_removal);
    private static final String sCategoryDeleteSuccess = App.getAppContext()
            .getResources().getString(R.string.text_categorysuper_delete_success);

    /**
     * Receives the result of GetCategorySuperByIdTask, which both refreshView and refreshViewGet
     * start. The copy kept in oldCategory is what onBackPressed compares against to decide whether
     * firestore needs an update, so it is taken here, before any edit can touch category.
     */
    private IQueryState listener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String message) {
            if (result != null) {
                category = (Category) result;
                oldCategory = new Category(category);
                editCategory.setText(category.name);
                // The button background is cast to GradientDrawable, so the layout must give it
                // that drawable type; it is filled with the category color and given a 5-pixel
                // gray outline.
                GradientDrawable drawable = (GradientDrawable)btnColor.getBackground();
                drawable.setColor(category.color);
                drawable.setStroke(5, Color.GRAY);
                getSumDay();
                getSumMonth();
                // For the category with id 1, the color button is hidden and the name field is
                // made non-focusable, so it can be neither recolored nor renamed from this screen.
                if (category.id == 1) {
                    btnColor.setVisibility(View.GONE);
                    editCategory.setFocusable(false);
                }

                // Each count card jumps to its matching tab: 3 is subcategories, 4 is shops and 5
                // is products, the same order that getTabConfStrategy labels.
                cardCategoryCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(3);
                    }
                });
                cardShopsCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(4);
                    }
                });
                cardProdsCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(5);
                    }
                });
                cardCategoryToSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCatToSubDialog();
                    }
                });

                imgProdsCount.setColorFilter(category.color);
                imgShopsCount.setColorFilter(category.color);

                // The subcategory count and the shop/product counts are two independent queries on
                // the thread pool. Each one fills only its own text views, so they may finish in
                // either order.
                new GetCategoryCountByCategorySuperTask(category.id,
                        new IQueryState() {
                            @Override
                            public void onTaskCompleted(Object result, String message) {
                                if (result != null) {
                                    String s = App.getAppContext().getResources().getString(R.string.text_subcategory_count);
                                    // The result is unboxed to an int and substituted into the
                                    // localized count text.
                                    txtCategoryCount.setText(String.format(s, (int)result));
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                new GetCategoryWithCountsByIdTask(category.id, new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        if (result != null) {
                            CategoryWithCounts cwc = (CategoryWithCounts)result;
                            txtShopsCount.setText(String.valueOf(cwc.countShops));
                            txtProdsCount.setText(String.valueOf(cwc.countProds));
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                editCategory.setText("Нет данных");
                Misc.ShowInfo("Категория", "Ошибка данных...", CategorySuperDetailsActivity.this);
            }
        }
    };

    /**
     * Sends a newly saved subcategory, together with its parent, to the user's firestore store. A
     * result of any other type, including null, is ignored.
     */
    private IQueryState firestoreListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object resultSuper, String message) {
            if (resultSuper instanceof CategoryWithSuper) {
                firestore.addCategoryAuth(user, (CategoryWithSuper)resultSuper, null);
            }
        }
    };

    /**
     * Asks for a name and saves it as a new subcategory of this category. An empty name only
     * closes the dialog. If the save reports a negative id, the name already exists: for example
     * -12 becomes 12, a toast is shown, and the existing subcategory is opened instead. The
     * details screen is started with request code 1.
     */
    private void createSubcategory() {
        String okText = getResources().getString(R.string.colorpicker_dialog_ok);
        String cancelText = getResources().getString(R.string.colorpicker_dialog_cancel);
        String title = getResources().getString(R.string.hint_new_category);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final EditText input = new EditText(this);
        input.setFilters(new InputFilter[]{Misc.filterSlash});
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setSingleLine(true);
        builder.setView(input);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = input.getText().toString();
                if (s.length() == 0) {
                    dialog.cancel();
                    return;
                }
                // The local variable shadows the activity's category field, which is why the
                // parent id below is read through CategorySuperDetailsActivity.this.
                final Category category = new Category(s);
                category.categorySuper = CategorySuperDetailsActivity.this.category.id;
                new UpdateCategoryTask(new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        // A null result stops the flow here, so nothing is uploaded and no details
                        // screen is opened.
                        if (result == null) return;
                        Log.d("createCategory", "Category saved with id="+result);
                        Integer id = (Integer) result;
                        if (id < 0) {
                            Log.d("createCategory", "Category exists!");
                            id = 0 - id;
                            String s = App.getAppContext().getResources().getString(R.string.message_subcategory_exists);
                            Toast.makeText(CategorySuperDetailsActivity.this, s, Toast.LENGTH_SHORT).show();
                        }
                        // The id is set on the local object before the firestore lookup so that
                        // the lookup works on the row that was actually stored.
                        category.id = id;
                        if (CategorySuperDetailsActivity.this.user != null && CategorySuperDetailsActivity.this.firestore.isUploadNewEnabled()) {
                            new GetCategorySuperByCategoryTask(CategorySuperDetailsActivity.this.firestoreListener, category)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        // go to sub category details
                        Intent intent = new Intent(CategorySuperDetailsActivity.this, SubcategoryDetailsActivity.class);
                        intent.putExtra("id", id);
                        // The current search string is forwarded to the subcategory screen.
                        if (CategorySuperDetailsActivity.this.searchString != null)
                            intent.putExtra("query", CategorySuperDetailsActivity.this.searchString);
                        startActivityForResult(intent, 1);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, category);
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // getWindow() may return null, hence the check. SOFT_INPUT_STATE_VISIBLE opens the
        // keyboard together with the dialog so the name can be typed at once.
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside it, then
     * deletes the category. A result below 1 means nothing was removed, and the task's message is
     * shown. Otherwise the category is also removed from firestore when uploading applies, a toast
     * confirms the deletion and the activity closes.
     */
    private void deleteCategory(final Category item) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(sCategoryDeleteConfirm);
        builder.setPositiveButton(sYes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new DeleteCategoriesTask(new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        if ((Integer)result < 1)
                            Misc.ShowInfo(sRemoval, message, CategorySuperDetailsActivity.this);
                        else {
                            // delete category in user firestore store
                            if (CategorySuperDetailsActivity.this.user != null && CategorySuperDetailsActivity.this.firestore.isUploadNewEnabled()) {
                                CategorySuperDetailsActivity.this.firestore.deleteCategoryAuth(CategorySuperDetailsActivity.this.user, item);
                            }
                            Toast.makeText(CategorySuperDetailsActivity.this, sCategoryDeleteSuccess, Toast.LENGTH_SHORT).show();
                            CategorySuperDetailsActivity.this.finish();
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
            }
        });
        builder.setNegativeButton(sNo, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    private void showCatToSubDialog() {
        // The category stays null until the first load completes, so taps made before that do
        // nothing.
        if (category == null) return;
        FragmentManager fm = getSupportFragmentManager();
        CategoryToSubDialog dialog = CategoryToSubDialog.newInstance(category.id);
        dialog.show(fm, "cat_to_sub");
    }

    // Page 1 - new plan, page 3 - new subcategory, pages 4 and 5 - choose shops or products
    @Override
    protected void addNewItem() {
        FragmentManager fm = getSupportFragmentManager();
        // Pages 0 and 2 fall through the switch without any action; the page change callback hides
        // the button on those pages.
        int page = mViewPager.getCurrentItem();
        Log.d("####", "page = " + page);
        switch (page) {
            case 1:
                Intent intent = new Intent(this, AddPlanActivity.class);
                // The plan type is passed as the enum constant's name, and catId ties the new
                // expense plan to this category.
                intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
                intent.putExtra("catId", categoryId);
                startActivityForResult(intent, 1);
                break;
            case 3:
                createSubcategory();
                break;
            case 4:
                ShopChooseDialog dlgShops = ShopChooseDialog.newInstance();
                dlgShops.show(fm, "dialog_choose_item");
                break;
            case 5:
                ProductChooseDialog dlgProducts = ProductChooseDialog.newInstance();
                dlgProducts.show(fm, "dialog_choose_item");
                break;
        }
    }

    /**
     * Changes only the in-memory category color and the button preview. The new color is written
     * to the database when onBackPressed saves the category.
     */
    @Override
    protected ColorPicker.OnChooseColorListener getColorListener() {
        return new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                GradientDrawable drawable = (GradientDrawable)btnColor.getBackground();
                drawable.setColor(color);
                drawable.setStroke(5, Color.GRAY);
                category.color = color;
            }

            @Override
            public void onCancel() {    }
        };
    }

    /**
     * Shows the floating button only on pages 1, 3, 4 and 5, which are exactly the pages where
     * addNewItem has an action.
     */
    @Override
    protected ViewPager2.OnPageChangeCallback getPageChangeCallback() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                        fab.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                    case 2:
                        fab.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        };
    }

    /**
     * Builds the pager adapter from the activity's own fragment manager and lifecycle.
     */
    @Override
    protected FragmentStateAdapter getSectionsPagerAdapter() {
        return new SectionsPagerAdapter(getSupportFragmentManager(), getLifecycle());
    }

    /**
     * Sets the tab labels: 0 purchases, 1 plan, 2 chart, 3 subcategories, 4 shops, 5 products.
     */
    @Override
    protected TabLayoutMediator.TabConfigurationStrategy getTabConfStrategy() {
        return new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 1:
                        tab.setText(getResources().getString(R.string.text_plan));
                        break;
                    case 0:
                        tab.setText(getResources().getString(R.string.list_purchases));
                        break;
                    case 2:
                        tab.setText(getResources().getString(R.string.action_chart));
                        break;
                    case 3:
                        tab.setText(getResources().getString(R.string.action_subcategory));
                        break;
                    case 4:
                        tab.setText(getResources().getString(R.string.action_shops));
                        break;
                    case 5:
                        tab.setText(getResources().getString(R.string.action_products));
                        break;
                }
            }
        };
    }

    /**
     * Copies the edited name into category and saves it in the background. The result is set and
     * the activity closes right away, without waiting for the save. A null save result means the
     * name is already taken, which is reported with a toast. The firestore update runs only when
     * the edited category no longer equals oldCategory, and it passes the old values along with
     * the new ones.
     */
    @Override
    public void onBackPressed() {
        Log.d("SubCategoryDetails", "onBackPressed");
        if (category != null) {
            category.name = editCategory.getText().toString();
            new UpdateCategorySuperTask(new IQueryState() {
                @Override
                public void onTaskCompleted(Object result, String message) {
                    if (result == null) {
                        String s = getResources().getString(R.string.message_category_exists);
                        Toast.makeText(CategorySuperDetailsActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                    Log.d("CatSuperActivity", "CategorySuper saved with id="+result);
                    // if category has changes - save its changes in current user firestore store
                    if (CategorySuperDetailsActivity.this.user != null && CategorySuperDetailsActivity.this.firestore.isUploadNewEnabled() && !CategorySuperDetailsActivity.this.oldCategory.equals(CategorySuperDetailsActivity.this.category))
                        new GetCategorySuperByCategoryTask(new IQueryState() {
                            @Override
                            public void onTaskCompleted(Object result, String message) {
                                CategoryWithSuper cateNew = (CategoryWithSuper)result;
                                CategorySuperDetailsActivity.this.firestore.updateCategoryAuth(CategorySuperDetailsActivity.this.user, CategorySuperDetailsActivity.this.oldCategory, cateNew);
                            }
                        }, CategorySuperDetailsActivity.this.category)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    editCategory.clearFocus();
                    Misc.hideKeyboard(CategorySuperDetailsActivity.this);

                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, category);
        }
        // The search query is returned with RESULT_OK so that the calling screen can restore its
        // filter.
        Intent intent = new Intent();
        intent.putExtra("query", searchString);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * The base class builds the shared layout. This override then switches it to top-level mode:
     * it hides the parent selector and the make-top-level card, and shows the color button, the
     * children layout and the move-under-another card.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_categorysuperdetails);

        layoutCategoryParent.setVisibility(View.GONE);
        btnColor.setVisibility(View.VISIBLE);
        layoutChild.setVisibility(View.VISIBLE);

        cardMakeCategorySuper.setVisibility(View.GONE);
        cardCategoryToSub.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when the dialog was confirmed and returned a positive parent id. The caller
     * receives that id as startDetails, together with the search query, and this screen closes.
     */
    @Override
    public void onDialogResult(boolean result, int superId) {
        if (!result || superId <= 0) return;
        Intent intent = new Intent();
        intent.putExtra("query", searchString);
        intent.putExtra("startDetails", superId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles the selection made in the shop or product choose dialog. A null result means the
     * dialog was cancelled and only triggers a refresh through onResume.
     */
    @Override
    public void onDialogResult(Object[] result, String tag) {
        Log.d("####", "onDialogResult");
        if (result == null) {
            Log.d("####", "onDialogResult = null");
            onResume();
            return;
        }
        // The adapter and the current page are captured before the async save so that the callback
        // refreshes the page where the selection was made, even if the user swipes away meanwhile.
        final SectionsPagerAdapter mSectionsPagerAdapter = (SectionsPagerAdapter)mViewPager.getAdapter();
        final int currentPosition = mViewPager.getCurrentItem();
        IQueryState callback = new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String message) {
                onResume();
                if (mSectionsPagerAdapter != null)
                    mSectionsPagerAdapter.refreshItem(currentPosition);
            }
        };
        // The current page decides how the array is typed: page 4 holds Shops and page 5 holds
        // Products. Every chosen item is reassigned to categoryId and the whole batch is saved in
        // a single task.
        switch (currentPosition) {
            case 4:
                Log.d("####", "onDialogResult = Shops");
                Shops[] shops = new Shops[result.length];
                for (int i = 0; i < result.length; i++) {
                    ((Shops)result[i]).category = categoryId;
                    shops[i] = (Shops) result[i];
                    // Only the first 20 items, i from 0 to 19, are sent to firestore; any items
                    // beyond that are saved only in the local database.
                    if (user != null && firestore.isUploadNewEnabled() && i < 20) {
                        firestore.updateCategoryInShopAuth(user, shops[i], this.category.name);
                    }
                }
                new UpdateShopsTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shops);
                break;
            case 5:
                Log.d("####", "onDialogResult = Products");
                Products[] products = new Products[result.length];
                for (int i = 0; i < result.length; i++) {
                    ((Products)result[i]).category = categoryId;
                    products[i] = (Products) result[i];
                    // Products follow the same 20-item firestore limit as shops.
                    if (user != null && firestore.isUploadNewEnabled() && i < 20) {
                        firestore.updateCategoryInProductAuth(user, products[i], this.category.name);
                    }
                }
                new UpdateProductsTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, products);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed, so it also saves the edits.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.delete:
                deleteCategory(category);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the category in the background and asks every page fragment created so far to
     * refresh itself.
     */
    @Override
    protected void refreshView() {
        new GetCategorySuperByIdTask(listener, categoryId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        SectionsPagerAdapter adapter = (SectionsPagerAdapter)mViewPager.getAdapter();
        if (adapter != null)
            adapter.refreshAll();
    }

    /**
     * Waits on get() until the load task finishes and returns its Category; listener is also
     * handed to the task. An execution error or an interruption is logged, and null is returned.
     */
    @Override
    protected Category refreshViewGet() {
        try {
            return new GetCategorySuperByIdTask(listener, categoryId)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the six pages. It remembers the last fragment created for each position so that
     * refreshAll and refreshItem can reach it.
     */
    public class SectionsPagerAdapter extends FragmentStateAdapter {

        /**
         * An entry stays null until the pager creates that page.
         */
        Fragment[] fragments = new Fragment[PAGES_COUNT];

        public SectionsPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            // Page 2, the chart, receives the loaded category object, which is still null if
            // loading has not finished. The other pages receive only categoryId. Both get the
            // position plus one, so position 0 is passed as 1.
            if (position == 2)
                fragment = BarChartFragment.newInstance(position + 1, category, CategorySuperDetailsActivity.this);
            else
                fragment = DetailsListFragment.newInstance(position + 1, categoryId, CategorySuperDetailsActivity.this);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getItemCount() {
            return PAGES_COUNT;
        }

        public void refreshAll() {
            // Null entries and fragments of other types fail both instanceof checks and are
            // skipped.
            for (Fragment f : fragments) {
                if (f instanceof DetailsListFragment) {
                    ((DetailsListFragment) f).refreshView();
                }
                if (f instanceof BarChartFragment) {
                    ((BarChartFragment) f).refreshView();
                }
            }
        }

        /**
         * Refreshes only the fragment stored at one position. Nothing happens if that page has not
         * been created yet.
         */
        public void refreshItem(int position) {
            Fragment f = fragments[position];
            if (f instanceof DetailsListFragment) {
                ((DetailsListFragment) f).refreshView();
            }
            f = fragments[position];
            if (f instanceof BarChartFragment) {
                ((BarChartFragment) f).refreshView();
            }
        }
    }
}

/*
 * Shows one list section of a details screen as a single ListView, the fragment's whole view. The
 * factories put a section number and an entity id into the arguments, under a key chosen by the
 * host activity's class. onCreateView reads them back, builds the ListView and calls refreshView.
 * refreshView picks a background query from the host type and section number. Each result comes
 * back on the UI thread through an IQueryState listener field or an inner AsyncTask's
 * onPostExecute, which sets an adapter on the shared lv and a click handler that opens another
 * screen with the row's id as the "id" extra.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddIncomeActivity;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.activities.details.BudgetCenterDetailsActivity;
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity;
import matrix.rparse.data.activities.details.PersonDetailsActivity;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.activities.details.ProductGroupDetailsActivity;
import matrix.rparse.data.activities.details.PurseDetailsActivity;
import matrix.rparse.data.activities.details.ReceiptDetailsActivity;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.activities.details.SourceDetailsActivity;
import matrix.rparse.data.activities.details.SubcategoryDetailsActivity;
import matrix.rparse.data.adapters.BudgetCenterHistoryListAdapter;
import matrix.rparse.data.adapters.CategoryListAdapter;
import matrix.rparse.data.adapters.IncomesListAdapter;
import matrix.rparse.data.adapters.ProductListAdapter;
import matrix.rparse.data.adapters.PurchasesListAdapter;
import matrix.rparse.data.adapters.PurseHistoryListAdapter;
import matrix.rparse.data.adapters.ReceiptsDataListAdapter;
import matrix.rparse.data.adapters.ShopsListAdapter;
import matrix.rparse.data.adapters.TransactionsListAdapter;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.asynctask.GetHistoryByBudgetCenterId;
import matrix.rparse.data.database.asynctask.GetHistoryByPersonId;
import matrix.rparse.data.database.asynctask.GetHistoryByPurseId;
import matrix.rparse.data.database.asynctask.GetIncomesBySourceId;
import matrix.rparse.data.database.asynctask.GetReceiptsWithDataByShopIdTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetPlanWithNamesTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithCounts;
import matrix.rparse.data.entities.EntityHistory;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.PlanEntityWithName;
import matrix.rparse.data.entities.ProductsWithStat;
import matrix.rparse.data.entities.ProductsWithStatEnhanced;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.PursesHistoryWithType;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithCategory;

/**
 * A fragment showing one list section of a details activity.
 */
public class DetailsListFragment extends Fragment implements UpdateableFragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * The factories write at most the id key that matches the host class, but onCreateView reads
     * every key. Bundle.getInt returns 0 for an absent key, so unused ids read as 0.
     */
    private static final String ARG_CATEGORYSUPER_ID = "categorySuper_id"; // put/get for int type
    private static final String ARG_SOURCE_ID = "source_id"; // put/get for int type
    private static final String ARG_PURSE_ID = "purse_id"; // put/get for int type
    private static final String ARG_BUDGET_CENTER_ID = "budget_center_id"; // put/get for int type
    private static final String ARG_PERSON_ID = "person_id"; // put/get for int type
    private static final String ARG_CATEGORY_ID = "category_id"; // put/get for int type
    private static final String ARG_REC_ID = "receipt_id"; // put/get for int type
    private static final String ARG_PROD_ID = "prod_id"; // put/get for int type
    private static final String ARG_SHOP_ID = "shop_id"; // put/get for int type
    private static final String ARG_PRODGR_CN = "prodgr_cn"; // put/get for String type
    /**
     * These are filled from the arguments in onCreateView. Ids that do not belong to the current
     * host stay 0, and prodGrCn stays null when its key is absent.
     */
    private int receiptId;
    private int productId;
    private String prodGrCn;
    private int shopId;
    private int categoryId;
    private int categorySuperId;
    private int sourceId;
    private int purseId;
    private int budgetCenterId;
    private int personId;

    /**
     * Holds the radio button id that QueryTask_GroupPurchases turns into a date window. The
     * filter-taking factories and update_filter set it. It stays null for fragments made by the
     * plain newInstance.
     */
    private Integer filter;

    /**
     * The host activity is set in onCreateView. Its type picks the queries in refreshView, and it
     * serves as the context for adapters and intents.
     */
    public Activity activity;

    /**
     * Matched against the case labels in refreshView. A number with no case for the current host
     * starts no query, so the list never gets an adapter and stays empty.
     */
    private int sectionNumber;

    /**
     * Created in onCreateView and shared by every listener and task below. Each result replaces
     * the previous adapter and click handler, so calling refreshView again rebuilds the list
     * instead of appending to it.
     */
    private ListView lv;

    /**
     * Receives the purse history rows, shown through PurseHistoryListAdapter. A click opens
     * receipt details or the income editor, depending on the type stored in the row.
     */
    private IQueryState purseListener = (results, msg) -> {
        PurseHistoryListAdapter plAdapter = new PurseHistoryListAdapter(activity, (List) results);
        lv.setAdapter(plAdapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            PursesHistoryWithType entry = plAdapter.getItem(position);
            Intent intent = null;
            // Only RECEIPT and INCOME lead to a screen. Any other type leaves intent null, and the
            // click does nothing.
            switch (entry.type) {
                case RECEIPT:
                    intent = new Intent(activity, ReceiptDetailsActivity.class);
                    break;
                case INCOME:
                    intent = new Intent(activity, AddIncomeActivity.class);
                    break;
            }
            if (intent != null) {
                // Every click handler in this file passes the target's key under the same "id"
                // extra.
                intent.putExtra("id", entry.getItemId());
                DetailsListFragment.this.activity.startActivity(intent);
            }
        });
    };

    /**
     * Shows EntityHistory rows with the same click mapping as purseListener. refreshView uses it
     * for both budget center and person history, so both lists share
     * BudgetCenterHistoryListAdapter.
     */
    private IQueryState budgetCenterListener = (results, msg) -> {
        BudgetCenterHistoryListAdapter historyAdapter =
                new BudgetCenterHistoryListAdapter(activity, (List) results);
        lv.setAdapter(historyAdapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            EntityHistory entry = historyAdapter.getItem(position);
            Intent intent = null;
            switch (entry.getType()) {
                case RECEIPT:
                    intent = new Intent(activity, ReceiptDetailsActivity.class);
                    break;
                case INCOME:
                    intent = new Intent(activity, AddIncomeActivity.class);
                    break;
            }
            if (intent != null) {
                intent.putExtra("id", entry.getItemId());
                DetailsListFragment.this.activity.startActivity(intent);
            }
        });
    };

    /**
     * Lists the incomes of a source. A click opens AddIncomeActivity with the income's id, so the
     * row opens in the income editor.
     */
    private IQueryState incomesListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object results, String msg) {
            List<IncomesWithSource> incomesList = (List<IncomesWithSource>) results;
            IncomesListAdapter incomesAdapter = new IncomesListAdapter(activity, incomesList);
            lv.setAdapter(incomesAdapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                Incomes income = incomesAdapter.getItem(position);
                Intent intent = new Intent(activity, AddIncomeActivity.class);
                intent.putExtra("id", income.id);
                activity.startActivity(intent);
            });
        }
    };

    /**
     * Shared by every Plan section, whatever the host. It sorts the result list in place before
     * building the adapter, so rows appear in transactionsComparator order and adapter positions
     * match that order. A click opens AddPlanActivity with the plan id and a type string.
     */
    private IQueryState planListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object results, String msg) {
            List<PlanEntityWithName> planList = (List<PlanEntityWithName>) results;
            Collections.sort(planList, PlanEntityWithName.transactionsComparator);
            TransactionsListAdapter PlanTransactionsAdapter = new TransactionsListAdapter(activity, planList);
            lv.setAdapter(PlanTransactionsAdapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                PlanEntityWithName planEntity = PlanTransactionsAdapter.getItem(position);
                Intent intent = new Intent(activity, AddPlanActivity.class);
                intent.putExtra("id", planEntity.id);
                // Any isIncome value other than 1, including 0, is sent as PLAN_EXPENSES. The type
                // travels as the enum's string form, not as the enum itself.
                if (planEntity.isIncome == 1) {
                    intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_INCOMES));
                } else {
                    intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
                }
                DetailsListFragment.this.startActivity(intent);
            });
        }
    };

    /**
     * Lists a shop's receipts. A click opens ReceiptDetailsActivity for the chosen receipt.
     */
    private IQueryState receiptsListener = ((results, name) -> {
        ReceiptsDataListAdapter rlAdapter = new ReceiptsDataListAdapter(activity, (List) results);
        lv.setAdapter(rlAdapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            ReceiptsWithData receiptWithData = rlAdapter.getItem(position);
            Intent intent = new Intent(activity, ReceiptDetailsActivity.class);
            intent.putExtra("id", receiptWithData.id);
            activity.startActivity(intent);
        });
    });

    /**
     * Android needs this no-argument constructor to recreate the fragment. On recreation the state
     * comes back only from the arguments, plus the retained fields when setRetainInstance was set.
     */
    public DetailsListFragment() {
    }

    /**
     * Used by hosts that identify their entity by an int id. The host class picks the argument
     * key. Example: a ShopDetailsActivity host with section 3 and id 42 yields {section_number=3,
     * shop_id=42}, which refreshView later turns into QueryTask_Purchases for shop 42.
     */
    public static DetailsListFragment newInstance(int sectionNumber, int id, Activity activity) {
        DetailsListFragment fragment = new DetailsListFragment();
        // This reference is used only until onCreateView, which replaces it with getActivity().
        fragment.activity = activity;
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        if (fragment.activity instanceof ShopDetailsActivity)
            args.putInt(ARG_SHOP_ID, id);
        if (fragment.activity instanceof ReceiptDetailsActivity)
            args.putInt(ARG_REC_ID, id);
        if (fragment.activity instanceof ProductGroupDetailsActivity)
            args.putInt(ARG_PRODGR_CN, id);
        if (fragment.activity instanceof SubcategoryDetailsActivity)
            args.putInt(ARG_CATEGORY_ID, id);
        if (fragment.activity instanceof CategorySuperDetailsActivity)
            args.putInt(ARG_CATEGORYSUPER_ID, id);
        if (fragment.activity instanceof SourceDetailsActivity)
            args.putInt(ARG_SOURCE_ID, id);
        if (fragment.activity instanceof PurseDetailsActivity)
            args.putInt(ARG_PURSE_ID, id);
        if (fragment.activity instanceof BudgetCenterDetailsActivity)
            args.putInt(ARG_BUDGET_CENTER_ID, id);
        if (fragment.activity instanceof PersonDetailsActivity)
            args.putInt(ARG_PERSON_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for product details. filterId is the radio button id that sets the date window of the
     * purchase query.
     */
    public static DetailsListFragment newInstance(int sectionNumber, int id, Integer filterId, Activity activity) {
        DetailsListFragment fragment = new DetailsListFragment();
        fragment.activity = activity;
        // The date filter is kept in a field, so the fragment is retained across a configuration
        // change, while the product id goes into the arguments. Only a ProductDetailsActivity host
        // gets ARG_PROD_ID.
        fragment.filter = filterId;
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        if (fragment.activity instanceof ProductDetailsActivity)
            args.putInt(ARG_PROD_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The string variant for product group hosts. It stores the group code under ARG_PRODGR_CN as
     * a String, which is the type onCreateView reads back. Like the factory above, it keeps the
     * filter in a retained field.
     */
    public static DetailsListFragment newInstance_cn(int sectionNumber, String prod_cn, Integer filterId, Activity activity) {
        DetailsListFragment fragment = new DetailsListFragment();
        fragment.activity = activity;
        fragment.filter = filterId;
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        if (fragment.activity instanceof ProductGroupDetailsActivity)
            args.putString(ARG_PRODGR_CN, prod_cn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reading activity from getActivity() ensures that queries, adapters and intents use the host
     * that is attached now, which matters after the fragment is reattached. Without arguments the
     * method returns null, so no view exists and no query runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
            shopId = getArguments().getInt(ARG_SHOP_ID);
            productId = getArguments().getInt(ARG_PROD_ID);
            prodGrCn = getArguments().getString(ARG_PRODGR_CN);
            categoryId = getArguments().getInt(ARG_CATEGORY_ID);
            categorySuperId = getArguments().getInt(ARG_CATEGORYSUPER_ID);
            sourceId = getArguments().getInt(ARG_SOURCE_ID);
            purseId = getArguments().getInt(ARG_PURSE_ID);
            budgetCenterId = getArguments().getInt(ARG_BUDGET_CENTER_ID);
            personId = getArguments().getInt(ARG_PERSON_ID);
        } else
            return null;

        // The list is built in code rather than inflated. It must exist before refreshView runs,
        // because every listener and task writes into lv.
        lv = new ListView(getActivity());

        refreshView();
        return lv;
    }

    /**
     * Public so that the host can reload the section, for example after update_filter. Each host
     * block checks the host class independently and starts at most one task for the section
     * number. Tasks run on THREAD_POOL_EXECUTOR, so sections of several fragments load in parallel
     * rather than queuing on AsyncTask's default serial executor.
     */
    public void refreshView() {
        // loads the list for the current section of the hosting details activity
        if (activity instanceof BudgetCenterDetailsActivity) {
            switch (sectionNumber)
            {
                case 1: // History
                    new GetHistoryByBudgetCenterId(budgetCenterListener, budgetCenterId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 2: // Plan
                    new GetPlanWithNamesTask(planListener, GetPlanWithNamesTask.Type.BUDGET_CENTER, budgetCenterId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        }

        if (activity instanceof PurseDetailsActivity) {
            switch (sectionNumber)
            {
                case 1: // History
                    new GetHistoryByPurseId(purseListener, purseId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 2: // Plan
                    new GetPlanWithNamesTask(planListener, GetPlanWithNamesTask.Type.PURSE, purseId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        }

        if (activity instanceof PersonDetailsActivity) {
            switch (sectionNumber)
            {
                case 1: // History
                    // Person history is delivered to budgetCenterListener, so its rows are handled
                    // as EntityHistory.
                    new GetHistoryByPersonId(budgetCenterListener, personId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 2: // Plan
                    new GetPlanWithNamesTask(planListener, GetPlanWithNamesTask.Type.PERSON, personId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        }

        if (activity instanceof SourceDetailsActivity) {
            switch (sectionNumber)
            {
                case 1: // Incomes
                    new GetIncomesBySourceId(incomesListener, sourceId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 2: // Plan
                    new GetPlanWithNamesTask(planListener, GetPlanWithNamesTask.Type.SOURCE, sourceId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        }

        if (activity instanceof ProductDetailsActivity) {
            switch (sectionNumber)
            {
                case 1:
                    // QueryTask_GroupPurchases takes String parameters. The product id is turned
                    // into text here and parsed back for product hosts. Example: 17 becomes "17",
                    // which becomes 17 again.
                    new QueryTask_GroupPurchases(activity, lv, filter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(productId));
                    break;
            }
        }

        if (activity instanceof ShopDetailsActivity) {
            switch (sectionNumber)
            {
                case 1:
                    new GetReceiptsWithDataByShopIdTask(receiptsListener, shopId, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 3:
                    // QueryTask_Purchases picks its DAO query from the host type. For this host,
                    // shopId goes to getPurchasesByShopGroup.
                    new QueryTask_Purchases(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shopId);
                    break;
                case 4:
                    // For a shop host, QueryTask_Products calls getProductsWithStatByShop.
                    new QueryTask_Products(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shopId);
                    break;
            }
        }
        if (activity instanceof SubcategoryDetailsActivity) {
            switch (sectionNumber)
            {
                case 1:
                    // For a subcategory host, the same task calls getPurchasesByCategory with the
                    // category id.
                    new QueryTask_Purchases(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryId);
                    break;
                case 2:
                    // planListener
                    new GetPlanWithNamesTask(planListener, GetPlanWithNamesTask.Type.CATEGORY, categoryId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 4:
                    new QueryTask_ShopsByCategory(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryId);
                    break;
                case 5:
                    new QueryTask_Products(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryId);
                    break;
            }
        }

        if (activity instanceof CategorySuperDetailsActivity) {
            switch (sectionNumber)
            {
                case 1:
                    new QueryTask_Purchases(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categorySuperId);
                    break;
                case 2:
                    // planListener
                    new GetPlanWithNamesTask(planListener, GetPlanWithNamesTask.Type.CATEGORYSUPER, categorySuperId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 4:
                    // This task has Void parameters, so the id goes through the constructor
                    // instead of execute.
                    new QueryTask_CategoryByCategorySuper(activity, lv, categorySuperId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 5:
                    new QueryTask_ShopsByCategory(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categorySuperId);
                    break;
                case 6:
                    // For this host, QueryTask_Products calls the same
                    // getProductsWithStatByCategory query as for a subcategory, passing the
                    // categorySuperId.
                    new QueryTask_Products(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categorySuperId);
                    break;
            }
        }

        if (activity instanceof ProductGroupDetailsActivity) {
            switch (sectionNumber)
            {
                case 1:
                    // The filter is read when the task is created. A value set later by
                    // update_filter applies only from the next refreshView.
                    new QueryTask_GroupPurchases(activity, lv, filter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, prodGrCn);
                    break;
                case 4:
                    new QueryTask_GroupProducts(activity, lv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, prodGrCn);
                    break;
            }
        }
    }

    /**
     * Stores the new filter only when the host is a ProductGroupDetailsActivity. Other hosts,
     * ProductDetailsActivity included, keep the old value. No query starts here, so the caller
     * must call refreshView to see the change.
     */
    @Override
    public void update_filter(Integer type) {
        if (!(activity instanceof ProductGroupDetailsActivity))
            return;
        filter = type;
    }

    /**
     * Expects exactly one category id. Any other parameter count returns null. onPostExecute sorts
     * a non-null list in place with shopsComparator before giving it to the adapter, and a click
     * opens the shop's details.
     */
    class QueryTask_ShopsByCategory extends AsyncTask<Integer, Void, List<ShopsWithCategory>> {
        private Context mContext;
        private ListView lv;

        QueryTask_ShopsByCategory(Context context, ListView lv_in) {
            mContext = context;
            lv = lv_in;
        }

        @Override
        protected List<ShopsWithCategory> doInBackground(Integer... integers) {
            if (integers.length != 1)
                return null;

            Integer categoryId = integers[0];

            // The DAO call runs in doInBackground, off the main thread, with the activity context
            // from the constructor.
            AppDB adb = AppDB.getInstance(mContext);
            return adb.getShopsDao().getShopsByCategory(categoryId);
        }

        @Override
        protected void onPostExecute(final List<ShopsWithCategory> shopList) {
            if (shopList != null)
                Collections.sort(shopList, Shops.shopsComparator);
            ShopsListAdapter shopsAdapter = new ShopsListAdapter(mContext, shopList);
            lv.setAdapter(shopsAdapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                ShopsWithCategory shop = shopsAdapter.getItem(position);

                Log.d("Shop selected", shop.id + " " + shop.name);
                Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                intent.putExtra("id", shop.id);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Loads the parent category, for its colour, and its subcategories in one background pass.
     * categorySuper is written in doInBackground and read in onPostExecute. AsyncTask makes writes
     * in doInBackground visible in onPostExecute.
     */
    class QueryTask_CategoryByCategorySuper extends AsyncTask<Void, Void, List<CategoryWithCounts>> {
        private Context mContext;
        private ListView lv;
        private Integer categorySuperId;
        private Category categorySuper;

        QueryTask_CategoryByCategorySuper(Context context, ListView lv_in, Integer CSId) {
            mContext = context;
            lv = lv_in;
            categorySuperId = CSId;
        }

        @Override
        protected List<CategoryWithCounts> doInBackground(Void... voids) {
            AppDB adb = AppDB.getInstance(mContext);

            categorySuper = adb.getCategorySuperDao().getCategoryById(categorySuperId);
            return adb.getCategoryDao().getCategoryByCategorySuper(categorySuperId);
        }

        @Override
        protected void onPostExecute(final List<CategoryWithCounts> categoryList) {
            int color = 0x0A3C007C; // fallback color, if can't load used CategorySuper background color
            if (categorySuper != null)
                color = categorySuper.color;
            // The colour is passed to CategoryListAdapter together with the subcategory list. A
            // click opens that subcategory's details screen.
            CategoryListAdapter categoryListAdapter = new CategoryListAdapter(mContext, categoryList, color);
            lv.setAdapter(categoryListAdapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                CategoryWithCounts categoryWithCnt = categoryListAdapter.getItem(position);
                Log.d("Subcategory selected", categoryWithCnt.id + " " + categoryWithCnt.name);
                Intent intent = new Intent(mContext, SubcategoryDetailsActivity.class);
                intent.putExtra("id", categoryWithCnt.id);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * The payments array is read from app resources when the task is created, on the calling
     * thread, and every query receives it. The host type picks the query. An unmatched host or a
     * wrong parameter count returns null, and onPostExecute still builds the adapter with that
     * null list.
     */
    class QueryTask_Purchases extends AsyncTask<Integer, Void, List<PurchasesWithRP>> {
        private Context mContext;
        private ListView lv;
        private final int[] payments = App.getAppContext().getResources().getIntArray(R.array.payments);

        QueryTask_Purchases(Context context, ListView lv_in) {
            mContext = context;
            lv = lv_in;
        }

        @Override
        protected List<PurchasesWithRP> doInBackground(Integer... integers) {
            if (integers.length != 1)
                return null;

            Integer id = integers[0];
            AppDB adb = AppDB.getInstance(mContext);
            if (mContext instanceof ShopDetailsActivity)
                return adb.getPurchasesDao().getPurchasesByShopGroup(id, payments);
            else if (mContext instanceof SubcategoryDetailsActivity)
                return adb.getPurchasesDao().getPurchasesByCategory(id, payments);
            else if (mContext instanceof CategorySuperDetailsActivity)
                return adb.getPurchasesDao().getPurchasesByCategorySuper(id, payments);
            return null;
        }

        @Override
        protected void onPostExecute(final List<PurchasesWithRP> purchs) {
            // A click here opens the product's details, while QueryTask_GroupPurchases opens the
            // receipt.
            PurchasesListAdapter purchasesAdapter = new PurchasesListAdapter(mContext, purchs);
            lv.setAdapter(purchasesAdapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                PurchasesWithRP purchase = purchasesAdapter.getItem(position);
                Log.d("Child click", purchase.product_id + " " + purchase.prodName);
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("id", purchase.product_id);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Builds a date window from filter, then loads purchases either by product group code or by
     * product id, depending on the host type. A click opens the purchase's receipt.
     */
    class QueryTask_GroupPurchases extends AsyncTask<String, Void, List<PurchasesWithRP>> {
        private Context mContext;
        private ListView lv;
        private final int[] payments = App.getAppContext().getResources().getIntArray(R.array.payments);
        private Integer filter;

        QueryTask_GroupPurchases(Context context, ListView lv_in, Integer f) {
            mContext = context;
            lv = lv_in;
            filter = f;
        }

        @Override
        protected List<PurchasesWithRP> doInBackground(String... strings) {
            if (strings.length != 1)
                return null;

            String prod_cn = strings[0];

            // Both calendars start at the current time. Only the all-time case moves the end
            // forward.
            Calendar calendarBegin = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();

            // Switching on an Integer unboxes it, so filter must be non-null here. The
            // filter-taking factories supply it from filterId.
            switch (filter) {
                case R.id.radioFilterMon:
                    // Example: at noon today, the window runs from noon 30 days ago to now.
                    calendarBegin.add(Calendar.DAY_OF_MONTH, -30);
                    Log.d("QueryTask_GrPurchases", "last 30 days");
                    break;

                case R.id.radioFilterYear:
                    calendarBegin.add(Calendar.DAY_OF_MONTH, -365);
                    Log.d("QueryTask_GrPurchases", "last 365 days");
                    break;
                case R.id.radioFilterAll:
                    // Only the YEAR field changes, so day and time stay the same. The window runs
                    // from today's calendar day in 1970 to the same day in 2970. An unrecognized
                    // id falls to default, which leaves begin equal to end, so the window has zero
                    // length.
                    calendarBegin.set(Calendar.YEAR,1970);
                    calendarEnd.set(Calendar.YEAR,2970);
                    Log.d("QueryTask_GrPurchases", "all time");
                    break;
                default:
                    break;
            }
            Date date_begin = calendarBegin.getTime();
            Date date_end = calendarEnd.getTime();

            AppDB adb = AppDB.getInstance(mContext);
            // Dates go to the DAO as epoch milliseconds. The code string goes through unchanged
            // for group hosts.
            if (mContext instanceof ProductGroupDetailsActivity)
                return adb.getPurchasesDao().getPurchasesByProdCNGroup(date_begin.getTime(), date_end.getTime(), prod_cn, payments);
            else if (mContext instanceof ProductDetailsActivity)
                return adb.getPurchasesDao().getPurchasesByProductGroup(date_begin.getTime(), date_end.getTime(), Integer.parseInt(prod_cn), payments);
            return null;
        }

        @Override
        protected void onPostExecute(final List<PurchasesWithRP> purchs) {
            PurchasesListAdapter purchasesAdapter = new PurchasesListAdapter(mContext, purchs);
            lv.setAdapter(purchasesAdapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                PurchasesWithRP purchase = purchasesAdapter.getItem(position);
                Log.d("Child click", purchase.receipt_id + " " + purchase.shopName);
                Intent intent = new Intent(mContext, ReceiptDetailsActivity.class);
                intent.putExtra("id", purchase.receipt_id);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Loads the products that share one group code, with statistics, using the payments array. A
     * wrong parameter count or a null result makes onPostExecute return early. In that case no
     * adapter is set, and any earlier list stays as it was.
     */
    class QueryTask_GroupProducts extends AsyncTask<String, Void, List<ProductsWithStatEnhanced>> {
        private Context mContext;
        private ListView lv;
        private final int[] payments = App.getAppContext().getResources().getIntArray(R.array.payments);

        QueryTask_GroupProducts(Context context, ListView lv_in) {
            mContext = context;
            lv = lv_in;
        }

        @Override
        protected List<ProductsWithStatEnhanced> doInBackground(String... strings) {
            if (strings.length != 1)
                return null;

            String prod_cn = strings[0];

            AppDB adb = AppDB.getInstance(mContext);
            return adb.getProductsDao().getProductsWithStatByCN(prod_cn, payments);
        }

        @Override
        protected void onPostExecute(final List<ProductsWithStatEnhanced> productsWithStatList) {
            if (productsWithStatList == null)
                return;
            ProductListAdapter prodAdapter = new ProductListAdapter(mContext, productsWithStatList);
            lv.setAdapter(prodAdapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                ProductsWithStat prod = prodAdapter.getItem(position);
                Log.d("Product selected", prod.id + " " + prod.name);
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("id", prod.id);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Loads products with statistics for a shop, subcategory or parent category id, with the query
     * chosen by host type. A click opens the product's details. Unlike QueryTask_GroupProducts, a
     * null result still reaches a new adapter, replacing the earlier list.
     */
    class QueryTask_Products extends AsyncTask<Integer, Void, List<ProductsWithStatEnhanced>> {
        private Context mContext;
        private ListView lv;
        private final int[] payments = App.getAppContext().getResources().getIntArray(R.array.payments);

        QueryTask_Products(Context context, ListView lv_in) {
            mContext = context;
            lv = lv_in;
        }

        @Override
        protected List<ProductsWithStatEnhanced> doInBackground(Integer... integers) {
            if (integers.length != 1)
                return null;

            Integer id = integers[0];
            AppDB adb = AppDB.getInstance(mContext);
            if (mContext instanceof ShopDetailsActivity)
                return adb.getProductsDao().getProductsWithStatByShop(id, payments);
            else if (mContext instanceof SubcategoryDetailsActivity)
                return adb.getProductsDao().getProductsWithStatByCategory(id, payments);
            else if (mContext instanceof CategorySuperDetailsActivity)
                return adb.getProductsDao().getProductsWithStatByCategory(id, payments);
            return null;
        }

        @Override
        protected void onPostExecute(final List<ProductsWithStatEnhanced> newProducts) {
            ProductListAdapter prodAdapter = new ProductListAdapter(mContext, newProducts);
            lv.setAdapter(prodAdapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                ProductsWithStat prod = prodAdapter.getItem(position);
                Log.d("Product selected", prod.id + " " + prod.name);
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("id", prod.id);
                mContext.startActivity(intent);
            });
        }
    }
}

/*
 * Loads shops through GetShopsFilterTask with the current filter and shows them through
 * ShopsDataListAdapter. A tap opens ShopDetailsActivity with the shop's id. The search text is
 * applied through the adapter's filter in shopsListener. Shops chosen in ShopChooseDialog are
 * confirmed by ListActivity and come back to onDeleteResult. From there DeleteShopsTask removes
 * them, and deleteListener reloads the list and reports the count.
 */
package matrix.rparse.data.activities.lists;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.activities.filter.FilterShopsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.ShopsDataListAdapter;
import matrix.rparse.data.database.asynctask.DeleteShopsTask;
import matrix.rparse.data.database.asynctask.GetShopsFilterTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.ShopChooseDialog;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;

/**
 * Shop list, filtered by category. Deleting a shop also deletes its receipts.
 */
public class ShopsActivity extends ListActivity {

    /**
     * One callback serves every reload. Each time, it builds a fresh adapter and click listener
     * from the task's result.
     */
    private final IQueryState shopsListener = (result, message) -> {
        FilterableAdapter adapter = getListAdapter(result);
        if (searchString != null) {
            // The search text is applied before the adapter is attached. Without a search, all
            // shops from the task are shown.
            adapter.getFilter().filter(searchString);
        }
        lv1.setAdapter(adapter);
        lv1.setOnItemClickListener((parent, view, position, id) -> {
            // Kept so that the reload after the details screen returns to the same place.
            curPosition = parent.getFirstVisiblePosition();
            startDetails(position, adapter);
        });
        lv1.setSelection(curPosition);
        setProgress(false);
    };

    @Override
    protected ItemChooseDialog getDeleteDialog() {
        return ShopChooseDialog.newInstance();
    }

    @Override
    protected Intent getFilterIntent() {
        return new Intent(this, FilterShopsActivity.class);
    }

    @Override
    protected FilterableAdapter getListAdapter(Object result) {
        // The task result is expected to be a List of ShopsWithData.
        return new ShopsDataListAdapter(this, (List<ShopsWithData>) result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_shops);
    }

    @Override
    protected void onDeleteResult(Object[] result, String tag) {
        // The chosen items are copied into a Shops array, because DeleteShopsTask takes Shops.
        Shops[] shops = new Shops[result.length];
        for (int i = 0; i < result.length; i++) {
            shops[i] = (Shops) result[i];
            // While copying, each shop is also deleted through firestore, but only when a user is
            // set and uploading is enabled. The local delete then runs once for all shops.
            if (user != null && firestore.isUploadNewEnabled())
                firestore.deleteShopsAuth(user, shops[i]);
        }
        new DeleteShopsTask(deleteListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shops);
    }

    @Override
    protected void refreshView(ListFilter filter) {
        // The filter is null until one is set on the filter screen.
        new GetShopsFilterTask(shopsListener, filter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void setBottomNavigation() {
        bottomNavigationView.getMenu().findItem(R.id.action_shops).setChecked(true);
        Misc.bottomNavInit(bottomNavigationView, this);
    }

    @Override
    protected void setEmptyView() {
        binding.emptyview.txtTitle.setText("Нет магазинов");
        binding.emptyview.txtInfo.setText("Магазины появляются после загрузки чеков или ввода расходов вручную.");
        // Clears the second info line, since this screen has nothing to put there.
        binding.emptyview.txtInfo2.setText("");
        lv1.setEmptyView(emptyView);
    }

    @Override
    protected void showHelp() {
        Misc.ShowInfo(getString(R.string.action_shops),
                "Нажмите на магазин, чтобы изменить его название и категорию и посмотреть его чеки.", this);
    }

    @Override
    protected void showSortDialog(int position) {
    }

    @Override
    protected void startDetails(int index, FilterableAdapter adapter) {
        // The shop is taken from the adapter, so with a search applied, position maps to the shop
        // actually shown in that row.
        ShopsWithData shop = (ShopsWithData) adapter.getItem(index);
        Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra("id", shop.id);
        if (searchString != null) {
            // The search goes to the details screen so that it can come back under "query" for
            // ListActivity to restore.
            intent.putExtra("query", searchString);
        }
        startActivityForResult(intent, 1);
    }
}

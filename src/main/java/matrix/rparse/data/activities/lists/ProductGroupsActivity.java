/*
 * Lists product group names loaded by GetProductGroupsTask in a plain string ArrayAdapter, and
 * opens a group's details screen on a tap. The screen offers no filter, delete or sort. The
 * overrides for those return null or do nothing, so ListActivity hides the filter and delete
 * items. The search text is applied through the ArrayAdapter's own filter.
 */
package matrix.rparse.data.activities.lists;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.ProductGroupDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.database.asynctask.GetProductGroupsTask;
import matrix.rparse.data.dialogs.ItemChooseDialog;

/**
 * Product groups, i.e. the common names given to products. A group has no row of its own, so the
 * list holds the names and the details screen gets the name as its "id".
 */
public class ProductGroupsActivity extends ListActivity {

    @Override
    protected ItemChooseDialog getDeleteDialog() {
        return null;
    }

    @Override
    protected Intent getFilterIntent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_prodgroups);
    }

    @Override
    protected void onDeleteResult(Object[] result, String tag) {
    }

    @Override
    protected void refreshView(ListFilter filter) {
        new GetProductGroupsTask((result, message) -> {
            // The task's result is taken as a String array of names, one row each.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.dropdown, (String[]) result);
            if (searchString != null) {
                // Applied before the adapter is attached. The ArrayAdapter filters asynchronously,
                // so the rows narrow down shortly after the list is set.
                adapter.getFilter().filter(searchString);
            }
            lv1.setAdapter(adapter);
            lv1.setOnItemClickListener((parent, view, position, id) -> {
                // Saved here and restored at the next reload, so returning from the details screen
                // keeps the list where it was.
                curPosition = parent.getFirstVisiblePosition();
                startDetails(position, null);
            });
            lv1.setSelection(curPosition);
            setProgress(false);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void setBottomNavigation() {
        // Unchecks every bottom navigation item, since none of them stands for this screen.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            itemView.setChecked(false);
        }
        Misc.bottomNavInit(bottomNavigationView, this);
    }

    @Override
    protected void setEmptyView() {
        binding.emptyview.txtTitle.setText("Нет групп товаров");
        binding.emptyview.txtInfo.setText("Группа объединяет похожие товары под общим названием, например «Молоко».");
        binding.emptyview.txtInfo2.setText("Общее название задаётся в карточке товара.");
        lv1.setEmptyView(emptyView);
    }

    @Override
    protected void showHelp() {
        Misc.ShowInfo(getString(R.string.menu_prodgroups),
                "Нажмите на группу, чтобы переименовать её, добавить в неё товары и посмотреть статистику.", this);
    }

    @Override
    protected void showSortDialog(int position) {
    }

    /**
     * The list's adapter holds plain names, so the name is taken from the list, not from adapter.
     */
    @Override
    protected void startDetails(int index, FilterableAdapter adapter) {
        Intent intent = new Intent(this, ProductGroupDetailsActivity.class);
        // The adapter argument is null here, so the name is read through the ListView. With a
        // search applied, position counts the filtered rows that the ListView shows.
        intent.putExtra("id", (String) lv1.getItemAtPosition(index));
        if (searchString != null) {
            // Passing the search on lets the details screen hand it back under "query" for
            // ListActivity to restore.
            intent.putExtra("query", searchString);
        }
        startActivityForResult(intent, 1);
    }
}

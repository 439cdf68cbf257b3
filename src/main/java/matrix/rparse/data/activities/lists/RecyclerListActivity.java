package matrix.rparse.data.activities.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.BaseActivity;
import matrix.rparse.data.adapters.FilterableRecyclerAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.databinding.RecyclerviewCustomBinding;

/**
 * Base of the RecyclerView list screens, the same as ListActivity but over recyclerview_custom.
 * setGestures adds swipe to delete and, where allowed, drag to reorder. Kept in Java: the Kotlin
 * subclasses override its methods with differing nullability, which only platform types allow.
 */
public abstract class RecyclerListActivity extends BaseActivity implements ItemChooseDialog.ItemChooseDialogListener {
    private static final int REQUEST_FILTER = 2;

    protected RecyclerviewCustomBinding binding;
    protected RecyclerView lv1;
    protected LinearLayoutManager mLayoutManager;
    protected FloatingActionButton fab;
    protected View progressLayout;
    protected View emptyView;
    protected View sumLayout;
    protected TextView txtSum;
    protected BottomNavigationView bottomNavigationView;
    /**
     * Never null: some subclasses take it as a non-null Kotlin parameter. An empty ListFilter
     * lets everything through.
     */
    protected ListFilter currentFilter = new ListFilter();
    protected String searchString;
    /**
     * Row and offset the subclasses scroll to when they attach a new adapter.
     */
    protected int lastFirstVisiblePosition;
    protected int topOffset;

    /**
     * For delete tasks that return the number of removed rows: the list is reloaded, and a count
     * below 1 shows an error.
     */
    protected IQueryState deleteListener = (result, message) -> {
        refreshView(currentFilter);
        if (result == null || (int) result < 1) {
            Misc.ShowInfo(getString(R.string.text_removal),
                    message != null ? message : getString(R.string.text_error_removal_dialog), this);
        } else {
            Toast.makeText(this, R.string.text_removal_success_record, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * null hides the filter item.
     */
    protected Intent getFilterIntent() {
        return null;
    }

    /**
     * null hides the delete item.
     */
    protected ItemChooseDialog getDeleteDialog() {
        return null;
    }

    protected abstract void onDeleteResult(Object[] result, String tag);

    /**
     * Called after each step of a drag with the two items that swapped places.
     */
    protected abstract void onMoveItem(Object item1, Object item2, String tag);

    protected abstract void refreshView(ListFilter filter);

    protected abstract void setBottomNavigation();

    protected abstract void setEmptyView();

    protected abstract void showHelp();

    protected abstract void showSortDialog(int position);

    protected abstract void startDetails(int id);

    protected abstract void startDetails(int position, FilterableRecyclerAdapter adapter);

    /**
     * A row swiped aside is deleted after a confirmation and reported to onDeleteResult with
     * deleteTag. Unless onlyDelete, rows can also be dragged, and each step goes to onMoveItem.
     * The empty view follows the adapter's row count from here on.
     */
    protected void setGestures(FilterableRecyclerAdapter adapter, String deleteTag, boolean onlyDelete) {
        int dragFlags = onlyDelete ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(dragFlags, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                Object item1 = adapter.getItem(fromPosition);
                Object item2 = adapter.getItem(toPosition);
                adapter.onItemMove(fromPosition, toPosition);
                onMoveItem(item1, item2, deleteTag);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                Object item = adapter.getItem(position);
                new AlertDialog.Builder(RecyclerListActivity.this)
                        .setCancelable(false)
                        .setMessage("Удалить запись?")
                        .setPositiveButton(R.string.text_yes, (dialog, id) -> onDeleteResult(new Object[]{item}, deleteTag))
                        // Brings the swiped row back.
                        .setNegativeButton(R.string.text_no, (dialog, id) -> adapter.notifyItemChanged(position))
                        .show();
            }
        }).attachToRecyclerView(lv1);

        RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.registerAdapterDataObserver(emptyObserver);
        emptyObserver.onChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RecyclerviewCustomBinding.inflate(getLayoutInflater(), frameLayout, true);
        lv1 = binding.customRecycler;
        mLayoutManager = new LinearLayoutManager(this);
        lv1.setLayoutManager(mLayoutManager);
        fab = binding.fabList;
        fab.setVisibility(View.GONE);
        progressLayout = binding.progressLayout;
        emptyView = binding.emptyview.getRoot();
        emptyView.setVisibility(View.GONE);
        sumLayout = binding.linearSum;
        sumLayout.setVisibility(View.GONE);
        txtSum = binding.txtSum;
        bottomNavigationView = binding.bottomNavigation;
        searchString = getIntent().getStringExtra("query");

        setEmptyView();
        setBottomNavigation();
        progressLayout.setVisibility(View.VISIBLE);
        refreshView(currentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.filter).setVisible(getFilterIntent() != null);
        menu.findItem(R.id.delete).setVisible(getDeleteDialog() != null);
        menu.findItem(R.id.help).setVisible(true);

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchString != null) {
            searchItem.expandActionView();
            searchView.setQuery(searchString, false);
            searchView.clearFocus();
        }
        // The subclasses apply searchString to their adapter in refreshView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String text = newText.isEmpty() ? null : newText;
                if (!Objects.equals(text, searchString)) {
                    searchString = text;
                    refreshView(currentFilter);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:
                Intent intent = getFilterIntent();
                intent.putExtra("filter", currentFilter);
                startActivityForResult(intent, REQUEST_FILTER);
                return true;
            case R.id.delete:
                ItemChooseDialog dialog = getDeleteDialog();
                dialog.show(getSupportFragmentManager(), ListActivity.getDialogTag(dialog));
                return true;
            case R.id.sort:
                showSortDialog(0);
                return true;
            case R.id.help:
                showHelp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER) {
            if (resultCode != RESULT_OK || data == null) return;
            // A result without extras is the filter screen's reset.
            currentFilter = data.getExtras() == null ? new ListFilter() : data.getExtras().getParcelable("filter");
        } else if (data != null && data.hasExtra("query")) {
            searchString = data.getStringExtra("query");
        }
        progressLayout.setVisibility(View.VISIBLE);
        refreshView(currentFilter);
    }

    /**
     * Asks before deleting what was chosen in the delete dialog. Cancel gives null and nothing.
     */
    @Override
    public void onDialogResult(Object[] result, String tag) {
        if (result == null || result.length == 0) return;
        new AlertDialog.Builder(this)
                .setMessage("Удалить выбранные записи?")
                .setPositiveButton(R.string.text_yes, (dialog, id) -> onDeleteResult(result, tag))
                .setNegativeButton(R.string.text_no, (dialog, id) -> dialog.cancel())
                .show();
    }
}

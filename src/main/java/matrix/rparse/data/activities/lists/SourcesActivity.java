/*
 * Lists the income sources and lets the user add, open and delete them. GetSourcesTask loads every
 * source, and sourcesListener builds a fresh SourcesListAdapter, applies the current search to it
 * and restores the scroll position. The add button opens a name dialog, and SaveSourceTask stores
 * the new source. The details screen then opens with either the new id or the id of the source
 * that already has that name. Deleting several sources starts one DeleteSourceTask per source, and
 * deleteListener is told only after the last of them has reported.
 */
package matrix.rparse.data.activities.lists;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.SourceDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.SourcesListAdapter;
import matrix.rparse.data.database.asynctask.DeleteSourceTask;
import matrix.rparse.data.database.asynctask.GetSourcesTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.SaveSourceTask;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.SourceChooseDialog;
import matrix.rparse.data.entities.Sources;

/**
 * Income sources. The add button asks for a name and opens the new source.
 */
public class SourcesActivity extends ListActivity {

    /**
     * Runs on every load. The filter is applied before the adapter is set, so a reload keeps the
     * same search visible. setSelection(curPosition) puts the list back where it was before the
     * details screen opened.
     */
    private final IQueryState sourcesListener = (result, message) -> {
        FilterableAdapter adapter = getListAdapter(result);
        if (searchString != null) {
            adapter.getFilter().filter(searchString);
        }
        lv1.setAdapter(adapter);
        lv1.setOnItemClickListener((parent, view, position, id) -> {
            // The first visible row is saved here, before the details screen opens, so the next
            // refresh can scroll back to it.
            curPosition = parent.getFirstVisiblePosition();
            startDetails(position, adapter);
        });
        lv1.setSelection(curPosition);
        setProgress(false);
    };

    /**
     * Builds the dialog on each tap of the add button. The EditText is created here and read in
     * the positive-button callback, so the typed name reaches SaveSourceTask only through that
     * closure.
     */
    private void createSource() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Новый источник дохода");

        EditText editText = new EditText(this);
        editText.setFilters(new InputFilter[]{Misc.filterSlash});
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setSingleLine(true);
        builder.setView(editText);

        builder.setPositiveButton(R.string.colorpicker_dialog_ok, (dialog, which) -> {
            String name = editText.getText().toString();
            // Only a name of length zero is refused. A name of spaces is not empty and is saved.
            if (name.isEmpty()) {
                dialog.cancel();
                return;
            }
            Sources source = new Sources(name);
            new SaveSourceTask((result, message) -> {
                // null and a negative id both mean the name is taken; the negative id is the
                // source that has it.
                if (result == null) {
                    Toast.makeText(this, R.string.message_source_exists, Toast.LENGTH_SHORT).show();
                    return;
                }
                int id = (int) result;
                if (id < 0) {
                    Toast.makeText(this, R.string.message_source_exists, Toast.LENGTH_SHORT).show();
                    id = -id;
                } else {
                    // Only a newly saved source gets its id and may be uploaded. The id is set
                    // first so the uploaded copy carries the database id. A source that already
                    // existed is never uploaded again.
                    source.id = id;
                    if (user != null && firestore.isUploadNewEnabled())
                        firestore.addSourcesAuth(user, source, null);
                }
                // Both cases open details. For example, a result of -7 shows the toast and opens
                // source 7, while a result of 12 uploads and opens source 12.
                openDetails(id);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
        });
        builder.setNegativeButton(R.string.colorpicker_dialog_cancel, (dialog, which) -> dialog.cancel());

        AlertDialog alert = builder.create();
        // getWindow can return null, hence the check. The visible soft-input mode brings the
        // keyboard up so the name can be typed at once.
        if (alert.getWindow() != null)
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alert.show();
    }

    private void openDetails(int id) {
        Intent intent = new Intent(this, SourceDetailsActivity.class);
        intent.putExtra("id", id);
        // The search string travels with the id, so the details screen gets the same query the
        // list is showing.
        if (searchString != null) {
            intent.putExtra("query", searchString);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected ItemChooseDialog getDeleteDialog() {
        return SourceChooseDialog.newInstance();
    }

    @Override
    protected Intent getFilterIntent() {
        return null;
    }

    @Override
    protected FilterableAdapter getListAdapter(Object result) {
        // The cast is unchecked. It holds because the result always comes from GetSourcesTask,
        // which refreshView starts.
        return new SourcesListAdapter(this, (List<Sources>) result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_sources);

        binding.fabList.setOnClickListener(view -> createSource());
        binding.fabList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDeleteResult(Object[] result, String tag) {
        // Each source is deleted on its own, so that the cloud hears only of those that went: a
        // source that incomes still name stays, and the removal error shows once all are done.
        int[] pending = {result.length}, kept = {0};
        // pending and kept are one-element arrays so the callbacks can change them. For example,
        // with three sources of which one is still in use, the call is onTaskCompleted(0, message)
        // after the third callback, and with none in use it is onTaskCompleted(3, message). The
        // message is the one from the last callback. An empty result starts no task, so
        // deleteListener is not called at all.
        for (Object item : result) {
            Sources source = (Sources) item;
            new DeleteSourceTask((deleted, message) -> {
                if ((int) deleted == 0) kept[0]++;
                else if (user != null && firestore.isUploadNewEnabled())
                    firestore.deleteSourcesAuth(user, source);
                if (--pending[0] == 0)
                    deleteListener.onTaskCompleted(kept[0] > 0 ? 0 : result.length, message);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
        }
    }

    @Override
    protected void refreshView(ListFilter filter) {
        // The filter argument is ignored: every source is loaded, and narrowing happens only
        // through the adapter's search filter.
        new GetSourcesTask(sourcesListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void setBottomNavigation() {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Every bottom navigation item is unchecked before Misc.bottomNavInit runs, so no tab is
        // left marked as checked on this screen.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            itemView.setChecked(false);
        }
        Misc.bottomNavInit(bottomNavigationView, this);
    }

    @Override
    protected void setEmptyView() {
        binding.emptyview.txtTitle.setText("Нет источников дохода");
        binding.emptyview.txtInfo.setText("Источники — откуда приходят деньги: зарплата, подарки, проценты.");
        binding.emptyview.txtInfo2.setText("Нажмите «+», чтобы добавить источник.");
        lv1.setEmptyView(emptyView);
    }

    @Override
    protected void showHelp() {
        Misc.ShowInfo(getString(R.string.menu_sources),
                "Источники доходов указываются при вводе дохода и в плане бюджета.", this);
    }

    @Override
    protected void showSortDialog(int position) {
    }

    @Override
    protected void startDetails(int index, FilterableAdapter adapter) {
        // The index comes from the adapter, so while a search is active it points into the
        // filtered list and still picks the row that was tapped.
        openDetails(((Sources) adapter.getItem(index)).id);
    }
}

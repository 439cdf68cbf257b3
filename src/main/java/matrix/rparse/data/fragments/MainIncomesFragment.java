/*
 * Shows the user's income records as a paged list with day and month income totals, and lets the
 * user add, edit and delete them. refreshView starts GetIncomesLimit, whose result goes to
 * incomesListener. That listener builds a fresh IncomesRecyclerAdapter, makes item clicks open
 * AddIncomeActivity, installs a scroll listener that fetches further pages into
 * incomesListenerAdd, and scrolls back to curPosition. A context-menu delete asks for
 * confirmation, then runs a local DeleteIncomesTask and, for a signed-in user, a Firestore delete.
 * deleteIncomesListener then reloads the list.
 */
package matrix.rparse.data.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddIncomeActivity;
import matrix.rparse.data.adapters.FilterableRecyclerAdapter;
import matrix.rparse.data.adapters.IncomesRecyclerAdapter;
import matrix.rparse.data.database.asynctask.DeleteIncomesTask;
import matrix.rparse.data.database.asynctask.GetIncomesLimit;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.firebase.RemoteConfigEngine;

public class MainIncomesFragment extends MainRecyclerFragment {

    /**
     * Kept so the next full reload can remove this listener before adding a new one. Without that,
     * each refresh would stack another listener, and one scroll to the end would fetch the same
     * page several times.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Handles a full reload. The result is the list of IncomesWithSource rows or null. A null or
     * empty result shows the empty view, but an adapter is still built from it.
     */
    private IQueryState incomesListener = new IQueryState() {
        public void onTaskCompleted(Object result, String message) {
            swipeRefreshLayout.setRefreshing(false);

            if (result == null || ((List) result).size() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);

            RemoteConfigEngine.fetchData(activity);
            // The value read from remote config key main_banner_freq is handed to the adapter as
            // its ad frequency.
            Long adFreq = (Long) RemoteConfigEngine.getParamLong("main_banner_freq");
            Log.d("#### remoteConfig", "main_banner_freq: " + adFreq);
            final IncomesRecyclerAdapter adapter = new IncomesRecyclerAdapter(activity, (List<IncomesWithSource>) result, adFreq);

            adapter.setOnItemClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The clicked view's tag holds its ViewHolder. NO_POSITION means the row no
                    // longer maps to adapter data, so the click is dropped.
                    int itemPosition = ((RecyclerView.ViewHolder)view.getTag()).getAdapterPosition();
                    if (itemPosition == RecyclerView.NO_POSITION) return;
                    startDetails(itemPosition, adapter);
                }
            });

            listView.setAdapter(adapter);
            // Long-pressing a row opens the context menu. onContextItemSelected later reads which
            // row was pressed from adapter.getContextMenuPosition.
            registerForContextMenu(listView);

            if (scrollListener != null) listView.removeOnScrollListener(scrollListener);
            scrollListener = new RecyclerView.OnScrollListener(){
                // Rows fetched per further page. Together with currentPage it also gives the
                // offset.
                private int visibleThreshold = 20;
                private int currentVisibleItemCount;
                private int currentScrollState;
                private boolean loading = false;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView,dx,dy);
                    // The FAB hides while the list scrolls down (dy > 0) and reappears on
                    // scrolling up.
                    if (dy < 0 && !fab.isShown())
                        fab.show();
                    else if (dy > 0 && fab.isShown())
                        fab.hide();
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
                    this.currentVisibleItemCount=visibleItemCount;

                    // Marks that the last loaded row is on screen. For example, first visible 10
                    // plus 10 visible children equals 20 total rows.
                    if ((firstVisible+visibleItemCount)==totalItemCount){
                        loading=true;
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
                    super.onScrollStateChanged(recyclerView,newState);
                    this.currentScrollState=newState;
                    // Fetches only after scrolling stops, with rows on screen and the end reached;
                    // loading is reset so each stop fetches once. Worked case: currentPage goes 0
                    // to 1, so 20 rows are requested at offset 20; the next fetch uses offset 40.
                    if ((currentVisibleItemCount>0) && (newState==RecyclerView.SCROLL_STATE_IDLE) && loading){
                        currentPage++;
                        loading=false;
                        new GetIncomesLimit(incomesListenerAdd, visibleThreshold, currentPage * visibleThreshold)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            };
            listView.addOnScrollListener(scrollListener);

            // Restores the first visible row saved before the reload by startDetails, the context
            // menu or the sync chain.
            mLayoutManager.scrollToPositionWithOffset(curPosition,0);
        }
    };

    private IQueryState incomesListenerAdd = new IQueryState() {
        // Appends one further page to the current adapter and always hides the empty view. A null
        // result or a missing adapter adds nothing.
        public void onTaskCompleted(Object result, String message) {
            swipeRefreshLayout.setRefreshing(false);
            final IncomesRecyclerAdapter adapter = (IncomesRecyclerAdapter) listView.getAdapter();
            emptyView.setVisibility(View.GONE);
            if (result == null) return;
            if (adapter == null) return;
            adapter.addData((List) result);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * The result is the number of local rows deleted and is cast to Integer. The list reloads
     * first either way; 0 brings up an info dialog, any other count a short toast.
     */
    private IQueryState deleteIncomesListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String message) {
            Log.d("DeleteReceiptsTask", "deleted: " + result);
            refreshView();

            if ((Integer)result == 0)
                Misc.ShowInfo("Удаление", "Ошибка удаления записи. Запись не найдена в локальной БД", activity);
            else
                Toast.makeText(activity, "Запись успешно удалена", Toast.LENGTH_SHORT).show();
        }
    };

    public static MainIncomesFragment newInstance() {
        return new MainIncomesFragment();
    }

    /**
     * Saves the first visible row so the reload that onActivityResult triggers on return can
     * scroll back. Only the record id is passed to the editor.
     */
    private void startDetails(int position, FilterableRecyclerAdapter adapter) {

        curPosition = mLayoutManager.findFirstVisibleItemPosition();
        IncomesWithSource curItem = (IncomesWithSource) adapter.getItem(position);

        Intent intent = new Intent(activity, AddIncomeActivity.class);
        intent.putExtra("id", curItem.id);
        startActivityForResult(intent, 4);
    }

    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_main_recyclerview, container, false);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-menu selections reach every attached fragment. Deferring to super when this
        // fragment isn't visible leaves the item to the fragment on screen.
        if (!getUserVisibleHint()) {
            return super.onContextItemSelected(item);
        }

        Log.d("####", "incomesFragment");

        final IncomesRecyclerAdapter adapter = (IncomesRecyclerAdapter) listView.getAdapter();
        if (adapter == null)
            return super.onContextItemSelected(item);

        int itemPosition = adapter.getContextMenuPosition();
        // -1 means the adapter has no long-pressed row recorded.
        if (itemPosition == -1)
            return super.onContextItemSelected(item);

        curPosition = mLayoutManager.findFirstVisibleItemPosition();

        final IncomesWithSource curItem = (IncomesWithSource) adapter.getItem(itemPosition);
        switch (item.getItemId()) {
            // The local delete task and the Firestore delete start together. The remote call does
            // not wait for the local result and runs only when a user is signed in and uploads are
            // enabled.
            case 11: // delete
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Not cancelable, so the dialog closes only through its two buttons.
                builder.setCancelable(false).setMessage("Вы действительно хотите удалить запись о доходе?");
                builder.setPositiveButton("Да",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                new DeleteIncomesTask(deleteIncomesListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, curItem);

                                FirebaseUser mUser = new Auth(App.getAppContext()).checkIsAuthFireBase();
                                FirestoreEngine fStore = ((App) App.getAppContext()).firestore;

                                if (mUser != null && fStore.isUploadNewEnabled()) {
                                    fStore.deleteIncomesAuth(mUser, curItem);
                                }
                            }
                        });
                builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog confDialog = builder.create();
                confDialog.show();

                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, because that call is what assigns fab.
        fab.setImageDrawable(ContextCompat.getDrawable(activity, android.R.drawable.ic_input_add));
        return rootView;
    }

    @Override
    protected void onFabClick() {
        Intent intent = new Intent(activity, AddIncomeActivity.class);
        // Request code 2 for a new income, against 4 for an edit. The base onActivityResult
        // reloads whatever the code.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void refreshView() {
        Log.d("####", "refreshView()");
        // Reloads every page seen so far from offset 0, so the saved scroll position still exists.
        // For example, currentPage 2 loads 60 rows. PAGE_SIZE and the scroll listener's
        // visibleThreshold are both 20, so the page boundaries match.
        new GetIncomesLimit(incomesListener, (this.currentPage + 1) * PAGE_SIZE, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Argument 1 selects incomes in both sum queries.
        getSumDay(1);
        getSumMonth(1);
    }

    @Override
    protected void setSumLabels() {
        txtSumDayLabel.setText(R.string.hint_income_day);
        txtSumMonLabel.setText(R.string.hint_income_month);
    }
}

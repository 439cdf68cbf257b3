/*
 * Shows the income records in a RecyclerView list inherited from RecyclerListActivity. refreshView
 * loads them on a thread pool through GetIncomesTask, and its callback afterGetResult applies the
 * ListFilter and either builds an IncomesRecyclerAdapter or refills the existing one. Adding or
 * opening a record starts AddIncomeActivity with request code 1. Deletions come back from the
 * choose dialog through onDeleteResult. Bulk edits come back from CommonBulkChangeDialog through
 * onResult, which rewrites the adapter's items, saves them and reloads the list once the update
 * task calls back.
 */
package matrix.rparse.data.activities.lists

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView

import matrix.rparse.App
import matrix.rparse.ListFilter
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.bulk.BulkChangeDialog
import matrix.rparse.bulk.BulkSetting
import matrix.rparse.bulk.CommonBulkChangeDialog
import matrix.rparse.data.activities.AddIncomeActivity
import matrix.rparse.data.activities.filter.FilterIncomesActivity
import matrix.rparse.data.adapters.FilterableRecyclerAdapter
import matrix.rparse.data.adapters.IncomesRecyclerAdapter
import matrix.rparse.data.database.asynctask.DeleteIncomesTask
import matrix.rparse.data.database.asynctask.GetIncomesTask
import matrix.rparse.data.database.asynctask.UpdateIncomeTask
import matrix.rparse.data.dialogs.IncomeChooseDialog
import matrix.rparse.data.dialogs.ItemChooseDialog
import matrix.rparse.data.entities.Incomes
import matrix.rparse.data.entities.IncomesWithSource

class IncomesActivity: RecyclerListActivity(), BulkChangeDialog.DialogListener {
    /**
     * The empty view is chosen from the unfiltered result, before the filter is applied, so it
     * depends only on whether the database returned any rows.
     */
    private fun afterGetResult(result: List<IncomesWithSource>?, filter: ListFilter?) {
        if ((result != null) && (!result.isEmpty())) {
            emptyView.visibility= View.GONE
        }
        else {
            emptyView.visibility= View.VISIBLE
        }
        progressLayout.visibility = View.GONE

        // A null filter passes the loaded list through unchanged.
        val listFiltered = if (filter == null) result
        else filter.performFilterIncomes(result)

        // The adapter is null only on the first load, so a new adapter is built only then and
        // later loads reuse it.
        val adapter = lv1.adapter as IncomesRecyclerAdapter?
        if (adapter == null) {
            val mAdapter = IncomesRecyclerAdapter(this, listFiltered,-1)
            mAdapter.setOnItemClickListener { v ->
                val mHolder = v.tag as RecyclerView.ViewHolder
                // The clicked view's tag holds its ViewHolder, and adapterPosition is read at
                // click time, so the position matches the list as it is currently shown.
                startDetails(mHolder.adapterPosition, mAdapter)
            }
            // The active search text is applied again so a fresh adapter starts out narrowed the
            // same way as before.
            if (searchString != null) mAdapter.filter.filter(searchString)
            lv1.adapter = mAdapter

            // This tag is the one onDeleteResult checks, and any other tag only produces the error
            // toast.
            setGestures(mAdapter, "dialog_choose_income", true)
            // The saved scroll position is restored only when the adapter is first attached.
            mLayoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition, topOffset)
        } else {
            // The new rows replace the adapter's data, and the search is applied before
            // notifyDataSetChanged so the redraw shows the filtered list.
            adapter.reinit(listFiltered!!)
            if (searchString != null) adapter.filter.filter(searchString)
            adapter.notifyDataSetChanged()
        }
    }

    private fun createIncome() {
        val intent = Intent(
            this,
            AddIncomeActivity::class.java
        )
        startActivityForResult(intent,
            1
        )
    }

    override fun getDeleteDialog(): ItemChooseDialog {
        return IncomeChooseDialog.newInstance()
    }

    override fun getFilterIntent(): Intent {
        return Intent(
            this,
            FilterIncomesActivity::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.action_incomes)

        fab.setOnClickListener { createIncome() }
        fab.visibility = View.VISIBLE

        // A negative dy means scrolling up, which shows the button, and a positive dy hides it.
        lv1.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled( recyclerView: RecyclerView, dx: Int, dy: Int) {
                if ((dy < 0) && (!fab.isShown)) {
                    fab.show()
                }
                else if ((dy > 0) && (fab.isShown)) {
                    fab.hide()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val item = menu.findItem(R.id.bulk)
        item.isVisible = true
        return true
    }

    override fun onDeleteResult(result: Array<Any>, tag: String) {
        if (tag=="dialog_choose_income") {
            // Every returned object is cast to Incomes, so any other type throws here.
            val vals = Array(result.size){
                result[it] as Incomes
            }

            for (i in vals.indices){
                // The remote delete is issued per income only when a user is set and uploading is
                // enabled, while the local delete below runs in every case.
                if ((user!=null) && (firestore.isUploadNewEnabled)) {
                    firestore.deleteIncomesAuth(user, vals[i])
                }
            }

            // The spread operator passes the array as the task's varargs.
            DeleteIncomesTask(deleteListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *vals)
        }
        else {
            Toast.makeText(this, "Ошибка диалога удаления...", Toast.LENGTH_SHORT).show()
            Log.d("####", "Неправильный tag! $tag")
        }
    }

    override fun onMoveItem(result1: Any, result2: Any, tag: String) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items still reach the base class because its result is returned.
        if (item.itemId==R.id.bulk) showBulkDialog()
        return super.onOptionsItemSelected(item)
    }

    override fun onResult(bulkSetting: BulkSetting) {
        // Empty settings end here without asking for confirmation.
        if (bulkSetting.isEmpty) return
        val adapter = lv1.adapter as IncomesRecyclerAdapter?

        val items = adapter!!.list
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setCancelable(false)
        val messageString = App.getAppContext().getString(R.string.text_bulk_change_confirm)
        // The count is put into the format string, so with 12 items the prompt reports 12.
        val message = java.lang.String.format(messageString, items.size)
        alertDialogBuilder.setMessage(message)

        alertDialogBuilder.setPositiveButton(R.string.text_yes) { dialog, _ ->
            //Изменение полей
            for (current in items) {
                // A value of -1 means leave the field unchanged. With personId 5 and purseId -1,
                // only person_id changes.
                if (bulkSetting.personId != -1) {
                    current.person_id = bulkSetting.personId
                }
                if (bulkSetting.budgetCenterId != -1) {
                    current.budgetCenter = bulkSetting.budgetCenterId
                }
                if (bulkSetting.purseId != -1) {
                    current.purse_id = bulkSetting.purseId
                }
            }

            //Обновляем в БД
            UpdateIncomeTask { _, _ ->
                refreshView(currentFilter)

                if ((user!=null) && (firestore.isUploadNewEnabled)) {
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *items.toTypedArray())
        }
        alertDialogBuilder.setNegativeButton(R.string.text_no) { dialog,_ -> dialog.cancel() }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    override fun refreshView(filter: ListFilter?) {
        // The filter is captured by the callback, so afterGetResult applies the filter passed to
        // this call, not one set later.
        GetIncomesTask { result, _ -> afterGetResult(result as List<IncomesWithSource>?, filter)}
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun setBottomNavigation() {
        // Every tab is unchecked first so that no bottom tab is marked as current before the
        // shared setup runs.
        val menuView = (bottomNavigationView.getChildAt(0) as BottomNavigationMenuView)
        for (i in 0 until menuView.childCount) {
            (menuView.getChildAt(i) as BottomNavigationItemView).setChecked(false)
        }
        Misc.bottomNavInit(bottomNavigationView, this)
    }

    override fun setEmptyView() {
        binding.emptyview.txtTitle.setText(R.string.empty_incomes_title)
        binding.emptyview.txtInfo.setText(R.string.empty_incomes_info)
        binding.emptyview.txtInfo2.setText(R.string.empty_incomes_info2)
    }

    override fun showHelp() {
        Misc.ShowInfo(resources.getString(R.string.action_incomes), resources.getString(R.string.incomes_info), this)
    }

    override fun showSortDialog(position: Int) {
    }

    /**
     * The id is forwarded as given, together with any search text.
     */
    override fun startDetails(id: Int) {
        Log.d("Income selected", "id=$id")
        val intent = Intent(this, AddIncomeActivity::class.java).apply {
            putExtra("id", id)
            if (searchString != null) putExtra("query", searchString)
        }
        startActivityForResult(intent,
            1
        )
    }

    override fun startDetails(position: Int, adapter: FilterableRecyclerAdapter<*>) {
        // The item is looked up by its position in the adapter's current list, and its database id
        // is sent instead of the position.
        val incomes = adapter.getItem(position) as IncomesWithSource
        val intent = Intent(this, AddIncomeActivity::class.java).apply {
            putExtra("id", incomes.id)
            if (searchString != null) putExtra("query", searchString)
        }
        startActivityForResult(intent,
            1
        )
    }

    private fun showBulkDialog() {
        val fragmentManager = supportFragmentManager
        val bulkDialog = CommonBulkChangeDialog.newInstance()
        // The result arrives through onResult, because this activity implements
        // BulkChangeDialog.DialogListener.
        bulkDialog.show(fragmentManager, "dialog_bulk_change")
    }
}

/*
 * Shows the user's purses in a RecyclerView list with their combined balance, and lets the user
 * add, open and delete purses. Database work runs in async tasks on
 * AsyncTask.THREAD_POOL_EXECUTOR, and their callbacks update the screen. refreshView loads the
 * list and the total, createPurse saves a new purse and then opens it, and onDeleteResult removes
 * the chosen purses and reloads the list. Every path that opens a purse starts
 * PurseDetailsActivity with request code 1, passing the purse id and, when a search is active, the
 * current query.
 */
package matrix.rparse.data.activities.lists

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import java.math.BigDecimal
import java.text.DecimalFormat
import matrix.rparse.App
import matrix.rparse.ListFilter
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.data.activities.details.PurseDetailsActivity
import matrix.rparse.data.adapters.FilterableRecyclerAdapter
import matrix.rparse.data.adapters.PursesRecyclerAdapter
import matrix.rparse.data.database.asynctask.DeletePursesTask
import matrix.rparse.data.database.asynctask.GetPursesTask
import matrix.rparse.data.database.asynctask.UpdatePursesTask
import matrix.rparse.data.dialogs.ItemChooseDialog
import matrix.rparse.data.dialogs.PurseChooseDialog
import matrix.rparse.data.dialogs.PursesDefaultsDialog
import matrix.rparse.data.entities.Purses

/**
 * Fills in RecyclerListActivity's hooks with purse-specific dialogs, adapter, texts and
 * navigation.
 */
class PursesActivity : RecyclerListActivity() {
    /**
     * Asks for a name in an alert dialog and, on OK, saves a new purse and opens its details; an
     * empty name just closes the dialog with nothing saved.
     */
    private fun createPurse() {
        val dialogOk = resources.getString(R.string.colorpicker_dialog_ok)
        val dialogCancel = resources.getString(R.string.colorpicker_dialog_cancel)
        val title = resources.getString(R.string.hint_new_purse)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)

        val input = EditText(this)
        // The single filter Misc.filterSlash replaces any filters the EditText had, and the input
        // is one line with sentence capitalisation.
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = Misc.filterSlash
        input.filters = FilterArray
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        input.isSingleLine = true
        builder.setView(input)

        builder.setPositiveButton(dialogOk) { dialog, which ->
            val name = input.text.toString()
            if (name.isEmpty()) {
                dialog.cancel()
                return@setPositiveButton
            }
            val purse = Purses(name)
            // The callback ignores any result that is not an Int. A negative id means a purse with
            // that name already exists and its id is the negated value, so -7 shows the "exists"
            // toast and then opens purse 7. A positive id opens the newly saved purse.
            UpdatePursesTask(fun(id: Any, message: String) {
                if (id !is Int) return

                Log.d("createPurse", "Purse saved with id=$id")

                val purseId: Int
                if (id < 0) {
                    Log.d("createPurse", "Purse exists!")
                    purseId = 0 - id
                    val errorMessage = resources.getString(R.string.message_purse_exists)
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                } else {
                    purseId = id
                }
                purse.id = purseId
                val purseIntent = Intent(this, PurseDetailsActivity::class.java)
                purseIntent.putExtra("id", purseId)
                if (searchString != null) {
                    purseIntent.putExtra("query", searchString)
                }
                startActivityForResult(purseIntent, 1)
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, purse)

        }

        builder.setNegativeButton(dialogCancel) { dialog, which -> dialog.cancel() }

        val alert: AlertDialog = builder.create()
        val win = alert.window
        // Requests the soft keyboard as soon as the dialog appears, so the name can be typed at
        // once.
        win?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alert.show()
    }

    /**
     * Adds the balances with BigDecimal, skipping purses whose balance is null, and formats the
     * sum with two decimals; balances 12.5, 3 and null give "15.50", and an empty list gives
     * "0.00".
     */
    private fun getSumString(purses: List<Purses>): String {
        var total = BigDecimal(0)

        for (thisPurse in purses) {
            thisPurse.balance?.let { total = total.add(it) }
        }
        // DecimalFormat built from a pattern uses the default locale's symbols, so the same sum
        // may show as "15,50".
        val format = DecimalFormat("0.00")
        return format.format(total)
    }

    private fun showDefaultsDialog() {
        val fm = supportFragmentManager
        val tag = "dialog_defaults_budget"
        val defDialog = PursesDefaultsDialog.newInstance()
        defDialog.show(fm, tag)
    }

    /**
     * Opens the details screen for a purse id that is already known, with the search query added
     * only when one is set.
     */
    protected override fun startDetails(id: Int) {
        Log.d("Purse selected", "id=$id")
        val purseIntent = Intent(this, PurseDetailsActivity::class.java)
        purseIntent.putExtra("id", id)
        if (searchString != null) {
            purseIntent.putExtra("query", searchString)
        }
        startActivityForResult(purseIntent, 1)
    }

    /**
     * Receives the purses picked in the delete dialog. Only the "dialog_choose_purses" tag, the
     * one refreshView passes to setGestures, is accepted; any other tag shows an error toast and
     * deletes nothing.
     */
    protected override fun onDeleteResult(result: Array<Any?>, tag: String) {

        if (tag != "dialog_choose_purses") {
            Toast.makeText(this, "Ошибка диалога удаления...", Toast.LENGTH_SHORT).show()
            Log.d("####", "Неправильный tag! $tag")
            return
        }

        val purses = arrayOfNulls<Purses>(result.size)


        // Every element is cast to Purses, so an element of another type throws ClassCastException
        // before the task starts.
        for (i in 0 until result.size) {
            purses[i] = result[i] as Purses
        }


        DeletePursesTask(fun(id: Any?, message: String) {
            // The list is reloaded before the result is examined, so it shows the current data
            // even when an error notice follows.
            refreshView(currentFilter)

            // -1 means the default purse cannot be removed, 0 shows a different removal error
            // notice, and any other Int shows a success toast; a result that is not an Int shows
            // nothing.
            if (id is Int) {
                if (id == -1) {
                    Misc.ShowInfo(
                        App.getAppContext().resources.getString(R.string.text_removal),
                        App.getAppContext().resources.getString(R.string.text_error_removal_default_purse),
                        this
                    )
                    return
                } else {
                    Log.d("DeletePursesTask", "deleted: $id")

                    if (id == 0) {
                        Misc.ShowInfo(
                            App.getAppContext().resources.getString(R.string.text_removal),
                            App.getAppContext().resources.getString(R.string.text_error_removal_category),
                            this
                        )
                    } else {
                        Toast.makeText(
                            this,
                            App.getAppContext().resources.getString(R.string.text_removal_success_record),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }


        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *purses)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.action_purses)
        //Show FAB
        fab.setOnClickListener {
            createPurse()
        }
        fab.visibility = View.VISIBLE
        // The sum row is made visible here, and refreshView writes the total into txtSum.
        sumLayout.visibility = View.VISIBLE

        // Hides the FAB while the list scrolls down (dy > 0) and shows it on scroll up (dy < 0);
        // dy of 0 changes nothing.
        lv1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy < 0 && !fab.isShown) {
                    //Scroll Up
                    fab.show()
                } else if (dy > 0 && fab.isShown) {
                    fab.hide()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // The filter item is hidden, in line with getFilterIntent returning null, and the defaults
        // item that onOptionsItemSelected handles is shown.
        menu.findItem(R.id.filter).isVisible = false
        menu.findItem(R.id.defaults).isVisible = true
        return true
    }

    protected override fun onMoveItem(result1: Any?, result2: Any?, tag: String?) {
    }

    /**
     * Задает нижней навигации правильное положение
     */
    protected override fun setBottomNavigation() {
        (bottomNavigationView.getChildAt(0) as BottomNavigationMenuView).let {
            // Clears the checked state of every bottom navigation item before Misc.bottomNavInit
            // sets up the bar.
            for (i in 0 until it.childCount) {
                val itemView = it.getChildAt(i) as BottomNavigationItemView
                itemView.setChecked(false)
            }
        }

        Misc.bottomNavInit(bottomNavigationView, this)
    }

    /**
     * The delete dialog offers purses, and its choices come back to onDeleteResult.
     */
    protected override fun getDeleteDialog(): ItemChooseDialog {
        return PurseChooseDialog.newInstance()
    }


    protected override fun getFilterIntent(): Intent? {
        return null
    }

    /**
     * Loads all purses in a background task and ignores the filter parameter. When the task
     * finishes, it hides the progress row, shows the total, and then either builds the adapter or
     * refills the existing one.
     */
    protected override fun refreshView(filter: ListFilter?) {
        GetPursesTask(fun(result: Any?, message: String) {
            progressLayout.visibility = View.GONE
            txtSum.text = getSumString(result as List<Purses>)

            // Надо ли использовать старый адаптер?
            var adapter = lv1.adapter
            // Если нет, то создаем новый
            if (adapter == null) {
                // Инициализируем адаптер
                adapter = PursesRecyclerAdapter(this, (result as List<Purses>?)!!)


                if (searchString != null) {
                    // Сразу даем адаптеру отфильтровать
                    (adapter as PursesRecyclerAdapter).filter.filter(searchString)
                }


                (adapter as PursesRecyclerAdapter).setOnItemClickListener(object :
                    PursesRecyclerAdapter.ClickListener {
                    override fun onItemClick(view: View) {
                        Log.d("####", "PursesActivity : onItemCLick view=$view")
                        // adapterPosition indexes the adapter's current, possibly filtered,
                        // contents, so it is passed on as a position and resolved to a purse
                        // through the adapter.
                        val position: Int = (view.tag as RecyclerView.ViewHolder).adapterPosition
                        val item = (adapter as PursesRecyclerAdapter).getItem(position)
                        Log.d("####", "PursesActivity : onClick item.name=" + (item as Purses?)!!.name)
                        startDetails(position, (adapter as FilterableRecyclerAdapter<*>))
                    }
                })
                lv1.adapter = adapter
                // Registers gestures under "dialog_choose_purses", the same tag onDeleteResult
                // checks before deleting.
                setGestures((adapter as FilterableRecyclerAdapter<*>), "dialog_choose_purses", true)
                mLayoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition, topOffset)
                // Если да, то используем ссылку на старый
            } else {
                (adapter as PursesRecyclerAdapter).reinit(result as List<Purses>?)
                if (searchString != null) {
                    // Сразу даем адаптеру отфильтровать
                    (adapter as PursesRecyclerAdapter).filter.filter(searchString)
                }
                (adapter as PursesRecyclerAdapter).notifyDataSetChanged()
            }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }


    /**
     * Fills the empty-list placeholder with purse-specific title and info texts.
     */
    protected override fun setEmptyView() {
        binding.emptyview.txtTitle.setText(R.string.empty_purses_title)
        binding.emptyview.txtInfo.setText(R.string.empty_purses_info)
        binding.emptyview.txtInfo2.setText(R.string.empty_purses_info2)
    }

    protected override fun showHelp() {
        // Hands the help page to whichever app handles ACTION_VIEW for this address.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://help.example/manuals/purses.html")
        startActivity(intent)
    }

    protected override fun showSortDialog(position: Int) {
    }

    /**
     * Turns a list position into a purse through the adapter, so a filtered list still opens the
     * purse at that row; item!! throws if the adapter returns null.
     */
    protected override fun startDetails(
        position: Int,
        adapter: FilterableRecyclerAdapter<*>
    ) {
        val item = adapter.getItem(position) as Purses?
        Log.d("Purse selected", "${item!!.id} ${item.name}")
        val purseIntent = Intent(this, PurseDetailsActivity::class.java)
        purseIntent.putExtra("id", item.id)
        if (searchString != null) {
            purseIntent.putExtra("query", searchString)
        }
        startActivityForResult(purseIntent, 1)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The defaults item opens PursesDefaultsDialog, and every item, that one included, is
        // still passed to the superclass.
        when (item.itemId) {
            R.id.defaults -> {
                showDefaultsDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

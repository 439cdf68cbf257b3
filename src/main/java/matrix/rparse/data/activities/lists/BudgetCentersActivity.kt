/*
 * Shows the list of budget centers and leads the user to a details screen to create, open or
 * delete them. The inherited list screen calls refreshView, which loads records in a thread-pool
 * AsyncTask. On the first load it builds a BudgetCenterRecyclerAdapter; on later loads it
 * reinitialises that adapter, and it reapplies searchString each time. New names come from an
 * AlertDialog and are saved by UpdateBudgetCenterTask, whose Int result gives the id passed to
 * BudgetCenterDetailsActivity. Deletions arrive through onDeleteResult from the chooser dialog
 * tagged dialog_choose_budget_centers, and each ends with a list refresh and a message picked from
 * the returned value.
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
import matrix.rparse.App
import matrix.rparse.ListFilter
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.data.activities.details.BudgetCenterDetailsActivity
import matrix.rparse.data.adapters.BudgetCenterRecyclerAdapter
import matrix.rparse.data.adapters.FilterableRecyclerAdapter
import matrix.rparse.data.database.asynctask.DeleteBudgetCenterTask
import matrix.rparse.data.database.asynctask.GetBudgetCenterTask
import matrix.rparse.data.database.asynctask.UpdateBudgetCenterTask
import matrix.rparse.data.dialogs.BudgetCenterChooseDialog
import matrix.rparse.data.dialogs.BudgetCenterDefaultsDialog
import matrix.rparse.data.dialogs.ItemChooseDialog
import matrix.rparse.data.entities.BudgetCenter

class BudgetCentersActivity() : RecyclerListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.action_budget_centers)

        fab.setOnClickListener { view -> createBudgetCenter() }
        fab.visibility = View.VISIBLE

        // Scrolling up (negative dy) brings the add button back and scrolling down hides it.
        // Checking isShown first avoids calling show or hide when the button is already in that
        // state.
        lv1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                if (dy < 0 && !fab.isShown)
                    fab.show()
                else if (dy > 0 && fab.isShown)
                    fab.hide()
            }
        })
    }

    /**
     * Null means this list has no filter screen, and onCreateOptionsMenu hides the filter menu
     * item to match.
     */
    override fun getFilterIntent(): Intent? {
        return null
    }

    // СОЗДАНИЕ НОВОГО НАЗНАЧЕНИЯ
    private fun createBudgetCenter() {
        // The OK and Cancel labels reuse the colour picker dialog strings.
        val okText = resources.getString(R.string.colorpicker_dialog_ok)
        val cancelText = resources.getString(R.string.colorpicker_dialog_cancel)
        val hintText = resources.getString(R.string.hint_new_budget_center)

        // заполнение названия при добавлении нового
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(hintText)

        // Now Create a EditText programmatically.
        val edt = EditText(this)

        // запрещаем слэш в названии
        val filters = arrayOf<InputFilter>(Misc.filterSlash)
        // Assigning a new array replaces any filters the EditText already had, so Misc.filterSlash
        // is its only filter.
        edt.filters = filters
        edt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        edt.setSingleLine(true)
        alertDialog.setView(edt) // add EditText to Dialog

        // If OK button is clicked, save BudgetCenter and open its details
        alertDialog.setPositiveButton(okText) { dialog, which ->
            val sName = edt.text.toString()
            // Only a zero-length name counts as no input: the dialog is cancelled and nothing is
            // saved.
            if (sName.length == 0) {
                dialog.cancel()
            } else {
                val c = BudgetCenter(sName)
                val activity = this
                // The callback acts only when the result is an Int. Any other result opens no
                // details screen.
                UpdateBudgetCenterTask { result, tag ->
                    if (result is Int) {
                        Log.d("createBudgetCenter", "BudgetCenter saved with id=$result")
                        val id: Int
                        // A negative result means the name already exists and holds that record's
                        // id negated. For example, -7 shows the toast and then opens record 7. A
                        // non-negative result is the id of the new record.
                        if (result.toInt() < 0) {
                            // отрицательный id - такое назначение уже существует
                            Log.d("createBudgetCenter", "BudgetCenter exists!")
                            id = 0 - result.toInt()
                            val sMessage = resources.getString(R.string.message_budget_center_exists)
                            Toast.makeText(activity, sMessage, Toast.LENGTH_SHORT).show()
                        } else id = result.toInt()

                        c.id = id

                        // This uses request code 1, the same code both startDetails overloads use.
                        val i = Intent(activity, BudgetCenterDetailsActivity::class.java)
                        // Помещаем id в intent
                        i.putExtra("id", id)
                        // The current search text goes along with the id as the query extra.
                        if (searchString != null)
                            i.putExtra("query", searchString)
                        // и запускаем экран деталей BudgetCenter
                        activity.startActivityForResult(i, 1)
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, c)
            }
        }

        // If Cancel button is clicked, ничего не пишем в таблицу, ничего не показываем
        alertDialog.setNegativeButton(cancelText) { dialog, which -> dialog.cancel() }
        val dlgEdit = alertDialog.create()
        val window = dlgEdit.window
        // window is nullable, so the keyboard mode is set only when a window exists.
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard together with the dialog.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dlgEdit.show()
    }

    // Диалог выбора записей для удаления
    override fun getDeleteDialog(): ItemChooseDialog {
        // Returns the chooser that lists budget centers for deletion; its selection comes back to
        // onDeleteResult.
        return BudgetCenterChooseDialog.newInstance()
    }

    // выбираем в списке и переходим к выбранной записи
    override fun startDetails(id: Int) {
        Log.d("BudgetCenter selected", "id=$id")
        val intent = Intent(this, BudgetCenterDetailsActivity::class.java)
        intent.putExtra("id", id)
        if (searchString != null)
            intent.putExtra("query", searchString)
        startActivityForResult(intent, 1)
    }

    /**
     * The record is looked up through adapter.getItem, so position must match the items the
     * adapter holds right now.
     */
    override fun startDetails(position: Int, adapter: FilterableRecyclerAdapter<*>) {
        val budgetCenter = (adapter.getItem(position) as BudgetCenter)
        Log.d("BudgetCenter selected", budgetCenter.id.toString() + " " + budgetCenter.name)
        val intent = Intent(this, BudgetCenterDetailsActivity::class.java)
        intent.putExtra("id", budgetCenter.id)
        if (searchString != null)
            intent.putExtra("query", searchString)
        startActivityForResult(intent, 1)
    }

    /**
     * Only results tagged dialog_choose_budget_centers are processed. Each chosen object is cast
     * to BudgetCenter, and the array is spread into the delete task's varargs. Any other tag only
     * shows an error toast and writes a log line.
     */
    override fun onDeleteResult(objects: Array<Any?>, tag: String) {
        val budgetCenters = arrayOfNulls<BudgetCenter>(objects.size)
        if (tag == "dialog_choose_budget_centers") {
            for (i in 0 until objects.size)
                budgetCenters[i] = objects[i] as BudgetCenter
            val activity = this
            DeleteBudgetCenterTask { result, tag ->
                activity.refreshView(activity.currentFilter)
                if (result is Int) {
                    // -1 shows the text_error_removal_default_bc message. Any other Int is logged
                    // as the deleted count.
                    if (result == -1)
                        Misc.ShowInfo(
                            App.getAppContext().resources.getString(R.string.text_removal),
                            App.getAppContext().resources.getString(R.string.text_error_removal_default_bc),
                            activity
                        )
                    else {
                        Log.d("DeleteBudgetCenterTask", "deleted: $result")
                        // 0 shows the removal error dialog. Any other count, for example 3, shows
                        // the success toast.
                        if (result == 0) // 0 при ошибке удаления
                            Misc.ShowInfo(
                                App.getAppContext().resources.getString(R.string.text_removal),
                                App.getAppContext().resources.getString(R.string.text_error_removal_category),
                                activity
                            )
                        else
                            Toast.makeText(
                                activity,
                                App.getAppContext().resources.getString(R.string.text_removal_success_record),
                                Toast.LENGTH_SHORT
                            ).show()
                    }
                }
            }.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                *budgetCenters
            )
        } else {
            // A tag mismatch deletes nothing and only reports the error.
            Toast.makeText(this, "Ошибка диалога удаления...", Toast.LENGTH_SHORT).show()
            Log.d("####", "Неправильный tag! $tag")
        }
    }

    /**
     * Получение данных от диалога перемещения записей "перемещение"
     */
    override fun onMoveItem(item: Any?, parent: Any?, tag: String) {
        // перемещение для BudgetCenter не поддерживается
    }

    /**
     * Показ диалога сортировки
     */
    override fun showSortDialog(buttonId: Int) {
        //BudgetCenter не используется в сортировке
    }

    /**
     * The filter argument is not passed to the task. The list is narrowed only by searchString,
     * applied through the adapter's filter.
     */
    override fun refreshView(filter: ListFilter) {
        val activity = this
        GetBudgetCenterTask { result, tag ->
            progressLayout.visibility = View.GONE
            val adapter: RecyclerView.Adapter<*>? = lv1.adapter
            // No adapter means this is the first load: build it, restore the search, wire clicks,
            // install gestures and scroll back. Later loads keep the adapter, so listeners and
            // scroll position stay in place.
            if (adapter == null) {
                val adapter: BudgetCenterRecyclerAdapter =
                    BudgetCenterRecyclerAdapter(
                        activity,
                        result as List<BudgetCenter>
                    )
                // восстанавливаем текст фильтра
                if (searchString != null)
                    adapter.getFilter().filter(searchString)
                adapter.setOnItemClickListener { v ->
                    Log.d("####", "BudgetCentersActivity : onItemCLick view=$v")
                    // The clicked view's tag holds its ViewHolder, and its adapterPosition is the
                    // index used for getItem and startDetails.
                    val position: Int = (v.tag as RecyclerView.ViewHolder).adapterPosition
                    val budgetCenter = (adapter.getItem(position) as BudgetCenter)
                    Log.d(
                        "####",
                        "BudgetCentersActivity : onClick item.name=" + budgetCenter.name
                    )
                    startDetails(position, adapter)
                }
                // The adapter is attached before gestures are set and the scroll is restored.
                lv1.adapter = adapter
                // жесты: только удаление
                setGestures(adapter, "dialog_choose_budget_centers", true)
                // Restores the first visible row and its pixel offset saved in
                // lastFirstVisiblePosition and topOffset.
                mLayoutManager.scrollToPositionWithOffset(
                    lastFirstVisiblePosition,
                    topOffset
                )
            } else {
                // обновляем данные адаптера и повторно применяем фильтр
                (adapter as BudgetCenterRecyclerAdapter).reinit(result as List<BudgetCenter>)
                if (searchString != null)
                    adapter.getFilter().filter(searchString)
                // Every row is redrawn after reinit and the filter have been applied again.
                adapter.notifyDataSetChanged()
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    // настраиваем меню
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inherited menu is built first, then the filter item is hidden and the defaults item
        // shown. Returning true displays the menu.
        super.onCreateOptionsMenu(menu)
        // и убираем кнопку [ меню фильтр ]
        val myFilterItem = menu.findItem(R.id.filter)
        myFilterItem.isVisible = false
        val defaults = menu.findItem(R.id.defaults)
        defaults.isVisible = true
        return true
    }

    /**
     * Unchecks every item so no bottom tab looks selected on this screen, then lets
     * Misc.bottomNavInit set up the view. The code takes the first child of bottomNavigationView
     * to be its BottomNavigationMenuView.
     */
    override fun setBottomNavigation() {
        // сброс выбора в BottomNavigationView
        val view: BottomNavigationMenuView =
            bottomNavigationView.getChildAt(0) as BottomNavigationMenuView

        // сбрасываем выбор у всех итемов
        for (i in 0 until view.childCount) {
            val v: BottomNavigationItemView = view.getChildAt(i) as BottomNavigationItemView
            v.setChecked(false)
        }

        // инициализируем свойства BottomNavigationView
        Misc.bottomNavInit(bottomNavigationView, this)
    }

    // открытие справки по клавише "Справка"
    protected override fun showHelp() {
        // The help page opens in whichever app handles ACTION_VIEW for that web address.
        val browserIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/manuals/purses.html"))
        startActivity(browserIntent)
    }

    // По кнопке инициируется диалог выбора настроек по умолчанию
    private fun showDefaultsDialog() {
        val fm = supportFragmentManager
        // The defaults dialog is shown through the support fragment manager under the tag
        // dialog_defaults_budget.
        BudgetCenterDefaultsDialog.newInstance().show(fm, "dialog_defaults_budget")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The defaults item is handled here, but super still runs for every item, and its return
        // value is the result.
        if (item.itemId == R.id.defaults) {
            showDefaultsDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setEmptyView() {
        // These texts fill the empty view shown when the list has no budget centers.
        binding.emptyview.txtTitle.setText(R.string.empty_budget_center_title)
        binding.emptyview.txtInfo.setText(R.string.empty_budget_center_info)
        binding.emptyview.txtInfo2.setText(R.string.empty_budget_center_info2)
    }
}

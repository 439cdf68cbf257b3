/*
 * Shows the list of persons on top of RecyclerListActivity and routes every create, open and
 * delete action through background tasks and the PersonDetailsActivity screen. refreshView loads
 * all persons on the thread-pool executor. On the first load it builds a PersonsRecyclerAdapter;
 * on later loads it refills the existing adapter, and both paths reapply searchString as a filter.
 * A new person is typed into a dialog, saved by UpdatePersonTask, and then opened at once in
 * PersonDetailsActivity with the id the task returns. Deletions come back from a chooser dialog,
 * run DeletePersonTask, reload the list, and on success also remove each person through firestore
 * when a user is present.
 */
package matrix.rparse.data.activities.lists

import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView

import java.util.Arrays

import matrix.rparse.App
import matrix.rparse.ListFilter
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.data.activities.details.PersonDetailsActivity
import matrix.rparse.data.adapters.FilterableRecyclerAdapter
import matrix.rparse.data.adapters.PersonsRecyclerAdapter
import matrix.rparse.data.database.asynctask.DeletePersonTask
import matrix.rparse.data.database.asynctask.GetPersonsTask
import matrix.rparse.data.database.asynctask.UpdatePersonTask
import matrix.rparse.data.dialogs.ItemChooseDialog
import matrix.rparse.data.dialogs.PersonChooseDialog
import matrix.rparse.data.dialogs.PersonsDefaultsDialog
import matrix.rparse.data.entities.Person

/**
 * Persons screen: supplies the dialogs, adapter, empty-view texts and menu changes that
 * RecyclerListActivity asks its subclasses for.
 */
class PersonsActivity : RecyclerListActivity() {

    /**
     * No filter intent is supplied for persons, and onCreateOptionsMenu hides the filter menu item
     * to match.
     */
    override fun getFilterIntent(): Intent? {
        return null
    }

    override fun showHelp() {
        Misc.ShowInfo(
            resources.getString(R.string.action_persons),
            resources.getString(R.string.empty_person_info),
            this@PersonsActivity
        )
    }

    /**
     * Open dialog for create new person
     */
    private fun createPerson() {
        // The dialog buttons reuse the colour picker's OK and Cancel strings.
        val btnCaptionOk = resources.getString(R.string.colorpicker_dialog_ok)
        val btnCaptionCancel = resources.getString(R.string.colorpicker_dialog_cancel)
        val dialogName = resources.getString(R.string.hint_new_person)

        val build = AlertDialog.Builder(this)
        build.setTitle(dialogName)

        val edittext = EditText(this)
        // Assigning the array replaces any filters the EditText had, so Misc.filterSlash is the
        // only one applied to the typed name.
        val input = arrayOf<InputFilter>(Misc.filterSlash) // запрещённые символы отсекаем
        edittext.filters = input
        // The name is one line of text whose first letter is capitalized by the keyboard.
        edittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        edittext.isSingleLine = true
        build.setView(edittext) // кладём в диалог

        build.setPositiveButton(
            btnCaptionOk
        ) { dialog: DialogInterface, which: Int ->
            val code =
                edittext.text.toString()
            // Only a zero-length name is turned away here: the dialog closes and no task starts.
            if (code.length == 0) { // пустое имя не берём
                dialog.cancel()
                return@setPositiveButton
            }
            val newPerson = Person(code)
            // The task's result is read as the saved person's id; a negative value means a person
            // with that name already exists and carries that person's id negated.
            val dbTask = UpdatePersonTask onSaved@{ res, _ ->
                // если записали ок, то получим ID обратно...
                if (res !is Int)
                    return@onSaved
                Log.d(
                    "createPerson",
                    "Person saved with id=$res"
                )
                var personId: Int = res.toInt()
                // отрицательный id - значит такой человек уже есть, сообщим об этом
                if (personId < 0) {
                    Log.d(
                        "createPerson",
                        "Person exists!"
                    )
                    // Example: res = -7 gives personId = 7, a "person exists" toast is shown, and
                    // the details screen opens for id 7.
                    personId = 0 - res.toInt()
                    val msg = resources.getString(R.string.message_person_exists)
                    Toast.makeText(
                        this@PersonsActivity, msg,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                newPerson.id = personId
                // и сразу переходим в карточку человека
                val intent =
                    Intent(this@PersonsActivity, PersonDetailsActivity::class.java)
                // Every path into PersonDetailsActivity sends the id under "id", adds the current
                // searchString under "query" when set, and uses request code 1.
                intent.putExtra("id", personId)
                // есть фильтр? возьмём с собой
                if (searchString != null) {
                    intent.putExtra(
                        "query",
                        searchString
                    )
                }
                this@PersonsActivity.startActivityForResult(
                    intent,
                    1
                )
            }
            // The thread-pool executor lets this save run alongside other AsyncTasks instead of
            // queuing behind them.
            dbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newPerson)
        }

        build.setNegativeButton(
            btnCaptionCancel
        ) { dialog: DialogInterface, which: Int -> dialog.cancel() }

        val enterPersonDialog = build.create()
        // The window is nullable here, so the keyboard request is made only when it exists;
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard as the dialog appears.
        val window: Window? = enterPersonDialog.getWindow()
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        enterPersonDialog.show()
    }

    /**
     * Persons have no sort options, so this override does nothing.
     */
    override fun showSortDialog(position: Int) {
    }

    /**
     * Диалог выбора записей для удаления
     */
    override fun getDeleteDialog(): ItemChooseDialog {
        // onDeleteResult acts only on results tagged "dialog_choose_persons", the same tag given
        // to setGestures in refreshView.
        return PersonChooseDialog.newInstance()
    }

    /**
     * Moving items between entries is not handled for persons.
     */
    protected override fun onMoveItem(result1: Any?, result2: Any?, tag: String?) {
    }

    override fun startDetails(position: Int, adapter: FilterableRecyclerAdapter<*>) {
        // The position is resolved through the adapter, so it refers to the adapter's current,
        // possibly filtered, items; the cast expects a Person there.
        val person = adapter.getItem(position) as Person
        Log.d("Person selected", person.id.toString() + " " + person.name)

        // и сразу переходим в карточку человека
        val intent = Intent(this@PersonsActivity, PersonDetailsActivity::class.java)
        intent.putExtra("id", person.id)
        // есть фильтр? возьмём с собой
        if (searchString != null) {
            intent.putExtra(
                "query",
                searchString
            )
        }
        this@PersonsActivity.startActivityForResult(
            intent,
            1
        )
    }

    /**
     * Opens the details screen when only an id is known, with the same extras and request code as
     * the position-based overload.
     */
    override fun startDetails(id: Int) {
        Log.d("Person selected", "id=$id")
        val intent = Intent(this@PersonsActivity, PersonDetailsActivity::class.java)
        intent.putExtra("id", id)
        if (searchString != null) {
            intent.putExtra(
                "query",
                searchString
            )
        }
        this@PersonsActivity.startActivityForResult(
            intent,
            1
        )
    }

    /* удаление выбранных людей. tag показывает, из какого диалога пришёл результат */
    override fun onDeleteResult(
        result: Array<Any?>,
        tag: String?
    ) {
        // Each chosen item is cast to Person, so a result holding anything else throws before any
        // task starts.
        val forDelete = arrayOfNulls<Person>(result.size)
        val isDel: Boolean = tag == "dialog_choose_persons"
        // если спрашивали удаление, то получим список людей
        if (isDel) {
            for (i in result.indices) {
                forDelete[i] = result[i] as Person
            }
            // Result codes: -1 means the default person cannot be removed, 0 means nothing was
            // removed, and any other Int means the removal succeeded. The list is reloaded first
            // in every case.
            val dbTask = DeletePersonTask onDeleted@{ res, _ ->
                // перечитаем список
                refreshView(currentFilter)
                // проверим, что вернула задача
                if (res !is Int)
                    return@onDeleted
                // -1 - человека по умолчанию удалять нельзя
                if (res == -1) {
                    Misc.ShowInfo(
                        App.getAppContext().resources
                            .getString(R.string.text_removal),
                        App.getAppContext().resources
                            .getString(R.string.text_error_removal_default_person),
                        this@PersonsActivity
                    )
                    return@onDeleted
                }
                Log.d(
                    "DeletePersonTask",
                    "deleted: $res"
                )
                if (res == 0) { // не смогли удалить ничего!
                    Misc.ShowInfo(
                        App.getAppContext().resources
                            .getString(R.string.text_removal),
                        App.getAppContext().resources
                            .getString(R.string.text_error_removal_category),
                        this@PersonsActivity
                    )
                } else { // удалим и в облаке
                    // Each chosen person is also deleted in firestore, but only when user is
                    // non-null and isUploadNewEnabled is true; otherwise only the local rows go.
                    val dPersons =
                        arrayOfNulls<Person>(result.size)
                    for (i in result.indices) {
                        dPersons[i] = result[i] as Person
                        if (user != null && firestore.isUploadNewEnabled) firestore.deletePersonAuth(
                            user, dPersons[i]
                        )
                    }
                    Toast.makeText(
                        this@PersonsActivity,
                        App.getAppContext()
                            .getResources().getString(R.string.text_removal_success_record),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // The array is spread into the task's vararg parameters.
            dbTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                *Arrays.copyOf(
                    forDelete,
                    forDelete.size
                )
            )
        } else { // не наш диалог
            // Any other tag deletes nothing and only shows a toast and writes a log entry.
            Toast.makeText(
                this@PersonsActivity, "Ошибка диалога удаления...",
                Toast.LENGTH_SHORT
            ).show()
            Log.d("####", "Неправильный tag! $tag")
        }
    }

    override fun refreshView(filter: ListFilter?) {
        // The callback runs with the loaded list and first hides the progress layout.
        val dbTask = GetPersonsTask { res, _ ->
            progressLayout.setVisibility(View.GONE)
            val adapter =
                lv1.adapter
            if (adapter == null) {
                // First load: build the adapter, apply any pending searchString, and attach the
                // click handler before setting the adapter on lv1.
                val newAdapter = PersonsRecyclerAdapter(this@PersonsActivity, res as List<Person>)
                if (searchString != null)
                    newAdapter.getFilter().filter(searchString) // для фильтрации по принятому фильтру

                newAdapter.setOnItemClickListener { view ->
                    Log.d("####", "PersonsActivity : onItemCLick view=$view")
                    // Each row view's tag holds its ViewHolder, which gives the clicked adapter
                    // position.
                    val pos =
                        (view.getTag() as RecyclerView.ViewHolder).adapterPosition
                    val rec = newAdapter.getItem(pos) as Person
                    Log.d(
                        "####",
                        "PersonsActivity : onClick item.name=" + rec.name
                    )
                    startDetails(pos, newAdapter)
                }
                // Swipe gestures are set up and the saved scroll position
                // (lastFirstVisiblePosition, topOffset) is restored only on this first-load path.
                lv1.setAdapter(newAdapter)

                // and set swipe listener
                setGestures(newAdapter, "dialog_choose_persons", true)

                // restore scroll position
                mLayoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition, topOffset)

            } else {
                // обновим данные в адаптере
                val personsAdapter =
                    adapter as PersonsRecyclerAdapter
                // Later loads swap the data in place and reapply the filter, so the adapter, its
                // listeners and the scroll state are kept.
                personsAdapter.reinit(res as List<Person>)
                if (searchString != null)
                    personsAdapter.getFilter().filter(searchString) // для фильтрации по принятому фильтру
                personsAdapter.notifyDataSetChanged()
            }
        }
        // GetPersonsTask is started with no arguments and loads all persons.
        dbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun setEmptyView() {
        // Texts shown when the list has no persons.
        binding.emptyview.txtTitle.setText(R.string.empty_person_title)
        binding.emptyview.txtInfo.setText(R.string.empty_person_info)
    }

    override fun setBottomNavigation() {
        val menuView =
            bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        // Every bottom navigation item is unchecked before Misc.bottomNavInit runs, so no tab
        // shows as selected for this screen.
        for (i in 0 until menuView.childCount) {
            val itemView =
                menuView.getChildAt(i) as BottomNavigationItemView
            itemView.setChecked(false)
        }
        Misc.bottomNavInit(bottomNavigationView, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.action_persons)

        // The floating button opens the new-person dialog.
        fab.setOnClickListener { v: View? -> createPerson() }

        fab.setVisibility(View.VISIBLE)
        lv1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling up (negative dy) shows the button and scrolling down hides it; the
                // isShown checks avoid repeating a show or hide that has already happened.
                if (dy < 0 && !fab.isShown())
                    fab.show()
                else if (dy > 0 && fab.isShown())
                    fab.hide()
            }
        })

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu);

        // Assumes the parent menu holds both the filter and defaults items; filter is hidden and
        // defaults is shown.
        val itemMenuAdd = menu.findItem(R.id.filter)
        itemMenuAdd.setVisible(false);

        val defaultsAdd = menu.findItem(R.id.defaults)
        defaultsAdd.setVisible(true);

        return true;
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After the defaults dialog opens, handling still falls through to super, and its result
        // is returned.
        when (item.itemId) {
            R.id.defaults -> {
                showDefaultsDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private fun showDefaultsDialog() {
        val dlg: PersonsDefaultsDialog =
            PersonsDefaultsDialog.newInstance()
        // The dialog is shown in the support fragment manager under the tag
        // "dialog_defaults_budget".
        dlg.show(getSupportFragmentManager(), "dialog_defaults_budget");
    }
}

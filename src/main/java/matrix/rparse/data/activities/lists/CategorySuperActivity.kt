/*
 * Shows parent categories as an expandable list of their subcategories and lets the user open,
 * create and delete both kinds. refreshView runs two background queries in a chain: first the
 * parents with their child lists, then categories with counts. It then either builds a
 * CategorySuperRecyclerExpAdapter or reinitialises the one already attached. Clicks are routed by
 * the clicked view's id, and isSelectedArray carries the selection across detail screens and
 * refreshes. Creating or deleting runs a database task, then mirrors the change to firestore when
 * a user exists and uploads are enabled.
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
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import matrix.rparse.App
import matrix.rparse.ListFilter
import matrix.rparse.Misc
import matrix.rparse.Misc.filterSlash
import matrix.rparse.R
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity
import matrix.rparse.data.activities.details.SubcategoryDetailsActivity
import matrix.rparse.data.adapters.CategorySuperRecyclerExpAdapter
import matrix.rparse.data.adapters.FilterableRecyclerAdapter
import matrix.rparse.data.database.asynctask.DeleteCategoriesTask
import matrix.rparse.data.database.asynctask.GetCategoriesWithCountsTask
import matrix.rparse.data.database.asynctask.GetCategorySuperByCategoryTask
import matrix.rparse.data.database.asynctask.GetCategorySuperWithChildTask
import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.database.asynctask.UpdateCategorySuperTask
import matrix.rparse.data.database.asynctask.UpdateCategoryTask
import matrix.rparse.data.dialogs.CategoryChooseDialog
import matrix.rparse.data.dialogs.ItemChooseDialog
import matrix.rparse.data.entities.Category
import matrix.rparse.data.entities.CategorySuperWithCategoryList
import matrix.rparse.data.entities.CategoryWithCounts
import matrix.rparse.data.entities.CategoryWithSuper

class CategorySuperActivity : RecyclerListActivity() {

    /**
     * The clicked view's id arrives here as childId and is used directly as an index into the
     * parent's categoryList. A value of -1, or any index at or past the end, returns without
     * navigating: a parent with 3 children accepts 0, 1 or 2.
     */
    private fun startDetailsChild(position: Int, childId: Int, adapter: FilterableRecyclerAdapter<*>) {
        val item = adapter.getItem(position) as CategorySuperWithCategoryList
        if (childId == -1 || childId >= item.categoryList.size) return
        // The selection is saved before leaving so that refreshView can restore it when this
        // screen comes back.
        isSelectedArray = adapter.getSelectedArray()
        val category = item.categoryList[childId]
        Log.d("Category selected", "${category.id} ${category.name}")
        val intent = Intent(this, SubcategoryDetailsActivity::class.java)
        intent.putExtra("id", category.id)
        if (searchString != null) intent.putExtra("query", searchString)
        // Request code 3 marks subcategory details; parent details and newly created items use 1.
        startActivityForResult(intent, 3)
    }

    /**
     * Returning null means this screen has no filter screen.
     */
    override fun getFilterIntent(): Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getText(R.string.action_category)

        fab.setOnClickListener { createCategorySuper() }
        fab.visibility = View.VISIBLE
        // Scrolling down (dy > 0) hides the create button and scrolling up shows it. The isShown
        // checks avoid repeating show or hide while it is already in that state.
        lv1.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy < 0 && !fab.isShown)
                    fab.show()
                else if (dy > 0 && fab.isShown)
                    fab.hide()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val filterItem = menu.findItem(R.id.filter)
        // The filter entry inherited from the base menu is hidden, because getFilterIntent offers
        // no filter screen.
        filterItem.isVisible = false
        return true
    }

    override fun setEmptyView() {
        binding.emptyview.txtTitle.setText(R.string.empty_category_title)
        binding.emptyview.txtInfo.setText(R.string.empty_category_info)
        binding.emptyview.txtInfo2.setText(R.string.empty_category_info2)
    }

    override fun setBottomNavigation() {
        // Every bottom navigation item is unchecked before Misc.bottomNavInit runs, so no tab is
        // left marked as selected.
        val bottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val bottomNavItemCount: Int = bottomNavigationMenuView.childCount
        for (i in 0 until bottomNavItemCount) {
            (bottomNavigationMenuView.getChildAt(i) as BottomNavigationItemView).setChecked(false)
        }
        Misc.bottomNavInit(bottomNavigationView, this)
    }

    override fun showHelp() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs-site.example/manuals/category.html"))
        startActivity(browserIntent)
    }

    /**
     * Sorting is not offered here, so the dialog request is ignored.
     */
    override fun showSortDialog(position: Int) {}

    /**
     * Opens a parent category by id alone, passing along the current search text if there is one.
     */
    override fun startDetails(id: Int) {
        Log.d("CategorySuper selected", "id=$id")
        val intent = Intent(this, CategorySuperDetailsActivity::class.java)
        intent.putExtra("id", id)
        if (searchString != null) intent.putExtra("query", searchString)
        startActivityForResult(intent, 1)
    }

    /**
     * This overload reads the parent from the adapter row and saves the selection before leaving,
     * which the id-only overload does not do.
     */
    override fun startDetails(position: Int, adapter: FilterableRecyclerAdapter<*>) {
        val item = adapter.getItem(position) as CategorySuperWithCategoryList
        isSelectedArray = adapter.getSelectedArray()
        Log.d(
            "CategorySuper selected",
            "${item.categorySuper.id} ${item.categorySuper.name}"
        )
        val intent = Intent(this, CategorySuperDetailsActivity::class.java)
        intent.putExtra("id", item.categorySuper.id)
        if (searchString != null) intent.putExtra("query", searchString)
        startActivityForResult(intent, 1)
    }

    /**
     * Moving items between lists has no meaning here, so the callback does nothing.
     */
    override fun onMoveItem(result1: Any?, result2: Any?, tag: String) {}

    override fun refreshView(filter: ListFilter) {

        // The counts query only starts inside the first query's callback, so both results are
        // available together when the list is built.
        GetCategorySuperWithChildTask(IQueryState
        { result, _ ->
            GetCategoriesWithCountsTask(IQueryState
            { result2, _ ->
                progressLayout.visibility = View.GONE

                var restoreSelected = false
                if (isSelectedArray != null) {

                    // The old selection is kept only when the number of parents is unchanged. For
                    // example, 5 parents before and 6 after drops the array, so nothing is shown
                    // as selected.
                    val sizeOld = isSelectedArray!!.size
                    @Suppress("UNCHECKED_CAST")
                    val sizeNew = (result as List<*>).size

                    restoreSelected =
                        if (sizeNew == sizeOld) true else false
                }

                if (!restoreSelected) isSelectedArray = null

                val adapter = lv1.adapter

                // On the first load the adapter is created and its click and gesture handlers are
                // wired. Later loads reuse that adapter, so the handlers are attached only once.
                if (adapter == null) {
                    @Suppress("UNCHECKED_CAST")
                    val adapter_rec = CategorySuperRecyclerExpAdapter(
                        this,
                        result as List<CategorySuperWithCategoryList>,
                        result2 as List<CategoryWithCounts>,
                        isSelectedArray
                    )
                    // Reapplies the active search so that a rebuilt list stays filtered.
                    if (searchString != null) adapter_rec.filter.filter(searchString)
                    adapter_rec.setOnItemClickListener { view ->
                        val holder = view.tag as ViewHolder
                        // The row's ViewHolder is read from the view's tag to find the current
                        // adapter position.
                        val position = holder.adapterPosition
                        val id = view.id
                        Log.d("#### CategorySuper act", "selected=$position, id=$id")
                        // The button for a new subcategory and the edit button have fixed ids. Any
                        // other id is treated as a child index by startDetailsChild.
                        when (id) {
                            R.id.btnNewSubcategory -> createSubcategory(position, adapter_rec)
                            R.id.editCategorySuper -> startDetails(position, adapter_rec)
                            else -> startDetailsChild(position, id, adapter_rec)
                        }
                    }
                    lv1.adapter = adapter_rec
                    // This tag is handed back to onDeleteResult and tells it that the chosen items
                    // are parent categories.
                    this.setGestures(adapter_rec, "dialog_choose_categorysuper", true)
                    // Restores the earlier scroll position after the first adapter is attached.
                    mLayoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition, topOffset)
                } else {
                    (adapter as CategorySuperRecyclerExpAdapter).reinit(
                        result as List<CategorySuperWithCategoryList>,
                        result2 as List<CategoryWithCounts>,
                        isSelectedArray
                    )
                    // Filtering is reapplied after reinit, before the change is announced to the
                    // list.
                    if (searchString != null) adapter.filter.filter(searchString)
                    adapter.notifyDataSetChanged()
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Turns the chosen items into a Category array according to the dialog tag. Parents contribute
     * their categorySuper, while CategoryWithCounts items are stored as they are. An unknown tag
     * shows a toast and stops before anything is deleted.
     */
    override fun onDeleteResult(result: Array<Any>, tag: String) {
        val categories = arrayOfNulls<Category>(result.size)
        if (tag == "dialog_choose_categorysuper") {
            for (i in result.indices) categories[i] =
                (result[i] as CategorySuperWithCategoryList).categorySuper
        } else if (tag == "dialog_choose_category") {
            for (i in result.indices) categories[i] = result[i] as CategoryWithCounts
        } else {
            Toast.makeText(this, "Ошибка диалога удаления...", Toast.LENGTH_SHORT).show()
            Log.d("####", "Неправильный tag! $tag")
            return
        }

        // The task returns an Int. A value of -1 reports a general removal error, 0 reports that
        // nothing could be removed, and any positive count counts as success.
        DeleteCategoriesTask{ res, _ ->
        if (res !is Int) return@DeleteCategoriesTask
        if (res == -1) Misc.ShowInfo(
            App.getAppContext().resources.getString(R.string.text_removal),
            App.getAppContext().resources.getString(R.string.text_error_removal_default), this
        ) else {
            Log.d("DeleteCateforySuperTask", "deleted: $res")
            if (res == 0) {
                Misc.ShowInfo(
                    App.getAppContext().resources.getString(R.string.text_removal),
                    App.getAppContext().resources.getString(R.string.text_error_removal_category),
                    this
                )
            }
            else {
                if (user != null && firestore.isUploadNewEnabled()) {
                    // Each removed category is also deleted remotely. Every slot of the array was
                    // filled by the loops above, because each one covers all indices of result.
                    for (cat in categories) firestore.deleteCategoryAuth(user, cat)
                }
                // Reloads the list with the current filter so the removed rows disappear.
                refreshView(currentFilter)
                Toast.makeText(
                    this,
                    App.getAppContext().resources.getString(R.string.text_removal_success_record),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *categories)
    }

    /**
     * Receives the parent lookup made after a create. Only a CategoryWithSuper result is uploaded,
     * and any other result is ignored.
     */
    private val firestoreListener = IQueryState { result, _ ->
        if (result !is CategoryWithSuper)
            return@IQueryState
        firestore.addCategoryAuth(user, result, null)
    }

    /**
     * Holds the selection flags across a visit to a details screen. refreshView either reuses the
     * array or clears it.
     */
    var isSelectedArray: BooleanArray? = null

    /**
     * The delete dialog offered through the list gestures.
     */
    override fun getDeleteDialog(): ItemChooseDialog = CategoryChooseDialog.newInstance()

    /**
     * Asks for a subcategory name under the parent at this position. An empty name just closes the
     * dialog.
     */
    fun createSubcategory(position: Int, adapter: FilterableRecyclerAdapter<*>) {

        val item = adapter.getItem(position) as CategorySuperWithCategoryList
        val ok = resources.getString(R.string.colorpicker_dialog_ok)
        val cancel = resources.getString(R.string.colorpicker_dialog_cancel)
        val title = resources.getString(R.string.hint_new_subcategory)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        val postEditText = EditText(this)
        // Misc's filterSlash is applied to the typed name.
        postEditText.filters = arrayOf<InputFilter>(filterSlash)
        postEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        postEditText.isSingleLine = true
        builder.setView(postEditText)
        builder.setPositiveButton(
            ok
        ) { dialog, which ->
            val value = postEditText.text.toString()
            if (value.isEmpty()) {
                dialog.cancel()
                return@setPositiveButton
            }
            val category = Category(value)
            // The new subcategory is linked to its parent through the parent's id.
            category.categorySuper = item.categorySuper.id

            UpdateCategoryTask{ res, _ ->
                if (res !is Int) return@UpdateCategoryTask
                var id: Int = res
                Log.d("createCategory", "Category saved with id=$id")
                // A negative id means the category already exists
                if (id < 0) {
                    Log.d("createCategory", "Category exists!")
                    // A negative result marks an existing category and carries its id with the
                    // sign flipped. For example, -12 becomes 12, and the details of that existing
                    // category are opened instead.
                    id = 0 - id
                    Toast.makeText(
                        this,
                        resources.getString(R.string.message_subcategory_exists),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The id is stored on the object so that the firestore lookup below refers to the
                // saved row.
                category.id = id

                // Remote upload happens only for a signed-in user with uploads enabled, through
                // firestoreListener.
                if (user != null && firestore.isUploadNewEnabled())
                    GetCategorySuperByCategoryTask(firestoreListener, category)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                val intent = Intent(this, SubcategoryDetailsActivity::class.java)
                intent.putExtra("id", id)
                if (searchString != null) intent.putExtra("query", searchString)
                // Opens the details of the new or existing subcategory with request code 1.
                startActivityForResult(intent, 1)

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, category)
        }
        builder.setNegativeButton(
            cancel
        ) { dialog, _ -> dialog.cancel() }

        val alert = builder.create()
        val window = alert.window
        // Asks for the keyboard to be visible as soon as the dialog appears.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        alert.show()
    }

    /**
     * Same flow as createSubcategory, but the parent is built as a plain Category with no parent
     * link and is saved by UpdateCategorySuperTask.
     */
    fun createCategorySuper() {
        val ok = resources.getString(R.string.colorpicker_dialog_ok)
        val cancel = resources.getString(R.string.colorpicker_dialog_cancel)
        val title = resources.getString(R.string.hint_new_category)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        val postEditText = EditText(this)
        postEditText.filters = arrayOf<InputFilter>(filterSlash)
        postEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        postEditText.isSingleLine = true
        builder.setView(postEditText)
        builder.setPositiveButton(
            ok
        ) { dialog, _ ->
            val value = postEditText.text.toString()
            if (value.isEmpty()) {
                dialog.cancel()
                return@setPositiveButton
            }
            val categorySuper = Category(value)

            UpdateCategorySuperTask{ res, _ ->
                if (res !is Int) return@UpdateCategorySuperTask
                var id: Int = res
                Log.d("createCategorySuper", "CategorySuper saved with id=$id")
                // A negative id means the category already exists
                if (id < 0) {
                    Log.d("createCategorySuper", "CategorySuper exists!")
                    // A negative id flips to the existing parent's id, as in createSubcategory.
                    id = 0 - id
                    Toast.makeText(
                        this,
                        resources.getString(R.string.message_category_exists),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The id is set before the firestore lookup so that the lookup refers to the saved
                // parent.
                categorySuper.id = id

                if (user != null && firestore.isUploadNewEnabled())
                    GetCategorySuperByCategoryTask(firestoreListener, categorySuper)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                val intent = Intent(this, CategorySuperDetailsActivity::class.java)
                intent.putExtra("id", id)
                if (searchString != null) intent.putExtra("query", searchString)
                // Opens the details of the new or existing parent with request code 1.
                startActivityForResult(intent, 1)

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categorySuper)
        }
        builder.setNegativeButton(
            cancel
        ) { dialog, _ -> dialog.cancel() }

        val alert = builder.create()
        val window = alert.window
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        alert.show()
    }
}

/*
 * Shows a dialog where the user opts in, field by field, to a purse, budget center or person, and
 * hands the chosen ids to the host activity in a BulkSetting. Subclasses pick which fields appear
 * by implementing initLayers, which onViewCreated calls after wiring the OK and Cancel buttons.
 * Each init method loads its spinner's rows on a thread pool, shows a plus button that reveals the
 * spinner and stores the top row's id, and registers the dialog as the selection listener.
 * onItemSelected then writes each new choice into the shared bulkSetting, which OK passes on
 * before dismissing.
 */
package matrix.rparse.bulk

import android.app.Activity
import android.graphics.Point
import android.os.AsyncTask
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.DialogFragment
import matrix.rparse.R
import matrix.rparse.data.adapters.SpinBudgetCenterAdapter
import matrix.rparse.data.adapters.SpinPersonsAdapter
import matrix.rparse.data.adapters.SpinPursesAdapter
import matrix.rparse.data.database.asynctask.GetBudgetCenterTask
import matrix.rparse.data.database.asynctask.GetPersonsTask
import matrix.rparse.data.database.asynctask.GetPursesTask
import matrix.rparse.data.entities.BudgetCenter
import matrix.rparse.data.entities.Person
import matrix.rparse.data.entities.Purses
import matrix.rparse.databinding.DialogBulkChangeBinding

abstract class BulkChangeDialog : DialogFragment(), AdapterView.OnItemSelectedListener {
    /**
     * Holds the inflated views only between onCreateView and onDestroyView; binding throws outside
     * that window, which is why the load callbacks check _binding first.
     */
    private var _binding: DialogBulkChangeBinding? = null
    private val binding get() = _binding!!

    /**
     * Accumulates the chosen ids; its fields start at -1, and OK hands this same instance to the
     * activity.
     */
    protected var bulkSetting = BulkSetting()

    protected fun initBudgetCenters() { // add Budget list to layout
        // Revealing the spinner also records its top row, so a user who accepts the default
        // without touching the spinner still gets an id.
        binding.btnPlusBudgetCenter.setOnClickListener {
            binding.layoutBudgetCenter.visibility = View.VISIBLE
            binding.btnPlusBudgetCenter.visibility = View.GONE

            // initialize
            if (binding.spinBudgetCenter.count == 0) return@setOnClickListener
            val item = binding.spinBudgetCenter.getItemAtPosition(0) as BudgetCenter
            bulkSetting.budgetCenterId = item.id
        }
        // Runs after the background load; it does nothing if the result is null or the view was
        // destroyed meanwhile, otherwise it fills the spinner, selects row 0 and routes selections
        // to onItemSelected.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        GetBudgetCenterTask { result, _ ->
            if (result != null && _binding != null) {
                binding.spinBudgetCenter.adapter = SpinBudgetCenterAdapter(
                    activity as Activity, result as List<BudgetCenter>)
                binding.spinBudgetCenter.setSelection(0)
                binding.spinBudgetCenter.onItemSelectedListener = this
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // The plus-button row is shown at once, without waiting for the load, so the button can be
        // pressed before the spinner has rows.
        binding.layoutBudgetCenterInit.visibility = View.VISIBLE
    }

    abstract fun initLayers()

    protected fun initPersons() {
        binding.btnPlusPerson.setOnClickListener {
            binding.layoutPerson.visibility = View.VISIBLE
            binding.btnPlusPerson.visibility = View.GONE
            // Same empty-spinner rule as for budget centers: personId stays unchanged.
            if (binding.spinPerson.count == 0) return@setOnClickListener
            val item = binding.spinPerson.getItemAtPosition(0) as Person
            bulkSetting.personId = item.id
        }

        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        GetPersonsTask { result, _ ->
            if (result != null && _binding != null) {
                binding.spinPerson.adapter = SpinPersonsAdapter(
                    activity as Activity, result as List<Person>)
                binding.spinPerson.setSelection(0)
                binding.spinPerson.onItemSelectedListener = this
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        binding.layoutPersonInit.visibility = View.VISIBLE
    }

    protected fun initPurses() {
        binding.btnPlusPurse.setOnClickListener {
            binding.layoutPurse.visibility = View.VISIBLE
            binding.btnPlusPurse.visibility = View.GONE

            // initialize first value (top list item)
            if (binding.spinPurses.count == 0) return@setOnClickListener
            val item = binding.spinPurses.getItemAtPosition(0) as Purses
            bulkSetting.purseId = item.id
        }
        // fill spin with data (adapter)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        GetPursesTask { result, _ ->
            if (result != null && _binding != null) {
                binding.spinPurses.adapter = SpinPursesAdapter(
                    activity as Activity, result as List<Purses>)
                binding.spinPurses.setSelection(0)
                binding.spinPurses.onItemSelectedListener = this
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        binding.layoutPurseInit.visibility = View.VISIBLE
    }

    /**
     * The host activity must implement DialogListener; otherwise this cast throws
     * ClassCastException when OK is pressed.
     */
    protected val okListener = View.OnClickListener {
        (activity as DialogListener).onResult(bulkSetting)
        dismiss()
    }

    protected val cancelListener = View.OnClickListener {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = DialogBulkChangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * The spinner's view id selects which field to update; each cast relies on that spinner's
     * adapter holding the matching entity type.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, l: Long) { // interface
        when (parent.id) {
            R.id.spinPerson -> bulkSetting.personId = (parent.getItemAtPosition(pos) as Person).id
            R.id.spinPurses -> bulkSetting.purseId = (parent.getItemAtPosition(pos) as Purses).id
            R.id.spinBudgetCenter -> bulkSetting.budgetCenterId = (
                    parent.getItemAtPosition(pos) as BudgetCenter).id
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Stretches the dialog to the full display width with wrapped height, centred, before the base
     * class resumes.
     */
    override fun onResume() { // resize dialog
        val window = dialog!!.window
        val size = Point()
        @Suppress("DEPRECATION")
        window!!.windowManager.defaultDisplay.getSize(size)
        window.setLayout(size.x, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { // set listeners
        super.onViewCreated(view, savedInstanceState)
        binding.btnOk.setOnClickListener(okListener)
        binding.btnCancel.setOnClickListener(cancelListener)
        // Runs last so the subclass's init calls find the binding and the OK and Cancel listeners
        // already in place.
        initLayers()
    }

    // Implemented by the host activity to receive the chosen 'BulkSetting'
    interface DialogListener {
        fun onResult(bulkSetting: BulkSetting)
    }

    companion object {
        /**
         * Tag under which callers can show and look up this dialog.
         */
        const val DIALOG_BULK_CHANGE_TAG = "dialog_bulk_change"
    }
}

/*
 * Shared base for dialogs that pick default items of type T for receipts and for incomes, storing
 * their ids in the "Main" shared preferences. onViewCreated wires the buttons, loads the stored
 * ids and passes them to the subclass's initSpinners. When the subclass reports completion, a
 * selection listener is attached that copies each picked item's id, via getItemId, into
 * defaultInReceiptsId or defaultInIncomesId. OK writes both ids under the subclass's tags and
 * closes the dialog; Cancel closes it without writing.
 */
package matrix.rparse.data.dialogs

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import matrix.rparse.App
import matrix.rparse.R
import matrix.rparse.databinding.DialogDefaultsBudgetBinding

abstract class BudgetDefaultsDialog<T> : DialogFragment() {
    @Suppress("PropertyName")
    var _binding: DialogDefaultsBudgetBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; it throws
     * outside that window.
     */
    val binding get() = _binding!!
    lateinit var sharedPref: SharedPreferences
    var defaultInReceiptsId: Int = 1
    var defaultInIncomesId: Int = 1

    abstract val tagForReceipts: String
    abstract val tagForIncomes: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDefaultsBudgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dialog does not hold the view hierarchy after its view is gone; subclass
        // callbacks check view before they use binding.
        _binding = null
    }

    override fun onResume() {
        val window = dialog!!.window!!
        val size = Point()

        val display = window.windowManager.defaultDisplay
        display.getSize(size)

        // Stretches the dialog to the full display width, lets the height fit the content and
        // centres it.
        window.setLayout(size.x, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)

        super.onResume()
    }

    abstract fun getItemId(item: T): Int

    abstract fun initSpinners(
        listener: SpinnersInitListener,
        defaultInReceiptsId: Int,
        defaultInIncomesId: Int
    )

    // Selection handling is attached only after the stored defaults have been selected
    private val spinnerCompleteListener = object : SpinnersInitListener {
        override fun onInitComplete() {
            binding.spinUseInIncomes.onItemSelectedListener = spinnerItemSelectListener
            binding.spinUseInReceipts.onItemSelectedListener = spinnerItemSelectListener
        }
    }

    private val spinnerItemSelectListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // Both spinners share this listener, so the parent's view id decides which default is
            // updated; picking an item whose id is 5 in spinUseInReceipts sets defaultInReceiptsId
            // to 5.
            when (parent.id) {
                R.id.spinUseInIncomes -> {
                    defaultInIncomesId = getItemId(parent.getItemAtPosition(position) as T)
                }
                R.id.spinUseInReceipts -> {
                    defaultInReceiptsId = getItemId(parent.getItemAtPosition(position) as T)
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    protected val okListener = View.OnClickListener {
        val editor = sharedPref.edit()

        editor.putInt(tagForReceipts, defaultInReceiptsId)
        editor.putInt(tagForIncomes, defaultInIncomesId)
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()

        dismiss()
    }

    protected val cancelListener = View.OnClickListener { dismiss() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOk.setOnClickListener(okListener)
        binding.btnCancel.setOnClickListener(cancelListener)

        sharedPref = App.getAppContext().getSharedPreferences(
            "Main", Context.MODE_PRIVATE
        )

        // These are read before initSpinners so that the stored ids, not the field initial values,
        // get selected; a missing key yields 1, and that id is the one the subclass then looks up.
        defaultInReceiptsId = sharedPref.getInt(tagForReceipts, 1)
        defaultInIncomesId = sharedPref.getInt(tagForIncomes, 1)

        setTitle(binding.txtTitle)
        initSpinners(spinnerCompleteListener, defaultInReceiptsId, defaultInIncomesId)
    }

    abstract fun setTitle(txtTitle: TextView)

    interface SpinnersInitListener {
        fun onInitComplete()
    }

    companion object {
        const val DIALOG_DEFAULTS_BUDGET_TAG = "dialog_defaults_budget"
    }
}

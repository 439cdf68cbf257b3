/*
 * Lets the user move a sum from one purse to another and records the move in a background task.
 * onCreate first loads every purse and fills both spinners from one shared adapter. It then loads
 * the source purse, whose id comes from the "id" extra or the saved state, and selects it. The
 * spinner listeners are attached only after that second load, and from then on they keep purseFrom
 * and purseTo in step with the user's choices. The OK handler checks the sum, reads the date from
 * the picker and starts AddPursesTransferTask, and the task's callback closes the screen.
 */
package matrix.rparse.data.activities

import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import matrix.rparse.App
import matrix.rparse.DateTimePicker
import matrix.rparse.R
import matrix.rparse.data.adapters.SpinPursesAdapter
import matrix.rparse.data.database.asynctask.AddPursesTransferTask
import matrix.rparse.data.database.asynctask.GetPurseDetailsTask
import matrix.rparse.data.database.asynctask.GetPursesTask
import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.entities.Purses
import matrix.rparse.databinding.ActivityPursesTransferBinding
import java.math.BigDecimal
import java.util.Date

class PursesTransferActivity : BaseActivity() {
    private lateinit var binding: ActivityPursesTransferBinding
    private lateinit var picker: DateTimePicker
    /**
     * Both purses are set only by task callbacks or spinner selections; okListener checks
     * isInitialized, so a tap before loading ends does nothing.
     */
    lateinit var purseFrom: Purses
    lateinit var purseTo: Purses
    /**
     * Falls back to 1 when the intent has no "id" extra; it is written to the saved state so a
     * recreated screen reloads the same source purse.
     */
    private var purseIdFrom: Int = 1

    /**
     * The hint is captured once before blanking, so focus loss can restore it while the label is
     * hidden again.
     */
    private fun editSetFocusListener(editView: EditText, textView: TextView) {
        val hint: String = editView.hint.toString()
        editView.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                textView.visibility = View.VISIBLE
                editView.hint = ""
            } else {
                textView.visibility = View.GONE
                editView.hint = hint
            }
        }
    }

    private val spinnerItemSelectListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // One listener serves both spinners and picks the field to update by the spinner's
            // view id.
            when (parent.id) {
                R.id.spinPurseFrom -> purseFrom =
                    parent.getItemAtPosition(position) as Purses
                R.id.spinPurseTo -> purseTo =
                    parent.getItemAtPosition(position) as Purses
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }

    private val okListener = View.OnClickListener {
        if (!validateField()) {
            return@OnClickListener
        }
        if (!::purseFrom.isInitialized || !::purseTo.isInitialized) {
            return@OnClickListener
        }
        val comment: String = binding.editComment.text.toString()
        val date: Date = picker.getDateFrom()
        // A comma becomes a dot, so "12,50" parses as 12.50; text that still fails to parse ends
        // the click without a message.
        val sum: String = binding.editTotal.text.toString().replace(",", ".")
        val total = sum.toBigDecimalOrNull() ?: return@OnClickListener

        val errMsg: String = App.getAppContext().resources.getString(R.string.text_error)
        // compareTo ignores scale, so "0.00" counts as zero too; a zero sum closes the screen
        // without saving anything.
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            finish()
        } else {
            val tranTask = AddPursesTransferTask(
                IQueryState { result, _ ->
                    if (result as Int == 0) {
                        Toast.makeText(this@PursesTransferActivity, errMsg, Toast.LENGTH_SHORT).show()
                    }
                    finish()
                },
                purseFrom.id, purseTo.id,
                comment, total, date)
            tranTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    private val cancelListener = View.OnClickListener {
        finish()
    }

    private fun validateField(): Boolean {
        var valid = true

        // Only the sum is required; an empty comment is allowed.
        if (TextUtils.isEmpty(binding.editTotal.text.toString())) {
            valid = false
            binding.editTotal.error = resources.getString(R.string.tip_field_must_fill)
        }

        return valid
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPursesTransferBinding.inflate(layoutInflater, frameLayout, true)

        purseIdFrom = if (savedInstanceState == null) intent.getIntExtra("id", 1) else savedInstanceState.getInt("id")

        setTitle(R.string.text_purse_transfer)

        //----------------------- DateTimePickers
        picker = DateTimePicker(this, false)
        picker.setEditText(binding.textDateFrom, binding.textTimeFrom, null, null)
        picker.setCurrentFrom()

        binding.btnOk.setOnClickListener(okListener)
        binding.btnCancel.setOnClickListener(cancelListener)

        editSetFocusListener(binding.editTotal, binding.txtSumTransfer)
        editSetFocusListener(binding.editComment, binding.txtComment)

        val purseTask = GetPursesTask(IQueryState { result, _ ->
            val adapter = SpinPursesAdapter(this@PursesTransferActivity, result as List<Purses>)
            binding.spinPurseFrom.adapter = adapter
            binding.spinPurseTo.adapter = adapter
            // The target defaults to the first list item, because the selection listener is not
            // attached yet.
            purseTo = binding.spinPurseTo.getItemAtPosition(0) as Purses

            val purseTask = GetPurseDetailsTask(IQueryState { details, _ ->
                val p = details as Purses
                // The loaded purse is looked up in the shared adapter, so the match depends on how
                // Purses instances compare.
                val position = adapter.getPosition(p)
                binding.spinPurseFrom.setSelection(position)
                purseFrom = p

                // Attached only once purseFrom holds the loaded details.
                binding.spinPurseFrom.onItemSelectedListener = spinnerItemSelectListener
                binding.spinPurseTo.onItemSelectedListener = spinnerItemSelectListener
            }, purseIdFrom)
            purseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        })
        purseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("id", purseIdFrom)
    }
}

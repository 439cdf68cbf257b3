/*
 * Screen for typing a barcode by hand and handing it back to the activity that started it.
 * onCreate binds the layout, focuses the field, forces the soft keyboard open and sets up the
 * focus listener that swaps the hint for a label. The check button stays on the screen with an
 * error when the field is empty. Otherwise it hides the keyboard, returns RESULT_OK with the text
 * and finishes. Back or the toolbar home button returns RESULT_CANCELED.
 */
package matrix.rparse.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.databinding.ActivityBarcodeManualBinding

class BarcodeManualActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBarcodeManualBinding

    /**
     * The caller reads the text under the extra key "barcode". Whitespace-only input such as "  "
     * is not empty, so it passes the check and is returned as typed.
     */
    private val addListener = View.OnClickListener {
        val edText = binding.editBarcode
        //check if fields are not empty, if ok - return to scanner by setResult and passed barcode as "barcode"
        if (TextUtils.isEmpty(edText.text.toString())) {
            edText.error = getString(R.string.tip_field_must_fill)
        } else {
            Misc.hideKeyboard(this@BarcodeManualActivity)
            val barcode: String = edText.text.toString()
            val resultIntent = Intent().apply {
                putExtra("barcode", barcode)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * setResult runs before super.onBackPressed finishes the activity, so the caller receives
     * RESULT_CANCELED with an empty intent.
     */
    override fun onBackPressed() {
        Misc.hideKeyboard(this@BarcodeManualActivity)
        setResult(Activity.RESULT_CANCELED, Intent())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBarcodeManualBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnCheck.setOnClickListener(addListener)
        binding.editBarcode.requestFocus()
        //show soft kb to enter barcode manually
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        // The listener is attached after requestFocus, so the first focus gain does not trigger
        // it. The label keeps its layout visibility until focus next changes.
        editSetFocusListener(binding.editBarcode, binding.txtBarcode)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    //simple handling textview visibility when edit is focused
    private fun editSetFocusListener(editView: EditText, textView: TextView) {
        // The hint is captured once here, so it must already be set in the layout. Gaining focus
        // clears the hint and shows the label; losing focus hides the label and restores the saved
        // hint.
        val tmpHint: String = editView.hint.toString()
        editView.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                textView.visibility = View.VISIBLE
                editView.hint = ""
            } else {
                textView.visibility = View.GONE
                editView.hint = tmpHint
            }
        }
    }
}

/*
 * Shows the token held by PchekaEngine with all but its last four characters masked, and lets the
 * user edit and save it. The screen switches between a read-only layout and an edit layout.
 * Saving, whether from the save icon or the keyboard Done action, copies the edited text into
 * plainToken, recomputes the masked text and passes the plain token to PchekaEngine.saveToken.
 */
package matrix.rparse.data.activities

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.databinding.ActivityPchekaTokenBinding
import matrix.rparse.network.pcheka.PchekaEngine

class TokenPchekaActivity : BaseActivity() {
    private lateinit var binding: ActivityPchekaTokenBinding
    /**
     * Set only when a non-empty token is loaded or when saving.
     */
    private lateinit var maskedToken: String
    private lateinit var plainToken: String

    private val editListener = View.OnClickListener {
        binding.layoutEdit.visibility = View.VISIBLE
        binding.layoutToken.visibility = View.GONE
        binding.editToken.setText(plainToken)
        binding.editToken.requestFocus()
    }

    private val saveListener = View.OnClickListener {
        saveToken()
    }

    private fun saveToken() {
        binding.layoutEdit.visibility = View.GONE
        binding.layoutToken.visibility = View.VISIBLE

        plainToken = binding.editToken.text.toString()
        // show only the last four characters of the token
        maskedToken = plainToken.replace(".(?=.{4})".toRegex(), "*")
        // For "abcdef12" each character with at least four after it is starred, giving "****ef12";
        // a token of four or fewer characters stays as is, and an empty one shows the "no" text.
        if (maskedToken == "") {
            binding.txtToken.text = resources.getString(R.string.text_no)
        } else {
            binding.txtToken.text = maskedToken
        }
        // The token is stored even when empty.
        PchekaEngine.saveToken(plainToken)
    }

    private val clearListener = View.OnClickListener {
        // Only empties the field; the stored token changes only when saveToken runs.
        binding.editToken.setText("")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPchekaTokenBinding.inflate(layoutInflater, frameLayout, true)

        setTitle(R.string.text_account_pcheka)

        binding.txtToken.text = resources.getString(R.string.text_no)
        plainToken = PchekaEngine.getToken()
        if (plainToken != "") {
            maskedToken = plainToken.replace(".(?=.{4})".toRegex(), "*")
            binding.txtToken.text = maskedToken
            binding.editToken.setText(plainToken)
        }

        // Done hides the keyboard, drops focus and saves; returning false lets default editor
        // handling continue.
        binding.editToken.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Misc.hideKeyboard(this@TokenPchekaActivity)
                binding.editToken.clearFocus()

                saveToken()
            }
            false
        }

        binding.imgEdit.setOnClickListener(editListener)
        binding.imgSave.setOnClickListener(saveListener)
        binding.btnClear.setOnClickListener(clearListener)

        // The screen starts read-only; only the edit icon reveals the edit layout.
        binding.layoutEdit.visibility = View.GONE
        binding.layoutToken.visibility = View.VISIBLE
    }
}

/*
 * Purse version of the defaults dialog: it offers every loaded purse in both spinners and
 * preselects the purses whose ids were stored for receipts and for incomes. Loading is sequential.
 * The purse list builds one shared adapter, then one details task fetches the receipt purse by id
 * and selects its position. A second task, started from that callback, does the same for the
 * income purse. Only then is the base class notified through onInitComplete.
 */
package matrix.rparse.data.dialogs

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.widget.TextView
import matrix.rparse.R
import matrix.rparse.data.adapters.SpinPursesAdapter
import matrix.rparse.data.database.asynctask.GetPurseDetailsTask
import matrix.rparse.data.database.asynctask.GetPursesTask
import matrix.rparse.data.entities.Purses

class PursesDefaultsDialog : BudgetDefaultsDialog<Purses>() {

    /**
     * Each key keeps its own stored id, separate from the person and budget center keys.
     */
    override val tagForReceipts: String
        get() = "default_purse_receipt"
    override val tagForIncomes: String
        get() = "default_purse_income"

    @SuppressLint("StaticFieldLeak")
    override fun initSpinners(
        listener: SpinnersInitListener,
        defaultInReceiptsId: Int,
        defaultInIncomesId: Int
    ) {
        GetPursesTask(list@{ items, _ ->
            if (view == null) return@list
            val adapter = SpinPursesAdapter(
                activity!!, items as List<Purses>
            )
            // One adapter instance serves both spinners, so a position found through it is valid
            // in either spinner.
            binding.spinUseInReceipts.adapter = adapter
            binding.spinUseInIncomes.adapter = adapter

            GetPurseDetailsTask(receipts@{ _object, _ ->
                if (view == null) return@receipts
                val index = adapter.getPosition(_object as Purses)
                binding.spinUseInReceipts.setSelection(index)

                GetPurseDetailsTask(incomes@{ _obj, _ ->
                    if (view == null) return@incomes
                    val index1 = adapter.getPosition(_obj as Purses)
                    binding.spinUseInIncomes.setSelection(index1)
                    // The base class waits for this call before it listens to selections, so the
                    // two programmatic selections above come before any user choice is tracked.
                    listener.onInitComplete()
                }, defaultInIncomesId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }, defaultInReceiptsId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun getItemId(item: Purses): Int {
        return item.id
    }

    override fun setTitle(txtTitle: TextView) {
        txtTitle.setText(R.string.text_purses_defaults_title)
    }

    companion object {
        @JvmStatic
        fun newInstance(): PursesDefaultsDialog {
            return PursesDefaultsDialog()
        }
    }
}

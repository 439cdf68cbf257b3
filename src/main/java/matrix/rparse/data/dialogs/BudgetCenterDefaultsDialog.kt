/*
 * Lets the user choose which budget center is used by default for receipts and which for incomes,
 * and fills the base dialog's two spinners from the database. initSpinners chains three background
 * tasks. The first loads the full list into one adapter that both spinners share. The second looks
 * up the stored receipt default by id and selects it, and the third does the same for the income
 * default. Only after all three does it tell the base dialog that initialization is complete.
 */
package matrix.rparse.data.dialogs

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.widget.TextView
import matrix.rparse.R
import matrix.rparse.data.adapters.SpinBudgetCenterAdapter
import matrix.rparse.data.database.asynctask.GetBudgetCenterDetailsTask
import matrix.rparse.data.database.asynctask.GetBudgetCenterTask
import matrix.rparse.data.entities.BudgetCenter

class BudgetCenterDefaultsDialog : BudgetDefaultsDialog<BudgetCenter>() {

    /**
     * These are the preference keys under which the base dialog reads and writes the chosen ids,
     * kept distinct from the person and purse keys so each kind of default is stored separately.
     */
    override val tagForReceipts: String
        get() = "default_budget_center_receipt"
    override val tagForIncomes: String
        get() = "default_budget_center_income"

    @SuppressLint("StaticFieldLeak")
    override fun initSpinners(
        listener: SpinnersInitListener,
        defaultInReceiptsId: Int,
        defaultInIncomesId: Int
    ) {
        // Each callback checks view first because onDestroyView clears the binding, and touching
        // binding afterwards would throw. A late result therefore ends the chain quietly, and
        // onInitComplete is never called.
        GetBudgetCenterTask(list@{ items, _ ->
            if (view == null) return@list
            val adapter = SpinBudgetCenterAdapter(
                activity!!, items as List<BudgetCenter>
            )
            binding.spinUseInReceipts.adapter = adapter
            binding.spinUseInIncomes.adapter = adapter

            GetBudgetCenterDetailsTask(receipts@{ _object, _ ->
                if (view == null) return@receipts
                // The position comes from the fetched BudgetCenter object, so the adapter must
                // already hold the full list; that is why this lookup starts only inside the list
                // callback.
                val index = adapter.getPosition(_object as BudgetCenter)
                binding.spinUseInReceipts.setSelection(index)

                GetBudgetCenterDetailsTask(incomes@{ _obj, _ ->
                    if (view == null) return@incomes
                    val index1 = adapter.getPosition(_obj as BudgetCenter)
                    binding.spinUseInIncomes.setSelection(index1)
                    listener.onInitComplete()
                }, defaultInIncomesId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

            }, defaultInReceiptsId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun getItemId(item: BudgetCenter): Int {
        return item.id
    }

    override fun setTitle(txtTitle: TextView) {
        txtTitle.setText(R.string.text_budget_center_defaults_title)
    }

    companion object {
        @JvmStatic
        fun newInstance(): BudgetCenterDefaultsDialog {
            return BudgetCenterDefaultsDialog()
        }
    }
}

/*
 * Person version of the defaults dialog: it fills both spinners with persons and preselects the
 * stored receipt person and income person. The three database tasks are nested, and each starts
 * only inside the previous one's callback. The person list comes first because both selections
 * need the shared adapter, then the receipt person, then the income person. After that,
 * onInitComplete lets the base class begin tracking the user's choices.
 */
package matrix.rparse.data.dialogs

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.widget.TextView
import matrix.rparse.R
import matrix.rparse.data.adapters.SpinPersonsAdapter
import matrix.rparse.data.database.asynctask.GetPersonDetailsTask
import matrix.rparse.data.database.asynctask.GetPersonsTask
import matrix.rparse.data.entities.Person

class PersonsDefaultsDialog : BudgetDefaultsDialog<Person>() {

    /**
     * These keys differ from the purse and budget center variants, so person defaults never
     * overwrite theirs.
     */
    override val tagForReceipts: String
        get() = "default_person_receipt"
    override val tagForIncomes: String
        get() = "default_person_income"

    @SuppressLint("StaticFieldLeak")
    override fun initSpinners(
        listener: SpinnersInitListener,
        defaultInReceiptsId: Int,
        defaultInIncomesId: Int
    ) {
        GetPersonsTask(list@{ items, _ ->
            if (view == null) return@list
            val adapter = SpinPersonsAdapter(
                activity!!, items as List<Person>
            )
            binding.spinUseInReceipts.adapter = adapter
            binding.spinUseInIncomes.adapter = adapter

            GetPersonDetailsTask(receipts@{ _object, _ ->
                if (view == null) return@receipts
                // The index is found from the fetched Person; when no receipt default was stored,
                // that Person was requested with id 1.
                val index = adapter.getPosition(_object as Person)
                binding.spinUseInReceipts.setSelection(index)

                GetPersonDetailsTask(incomes@{ _obj, _ ->
                    if (view == null) return@incomes
                    val index1 = adapter.getPosition(_obj as Person)
                    binding.spinUseInIncomes.setSelection(index1)
                    // This call comes last, so the base listener is attached only after both
                    // stored persons have been selected.
                    listener.onInitComplete()
                }, defaultInIncomesId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }, defaultInReceiptsId
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun getItemId(item: Person): Int {
        return item.id
    }

    override fun setTitle(txtTitle: TextView) {
        txtTitle.setText(R.string.text_person_defaults_title)
    }

    companion object {
        @JvmStatic
        fun newInstance(): PersonsDefaultsDialog {
            return PersonsDefaultsDialog()
        }
    }
}

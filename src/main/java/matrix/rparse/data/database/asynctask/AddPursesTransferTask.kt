/*
 * Records a transfer between two purses as two PursesHistory rows that share the date and comment,
 * one for each purse.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal
import java.util.Date

import matrix.rparse.data.database.DataPicker
import matrix.rparse.data.entities.PursesHistory

class AddPursesTransferTask(listener: IQueryState, val idFrom: Int, val idTo: Int, val comment: String, val total: BigDecimal, val date: Date) : QueryTask<Int>(listener) {

    override fun doInBackground(vararg voids: Void?): Int {
        // a transfer is stored as a withdrawal from one purse and a deposit to the other
        val withdrawal = PursesHistory(date, BigDecimal.ZERO.subtract(total), idFrom, comment)
        val deposit = PursesHistory(date, total, idTo, comment)
        val withdrawalId = DataPicker.pursesHistoryAdd(withdrawal, db)
        val depositId = DataPicker.pursesHistoryAdd(deposit, db)
        // Returns 1 only when both adds report an id above zero, otherwise 0.
        if (withdrawalId > 0 && depositId > 0)
            return 1
        return 0
    }
}

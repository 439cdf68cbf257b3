/*
 * Extends a PursesHistory record with display data: a record type, a name, purse and budget-center
 * names and types, and an item id. Room builds it through the first constructor. The second
 * constructor delegates to it and then fills the extra fields. Neither constructor sets name, so
 * it must be assigned before it is read or Kotlin throws UninitializedPropertyAccessException.
 */
package matrix.rparse.data.entities

import androidx.room.Ignore
import java.math.BigDecimal
import java.util.Date

class PursesHistoryWithType : PursesHistory {
    lateinit var name: String
    lateinit var type: Type
    var purse_name: String? = null
    var itemId = 0
    var purse_type: Purses.Type? = null
    var budgetCenter_name: String? = null
    var budgetCenter_type: BudgetCenter.Type? = null

    constructor(date: Date?, sum: BigDecimal, purse_id: Int, hash: String, comment: String?) : super(date, sum, purse_id, hash, comment)

    @Ignore
    constructor(date: Date, sum: BigDecimal, purse_id: Int, comment: String, hash: String, itemId: Int, type: Type, purse_name: String?, purse_type: Purses.Type?, budgetCenter_name: String?, budgetCenter_type: BudgetCenter.Type?) : this(date, sum, purse_id, hash, comment) {

        this.itemId = itemId
        this.type = type
        this.purse_name = purse_name
        this.purse_type = purse_type
        this.budgetCenter_name = budgetCenter_name
        this.budgetCenter_type = budgetCenter_type

    }

    /**
     * fromCode maps a stored code back to its entry, for example 1 gives INCOME; an unknown code
     * such as 3 gives null.
     */
    enum class Type(val code: Int) {
        RECEIPT(0),
        INCOME(1),
        HISTORY(2);

        companion object {
            // lookup of entries by their stored code
            private val mapType = values().associateBy(Type::code)

            fun fromCode(code: Int) = mapType[code]
        }
    }
}

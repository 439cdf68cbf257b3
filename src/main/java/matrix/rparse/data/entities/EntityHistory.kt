package matrix.rparse.data.entities

import androidx.annotation.Keep
import androidx.room.Ignore
import java.math.BigDecimal
import java.util.Date

/**
 * Describes one history row, a receipt, income or history entry by Type, with date, sum, budget
 * center id, comment, item id and name. Optional purse and budget center details are set after
 * construction or by the longer constructor.
 */
@Keep
data class EntityHistory(

    var date: Date?,
    var sum: BigDecimal,
    var budgetCenterId: Int,
    var comment: String?,
    var itemId: Int = 0,
    var type: Type,
    var name: String?,
){
    /**
     * Declared in the body, so the generated equals, hashCode, copy and toString leave these four
     * fields out.
     */
    var purse_name: String?=null
    var purse_type: Purses.Type?=null
    var budgetCenter_name: String?=null
    var budgetCenter_type: BudgetCenter.Type?=null

    @Keep
    enum class Type(val code: Int) {
        RECEIPT(0),
        INCOME(1),
        HISTORY(2);

        companion object {
            private val mapType = Type.values().associateBy(Type::code)

            /**
             * Returns null for a code with no constant.
             */
            fun fromCode(code: Int): Type? = mapType[code]

        }
    }

    @Ignore
    constructor(
        date: Date,
        sum: BigDecimal,
        budgetCenter_id: Int,
        comment: String,
        itemId: Int,
        type: Type,
        name: String?,
        purse_name: String?,
        purse_type: Purses.Type?,
        budgetCenter_name: String?,
        budgetCenter_type: BudgetCenter.Type?
    ):this(date, sum, budgetCenter_id, comment, itemId, type, name){
        this.purse_name = purse_name
        this.purse_type = purse_type
        this.budgetCenter_name = budgetCenter_name
        this.budgetCenter_type = budgetCenter_type
    }
}

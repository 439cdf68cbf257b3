/*
 * Pairs a BudgetCenter with a read-only sum; the first constructor copies an existing center's id,
 * name, color, comment and type into the second, which passes them to BudgetCenter's five-argument
 * constructor.
 */
package matrix.rparse.data.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import java.math.BigDecimal

@Entity(tableName = "budget_centers", indices = [Index(value = ["name"], unique = true)])
class BudgetCenterWithSum:BudgetCenter{

    val sum: BigDecimal

    constructor(bc: BudgetCenter, sum: BigDecimal):this(bc.id, bc.name, bc.color, bc.comment, bc.type, sum)

    @Ignore
    constructor(id: Int, name: String?, color: Int, comment: String?, type: Type, sum:BigDecimal) : super(id, name, color, type, comment){
        this.sum = sum
    }
}

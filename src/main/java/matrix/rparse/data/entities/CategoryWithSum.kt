/*
 * Extends Category with totalSum and sumCount, both set in the one constructor, which passes id,
 * name and color to Category; it is declared on the categories table with category_super cascading
 * from id.
 */
package matrix.rparse.data.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import java.math.BigDecimal

@Entity(tableName = "categories", indices = [Index(value = ["name"], unique = true)], foreignKeys = [ForeignKey(entity = Category::class, parentColumns = ["id"], childColumns = ["category_super"], onDelete = ForeignKey.CASCADE)])
class CategoryWithSum: Category {
    var totalSum: BigDecimal
    var sumCount:Double

    @Ignore
    constructor(id: Int, name: String?, color:Int, totalSum:BigDecimal, sumCount:Double) : super(id, name, color){
        this.totalSum = totalSum
        this.sumCount = sumCount
    }

}

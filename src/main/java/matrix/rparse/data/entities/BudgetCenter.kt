/*
 * Models a budget center as a Room row in budget_centers with a unique name, plus an in-memory
 * color and type that Room does not store. Instances come from plain fields, a copy, or a
 * key-value map. getBalance queries the purchases and incomes DAOs over a date range and returns
 * income minus expense. The companion keeps the default receipt and income center ids in the
 * "Main" shared preferences and supplies four seed rows whose first id matches the default of 1.
 */
package matrix.rparse.data.entities

import android.content.Context
import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.firebase.firestore.Exclude
import java.math.BigDecimal
import java.text.DecimalFormat
import matrix.rparse.App
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.data.database.AppDB

@Entity(tableName = "budget_centers", indices = [Index(value = ["name"], unique = true)])
@Keep
open class BudgetCenter {
    @Ignore
    @JvmField
    var color: Int = 0x7000000
    @Ignore
    @JvmField
    var type: Type = Type.UNKNOWN

    @JvmField
    var name: String? = ""
    @PrimaryKey(autoGenerate = true)
    @Exclude
    @JvmField
    var id: Int = 0
    @ColumnInfo(name = "comment")
    @JvmField
    var comment: String? = null

    @Ignore
    constructor(name: String) {
        this.name = name
    }

    @Ignore
    constructor(name: String, color: Int) {
        this.name = name
        this.color = color
    }

    // With fromPanEntity only the name is taken, from the "budget_center" key
    @Ignore
    constructor(map: Map<String, Any>, fromPanEntity: Boolean) {
        // The cast throws if the key is missing or its value is not a String.
        if (fromPanEntity) name = map["budget_center"] as String
        else {
            try {
                // When Misc.safeLongToInt throws IllegalArgumentException, color falls back to the
                // same default as the field initializer.
                color = Misc.safeLongToInt(map["color"] as Long)
            } catch (ex: IllegalArgumentException) {
                color = 0x7000000
            }
            name = map["name"] as String
        }
    }

    /**
     * Copies id, name, color and type but not comment, which stays null.
     */
    @Ignore
    constructor(source: BudgetCenter){
        this.id = source.id
        this.name = source.name
        this.color = source.color
        this.type = source.type
    }

    constructor() {}

    constructor(id: Int, name: String, color: Int, type: Type) {
        this.id = id
        this.name = name
        this.color = color
        this.type = type
    }

    fun setImageLogo(imgLogo: ImageView) {
        imgLogo.setImageResource(type.img)
    }

    constructor(id: Int, name: String?, color: Int, type: Type, comment: String?) {
        this.id = id
        this.name = name
        this.color = color
        this.type = type
        this.comment = comment
    }

    /**
     * Sums with no matching rows come back null and count as zero, and the purchases query is also
     * limited to the payment type codes in R.array.payments. For example, income 1000 and expense
     * 250.50 give 749.50, while a center with only expenses goes negative.
     */
    fun getBalance(db: AppDB, dateFrom: Long, dateTo: Long): BigDecimal {
        val paymentsTypes = App.getAppContext().resources.getIntArray(R.array.payments)
        var expense = db.purchasesDao.getSumByDateByBudgetCenterId(dateFrom, dateTo, id, paymentsTypes)
        if (expense == null) expense = BigDecimal(0)
        var income = db.incomesDao.getSumByDateByBudgetCenterId(dateFrom, dateTo, id)
        if (income == null) income = BigDecimal(0)
        return income.subtract(expense)
    }

    @Keep
    enum class Type(val code: Int, val img: Int) {
        UNKNOWN(0, R.drawable.anonymous),
        REST(1, R.drawable.palm_tree),
        REPAIR(2, R.drawable.pneumatic_hammer),
        PARTY(3, R.drawable.gift),
        EDUCATION(4, R.drawable.graduation),
        SPORT(5, R.drawable.basketball_court),
        GOAL(6, R.drawable.unicorn),
        HEALTH(7, R.drawable.first_aid_kit),
        BRIEFCASE(8, R.drawable.icon_briefcase),
        DRINKS(9, R.drawable.icon_alcoholic_drinks),
        BOOKS(10, R.drawable.icon_books),
        COPYWRITER(11, R.drawable.icon_copywriter),
        IDEA(12, R.drawable.icon_idea),
        MARKETING(13, R.drawable.icon_marketing),
        MOUNTAIN(14, R.drawable.icon_mountain),
        REFERRAL(15, R.drawable.icon_referral),
        SURF_VAN(16, R.drawable.icon_surf_van);

        companion object {
            /**
             * Both lookups return null for a code or drawable id that no constant has.
             */
            private val map = values().associateBy(Type::img)
            private val mapType = values().associateBy(Type::code)
            fun fromCode(code: Int) = mapType[code]
            fun get(img: Int) = map[img]

            /**
             * Builds a new list on every access, in the declaration order of the constants.
             */
            val imageList: ArrayList<Int>
                get() {
                    val result = arrayListOf<Int>()
                    for (e in values())
                        result.add(e.img)
                    return result;
                }
        }
    }

    /**
     * Two centers are equal when color and name match. Comments count only if both are non-null,
     * and id and type are ignored, so a stored row and an unsaved copy with the same name and
     * color compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as BudgetCenter

        if (color != other.color) return false
        if (name != other.name) return false
        // comments are compared only when both are set
        if (comment != null && other.comment != null)
            if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses only name and color, which equals checks on every non-identical comparison; a null
        // name hashes to 0.
        var result = name.hashCode()
        result = 31 * result + color
        return result
    }

    companion object {
        /**
         * Read once when the companion loads. The getters below fetch the same "Main" file again,
         * and the setters write with apply, which saves in the background.
         */
        val sharedPref: SharedPreferences = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE)
        const val DEFAULT_TAG_RECEIPT = "default_budget_center_receipt"
        const val DEFAULT_TAG_INCOME = "default_budget_center_income"
        /**
         * Seed rows with fixed ids 1 to 4; id 1 is what getDefaultIdReceipts and
         * getDefaultIdIncomes return when nothing is stored.
         */
        @JvmStatic
        fun populateAtFirstRun(): Array<BudgetCenter> {
            return arrayOf(
                    BudgetCenter(1, "Основная статья", 0x7000000, Type.UNKNOWN),
                    BudgetCenter(2, "Отпуск", -0xFC641B, Type.REST),
                    BudgetCenter(3, "Ремонт", -0x834CBE, Type.REPAIR),
                    BudgetCenter(4, "Праздник", -0x3F35CD, Type.PARTY))
        }

        @JvmStatic
        fun getDefaultIdReceipts(): Int {
            val context: Context = App.getAppContext()
            val sharedPref = context.getSharedPreferences("Main", Context.MODE_PRIVATE)
            return sharedPref.getInt(DEFAULT_TAG_RECEIPT, 1)
        }

        @JvmStatic
        fun setDefaultIdReceipts(id: Int) {
            with(sharedPref.edit()) {
                putInt(DEFAULT_TAG_RECEIPT, id)
                apply()
            }
        }

        @JvmStatic
        fun setDefaultIdIncomes(id: Int) {
            with(sharedPref.edit()) {
                putInt(DEFAULT_TAG_INCOME, id)
                apply()
            }
        }

        @JvmStatic
        fun getDefaultIdIncomes(): Int {
            val context: Context = App.getAppContext()
            val sharedPref = context.getSharedPreferences("Main", Context.MODE_PRIVATE)
            return sharedPref.getInt(DEFAULT_TAG_INCOME, 1)
        }

        /**
         * Formats the sum to two decimals and colors it green when zero or more and red below
         * zero; for example, -3.5 shows as -3.50 in red.
         */
        @JvmStatic
        fun setBalanceWithFormat(txt: TextView, sum: BigDecimal) {
            txt.text = DecimalFormat("0.00").format(sum)
            if (sum >= BigDecimal.ZERO) txt.setTextColor(App.getAppContext().resources.getColor(R.color.material_green300)) else txt.setTextColor(App.getAppContext().resources.getColor(R.color.material_red300))
        }
    }
}

/*
 * Models a purse with a name, comment, balance, enabled flag, color and type, stored in the purse
 * table under a unique name. Several constructors fill in defaults for new purses, while Room
 * builds rows through the one without @Ignore. getBalance derives a balance for a period from
 * purchase, income and purse-history sums through the DAOs. The nested Type enum ties each type to
 * a code and a drawable, which setImageLogo shows. The companion keeps default purse ids for
 * receipts and incomes in the "Main" preferences, seeds three purses and formats balances into a
 * TextView.
 */
package matrix.rparse.data.entities

import android.content.Context
import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.TextView
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.math.BigDecimal
import java.text.DecimalFormat
import matrix.rparse.App
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.data.database.AppDB
import matrix.rparse.data.database.converters.Converters

@Entity(
    tableName = "purse", indices = [Index(
        value = ["name"],
        unique = true
    )]
)
class Purses {
    /**
     * Room generates the key on insert when the id is left at 0.
     */
    @JvmField
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0  //primary

    @JvmField
    @ColumnInfo(name = "name")
    var name: String? = null

    @JvmField
    var comment: String? = null

    @JvmField
    @ColumnInfo(name = "balance")
    var balance: BigDecimal? = null

    @JvmField
    @ColumnInfo(name = "isEnabled")
    var isEnabled: Int = 0

    @JvmField
    @ColumnInfo(name = "color")
    var color = 0x07000000

    /**
     * Stays WALLET for the map and no-argument constructors.
     */
    @JvmField
    @ColumnInfo(name = "type")
    var type: Type = Type.WALLET

    /**
     * Room skips this constructor. A new purse starts enabled, with a zero balance and type
     * WALLET, and its id of 0 lets Room generate the key.
     */
    @Ignore
    constructor(name: String?) {
        this.name = name
        balance = BigDecimal(0.00)
        isEnabled = 1
        type = Type.WALLET
    }

    @Ignore
    constructor(name: String?, color: Int) {
        this.name = name
        this.color = color
        isEnabled = 1
        balance = BigDecimal(0.00)
        type = Type.WALLET
    }

    /**
     * Copies every field, including id, so the copy equals the source.
     */
    @Ignore
    constructor(purse: Purses) {
        id = purse.id
        this.name = purse.name
        comment = purse.comment
        this.balance = purse.balance
        this.isEnabled = purse.isEnabled
        this.color = purse.color
        this.type = purse.type
    }

    constructor(
        id: Int,
        name: String?,
        comment: String?,
        balance: BigDecimal?,
        isEnabled: Int,
        color: Int,
        type: Type
    ) {
        this.id = id
        this.name = name
        this.comment = comment
        this.balance = balance
        this.isEnabled = isEnabled
        this.color = color
        this.type = type
    }

    @Ignore
    constructor(name: String?, comment: String?, balance: BigDecimal?, isEnabled: Int, color: Int, type: Type) {
        this.name = name
        this.comment = comment
        this.balance = balance
        this.isEnabled = isEnabled
        this.color = color
        this.type = type
    }

    /**
     * Unlike the other creating constructors, this one fixes the id, so stored default ids can
     * point at the purse. The purse starts enabled with a zero balance.
     */
    @Ignore
    constructor(
        id: Int,
        name: String?,
        color: Int,
        type: Type
    ) {  // for populate with default values
        this.id = id
        this.name = name
        this.color = color
        isEnabled = 1
        balance = BigDecimal(0.00)
        this.type = type
    }

    /**
     * Reads name, comment, balance, isEnabled and color from the map, while id and type keep their
     * defaults. The balance arrives as a Double and passes through Converters.toBigDecimal.
     */
    @Ignore
    constructor(map: Map<String, Any>) {
        name = map["name"] as String?
        comment = map["comment"] as String?
        balance = Converters.toBigDecimal(map["balance"] as Double?)
        isEnabled = map["isEnabled"] as Int

        try {
            // Only an IllegalArgumentException falls back to the default color. A failed cast to
            // Long is not caught here.
            color = Misc.safeLongToInt(map["color"] as Long)
        } catch (e: IllegalArgumentException) {
            color = 0x07000000
        }
    }

    @Ignore
    constructor() {

    }

    /**
     * The period's balance is income minus expense plus the purse-history sum, with each missing
     * sum counted as zero. For example, income 1000, expense 300 and history -200 give 500.
     * Expenses are limited to the payments ids from resources. The stored balance field is neither
     * read nor changed.
     */
    fun getBalance(db: AppDB, dateStart: Long, dateFinish: Long): BigDecimal {
        var balance: BigDecimal
        val paymentsArray: IntArray =
            App.getAppContext().getResources().getIntArray(R.array.payments)

        var expense = db.purchasesDao.getSumByDateByPurseId(dateStart, dateFinish, id, paymentsArray)
        if (expense == null) expense = BigDecimal(0)

        var income: BigDecimal? = db.incomesDao.getSumByDateByPurseId(dateStart, dateFinish, id)
        if (income == null) income = BigDecimal(0)

        var transfer: BigDecimal? = db.pursesHistoryDao.getSumByDateByPurseId(dateStart, dateFinish, id)
        if (transfer == null) transfer = BigDecimal(0)

        balance = income.subtract(expense)
        balance = balance.add(transfer)

        return balance
    }

    fun setImageLogo(imgLogo: ImageView) {
        // type.img is a drawable resource id taken from Type.
        imgLogo.setImageResource(type.img)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null) return false
        if (javaClass != o.javaClass) return false

        val purses = o as Purses

        // Name, comment and balance are compared only when both sides are non-null. isEnabled, the
        // type code and color must always match, and id is never compared. Balance uses
        // BigDecimal.equals, so 1.0 and 1.00 differ.
        if (name != null) if (purses.name != null && name != purses.name) return false
        if (comment != null) if (purses.comment != null && comment != purses.comment) return false
        if (isEnabled != purses.isEnabled) return false
        if (type.code != purses.type.code) return false
        if (color != purses.color) return false
        if (balance != null) if (purses.balance != null && balance != purses.balance) return false

        return true
    }

    /**
     * Both code and img identify a type. fromCode looks a type up by code and get looks it up by
     * drawable id, and each returns null for an unknown value. The lookup maps are built once from
     * all entries.
     */
    enum class Type constructor(val code: Int, val img: Int) {
        WALLET(0, R.drawable.wallet),
        BANK(1, R.drawable.general_bank),
        MOBILE(2, R.drawable.mobile),
        CARD(3, R.drawable.credit_cards),
        SAFE(4, R.drawable.safety_box),
        OTHER(5, R.drawable.piggybank),
        CASH(6, R.drawable.money_green),
        CASH_BLUE(7, R.drawable.money_blue),
        CASH_RED(8, R.drawable.money_red),
        CASH_YELLOW(9, R.drawable.money_yellow),
        CARD_GREEN(10, R.drawable.card_green),
        CARD_RED(11, R.drawable.card_red),
        CARD_YELLOW(12, R.drawable.card_yellow),
        BANK_GREEN(13, R.drawable.bank_green),
        BANK_BLUE(14, R.drawable.bank_blue),
        BANK_RED(15, R.drawable.bank_red),
        BANK_YELLOW(16, R.drawable.bank_yellow);

        companion object {
            private val map: Map<Int, Type> = values().associateBy(Type::img)
            private val mapType: Map<Int, Type> = values().associateBy(Type::code)
            fun fromCode(code: Int): Type? {
                return mapType[code]
            }

            operator fun get(img: Int): Type? {
                return map[img]
            }

            /**
             * Builds a new list on each access, holding every type's drawable in declaration
             * order. Because the codes run 0 to 16 in that order, position n holds the drawable of
             * the type with code n.
             */
            val imageList: ArrayList<Int>
                get() {
                    val lst: ArrayList<Int> = ArrayList()
                    for (n in Type.values()) lst.add(n.img)
                    return lst
                }
        }
    }

    companion object {
        const val DEFAULT_TAG_RECEIPT: String = "default_purse_receipt"
        const val DEFAULT_TAG_INCOME: String = "default_purse_income"

        /**
         * Opened once when the companion initializes, so the app context must already exist. The
         * setters use it, while the getters reopen the file on every call.
         */
        val sharedPref: SharedPreferences =
            App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE)

        @JvmStatic
        fun getDefaultIdIncomes(): Int {
            val sharedPref: SharedPreferences =
                App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE)
            // Until a default is saved, this returns the id of the first purse that
            // populateAtFirstRun creates.
            return sharedPref.getInt(DEFAULT_TAG_INCOME, 1) // 1 is purse by default

        }

        @JvmStatic
        fun setDefaultIdIncomes(id: Int) {
            val editor: SharedPreferences.Editor = sharedPref.edit()
            editor.putInt(DEFAULT_TAG_INCOME, id)
            editor.apply()
        }

        @JvmStatic
        fun getDefaultIdReceipts(): Int {
            val sharedPref: SharedPreferences =
                App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE)
            return sharedPref.getInt(DEFAULT_TAG_RECEIPT, 1) // 1 is purse by default

        }

        @JvmStatic
        fun setDefaultIdReceipts(id: Int) {
            val editor: SharedPreferences.Editor = sharedPref.edit()
            editor.putInt(DEFAULT_TAG_RECEIPT, id)
            editor.apply()
        }

        /**
         * Seed data: three enabled purses with ids 1 to 3, zero balances and types WALLET, CASH
         * and BANK.
         */
        @JvmStatic
        fun populateAtFirstRun(): Array<Purses> {
            val purses: MutableList<Purses> = ArrayList<Purses>()
            purses.add(Purses(1, "Основной счет", 0x07000000, Type.WALLET))
            purses.add(Purses(2, "Наличные", -0xfc641b, Type.CASH))
            purses.add(Purses(3, "Банк", -0x834cbe, Type.BANK))
            return purses.toTypedArray<Purses>()
        }

        @JvmStatic
        fun setBalanceWithFormat(txt: TextView, sum: BigDecimal) {
            val df = DecimalFormat("0.00")
            txt.text = df.format(sum)
            if (sum.compareTo(BigDecimal.ZERO) >= 0)
                txt.setTextColor(App.getAppContext().resources.getColor(R.color.material_green300))
            else
                txt.setTextColor(App.getAppContext().resources.getColor(R.color.material_red300))
        }
    }

    override fun hashCode(): Int {
        // Only the fields that equals always compares are hashed.
        var result = isEnabled
        result = 31 * result + color
        result = 31 * result + type.code
        return result
    }
}

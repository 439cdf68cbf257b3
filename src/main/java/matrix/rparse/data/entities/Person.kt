/*
 * Models a person row in purchase_person, whose name is unique, and keeps which person ids serve
 * as defaults for receipts and incomes. Instances come from Room, from a key-value map, by copy or
 * from explicit values. getBalance asks the purchases and incomes DAOs for sums over a date range.
 * The companion stores the default ids in the private "Main" preferences, and populateAtFirstRun
 * supplies person 1, the id those defaults fall back to.
 */
package matrix.rparse.data.entities

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import java.math.BigDecimal
import matrix.rparse.App
import matrix.rparse.Misc
import matrix.rparse.R
import matrix.rparse.data.database.AppDB

@Entity(
    tableName = "purchase_person", primaryKeys = ["id"],
    indices = [Index(value = ["name"], unique = true)]
)
open class Person {
    @JvmField
    var id: Int = 0
    @JvmField
    var name: String? = null
    @JvmField
    var color: Int = 0x07000000

    /**
     * Builds from a column map. The id is not read and stays 0. With fromLinked the values are
     * read under person_name and person_color instead of name and color.
     */
    constructor(map: Map<String, Any?>, fromLinked: Boolean) {
        var key_name = "name"
        var key_color = "color"
        if (fromLinked) {
            key_name = "person_name"
            key_color = "person_color"
        }
        name = map[key_name] as String?
        try {
            // If the Long cast or the narrowing to Int throws either caught exception, the default
            // color is used.
            color = Misc.safeLongToInt(map[key_color] as Long)
        } catch (e: IllegalArgumentException) {
            this.color = 0x07000000
        } catch (e: TypeCastException) {
            this.color = 0x07000000
        }
    }

    /**
     * Room skips this constructor. The id stays 0 and color keeps its default.
     */
    @Ignore
    constructor(name: String) {
        this.name = name
    }

    constructor(person: Person) {
        id = person.id
        this.name = person.name
        color = person.color
    }

    constructor(id: Int, name: String?, color: Int) {
        this.id = id
        this.name = name
        this.color = color
    }

    /**
     * Returns incomes minus purchases for this id between dateStart and dateFinish. The purchase
     * sum is limited to the payments ids from resources. A missing sum counts as zero: incomes 500
     * with purchases 120 gives 380, and incomes 500 with no purchases gives 500.
     */
    fun getBalance(db: AppDB, dateStart: Long, dateFinish: Long): BigDecimal {
        val paymentsArray: IntArray =
            App.getAppContext().getResources().getIntArray(R.array.payments)
        val sumPurchases: BigDecimal? =
            db.purchasesDao.getSumByDateByPersonId(dateStart, dateFinish, id, paymentsArray)
        var sumPurch: BigDecimal = BigDecimal(0)
        if (sumPurchases != null) sumPurch = sumPurchases

        val sumIncomes: BigDecimal? =
            db.incomesDao.getSumByDateByPersonId(dateStart, dateFinish, id)
        var sumInc: BigDecimal = BigDecimal(0)
        if (sumIncomes != null) sumInc = sumIncomes
        return sumInc.subtract(sumPurch)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null) return false
        if (javaClass != o.javaClass) return false

        val person = o as Person

        // A name is compared only when both are non-null, so a null name on either side matches
        // any name. The id is never compared, so Person(1, "A", c) equals Person(2, null, c).
        if (name != null) if (person.name != null && name != person.name) return false


        if (color != person.color) return false


        return true
    }

    override fun hashCode(): Int {
        // Id and name stay out of the hash: equals ignores the id and a null name matches any name.
        var result = 0
        result = 31 * result + color
        return result
    }

    companion object {
        const val DEFAULT_TAG_RECEIPT = "default_person_receipt"
        const val DEFAULT_TAG_INCOME = "default_person_income"
        /**
         * Opened once when the companion initializes, so the app context must already exist. The
         * setters write through it, while the getters reopen the same file on each call.
         */
        val sharedPref: SharedPreferences =
            App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE)

        @JvmStatic
        val defaultIdIncomes: Int
            get() {
                val sharedPref: SharedPreferences =
                    App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE)
                // Until a default is saved, this returns the id of the person that
                // populateAtFirstRun creates.
                return sharedPref.getInt(DEFAULT_TAG_INCOME, 1) // 1 is person by default

            }

        @JvmStatic
        fun setDefaultIdIncomes(id: Int) {
            val editor: SharedPreferences.Editor = sharedPref.edit()
            editor.putInt(DEFAULT_TAG_INCOME, id)
            // apply writes to disk in the background, but the next read sees the new value at
            // once.
            editor.apply()
        }

        @JvmStatic
        val defaultIdReceipts: Int
            get() {
                val sharedPref: SharedPreferences =
                    App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE)
                return sharedPref.getInt(DEFAULT_TAG_RECEIPT, 1) // 1 is person by default

            }

        @JvmStatic
        fun setDefaultIdReceipts(id: Int) {
            val editor: SharedPreferences.Editor = sharedPref.edit()
            editor.putInt(DEFAULT_TAG_RECEIPT, id)
            editor.apply()
        }

        /**
         * Seed data for an empty table: one person with id 1 and the default color.
         */
        @JvmStatic
        fun populateAtFirstRun(): Array<Person> {
            val persons: MutableList<Person> = ArrayList<Person>()
            persons.add(Person(1, "Покупатель 1", 0x07000000))
            return persons.toTypedArray<Person>()
        }
    }
}

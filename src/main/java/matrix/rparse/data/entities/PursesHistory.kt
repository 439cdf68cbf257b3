/*
 * Models one entry of purse history: a dated sum for a purse id, with an optional comment and
 * hash, stored in purses_history. Entries made through the four-value constructor get a hash built
 * from the creation time and their own fields. The other constructors take the hash as given or
 * leave it null. equals lets null fields match anything.
 */
package matrix.rparse.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.math.BigDecimal
import java.util.Date
import matrix.rparse.Misc
import matrix.rparse.data.database.converters.Converters

@Entity(tableName = "purses_history")
open class PursesHistory {
    @JvmField
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0  //primary

    @JvmField
    var date: Date? = null

    @JvmField
    @ColumnInfo(name = "sum")
    var sum: BigDecimal? = null

    @JvmField
    var purse_id: Int = 0

    @JvmField
    @ColumnInfo(name = "hash")
    var hash: String? = null

    @JvmField
    @ColumnInfo(name = "comment")
    var comment: String? = null

    @Ignore
    constructor() {
    }

    /**
     * Room skips this constructor. It computes the hash last, because generateHash reads the
     * fields set just before it.
     */
    @Ignore
    constructor(date: Date?, sum: BigDecimal?, purse_id: Int, comment: String?) {
        this.date = date
        this.sum = sum
        this.purse_id = purse_id
        this.comment = comment
        generateHash()
    }

    constructor(id: Int, date: Date?, sum: BigDecimal?, purse_id: Int, hash: String?, comment: String?) {
        this.id = id
        this.date = date
        this.sum = sum
        this.purse_id = purse_id
        this.hash = hash
        this.comment = comment
    }

    constructor(date: Date?, sum: BigDecimal?, purse_id: Int, hash: String?, comment: String?) {
        this.date = date
        this.sum = sum
        this.purse_id = purse_id
        this.hash = hash
        this.comment = comment
    }

    /**
     * Fills only date and sum, read through Converters as a Long timestamp and a Double. purse_id
     * stays 0, and hash and comment stay null.
     */
    @Ignore
    constructor(map: Map<String, Any?>) {
        date = Converters.fromTimestamp(map["date"] as Long?)
        sum = Converters.toBigDecimal(map["sum"] as Double?)
    }

    constructor(history: PursesHistory) {
        id = history.id
        this.date = history.date
        this.sum = history.sum
        this.purse_id = history.purse_id
        this.hash = history.hash
        this.comment = history.comment
    }

    private fun generateHash() {
        // Prefixes the current time as text to date, sum and purse_id, so equal entries made at
        // different moments get different hashes. Date.toString has second resolution, so
        // identical entries made within the same second share a hash.
        hash = Misc.MakeHash(Date().toString() + date + sum + purse_id)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null) return false
        if (javaClass != o.javaClass) return false

        val history = o as PursesHistory
        // Dates are compared with compareTo, and only when both are set. purse_id must always
        // match. Hash, comment and sum are compared only when both sides are non-null, and id
        // never is. For example, two entries for purse 3 with equal sums are equal when one of
        // them lacks a comment.
        if ((date != null) && (history.date != null))
            if (date!!.compareTo(history.date) != 0) return false
        if (purse_id != history.purse_id) return false
        if (hash != null) if (history.hash != null && hash != history.hash) return false
        if (comment != null) if (history.comment != null && comment != history.comment) return false
        if (sum != null) if (history.sum != null && sum != history.sum) return false

        return true
    }

    override fun hashCode(): Int {
        // Only purse_id is hashed: equals ignores the id and lets a null field match anything.
        var result = 0
        result = 31 * result + purse_id
        return result
    }
}

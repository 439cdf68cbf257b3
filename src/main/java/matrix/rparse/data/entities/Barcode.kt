/*
 * Holds a barcode's id and string value, with a copy constructor; equality and hashCode use only
 * value, so two barcodes with different ids but the same value are equal.
 */
package matrix.rparse.data.entities

open class Barcode {
    @JvmField
    var id: Int = 0
    @JvmField
    var value: String = ""

    constructor(id: Int, value: String) {
        this.id = id
        this.value = value
    }

    constructor(barcode: Barcode) {
        this.id = barcode.id
        this.value = barcode.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val barcode = other as Barcode
        if (value != barcode.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + value.hashCode()
        return result
    }

}

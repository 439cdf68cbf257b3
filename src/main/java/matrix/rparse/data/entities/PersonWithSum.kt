/*
 * Adds a computed sum to a person's id, name and color.
 */
package matrix.rparse.data.entities

import java.math.BigDecimal

class PersonWithSum(
    id: Int, name: String?, color: Int, val sum: BigDecimal
) : Person(id, name, color) {
    constructor(item: Person, sum: BigDecimal) : this(item.id, item.name, item.color, sum)
}

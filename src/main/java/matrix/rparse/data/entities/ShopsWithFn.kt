/*
 * A Shops record paired with an fn string; every other argument is passed unchanged to Shops.
 */
package matrix.rparse.data.entities

class ShopsWithFn(id: Int,
                  name: String,
                  common_name: String?,
                  inn: String,
                  category: Int,
                  okved: String?,
                  val fn: String) : Shops(id, name, common_name, inn, category, okved)

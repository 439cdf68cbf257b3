/*
 * Deprecated shop variant that carries a resolved category name and color, both excluded from
 * Firestore. getShop converts back to a plain Shops, dropping the id and the resolved category
 * fields.
 */
package matrix.rparse.data.entities;

import com.google.firebase.firestore.Exclude;

/**
 * Объект магазина с полученными полями категории
 */
@Deprecated
public class ShopsWithCategory extends Shops {

  public @Exclude String category_name;
  public @Exclude int category_color;

  public ShopsWithCategory(int id, String name) {
    // Placeholder shop: common name, tax number and activity code are empty strings and the
    // category is 0.
    super(id, name, "", "", 0, "");
  }

  public ShopsWithCategory(int id, String name, String common_name, String inn, int category, String category_name, int category_color, String okved) {
    super(id, name, common_name, inn, category, okved);
    this.category_name = category_name;
    this.category_color = category_color;
  }

  public ShopsWithCategory(Shops shop, Category category) {
    super(shop.id, shop.name, shop.common_name, shop.inn, shop.category, shop.okved);
    this.category_name = category.name;
    this.category_color = category.color;
  }

  public Shops getShop() {
    return new Shops(this.name, this.common_name, this.inn, this.category, this.okved);
  }
}

/*
 * Shop paired with its Category object. getResultedName prefers common_name but, unlike getName,
 * never falls back to inn, and getShop drops the id.
 */
package matrix.rparse.data.entities;

public class ShopsWithData extends Shops {

  public Category categoryObj;

	public ShopsWithData() {}

  public ShopsWithData(Shops shop, Category category) {
    super(shop);
    this.categoryObj = category;
  }

  public String getResultedName() {
    if (common_name != null && !common_name.equals("")) {
      return common_name;
    }
    return name;
  }

  public Shops getShop() {
    return new Shops(this.name, this.common_name, this.inn, this.category, this.okved);
  }
}

package matrix.rparse.data.entities;

/**
 * Модель для представления категорий с указанием количества
 * магазинов, продуктов, принадлежащих категории
 */
public class CategoryWithCounts extends Category {
    /**
     * The countProducts argument is stored in countProds.
     */
    public CategoryWithCounts(int id, String name, int color,
                              int countShops, int countProducts) {
        super(id, name, color);
        this.countShops = countShops;
        this.countProds = countProducts;
    }

    public int countShops;

    public int countProds;
}

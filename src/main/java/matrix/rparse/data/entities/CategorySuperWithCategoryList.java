/*
 * Pairs a parent category with the categories listed under it.
 */
package matrix.rparse.data.entities;

import java.util.List;

/**
 * Категория - потомки
 */
public class CategorySuperWithCategoryList {
    public Category categorySuper;

    public List<Category> categoryList;
}

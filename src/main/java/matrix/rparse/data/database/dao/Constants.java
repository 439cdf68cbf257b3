package matrix.rparse.data.database.dao;

/**
 * Compile-time constants joined into the DAO query strings.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * A root category has no parent: categorySuper is NULL, which its foreign key to Category
     * accepts.
     */
    public static final String DEFAULT_ID_FOR_ROOT_CATEGORY = "NULL";

    /**
     * Shops and products fall back to the default category with id 1, which deleteCategory keeps.
     */
    public static final int DEFAULT_ID_FOR_SHOP = 1;

    public static final int DEFAULT_ID_FOR_PRODUCT = 1;

    /**
     * Placed straight after "FROM category" and before ORDER BY, so it starts with a space. Every
     * category is an expense category, so the clause keeps all rows.
     */
    public static final String SELECTION_CATEGORIES_BY_TYPE = " WHERE 1 = 1";
}

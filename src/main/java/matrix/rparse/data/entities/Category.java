/*
 * Describes a spending category with a name, an ARGB color and an optional parent id
 * (categorySuper). A category is built from plain values, copied from another one, or read from a
 * Firestore-style map whose keys depend on FirestoreImportType. id, defaultShopId and
 * categorySuper carry Firestore's @Exclude, so only name and color take part in Firestore object
 * mapping. populateAtFirstRun supplies fifteen fixed categories with ids 1 to 15 and no parent.
 */
package matrix.rparse.data.entities;

import com.google.firebase.firestore.Exclude;

import java.util.Map;
import java.util.Objects;

import matrix.rparse.Misc;

public class Category {
    /**
     * Chooses which map keys the map constructor reads for the name and the color.
     */
    public enum FirestoreImportType {
        MAIN,
        FROM_SHOPS_PRODUCTS,
        FROM_CHILD_CATEGORY
    }
    public Category() {
        name = "";
    }

    public int color = 0; // ARGB

    @Exclude
    public int defaultShopId = -1;

    public String name;

    public Category(String name) {
        this.name = name;
    }

    public Category(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public Category(int id, String name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public Category(int id, String name, int color, Integer categorySuper) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.categorySuper = categorySuper;
    }

    public Category(int id, String name, int color, int defaultShopId, Integer categorySuper) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.defaultShopId = defaultShopId;
        this.categorySuper = categorySuper;
    }

    @Exclude
    public int id;

    /**
     * Stays 1 for constructors that don't set it. The four- and five-argument constructors can set
     * it to null, as the seed list does.
     */
    @Exclude
    public Integer categorySuper = 1;

    public Category(Map<String, Object> doc, FirestoreImportType type) throws IllegalArgumentException {
        String nameField, colorField;
        switch (type) {
            case FROM_CHILD_CATEGORY:
                nameField = "superName";
                colorField = "superColor";
                break;
            case FROM_SHOPS_PRODUCTS:
                nameField = "category";
                colorField = "category_color";
                break;
            default:
                nameField = "name";
                colorField = "color";
                break;
        }
        // A value that is not a String throws ClassCastException here, and nothing in this
        // constructor catches it.
        name = (String) doc.get(nameField);

        // Если категорию импортируем из дочерней категории и не задано имя - ошибка импорта
        if ((name == null || name.equals("")) && type == FirestoreImportType.FROM_CHILD_CATEGORY) {
            throw new IllegalArgumentException();
        }

        // Установим имя категории "Прочее", если имя не задано
        if (name == null || name.equals("")) {
            name = "Прочее";
        }
        // Any IllegalArgumentException, NullPointerException or ClassCastException from reading or
        // narrowing the color leaves it at 0x07000000, the color of seeded category 1.
        try {
            color = Misc.safeLongToInt((Long) doc.get(colorField));
        } catch(IllegalArgumentException | NullPointerException | ClassCastException exception) {
            color = 0x07000000;
        }
    }

    static public Category[] populateAtFirstRun() {
        return new Category[]{
            new Category(1, "Прочее", 0x07000000, null),
            new Category(2, "Продукты", 0xFFF4511E, null),
            new Category(3, "Медицина", 0xFF7CB342, null),
            new Category(4, "Детское", 0xFF1E88E5, null),
            new Category(5, "Напитки и табак", 0xFFF4B528, null),
            new Category(6, "Образование", 0xFF00897B, null),
            new Category(7, "Доставка", 0xFF039BE5, null),
            new Category(8, "Дом и быт", 0xFF51C1EE, null),
            new Category(9, "Техника", 0xFF546E7A, null),
            new Category(10, "Одежда", 0xFF777777, null),
            new Category(11, "Авто", 0xFF7E3528, null),
            new Category(12, "Транспорт", 0xFFB000FF, null),
            new Category(13, "Развлечения", 0xFFD8F200, null),
            new Category(14, "Кафе и рестораны", 0xFFDD3E48, null),
            new Category(15, "Телеком", 0xFFFDD835, null)
        };
    }

    public Category(Category oldCategory) {
        this.id = oldCategory.id;
        this.name = oldCategory.name;
        this.color = oldCategory.color;
        this.defaultShopId = oldCategory.defaultShopId;
        this.categorySuper = oldCategory.categorySuper;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        // Only color, categorySuper and name are compared, so two categories with different ids
        // but equal values are equal.
        if (color != category.color) return false;
        if (!Objects.equals(categorySuper, category.categorySuper)) return false;
        // A null name on either side counts as a match, so this check rejects only when both names
        // are non-null and differ.
        return name == null || category.name == null || name.equals(category.name);

    }

    /**
     * name is left out because a null name matches any name in equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(color, categorySuper);
    }
}

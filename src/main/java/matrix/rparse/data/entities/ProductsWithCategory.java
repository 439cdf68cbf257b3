/*
 * Product with its category's name and color attached for display. Both extra fields are @Exclude,
 * so Firestore mapping leaves them out. getProduct returns a plain Products with the same base
 * fields, id included.
 */
package matrix.rparse.data.entities;

import com.google.firebase.firestore.Exclude;

public class ProductsWithCategory extends Products {
    @Exclude public String category_name;
    @Exclude public int category_color;

    public ProductsWithCategory(int id, String name, String common_name, int score, String url, int category, String category_name, int category_color) {
        super(id, name, common_name, score, url, category);
        this.category_name = category_name;
        this.category_color = category_color;
    }

    public ProductsWithCategory(Products product, Category category) {
        super(product.id, product.name, product.common_name, product.score, product.url, product.category);
        // A null category leaves category_name null and category_color 0.
        if(category != null){
            this.category_name = category.name;
            this.category_color = category.color;
        }
    }

    public Products getProduct(){
        return new Products(id, name, common_name, score, url, category);
    }
}

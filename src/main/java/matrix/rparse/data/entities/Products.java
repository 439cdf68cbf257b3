/*
 * Product record used both locally and with Firestore. The fields marked @Exclude, id and
 * category, are left out when Firestore maps the object. A product can be built from fields, from
 * a map, or copied from another product.
 */
package matrix.rparse.data.entities;

import com.google.firebase.firestore.Exclude;

import java.util.Map;
import java.util.Objects;

import matrix.rparse.Misc;

public class Products {
    public String name;
    public String common_name;
    /**
     * score and category start at 1 whenever a constructor does not set them.
     */
    public int score = 1;
    public String url;
    @Exclude
    public int id;
    @Exclude
    public int category = 1;

    public Products() {
    }

    public Products(int id, String name, String common_name, int score, String url, int category) {
        this.id = id;
        this.name = name;
        this.common_name = common_name;
        this.score = score;
        this.url = url;
        this.category = category;
    }

    public Products(String name) {
        this.name = name;
    }

    public Products(String name, String common_name, int score, String url, int category) {
        this.name = name;
        this.common_name = common_name;
        this.score = score;
        this.url = url;
        this.category = category;
    }

    /**
     * With fromPurchase set, the map is a purchase record. Only its "product" entry is read, as
     * the name, and every other field keeps its default.
     */
    public Products(Map<String, Object> data, boolean fromPurchase) {
        if (fromPurchase) {
            this.name = (String) data.get("product");
        } else {
            this.name = (String) data.get("name");
            this.common_name = (String) data.get("common_name");
            this.url = (String) data.get("url");
            try {
                // score is read as a Long and narrowed to int. If Misc.safeLongToInt throws
                // IllegalArgumentException, the score falls back to 1.
                this.score = Misc.safeLongToInt((Long) (data.get("score")));
            } catch (IllegalArgumentException ex) {
                this.score = 1;
            }
        }
    }

    public Products(Products product) {
        this.id = product.id;
        this.name = product.name;
        this.common_name = product.common_name;
        this.category = product.category;
        this.url = product.url;
        this.score = product.score;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Products other = (Products) obj;
        // name and url are compared only when both sides are non-null, while common_name must
        // match exactly, null included. id is not compared.
        if (name != null && other.name != null && !name.equals(other.name)) return false;
        if (!Objects.equals(common_name, other.common_name)) return false;
        if (url != null && other.url != null && !url.equals(other.url)) return false;
        if (category != other.category) return false;
        return score == other.score;

    }
}

/*
 * Builds the product filter screen: the base FilterActivity setup runs first, then only score and
 * category selectors are added.
 */
package matrix.rparse.data.activities.filter;

import android.os.Bundle;

public class FilterProductsActivity extends FilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //компоненты для отбора продуктов
        initScore();
        initCategory();
    }
}

/*
 * Builds the shop filter screen: the base FilterActivity setup runs first, then a category
 * selector is the only one added.
 */
package matrix.rparse.data.activities.filter;

import android.os.Bundle;

public class FilterShopsActivity extends FilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //компоненты для отбора магазинов
        initCategory();
    }
}

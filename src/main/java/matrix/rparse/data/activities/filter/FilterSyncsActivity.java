/*
 * Builds the sync filter screen: the base FilterActivity setup runs first, then a date selector is
 * the only one added.
 */
package matrix.rparse.data.activities.filter;

import android.os.Bundle;

public class FilterSyncsActivity extends FilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //компоненты для отбора синхронизаций
        initDate();
    }
}

/*
 * Builds the transaction filter screen: the base FilterActivity setup runs first, then only date
 * and person selectors are added.
 */
package matrix.rparse.data.activities.filter;

import android.os.Bundle;

public class FilterTransactionsActivity extends FilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //компоненты для отбора транзакций
        initDate();
        initPersons();
    }
}

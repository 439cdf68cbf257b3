/*
 * Builds the receipt filter screen: the base setup runs first, then the widest set of selectors
 * here is added, covering loaded state, payment method, operation type, date, shop, product,
 * hidden flag, purses, budget center and persons.
 */
package matrix.rparse.data.activities.filter;

import android.os.Bundle;

/**
 * фильтр для чеков
 */

public class FilterReceiptsActivity extends FilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //компоненты для отбора чеков
        initLoaded();
        initPaymentMethod();
        initOperationType();
        initDate();
        initShop();
        initProduct();
        initHidden();
        initPurses();
        initBudgetCenter();
        initPersons();
    }
}

/*
 * Builds the expense report filter screen: the base FilterActivity setup runs first, then shop,
 * product, purse, budget-center and person selectors are added.
 */
package matrix.rparse.data.activities.filter;

import android.os.Bundle;

public class FilterExpensesReportActivity extends FilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //компоненты для отбора расходов
        initShop();
        initProduct();
        initPurses();
        initBudgetCenter();
        initPersons();
    }
}

/*
 * Builds the incomes filter screen: the base setup runs first, then date, source, purse,
 * budget-center and person selectors are added.
 */
package matrix.rparse.data.activities.filter;

import android.os.Bundle;

public class FilterIncomesActivity extends FilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //компоненты для отбора поступлений
        initDate();
        initSource();
        initPurses();
        initBudgetCenter();
        initPersons();
    }
}

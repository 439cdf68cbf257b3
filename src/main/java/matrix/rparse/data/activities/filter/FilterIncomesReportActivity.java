/*
 * Builds the income report filter screen: the base setup runs first, then purse, budget-center and
 * person selectors are added, with no date selector.
 */
package matrix.rparse.data.activities.filter;

import android.os.Bundle;

public class FilterIncomesReportActivity extends FilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //компоненты для отбора поступлений
        initPurses();
        initBudgetCenter();
        initPersons();
    }
}

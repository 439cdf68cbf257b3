/*
 * Deletes incomes matching a single date value, fixed at construction, and returns the count the
 * incomes DAO reports.
 */
package matrix.rparse.data.database.asynctask;

public class DeleteIncomesByDateTask extends QueryTask<Integer> {

    private Long date;

    public DeleteIncomesByDateTask (IQueryState listener, Long date) {
        super(listener);
        this.date = date;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return db.getIncomesDao().deleteIncomesByDate(date);
    }
}

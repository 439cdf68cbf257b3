/*
 * Runs one background update that sets name and okved on the shop rows matching inn, and returns
 * the shops DAO's integer result as the task's result.
 */
package matrix.rparse.data.database.asynctask;

public class UpdateShopNameOkvedByInnTask extends QueryTask<Integer> {

    private String inn;
    private String name;
    private String okved;

    public UpdateShopNameOkvedByInnTask(IQueryState listener, String inn,
                  String name, String okved) {
        super(listener);
        this.inn = inn;
        this.name = name;
        this.okved = okved;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return db.getShopsDao().updateNameOkvedByInn(inn, name, okved);
    }
}

/*
 * Deletes the given accounts through the accounts DAO in the background and returns the count the
 * DAO reports.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Account;

public class DeleteAccountTask extends UpdateTask<Account, Integer> {

    public DeleteAccountTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(Account... accounts) {
        return db.getAccountsDao().deleteAccounts(accounts);
    }
}

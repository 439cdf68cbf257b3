/*
 * Loads the account with the given login from the accounts DAO in the background and returns it as
 * the task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Account;

public class GetAccountByLoginTask extends QueryTask<Account> {
    String login;

    public GetAccountByLoginTask(String login, IQueryState listener) {
        super(listener);
        this.login = login;
    }

    @Override
    protected Account doInBackground(Void... params) {
        return db.getAccountsDao().getAccount(login);
    }
}

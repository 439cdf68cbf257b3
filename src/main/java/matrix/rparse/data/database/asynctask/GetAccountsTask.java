/*
 * Loads accounts in the background: every account when includeAll is set, otherwise the DAO's
 * active accounts in its order. The one-argument constructor selects active accounts only.
 */
package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.Account;

public class GetAccountsTask extends QueryTask<List<Account>> {
    private boolean includeAll;

    public GetAccountsTask(IQueryState listener) {
        super(listener);
        includeAll=false;
    }

    public GetAccountsTask(boolean includeAll, IQueryState listener) {
        super(listener);
        this.includeAll=includeAll;
    }

    @Override
    protected List<Account> doInBackground(Void... voids) {
        return (includeAll) ? db.getAccountsDao().loadAllAccounts() : db.getAccountsDao().getActiveAccountWithOrder();
    }
}

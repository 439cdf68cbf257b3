/*
 * Inserts or updates an Account depending on whether its login is already stored and on
 * updateOnly, with a cap on how many accounts may exist. A new account gets a priority above every
 * stored one. Returns -1 when the cap refuses an insert, 1 after an insert with a positive row id,
 * and otherwise the update count.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.entities.Account;

public class AddAccountTask extends QueryTask<Integer> {

    private Account account;
    private boolean updateOnly;

    public AddAccountTask(Account account, boolean updateOnly, IQueryState queryStateListener) {
        super(queryStateListener);
        this.account = account;
        this.updateOnly = updateOnly;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        Log.d("#### AddAccountTask", "login: " + account.login + " priority:" + account.priority);
        Account resultAccount = db.getAccountsDao().getAccount(account.login);
        // Only an unknown login is inserted; with updateOnly set, or when the login exists,
        // control falls through to the update at the end.
        if (!updateOnly && resultAccount == null) {
            int countAccounts = db.getAccountsDao().getAccountsCount();
            int maxPriority = db.getAccountsDao().getMaxPriority();
            Log.d("#### AddAccountTask", "maxPriority: " + maxPriority);
            // The cap is 2 accounts, or 5 when the named purchase state is true; e.g. 2 stored and
            // no purchase gives 2 >= 2, so -1.
            int maxCountForFreeAccount = 2;
            if (BillingEngine.getPurchaseState("rparse_fns_additional")) {
                maxCountForFreeAccount = 5;
            }
            if (countAccounts >= maxCountForFreeAccount) {
                return -1;
            }
            // The first account starts at 100; later ones get max + 1, e.g. a stored max of 100
            // gives 101.
            if (countAccounts == 0) {
                account.priority = 100;
            } else {
                account.priority = maxPriority + 1; //New account gets a higher priority than the existing ones
            }
            long[] result = db.getAccountsDao().insertAccounts(account);
            // A non-positive insert id does not return here; the method goes on to the update
            // call.
            if (result[0] > 0) {
                return 1;
            }
        }
        return db.getAccountsDao().updateAccounts(account);
    }
}

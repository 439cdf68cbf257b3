package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import matrix.rparse.data.entities.Account;

/**
 * Receipt service accounts, keyed by login. A lower priority value comes first in the ordered
 * lists; a new account gets the highest value so far and goes last.
 */
@Dao
public interface AccountDao {

    /**
     * Returns null when no account has this login.
     */
    @Query("SELECT * FROM Account WHERE login = :login LIMIT 1")
    Account getAccount(String login);

    @Query("SELECT COUNT(*) FROM Account")
    int getAccountsCount();

    /**
     * 0 when there are no accounts.
     */
    @Query("SELECT MAX(priority) FROM Account")
    int getMaxPriority();

    /**
     * An existing login is skipped and its slot in the returned array is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertAccounts(Account... accounts);

    @Update
    int updateAccounts(Account... accounts);

    @Delete
    int deleteAccounts(Account... accounts);

    @Query("DELETE FROM Account")
    void eraseAccounts();

    @Query("SELECT * FROM Account ORDER BY priority")
    List<Account> loadAllAccounts();

    @Query("SELECT * FROM Account WHERE isActive = 1 ORDER BY priority")
    List<Account> getActiveAccountWithOrder();
}

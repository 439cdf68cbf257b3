/*
 * Room access to the person table. deletePersons never removes the last remaining person. Before
 * deleting each person, it moves that person's rows in receipts, incomes and both plan tables to a
 * replacement id. If the deleted person held one of the stored defaults, the default is moved to
 * the replacement first. The other members cover counts, lookups by id, name or receipt, and a
 * three-row recent history.
 */
package matrix.rparse.data.database.dao;

import android.util.Log;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import matrix.rparse.data.entities.EntityHistory;
import matrix.rparse.data.entities.Person;

@Dao
public abstract class PersonDao implements BaseDao<Person> {
    /**
     * This tag is shared by all the log lines written while references are moved in deletePersons.
     */
    private static final String TAG = "DeletePersons";

    /**
     * Worked example: with 3 stored persons, deleting 2 leaves 1, so the call proceeds; deleting 3
     * leaves 0 and returns -1 at once.
     */
    public int deletePersons(Person... persons) {
        // Refuses the whole array when it would leave no person, so nothing is changed on -1.
        if (getPersonsCount() - persons.length < 1) return -1;
        int deleted = 0;
        for (Person person : persons) {
            // With one person or none left, returns -1 before changing that person, so the last
            // person is kept.
            if (getPersonsCount() <= 1) return -1;
            // The stored defaults are read fresh on each pass, because an earlier pass may have
            // changed them.
            int defaultIdForReceipts = Person.getDefaultIdReceipts();
            int defaultIdForIncomes = Person.getDefaultIdIncomes();
            // The replacement is the lowest remaining id. For persons 1, 2 and 5, deleting 1 gives
            // 2.
            int newDefaultId = getNewDefaultId(person.id);

            // The local copy is updated with the stored default, so the UPDATE statements below
            // already use the new id.
            if (defaultIdForReceipts == person.id) {
                Person.setDefaultIdReceipts(newDefaultId);
                defaultIdForReceipts = newDefaultId;
            }
            if (defaultIdForIncomes == person.id) {
                Person.setDefaultIdIncomes(newDefaultId);
                defaultIdForIncomes = newDefaultId;
            }
            // Receipts and both plan tables take the receipts default, while incomes take the
            // incomes default.
            int idAfterErasePersonInRow = erasePersonFromReceipts(person.id, defaultIdForReceipts);
            Log.d(TAG, "from receipts=" + idAfterErasePersonInRow);

            idAfterErasePersonInRow = erasePersonFromIncomes(person.id, defaultIdForIncomes);
            Log.d(TAG, "from incomes=" + idAfterErasePersonInRow);

            idAfterErasePersonInRow = erasePersonFromPlanExpenses(person.id, defaultIdForReceipts);
            Log.d(TAG, "from PlanExpenses=" + idAfterErasePersonInRow);

            idAfterErasePersonInRow = erasePersonFromPlanIncomes(person.id, defaultIdForReceipts);
            Log.d(TAG, "from PlanIncomes=" + idAfterErasePersonInRow);
            // The count comes from the BaseDao delete. A person whose id is not stored adds 0.
            deleted += delete(new Person[]{person});
        }
        // Each row is deleted as soon as its references have been moved.
        return deleted;
    }

    /**
     * This returns the lowest id other than the given one.
     */
    @Query("SELECT id FROM person WHERE id != :deletePersonId ORDER BY id LIMIT 1;")
    public abstract int getNewDefaultId(int deletePersonId);

    @Query("UPDATE receipt SET personId = :newDefaultId WHERE personId = :personId")
    abstract int erasePersonFromReceipts(int personId, int newDefaultId);

    @Query("UPDATE incomes SET person = :newDefaultId WHERE person = :personId")
    abstract int erasePersonFromIncomes(int personId, int newDefaultId);

    @Query("UPDATE idPlanExpenses SET it_person_id = :newDefaultId WHERE it_person_id = :personId")
    abstract int erasePersonFromPlanExpenses(int personId, int newDefaultId);

    @Query("UPDATE idPlanIncomes SET it_person_id = :newDefaultId WHERE it_person_id = :personId")
    abstract int erasePersonFromPlanIncomes(int personId, int newDefaultId);

    @Query("DELETE FROM person")
    public abstract void erasePersons();

    @Transaction
    @Query("SELECT * FROM person")
    public abstract List<Person> loadAll();

    @Query("SELECT * FROM person WHERE id = :personId")
    public abstract Person getPersonById(int personId);

    @Query("SELECT id FROM person WHERE name = :name")
    public abstract int getPersonIdByName(String name);

    @Query("SELECT * FROM person WHERE name = :name")
    public abstract Person getPersonByName(String name);

    @Query("SELECT person.* FROM person INNER JOIN receipt ON person.id= receipt.personId WHERE receipt.id = :receiptId")
    public abstract Person getPersonByReceiptId(int receiptId);

    @Transaction
    @Query("DELETE FROM person WHERE id = :personId")
    public abstract int deletePersonById(int personId);

    /**
     * deletePersons uses this count once for the whole array and again before each person.
     */
    @Query("SELECT COUNT(*) FROM person")
    public abstract int getPersonsCount();

    /**
     * This joins the person with receipts and their id_income links, and skips receipts with bit
     * 16 of flag set. Because that test sits in WHERE, a person with no receipts gives no rows.
     * Dates are divided by 1000 and sums by 100.0. The CASE columns label each row as 'incomes' or
     * 'purse' with its related id. The newest three rows are kept.
     */
    @Query("select person.*, date/1000 as date, sum/100.0 as sum, " +
            "case when receipt.purseId = 0 THEN id_income.id_receipt WHEN id_income.id_receipt = 0 THEN receipt.purseId END as flow_id, " +
            "case when receipt.purseId = 0 then 'incomes' WHEN id_income.id_receipt = 0 then 'purse' END as flow_entity, " +
            "case when receipt.purseId = 0 then id_income.id ELSE receipt.id END as id_receipt" +
            " from person LEFT JOIN receipt ON person.id=receipt.personId " +
            "left join id_income ON receipt.id=id_income.id_receipt " +
            "where person.id = :id AND (receipt.flag & 16 = 0) order by date DESC limit 3")
    public abstract List<EntityHistory> getPersonHistoryWithFlowById(int id);


}

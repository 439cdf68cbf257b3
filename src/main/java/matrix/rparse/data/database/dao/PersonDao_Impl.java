/*
 * Implements the Person data access operations on a Room database: methods bind their arguments
 * into a prepared SQL statement or query, run it, and map cursor rows into Person or EntityHistory
 * objects. The statements are built once in the constructor and reused. Methods backed by a
 * SharedSQLiteStatement acquire it, run it inside a transaction, and release it afterwards; reads
 * acquire a pooled RoomSQLiteQuery and release it together with the cursor. The erase…From…
 * updates move rows in Receipts, Incomes, PlanExpenses and PlanIncomes from one person id to
 * another. deletePersons wraps the base class logic in a single transaction.
 */
package matrix.rparse.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import matrix.rparse.data.database.converters.BudgetCenterConverters;
import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.database.converters.EntityHistoryConverters;
import matrix.rparse.data.entities.EntityHistory;
import matrix.rparse.data.entities.Person;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonDao_Impl extends PersonDao {
  // Database that every statement and query runs against; it also supplies the transaction calls
  // that bracket each write.
  private final RoomDatabase __db;

  // Insert adapter using OR IGNORE: a row whose key already exists is left untouched instead of
  // raising an error.
  private final EntityInsertionAdapter<Person> __insertionAdapterOfPerson;

  // Second insert adapter that differs only in OR REPLACE, so a conflicting row is removed and the
  // new values are written; used by insertWithReplace.
  private final EntityInsertionAdapter<Person> __insertionAdapterOfPerson_1;

  private final EntityDeletionOrUpdateAdapter<Person> __deletionAdapterOfPerson;

  private final EntityDeletionOrUpdateAdapter<Person> __updateAdapterOfPerson;

  // Each shared statement below is reused between calls. Every acquire is paired with a release in
  // a finally block, so the cached statement becomes free for the next call even after an
  // exception.
  private final SharedSQLiteStatement __preparedStmtOfErasePersons;

  // Parameter 1 is the new person id and parameter 2 the old one; the Incomes, PlanExpenses and
  // PlanIncomes statements below use the same shape.
  private final SharedSQLiteStatement __preparedStmtOfErasePersonFromReceipts;

  private final SharedSQLiteStatement __preparedStmtOfErasePersonFromIncomes;

  private final SharedSQLiteStatement __preparedStmtOfErasePersonFromPlanExpenses;

  private final SharedSQLiteStatement __preparedStmtOfErasePersonFromPlanIncomes;

  private final SharedSQLiteStatement __preparedStmtOfDeletePersonById;

  public PersonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPerson = new EntityInsertionAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so a Person whose id is still 0 gets its key chosen by
        // the database instead of being stored with id 0.
        return "INSERT OR IGNORE INTO `Person` (`id`,`name`,`color`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        // Bind positions must follow the column list in the query: id, then name (NULL when
        // absent), then color.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.color);
      }
    };
    this.__insertionAdapterOfPerson_1 = new EntityInsertionAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Person` (`id`,`name`,`color`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.color);
      }
    };
    this.__deletionAdapterOfPerson = new EntityDeletionOrUpdateAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Person` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPerson = new EntityDeletionOrUpdateAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // The id is both assigned and matched (parameters 1 and 4 both take value.id), so an
        // update never changes a person's key, only name and color.
        return "UPDATE OR ABORT `Person` SET `id` = ?,`name` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.color);
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfErasePersons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Person";
        return _query;
      }
    };
    this.__preparedStmtOfErasePersonFromReceipts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Receipts SET person_id = ? WHERE person_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfErasePersonFromIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Incomes SET person_id = ? WHERE person_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfErasePersonFromPlanExpenses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlanExpenses SET person_id = ? WHERE person_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfErasePersonFromPlanIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlanIncomes SET person_id = ? WHERE person_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePersonById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Person WHERE id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int delete(final Person... persons) {
    // Refuses to run while a suspending transaction holds the database; the whole batch then runs
    // in one transaction, so either every listed row is deleted or none is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the DELETE once per Person and sums the affected rows; a Person whose
      // id is not stored adds 0. Example: deleting ids 4 and 9 plus a missing 12 returns 2.
      _total +=__deletionAdapterOfPerson.handleMultiple(persons);
      // Without this mark, endTransaction in the finally block rolls back. An exception thrown
      // above skips the mark, so a failure undoes every earlier write in the batch.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deletePersonById(final int personId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released only after the transaction has ended,
    // so it is returned to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePersonById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, personId);
    __db.beginTransaction();
    try {
      // Returns the number of removed rows, which is 0 when no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePersonById.release(_stmt);
    }
  }

  @Override
  public int deletePersons(final Person... persons) {
    // Only the transaction is added here; every write the base PersonDao.deletePersons issues
    // joins it, so all of them are undone together if it throws.
    __db.beginTransaction();
    try {
      int _result = super.deletePersons(persons);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int erasePersonFromIncomes(final int pers_id, final int pers_id_new) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePersonFromIncomes.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pers_id_new);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pers_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePersonFromIncomes.release(_stmt);
    }
  }

  @Override
  int erasePersonFromPlanExpenses(final int pers_id, final int pers_id_new) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePersonFromPlanExpenses.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pers_id_new);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pers_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePersonFromPlanExpenses.release(_stmt);
    }
  }

  // Same pattern as erasePersonFromIncomes, applied to PlanIncomes.
  @Override
  int erasePersonFromPlanIncomes(final int pers_id, final int pers_id_new) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePersonFromPlanIncomes.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pers_id_new);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pers_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePersonFromPlanIncomes.release(_stmt);
    }
  }

  // Same pattern as erasePersonFromIncomes, applied to Receipts.
  @Override
  int erasePersonFromReceipts(final int pers_id, final int pers_id_new) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePersonFromReceipts.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pers_id_new);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pers_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePersonFromReceipts.release(_stmt);
    }
  }

  @Override
  public void erasePersons() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePersons.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePersons.release(_stmt);
    }
  }

  @Override
  public int getNewDefaultId(final int except_id) {
    final String _sql = "SELECT id FROM Person WHERE id <> ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, except_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Person getPersonById(final int id) {
    final String _sql = "SELECT * FROM Person WHERE id = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because SELECT * does not fix their order; a
      // missing column makes the lookup throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final Person _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result = new Person(_tmpId,_tmpName,_tmpColor);
      } else {
        // A missing id yields null rather than an exception, so callers have to check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Person getPersonByName(final String name) {
    // When several persons share a name, the one with the lowest id is returned.
    final String _sql = "SELECT * FROM Person WHERE name = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL. Because name = NULL is never true in SQL, such a call
    // always returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final Person _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result = new Person(_tmpId,_tmpName,_tmpColor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Person getPersonByReceiptId(final int receipt_id) {
    // Starts from Person and joins each person's receipts; the WHERE on r.id keeps only the person
    // linked to that receipt. The result is null when the receipt does not exist or its person_id
    // matches no Person.
    final String _sql = "SELECT per.* FROM Person per LEFT JOIN Receipts r ON per.id = r.person_id WHERE r.id = ? ORDER BY per.id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, receipt_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final Person _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result = new Person(_tmpId,_tmpName,_tmpColor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityHistory> getPersonHistoryWithFlowById(final int id) {
    // Merges two sources into one history. Purchases are grouped per receipt and budget center,
    // with their sums negated so spending appears negative; they get type 0 and take the shop's
    // common_name, or its name when common_name is NULL or empty. Incomes keep their positive
    // totalSum, get type 1, and take the source name. UNION drops exact duplicate rows, and the
    // outer query keeps the 100 newest rows by date. Example: purchases of 10 and 5 on one receipt
    // in budget center 2 become a single row with sum -15.
    final String _sql = "SELECT main.date, main.sum, main.budgetCenterId, main.comment, main.itemId, main.type, main.name," + 
            "main.purse_name as purse_name, main.purse_type as purse_type," + 
            "main.budgetCenter_name as budgetCenter_name, main.budgetCenter_type as budgetCenter_type" + 

            " FROM " + 
            "(SELECT r.date as date, SUM(0 - p.sum) as sum, p.budgetCenter as budgetCenterId, r.comment as comment," + 
            " r.id as itemId, 0 as type, CASE WHEN (s.common_name is NULL OR s.common_name = '') THEN s.name " + 
            " ELSE s.common_name END as name, pr.name as purse_name, pr.type as purse_type,bc.name as budgetCenter_name, bc.type as budgetCenter_type" + 
            " FROM Purchases p LEFT JOIN Receipts r on p.receipt_id = r.id LEFT JOIN Shops s on r.shop_id = s.id LEFT JOIN Purses pr on p.purse_id = pr.id " + 
            "LEFT JOIN BudgetCenter bc ON p.budgetCenter = bc.id WHERE r.person_id = ? "+ 
            "GROUP BY r.date, r.id, p.budgetCenter, r.comment " + 
            "UNION SELECT i.date as date, i.totalSum as totalSum, i.budgetCenter as budgetCenterId, " + 
            "i.comment as comment, i.id as itemId, 1 as type, s.name as name, pr.name as" + 
            " purse_name, pr.type as purse_type,bc.name as budgetCenter_name, bc.type as budgetCenter_type" + 
            " FROM Incomes i LEFT JOIN Sources s ON i.source_id = s.id LEFT JOIN Purses pr ON i.purse_id = pr.id" + 

            " LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id" + 

            " WHERE i.person_id = ?" + 
            ") as main ORDER BY main.date DESC LIMIT 100";
    // The person id fills both placeholders: first the purchase branch (r.person_id), then the
    // income branch (i.person_id).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These indices are fixed positions that follow the SELECT list order: date, sum,
      // budgetCenterId, comment, itemId, type and name, then purse_name through budgetCenter_type
      // at 7 to 10. Reordering the SELECT without updating them maps the wrong columns.
      final int _cursorIndexOfDate = 0;
      final int _cursorIndexOfSum = 1;
      final int _cursorIndexOfBudgetCenterId = 2;
      final int _cursorIndexOfComment = 3;
      final int _cursorIndexOfItemId = 4;
      final int _cursorIndexOfType = 5;
      final int _cursorIndexOfName = 6;
      final List<EntityHistory> _result = new ArrayList<EntityHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // A NULL date column reaches Converters.fromTimestamp as null, not as 0.
        _tmpDate = Converters.fromTimestamp(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmp_1 = null;
        } else {
          // The sum passes through a double before toBigDecimal, so the resulting BigDecimal has
          // at most double precision.
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSum);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpBudgetCenterId;
        _tmpBudgetCenterId = _cursor.getInt(_cursorIndexOfBudgetCenterId);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        final EntityHistory.Type _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        // The 0 or 1 literal produced by each UNION branch becomes an EntityHistory.Type through
        // EntityHistoryConverters.toType.
        _tmpType = EntityHistoryConverters.toType(_tmp_2);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        // The constructor takes the seven subquery fields; the joined purse and budget center
        // fields are filled in through setters afterwards.
        final EntityHistory _item = new EntityHistory(_tmpDate,_tmpSum,_tmpBudgetCenterId,_tmpComment,_tmpItemId,_tmpType,_tmpName);
        // Joined purse and budget center columns

        final String _tmpPurse_name;
        if (_cursor.isNull(7)) {
          _tmpPurse_name = null;
        } else {
          _tmpPurse_name = _cursor.getString(7);
        }
        _item.setPurse_name(_tmpPurse_name);

        final int _purseTypeID;
        _purseTypeID = _cursor.getInt(8);
        _item.setPurse_type(Converters.toType(_purseTypeID));

        final String _tmpBudgetCenter_name;
        if (_cursor.isNull(9)) {
          _tmpBudgetCenter_name = null;
        } else {
          _tmpBudgetCenter_name = _cursor.getString(9);
        }
        _item.setBudgetCenter_name(_tmpBudgetCenter_name);

        final int _budgetCenterTypeID;
        _budgetCenterTypeID = _cursor.getInt(10);
        _item.setBudgetCenter_type(BudgetCenterConverters.toType(_budgetCenterTypeID));

        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPersonIdByName(final String name) {
    // Same lookup as getPersonByName but returns only the id. The result is 0 when no person has
    // that name, which includes every call with a null name.
    final String _sql = "SELECT id FROM Person WHERE name = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPersonsCount() {
    // COUNT(*) always returns exactly one row, so the 0 fallback below is never reached for this
    // query.
    final String _sql = "SELECT COUNT(*) FROM Person";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insert(final Person... persons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per input Person, in input order. Under OR IGNORE, a conflicting Person
      // is skipped instead of failing the whole batch.
      long[] _result = __insertionAdapterOfPerson.insertAndReturnIdsArray(persons);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertWithReplace(final Person... persons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR REPLACE removes any existing row with the same key before writing, so this call both
      // adds new persons and overwrites existing ones by id.
      long[] _result = __insertionAdapterOfPerson_1.insertAndReturnIdsArray(persons);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Person> loadAll() {
    // Sorted by name with SQLite's default ordering, so rows with a NULL name come first.
    final String _sql = "SELECT * FROM Person ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // Capacity is preset from the cursor's row count, so the list does not grow while rows are
      // added.
      final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Person _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item = new Person(_tmpId,_tmpName,_tmpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(final Person... persons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Sums the rows changed per Person, and an absent id counts 0. A conflict under OR ABORT
      // throws, skips setTransactionSuccessful, and rolls back the whole batch.
      _total +=__updateAdapterOfPerson.handleMultiple(persons);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}

/*
 * A generic contract that entity DAOs implement: varargs insert that ignores conflicts, insert
 * that replaces conflicting rows, delete and update.
 */
package matrix.rparse.data.database.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insert(T... items);

    @Delete
    int delete(T... items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertWithReplace(T... items);

    @Update
    int update(T... item);

}

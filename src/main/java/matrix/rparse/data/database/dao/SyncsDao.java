/*
 * Declares access to the Syncs table, and Room implements each method from its annotation and SQL.
 */
package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import matrix.rparse.data.entities.Syncs;

/**
 * Log of receipt syncs, newest first.
 */
@Dao
public interface SyncsDao {

    /**
     * With IGNORE, a conflicting row is skipped and its slot in the returned array is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertSyncs(Syncs... syncs);

    @Delete
    void deleteSyncs(Syncs... syncs);

    @Update
    int updateSyncs(Syncs... syncs);

    @Query("DELETE FROM Syncs")
    void eraseSyncs();

    @Query("SELECT * FROM Syncs ORDER BY date DESC")
    List<Syncs> loadAllSyncs();

    /**
     * Only rows whose complete flag equals 1 are returned.
     */
    @Query("SELECT * FROM Syncs WHERE complete = 1 ORDER BY date DESC")
    List<Syncs> getSyncsCompleted();
}

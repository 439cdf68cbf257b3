package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import matrix.rparse.data.entities.Sources;

/**
 * Income sources. Names are unique; incomes and planned incomes refer to a source by id, so those
 * have to be moved off a source before it is deleted.
 */
@Dao
public interface SourcesDao {

    /**
     * A source whose name or id is already stored is skipped and its slot in the returned array is
     * -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertSources(Sources... sources);

    @Update
    int updateSources(Sources... sources);

    /**
     * A source that incomes or planned incomes still name stays (their foreign keys need it), so
     * the count returned is less than the sources given.
     */
    @Transaction
    default int deleteSource(Sources... sources) {
        int deleted = 0;
        for (Sources source : sources) deleted += deleteUnusedSourceById(source.id);
        return deleted;
    }

    @Query("DELETE FROM Sources WHERE id = :id AND id NOT IN (SELECT source_id FROM Incomes)" +
            " AND id NOT IN (SELECT sourceId FROM PlanIncomes)")
    int deleteUnusedSourceById(int id);

    @Query("DELETE FROM Sources WHERE id = :id")
    int deleteSourceById(int id);

    @Query("DELETE FROM Sources")
    void eraseSources();

    /**
     * Returns null when no source has this id.
     */
    @Query("SELECT * FROM Sources WHERE id = :id LIMIT 1")
    Sources getSourceById(int id);

    @Query("SELECT * FROM Sources WHERE name = :name LIMIT 1")
    Sources getSourceByName(String name);

    /**
     * 0 when no source has this name.
     */
    @Query("SELECT id FROM Sources WHERE name = :name LIMIT 1")
    int getSourceIdByName(String name);

    @Query("SELECT * FROM Sources WHERE id IN (:ids)")
    List<Sources> getSourcesById(int[] ids);

    @Query("SELECT * FROM Sources ORDER BY name")
    List<Sources> loadAllSources();
}

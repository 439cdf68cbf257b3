package matrix.rparse.data.database.converters;

import androidx.room.TypeConverter;

import matrix.rparse.data.entities.EntityHistory;

/**
 * Maps the type column of a history row (0 receipt, 1 income, 2 purse history) to its enum.
 */
public class EntityHistoryConverters {

    @TypeConverter
    public static EntityHistory.Type toType(int code) {
        return EntityHistory.Type.Companion.fromCode(code);
    }
}

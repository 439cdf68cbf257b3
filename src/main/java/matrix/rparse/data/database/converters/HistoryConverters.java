package matrix.rparse.data.database.converters;

import androidx.room.TypeConverter;

import matrix.rparse.data.entities.PursesHistoryWithType;

/**
 * Maps the type column of a purse history row (0 receipt, 1 income, 2 purse history) to its enum.
 */
public class HistoryConverters {

    @TypeConverter
    public static PursesHistoryWithType.Type toType(int code) {
        return PursesHistoryWithType.Type.Companion.fromCode(code);
    }
}

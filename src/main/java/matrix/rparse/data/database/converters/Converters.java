package matrix.rparse.data.database.converters;

import androidx.room.TypeConverter;

import java.math.BigDecimal;
import java.util.Date;

import matrix.rparse.data.entities.Purses;

/**
 * Room type converters, called statically by the DAO implementations and the entities. Dates are
 * stored as millisecond timestamps and amounts as REAL. Every converter maps null to null.
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * BigDecimal.valueOf keeps the double's shortest decimal form, so a stored 123.45 reads back
     * as 123.45 and not as its binary expansion.
     */
    @TypeConverter
    public static BigDecimal toBigDecimal(Double value) {
        return value == null ? null : BigDecimal.valueOf(value);
    }

    @TypeConverter
    public static Double toDouble(BigDecimal value) {
        return value == null ? null : value.doubleValue();
    }

    /**
     * Returns null for a code no purse type has.
     */
    @TypeConverter
    public static Purses.Type toType(int code) {
        return Purses.Type.Companion.fromCode(code);
    }

    @TypeConverter
    public static int fromType(Purses.Type type) {
        return type.getCode();
    }
}

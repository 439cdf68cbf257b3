package matrix.rparse.data.database.converters;

import androidx.room.TypeConverter;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
     * Amounts are money: a stored 245.5 reads back as 245.50, the form a receipt's QR code has
     * (DataPicker.getQrParamsFromReceipt passes it on, and RequestOfdru reads it as kopecks).
     */
    @TypeConverter
    public static BigDecimal toBigDecimal(Double value) {
        return value == null ? null : BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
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

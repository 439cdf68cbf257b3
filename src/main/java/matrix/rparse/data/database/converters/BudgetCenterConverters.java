package matrix.rparse.data.database.converters;

import androidx.room.TypeConverter;

import matrix.rparse.data.entities.BudgetCenter;

/**
 * Maps the stored type code of a budget center to its enum.
 */
public class BudgetCenterConverters {

    /**
     * Returns null for a code no budget center type has.
     */
    @TypeConverter
    public static BudgetCenter.Type toType(int code) {
        return BudgetCenter.Type.Companion.fromCode(code);
    }
}

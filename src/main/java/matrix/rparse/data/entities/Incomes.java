/*
 * Records one income entry: its date, amount, source, comment, and the purse, budget center and
 * person ids it belongs to, the last three defaulting to 1. An entry is built from values, copied
 * from another entry, or read from a map that holds comment, date and totalSum. equals treats a
 * null date, comment or totalSum as a wildcard and never compares id.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import matrix.rparse.data.database.converters.Converters;

public class Incomes {
    public Incomes() {
    }

    /**
     * Leaves id at 0. The next constructor takes the id explicitly.
     */
    public Incomes(Date date, BigDecimal totalSum, int sourceId, String comment,
                     int purseId, int budgetCenterId, int personId) {
        this.date = date;
        this.totalSum = totalSum;
        this.source_id = sourceId;
        this.comment = comment;
        this.purse_id = purseId;
        this.budgetCenter = budgetCenterId;
        this.person_id = personId;
    }

    public Incomes(int id, Date date, BigDecimal totalSum, int sourceId, String comment,
                   int purseId, int budgetCenterId, int personId) {
        this.id = id;
        this.date = date;
        this.totalSum = totalSum;
        this.source_id = sourceId;
        this.comment = comment;
        this.purse_id = purseId;
        this.budgetCenter = budgetCenterId;
        this.person_id = personId;
    }

    public Incomes(Incomes income) {
        this.id = income.id;
        this.date = income.date;
        this.comment = income.comment;
        this.totalSum = income.totalSum;
        this.source_id = income.source_id;
        this.purse_id = income.purse_id;
        this.budgetCenter = income.budgetCenter;
        this.person_id = income.person_id;
    }

    /**
     * Only comment, date and totalSum come from the map. source_id stays 0, and purse_id,
     * budgetCenter and person_id keep their default of 1. date must be a Long and totalSum a
     * Double, or the cast throws ClassCastException.
     */
    public Incomes(Map<String, Object> income) {
        this.comment = (String)income.get("comment");
        this.date = Converters.fromTimestamp((Long)income.get("date"));
        this.totalSum = Converters.toBigDecimal((Double)income.get("totalSum"));
    }

    public int id;

    public Date date;

    public BigDecimal totalSum;

    public int source_id;

    public String comment;

    public int purse_id = 1;

    public int budgetCenter = 1;

    public int person_id = 1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Incomes incomes = (Incomes) o;

        // compareTo compares instants, so two dates reject equality only when both are set and
        // differ.
        if (date != null && incomes.date != null && date.compareTo(incomes.date) != 0)
            return false;
        if (comment != null && incomes.comment != null && !comment.equals(incomes.comment))
            return false;
        if (source_id != incomes.source_id) return false;
        if (purse_id != incomes.purse_id) return false;
        if (budgetCenter != incomes.budgetCenter) return false;
        if (person_id != incomes.person_id) return false;

        // BigDecimal.equals also compares scale, so 10.0 and 10.00 count as different sums.
        return totalSum == null || incomes.totalSum == null || totalSum.equals(incomes.totalSum);
    }

    /**
     * Uses only the int fields, since equals lets a null date, comment or totalSum match anything.
     */
    @Override
    public int hashCode() {
        int result = source_id;
        result = 31 * result + purse_id;
        result = 31 * result + budgetCenter;
        result = 31 * result + person_id;
        return result;
    }
}

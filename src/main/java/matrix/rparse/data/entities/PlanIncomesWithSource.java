/*
 * Planned income joined with display data for its source and person, namely their names and
 * colors. One constructor takes every column as a flat value. The other builds the entry from a
 * PlanIncomes plus Sources and Person objects.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Date;

public class PlanIncomesWithSource extends PlanIncomes {
    public String source_name;
    public int source_color;
    public String person_name;
    public int person_color;


    public PlanIncomesWithSource(int id, Date date, Long createdOn, int sourceId, String hash, BigDecimal totalSum, int budgetCenterId, String comment, int pursesId, String source_name, int source_color, int person_id, String person_name, int person_color) {
        super(id, date, createdOn, sourceId, hash, totalSum, budgetCenterId, comment, pursesId, person_id);
        this.source_name = source_name;
        this.source_color = source_color;
        this.person_name = person_name;
        this.person_color = person_color;
    }

    public PlanIncomesWithSource(PlanIncomes planIncomes, Sources fromSource, Person fromPerson){
        // The no-argument parent constructor runs implicitly, and each PlanIncomes field is then
        // copied by hand.
        this.id = planIncomes.id;
        this.date = planIncomes.date;
        this.createdOn = planIncomes.createdOn;
        this.hash = planIncomes.hash;
        this.totalSum = planIncomes.totalSum;
        this.budgetCenter = planIncomes.budgetCenter;
        this.comment = planIncomes.comment;
        this.purse_id = planIncomes.purse_id;

        // The source id and person id come from the passed objects, not from planIncomes. The
        // entry therefore points at whichever source and person are given, and both objects must
        // be non-null.
        this.sourceId = fromSource.id;
        this.source_name = fromSource.name;
        this.source_color = fromSource.color;

        this.person_id = fromPerson.id;
        this.person_name = fromPerson.name;
        this.person_color = fromPerson.color;
    }
}

package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Класс-модель для представления данных о приходах с указанием имени источника
 */
public class IncomesWithSource extends Incomes {
    public IncomesWithSource(int id, Date date, BigDecimal totalSum, int source_id, String comment,
                             int purse_id, int budgetCenter,
                             String source_name, int source_color,
                             String purse_name, Purses.Type purse_type,
                             String budgetCenter_name, BudgetCenter.Type budgetCenter_type,
                             int person_id, String person_name, int person_color) {
        super(id, date, totalSum, source_id, comment, purse_id, budgetCenter, person_id);
        this.source_name = source_name;
        this.source_color = source_color;
        this.purse_name = purse_name;
        this.purse_type = purse_type;
        this.budgetCenter_name = budgetCenter_name;
        this.budgetCenter_type = budgetCenter_type;
        this.person_name = person_name;
        this.person_color = person_color;
    }

    /**
     * This runs the no-argument Incomes constructor, then copies purse_id, budgetCenter and
     * person_id from income. person_id is not taken from person, even though person's name and
     * color are. Purse and budget center names and types stay null.
     */
    public IncomesWithSource(Incomes income, Sources source, Person person) {
        this.id = income.id;
        this.date = income.date;
        this.totalSum = income.totalSum;
        this.comment = income.comment;
        this.purse_id = income.purse_id;
        this.budgetCenter = income.budgetCenter;
        this.person_id = income.person_id;
        this.source_id = source.id;
        this.source_name = source.name;
        this.source_color = source.color;
        this.person_name = person.name;
        this.person_color = person.color;
    }

    public String source_name;

    public int source_color;

    public String purse_name;

    public Purses.Type purse_type;

    public String budgetCenter_name;

    public BudgetCenter.Type budgetCenter_type;

    public String person_name;

    public int person_color;

    /**
     * The result has id 0, so it describes a new record. date and totalSum are the same
     * references, not copies.
     */
    public Incomes getIncome() {
        return new Incomes(
                this.date,
                this.totalSum,
                this.source_id,
                this.comment,
                this.purse_id,
                this.budgetCenter,
                this.person_id);
    }
}

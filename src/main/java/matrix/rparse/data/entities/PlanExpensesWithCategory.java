/*
 * A planned expense joined with its category's name and color and its person's name and color. It
 * is built either from query values or from a PlanExpenses plus Category and Person objects, and
 * neither constructor recomputes the hash.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Класс-модель для представления данных о планируемых расходах с указанием имени категории
 */
public class PlanExpensesWithCategory extends PlanExpenses{
    /**
     * Here purseId comes before comment, but the super constructor takes comment and then purseId;
     * the arguments are reordered when passed on.
     */
    public PlanExpensesWithCategory(int id, Date date, Long createdOn, int categoryId,
                                    String hash, BigDecimal totalSum,
                                    int budgetCenter, int purseId, String comment,
                                    String category_name, int category_color, int person_id,
                                    String person_name, int person_color) {
        // The id, createdOn and hash given here go through unchanged, so the stored hash survives.
        super(id, date, createdOn, categoryId, hash, totalSum, budgetCenter, comment, purseId, person_id);
        this.category_name = category_name;
        this.category_color = category_color;
        this.person_name = person_name;
        this.person_color = person_color;
    }

    /**
     * categoryId and person_id come from category and person, not from planExpense. The hash is
     * copied as is.
     */
    public PlanExpensesWithCategory(PlanExpenses planExpense, Category category, Person person) {
        this.id = planExpense.id;
        this.date = planExpense.date;
        this.createdOn = planExpense.createdOn;
        this.hash = planExpense.hash;
        this.totalSum = planExpense.totalSum;
        this.budgetCenter = planExpense.budgetCenter;
        this.comment = planExpense.comment;
        this.purse_id = planExpense.purse_id;
        this.categoryId = category.id;
        this.category_name = category.name;
        this.category_color = category.color;
        this.person_id = person.id;
        this.person_name = person.name;
        this.person_color = person.color;
    }

    public String category_name;

    public int category_color;

    public String person_name;

    public int person_color;
}

/*
 * Extends a planned entry with display data: a name and a color, an income flag, a remainder, and
 * the names and types of the purse, budget center and person. transactionsComparator sorts these
 * entries by date.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

/**
 * Класс-модель для представления данных о транзакциях с указанием имени транзакции,
 * категории или источника
 */
public class PlanEntityWithName extends PlanEntity{
    public PlanEntityWithName(int id, Date date, Long createdOn, String hash,
                              BigDecimal totalSum, int budgetCenter, String comment, int purse_id,
                              String name, int color, int isIncome,
                              String purse_name, Purses.Type purse_type, String budgetCenter_name,
                              BudgetCenter.Type budgetCenter_type, int person_id, String person_name,
                              int person_color) {
        super(id, date, createdOn, hash, totalSum, budgetCenter, comment, purse_id, person_id);
        this.name = name;
        this.color = color;
        // remainder starts at zero here, while the other constructor leaves it null.
        this.remainder = new BigDecimal(0f);
        this.isIncome = isIncome;
        this.purse_name = purse_name;
        this.purse_type = purse_type;
        this.budgetCenter_name = budgetCenter_name;
        this.budgetCenter_type = budgetCenter_type;
        this.person_name = person_name;
        this.person_color = person_color;
    }

    /**
     * Runs the no-argument PlanEntity constructor and copies fields directly, so the stored hash
     * is kept rather than recomputed. isIncome stays 0, and the purse, budget center and person
     * names and types stay null.
     */
    public PlanEntityWithName(PlanEntity planExpense, String categoryName, int categoryColor) {
        this.id = planExpense.id;
        this.date = planExpense.date;
        this.createdOn = planExpense.createdOn;
        this.hash = planExpense.hash;
        this.totalSum = planExpense.totalSum;
        this.budgetCenter = planExpense.budgetCenter;
        this.comment = planExpense.comment;
        this.name = categoryName;
        this.color = categoryColor;
        this.person_id = planExpense.person_id;
        this.purse_id = planExpense.purse_id;
    }

    // имя транзакции-шаблона, категории или источника дохода
    public String name;

    // цвет транзакции-шаблона, категории или источника дохода
    public int color;

    public BigDecimal remainder;

    public int isIncome;

    public String purse_name;

    public Purses.Type purse_type;

    public String budgetCenter_name;

    public BudgetCenter.Type budgetCenter_type;

    public String person_name;

    public int person_color;

    /**
     * Orders entries by date, earliest first. Both dates must be non-null, because compareTo on a
     * null date throws NullPointerException.
     */
    static public Comparator<PlanEntityWithName> transactionsComparator =
            (item1, item2) -> item1.date.compareTo(item2.date);
}

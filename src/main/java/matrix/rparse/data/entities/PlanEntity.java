/*
 * Base for planned money entries that hold a date, a creation time, an amount, a budget center, a
 * comment, a purse and a person, plus a hash derived from createdOn and date. Constructors that
 * build a new entry from parts or from a map compute the hash. Constructors that take a stored
 * hash or copy another entity keep the hash they are given. date and createdOn are protected and
 * change through setters that recompute the hash, so after construction the hash follows both
 * values.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import matrix.rparse.Misc;
import matrix.rparse.data.database.converters.Converters;

public abstract class PlanEntity {
        public PlanEntity() {
        }

        /**
         * Keeps the caller's createdOn, sets purse_id to 1, and leaves id and person_id at 0.
         */
        public PlanEntity(Date date, Long createdOn, BigDecimal totalSum,
                              int budgetCenter, String comment) {
            this.date = date;
            this.createdOn = createdOn;
            this.totalSum = totalSum;
            this.budgetCenter = budgetCenter;
            this.comment = comment;
            this.purse_id = 1;
            // Runs last so the hash sees the date and createdOn just assigned; calling it earlier
            // would hash nulls.
            generateHash();
        }

        public PlanEntity(int id, Date date, Long createdOn, String hash,
                                           BigDecimal totalSum, int budgetCenter, String comment,
                                           int purseId, int personId) {
            this.id = id;
            this.date = date;
            this.createdOn = createdOn;
            this.hash = hash;
            this.totalSum = totalSum;
            this.budgetCenter = budgetCenter;
            this.comment = comment;
            this.purse_id = purseId;
            this.person_id = personId;
        }

        public PlanEntity(Date date, BigDecimal totalSum, int budgetCenter,
                          String comment, int purseId, int personId) {
            this.date = date;
            this.totalSum = totalSum;
            this.budgetCenter = budgetCenter;
            this.comment = comment;
            this.purse_id = purseId;
            this.person_id = personId;
            // The creation time is the current epoch milliseconds, which the Timestamp wrapper
            // returns unchanged from getTime.
            this.createdOn = new Timestamp(System.currentTimeMillis()).getTime();
            generateHash();
        }

        public PlanEntity(int id, Date date, BigDecimal totalSum, int budgetCenter,
                          String comment, int purseId, int personId) {
            this.id = id;
            this.date = date;
            this.totalSum = totalSum;
            this.budgetCenter = budgetCenter;
            this.comment = comment;
            this.purse_id = purseId;
            this.person_id = personId;
            this.createdOn = new Timestamp(System.currentTimeMillis()).getTime();
            generateHash();
        }

        /**
         * Only comment, date, createdOn and totalSum come from the map. id, budgetCenter, purse_id
         * and person_id stay 0, and the hash is built from the imported createdOn and date.
         */
        public PlanEntity(Map<String, Object> plan) {
            this.comment = (String)plan.get("comment");
            this.date = Converters.fromTimestamp((Long)plan.get("date"));
            this.createdOn = (Long)plan.get("createdOn");
            this.totalSum = Converters.toBigDecimal((Double)plan.get("totalSum"));
            generateHash();
        }

        public PlanEntity(PlanEntity planExpense) {
            this.id = planExpense.id;
            this.date = planExpense.date;
            this.createdOn = planExpense.createdOn;
            this.hash = planExpense.hash;
            this.totalSum = planExpense.totalSum;
            this.budgetCenter = planExpense.budgetCenter;
            this.comment = planExpense.comment;
            this.purse_id = planExpense.purse_id;
            this.person_id = planExpense.person_id;
        }

        public int id;

        protected Date date;

        protected Long createdOn;

        /**
         * Хэш формируется из даты создания и даты документа
         */
        public String hash;

        public BigDecimal totalSum;

        public int budgetCenter;

        public String comment;

        public int purse_id;

        public int person_id;

        /**
         * Хэш формируется из даты создания и даты документа
         */
        private void generateHash() {
            // String concatenation writes a null createdOn or date as the text null, so hashing
            // still runs when those fields are unset.
            this.hash = Misc.MakeHash("" + createdOn + date);
        }

        public Date getDate() {
            return date;
        }

        public Long getCreatedOn() {
            return createdOn;
        }

        public void setDate(Date date) {
            this.date = date;
            generateHash();
        }

        public void setCreatedOn(Long createdOn) {
            this.createdOn = createdOn;
            generateHash();
        }

}

package matrix.rparse.data.database.asynctask.reports;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.database.query.CategorySummaryDynamicQuery;
import matrix.rparse.data.database.query.CategorySuperSummaryDynamicQuery;
import matrix.rparse.data.database.query.IncomesDynamicQuery;
import matrix.rparse.data.database.query.PurchasesDynamicQuery;
import matrix.rparse.data.database.query.ShopsSummaryDynamicQuery;
import matrix.rparse.data.database.query.SourcesSummaryDynamicQuery;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithSum;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithSum;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.entities.SourcesWithSum;

/**
 * Sum between fromDate and toDate, either of all purchases or incomes (Type) or of one entity: a
 * Category or Shops (purchases) or Sources (incomes). The listener gets the sum with two decimals
 * and its share of the period's total of the same kind as a whole-number percent, both as strings.
 */
public class GetSumTask extends QueryTask<BigDecimal> {

    public enum Type {
        PURCHASES,
        INCOMES
    }

    private final Object entity;
    private final Type type;
    private final Long fromDate;
    private final Long toDate;
    private BigDecimal outSum = new BigDecimal(0);

    public GetSumTask(Object entity, IQueryState listener, Long fromDate, Long toDate) {
        this(entity instanceof Sources ? Type.INCOMES : Type.PURCHASES, entity, listener, fromDate, toDate);
    }

    public GetSumTask(Type type, IQueryState listener, Long fromDate, Long toDate) {
        this(type, null, listener, fromDate, toDate);
    }

    private GetSumTask(Type type, Object entity, IQueryState listener, Long fromDate, Long toDate) {
        super(listener);
        this.type = type;
        this.entity = entity;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    protected BigDecimal doInBackground(Void... voids) {
        BigDecimal total = (type == Type.INCOMES)
                ? db.getIncomesDao().getSumByDateFilter(new IncomesDynamicQuery(fromDate, toDate, null).getQuery())
                : db.getPurchasesDao().getSumByDateFilter(new PurchasesDynamicQuery(fromDate, toDate, payments, null).getQuery());
        if (total != null) outSum = total;
        if (entity == null) return outSum;

        // The entity's row is picked from the period summary of its kind; no row means no sum.
        if (entity instanceof Sources) {
            List<SourcesWithSum> rows = db.getIncomesDao().getIncomesSourcesSummaryFilter(new SourcesSummaryDynamicQuery(fromDate, toDate, null).getQuery());
            for (SourcesWithSum row : rows)
                if (row.id == ((Sources) entity).id) return row.totalSum;
        } else if (entity instanceof Shops) {
            List<ShopsWithSum> rows = db.getPurchasesDao().getPurchasesShopsSummaryFilter(new ShopsSummaryDynamicQuery(fromDate, toDate, payments, null).getQuery());
            for (ShopsWithSum row : rows)
                if (row.id == ((Shops) entity).id) return row.totalSum;
        } else {
            // A top-level category also counts its subcategories; a subcategory only itself.
            Category category = (Category) entity;
            List<CategoryWithSum> rows = (category.categorySuper == null)
                    ? db.getPurchasesDao().getPurchasesCategorySuperSummaryFilter(new CategorySuperSummaryDynamicQuery(fromDate, toDate, payments, null).getQuery())
                    : db.getPurchasesDao().getPurchasesCategorySummaryFilter(new CategorySummaryDynamicQuery(fromDate, toDate, payments, null).getQuery());
            for (CategoryWithSum row : rows)
                if (row.id == category.id) return row.getTotalSum();
        }
        return new BigDecimal(0);
    }

    @Override
    protected void onPostExecute(BigDecimal result) {
        String outputSum = "0";
        String outputPercent = "0";
        if (result != null) {
            outputSum = new DecimalFormat("0.00").format(result);
            // Skipped for a zero total, because BigDecimal division by zero throws.
            if (outSum.signum() != 0)
                outputPercent = new DecimalFormat("0").format(result.multiply(new BigDecimal(100)).divide(outSum, RoundingMode.CEILING));
        }
        listener.onTaskCompleted(outputSum, outputPercent);
    }
}

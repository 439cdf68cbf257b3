/*
 * Base for tasks that compute one BigDecimal total in the background. onPostExecute turns it into
 * a two-decimal sum string and a whole-number percent string, and passes both strings to the
 * listener instead of the number.
 */
package matrix.rparse.data.database.asynctask.reports;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;

public abstract class GetSumFilterTask extends QueryTask<BigDecimal> {

    protected ListFilter filter;
    protected Long fromDate;
    protected Long toDate;

    private BigDecimal outSum;
    private String outputPercent;



    public GetSumFilterTask(IQueryState listener, Long fromDate, Long toDate, ListFilter filter) {

        super(listener);

        outputPercent = "0";
        outSum = new BigDecimal(0);


        this.filter = filter;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    protected void onPostExecute(BigDecimal result) {

        // A null result leaves both strings at "0".
        String outputSum = "0";
        // "0.00" always prints two decimals in the default locale's symbols, so 1234.5 becomes
        // 1234.50.
        DecimalFormat df1 = new DecimalFormat("0.00");
        DecimalFormat df2 = new DecimalFormat("0");



        if (result != null)
        {
            outputSum = String.valueOf(df1.format(result));
            // The percent is result times 100 divided by outSum, rounded up at the dividend's
            // scale, and is skipped when outSum equals zero. For example, result 25 and outSum 200
            // give 2500/200 = 12.5, rounded up to 13.
            if (!outSum.equals(new BigDecimal(0))) outputPercent = String.valueOf(df2.format((result.multiply(new BigDecimal(100))).divide(outSum, RoundingMode.CEILING)));
        }

        listener.onTaskCompleted(outputSum,outputPercent);
    }
}

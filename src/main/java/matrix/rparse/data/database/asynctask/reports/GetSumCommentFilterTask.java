/*
 * Lists purchase sums by comment for the date range, payments value and filter, then appends one
 * entry labelled with text_no_comment. The two CommentSummaryDynamicQuery runs differ only in
 * their last flag: false gives the listed rows, and true gives the row whose sum and count fill
 * the appended entry.
 */
package matrix.rparse.data.database.asynctask.reports;

import java.math.BigDecimal;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.ListFilter;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.CommentSummaryDynamicQuery;
import matrix.rparse.data.entities.reports.StringWithSum;

public class GetSumCommentFilterTask extends TableReportTask<List<StringWithSum>> {

    public GetSumCommentFilterTask(IQueryState listener, Long dateFrom, Long dateTo, ListFilter filter) {



         super (listener, dateFrom, dateTo, filter);

    }

    @Override
    protected List<StringWithSum> doInBackground(Void... voids) {



        List<StringWithSum> list = db.getPurchasesDao().getPurchasesStringSumFilter(new CommentSummaryDynamicQuery(dateFrom, dateTo, payments, filter,false).getQuery());

        List<StringWithSum> listNull = db.getPurchasesDao().getPurchasesStringSumFilter(new CommentSummaryDynamicQuery(dateFrom, dateTo, payments, filter,true).getQuery());

        // Starts at a zero sum and 0.0, so the entry is still added when the second query returns
        // null or no rows.
        StringWithSum noComment = new StringWithSum(App.getAppContext().getString(R.string.text_no_comment), new BigDecimal(0), 0.0);

        if (listNull!=null && listNull.size()>0) {
            // Only the first row is read. For example, a first row with sum 150 and count 3 gives
            // the appended entry 150 and 3.
            noComment.totalSum = listNull.get(0).totalSum;
            noComment.sumCount = listNull.get(0).sumCount;
        }
        // Added last, after all comment rows.
        list.add(noComment);


        return list;

    }
}

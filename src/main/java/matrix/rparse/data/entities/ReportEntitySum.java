/*
 * Builds ordered lists of report buckets for the last N days, weeks, months or years, each with a
 * zero sum and a formatted period key, and then merges queried sums into them by key. Each make
 * method steps a Calendar from the oldest period up to the current one, so the list ends with the
 * present period. fillDataToMonthList then overwrites sums where a data entry has an identical key
 * string, and buckets without data stay at zero.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import matrix.rparse.Misc;

public class ReportEntitySum {

	public BigDecimal sum;
	public String month;

	public ReportEntitySum(BigDecimal sum, String month) {
		this.sum = sum;
		this.month = month;
	}

	/**
	 * Changes month_list in place and returns that same list. For each bucket the first data entry
	 * with an equal key wins, and data entries whose keys match no bucket are dropped.
	 */
	public static List<ReportEntitySum> fillDataToMonthList(List<ReportEntitySum> month_list, List<ReportEntitySum> data_list) {
		for (ReportEntitySum m : month_list) {
			for (ReportEntitySum d : data_list) {
				if (m.month.equals(d.month)) {
					m.sum = d.sum;
					break;
				}
			}
		}
		return month_list;
	}

	public static List<ReportEntitySum> makeDayList(int count_day) {
		List<ReportEntitySum> month_list = new ArrayList<>();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Calendar c = Misc.calSetBeginOfDay(Calendar.getInstance());
		// Moves back count_day - 1 days so the loop ends on today; for count_day 3 the keys are
		// two days ago, yesterday and today. A count of zero or less yields an empty list, as in
		// the other make methods.
		c.add(Calendar.DATE, 1 - count_day);
		while (count_day > 0) {
			String str = df.format(c.getTime()).toUpperCase();
			c.add(Calendar.DATE, 1);
			month_list.add(new ReportEntitySum(new BigDecimal(0), str));
			count_day--;
		}
		return month_list;
	}

	public static List<ReportEntitySum> makeMonthList(int count_month) {
		List<ReportEntitySum> month_list = new ArrayList<>();
		DateFormat df = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 1 - count_month);
		c = Misc.calSetFirstDayOfMon(c);
		while (count_month > 0) {
			String str = df.format(c.getTime()).toUpperCase();
			c.add(Calendar.MONTH, 1);
			month_list.add(new ReportEntitySum(new BigDecimal(0), str));
			count_month--;
		}
		return month_list;
	}

	public static List<ReportEntitySum> makeWeekList(int count_week) {
		List<ReportEntitySum> month_list = new ArrayList<>();
		// The week number has no zero padding (week 5 formats as 5, not 05), so data keys must be
		// built the same way to match in fillDataToMonthList.
		DateFormat df = new SimpleDateFormat("yyyy-w", Locale.getDefault());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.WEEK_OF_YEAR, 1 - count_week);
		c = Misc.calSetBeginOfWeek(c);
		while (count_week > 0) {
			String str = df.format(c.getTime()).toUpperCase();
			// A week 1 that starts in December belongs to the next year ("YYYY" needs API 24).
			if (c.get(Calendar.WEEK_OF_YEAR) == 1 && c.get(Calendar.MONTH) == Calendar.DECEMBER)
				str = (c.get(Calendar.YEAR) + 1) + "-1";
			c.add(Calendar.WEEK_OF_YEAR, 1);
			month_list.add(new ReportEntitySum(new BigDecimal(0), str));
			count_week--;
		}
		return month_list;
	}

	public static List<ReportEntitySum> makeYearList(int count_year) {
		List<ReportEntitySum> month_list = new ArrayList<>();
		DateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, 1 - count_year);
		c = Misc.calSetBeginOfYear(c);
		while (count_year > 0) {
			String str = df.format(c.getTime()).toUpperCase();
			c.add(Calendar.YEAR, 1);
			month_list.add(new ReportEntitySum(new BigDecimal(0), str));
			count_year--;
		}
		return month_list;
	}

}

package matrix.rparse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dates of a repeating plan entry: every chosen week day (Calendar.DAY_OF_WEEK values) or every
 * chosen day of the month (1..31; a day a month lacks is skipped), from the start date to the end
 * date, both included. Each date keeps the start date's time of day.
 */
public class PeriodicSetting {
    public enum PeriodSetting {
        WEEK,
        MONTH
    }

    private final PeriodSetting type;
    private final Date startDate;
    private final List<Integer> weekDays;
    private final List<Integer> monthDays;
    private Date endDate;

    public PeriodicSetting(PeriodSetting type, Date startDate, List<Integer> weekDays, List<Integer> monthDays) {
        this.type = type;
        this.startDate = startDate;
        this.weekDays = weekDays;
        this.monthDays = monthDays;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<Date> getPeriodicList() {
        List<Date> dates = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        while (!cal.getTime().after(end.getTime())) {
            boolean match = (type == PeriodSetting.WEEK)
                    ? weekDays.contains(cal.get(Calendar.DAY_OF_WEEK))
                    : monthDays.contains(cal.get(Calendar.DAY_OF_MONTH));
            if (match)
                dates.add(cal.getTime());
            cal.add(Calendar.DATE, 1);
        }
        return dates;
    }
}

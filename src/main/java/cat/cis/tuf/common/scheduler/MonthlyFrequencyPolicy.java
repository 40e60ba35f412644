package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Runs every period months on a day of the month (default 1; the month's last day when the month
 * is shorter) at the time of day.
 */
public class MonthlyFrequencyPolicy extends OncePerDayFrequencyPolicy {
    private int dayOfMonth = 1;

    public MonthlyFrequencyPolicy(int period) {
        super(period);
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public Calendar getFirst(Calendar start) {
        Calendar first = onDay((Calendar) start.clone());
        if (first.before(start)) {
            // Day 1 first, so the month step starts from a day every month has.
            first.set(Calendar.DAY_OF_MONTH, 1);
            first.add(Calendar.MONTH, 1);
            onDay(first);
        }
        return first;
    }

    public Calendar getNext(Calendar last) {
        Calendar next = (Calendar) last.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, period);
        return onDay(next);
    }

    private Calendar onDay(Calendar month) {
        // With dayOfMonth 31 this gives Feb 28 or 29, Apr 30 and Mar 31. getNext restarts each
        // month from day 1, so a short month does not carry over.
        month.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return atTime(month);
    }

    public String toString() {
        // "every 2 day(s) at 00:00" becomes "every 2 month(s) on day 15 at 00:00".
        return super.toString().replace("day(s)", "month(s) on day " + dayOfMonth);
    }
}

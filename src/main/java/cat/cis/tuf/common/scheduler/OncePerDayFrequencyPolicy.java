/*
 * Works out daily run times for a schedule. getFirst picks the first time-of-day slot at or after
 * start, and getNext steps period days from the previous due time. Both pass through atTime, which
 * changes the calendar it is given, so callers clone first. MonthlyFrequencyPolicy reuses atTime
 * and period.
 */
package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Runs every period days at a time of day written as the decimal number HHMM (default 0,
 * midnight; 1830 is half past six in the evening).
 */
public class OncePerDayFrequencyPolicy implements FrequencyPolicy {
    protected final int period;
    private int time = 0;

    public OncePerDayFrequencyPolicy(int period) {
        this.period = period;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Calendar getFirst(Calendar start) {
        Calendar first = atTime((Calendar) start.clone());
        // With time 1830 and a start at 19:00, atTime gives 18:30 that day, which is before start,
        // so the first run moves to 18:30 the next day.
        if (first.before(start)) {
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        return first;
    }

    public Calendar getNext(Calendar last) {
        Calendar next = (Calendar) last.clone();
        next.add(Calendar.DAY_OF_MONTH, period);
        return atTime(next);
    }

    protected Calendar atTime(Calendar day) {
        // Integer division splits HHMM, so 1830 gives hour 18 and minute 30.
        day.set(Calendar.HOUR_OF_DAY, time / 100);
        day.set(Calendar.MINUTE, time % 100);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public String toString() {
        int hours = time / 100;
        int minutes = time % 100;
        return new StringBuffer("every ").append(period).append(" day(s) at ").append(hours < 10 ? "0" : "")
            .append(hours).append(minutes < 10 ? ":0" : ":").append(minutes).toString();
    }
}

package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Runs at the start and then every period minutes.
 */
public class IntervalFrequencyPolicy implements FrequencyPolicy {
    private final int period;

    public IntervalFrequencyPolicy(int period) {
        this.period = period;
    }

    public Calendar getFirst(Calendar start) {
        return (Calendar) start.clone();
    }

    public Calendar getNext(Calendar last) {
        Calendar next = (Calendar) last.clone();
        next.add(Calendar.MINUTE, period);
        return next;
    }

    public String toString() {
        return "every " + period + " minutes";
    }
}

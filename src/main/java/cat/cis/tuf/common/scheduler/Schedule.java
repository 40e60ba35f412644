package cat.cis.tuf.common.scheduler;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * When a task runs: its frequency and duration policies, its start, and its last and next run
 * times. Before its first run the next run time is the frequency's first one from the start.
 */
public class Schedule {
    private final DurationPolicy duration;
    private final FrequencyPolicy frequency;
    private final Calendar start;
    private Calendar last;
    private Calendar next;
    private boolean firstRun = true;

    /**
     * A schedule that starts now.
     */
    public Schedule(DurationPolicy duration, FrequencyPolicy frequency) {
        this(duration, frequency, Calendar.getInstance());
    }

    public Schedule(DurationPolicy duration, FrequencyPolicy frequency, Calendar start) {
        this.duration = duration;
        this.frequency = frequency;
        this.start = start;
    }

    public synchronized Calendar getNext() {
        // Worked out once and kept, so a next time that was set or restored is not recomputed.
        if (next == null) {
            next = firstRun ? frequency.getFirst(start) : frequency.getNext(last);
        }
        return next;
    }

    public synchronized void setNext(Calendar next) {
        this.next = next;
    }

    public synchronized Calendar getLast() {
        return last;
    }

    public synchronized void setLast(Calendar last) {
        this.last = last;
    }

    public synchronized void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    synchronized boolean isDue(Calendar now) {
        // A next time equal to now already counts as due.
        return duration.isActive(this) && !getNext().after(now);
    }

    /**
     * Records a run at now and moves the next run time past it.
     */
    synchronized void advance(Calendar now) {
        Calendar due = getNext();
        // Records when the run was made, which may be later than its due time.
        last = (Calendar) now.clone();
        firstRun = false;
        // Stepping from the due time, not now, keeps runs on their grid, and skipMissed then drops
        // past slots. Daily at 02:00, due Monday but checked Wednesday 03:00: next goes to Tuesday
        // 02:00, then Thursday 02:00.
        next = frequency.getNext(due);
        skipMissed(now);
    }

    /**
     * Moves the next run time to the first one after now.
     */
    synchronized void skipMissed(Calendar now) {
        while (!getNext().after(now)) {
            next = frequency.getNext(next);
        }
    }

    public String toString() {
        return frequency + ", next at "
            + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(getNext().getTime());
    }
}

/*
 * Checks the scheduler through fixed local calendars built by at. It covers the daily and monthly
 * frequency policies, Schedule's due test and advance, the null catch-up policy, and a task whose
 * job throws. Both policies take a time of day as hhmm (1830 is 18:30) and a period counted in
 * days or months.
 */
package cat.cis.tuf.common.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ScheduleTest {

    /**
     * The month is one-based here and GregorianCalendar counts from zero, hence the minus one;
     * seconds and milliseconds stay zero, so assertEquals compares whole minutes.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute);
    }

    @Test
    public void dailyRunsFallOnTheTimeOfDayFromTheStart() {
        // With period 2, getNext adds two days to 18:30 on Jan 1 and gives Jan 3. getFirst takes
        // the same day when the start is before 18:30, and the next day (not two later) when it is
        // after, as 18:31 shows.
        OncePerDayFrequencyPolicy daily = new OncePerDayFrequencyPolicy(2);
        daily.setTime(1830);
        assertEquals(at(2027, 1, 1, 18, 30), daily.getFirst(at(2027, 1, 1, 9, 0)));
        assertEquals(at(2027, 1, 2, 18, 30), daily.getFirst(at(2027, 1, 1, 18, 31)));
        assertEquals(at(2027, 1, 3, 18, 30), daily.getNext(at(2027, 1, 1, 18, 30)));
    }

    @Test
    public void monthlyRunsKeepTheirDayAndFallOnTheLastDayOfShorterMonths() {
        MonthlyFrequencyPolicy monthly = new MonthlyFrequencyPolicy(1);
        // Day 31 falls back to the 28th in February, and March returns to the 31st, so the wanted
        // day is kept instead of the previous result's day.
        monthly.setDayOfMonth(31);
        monthly.setTime(230);
        assertEquals(at(2027, 1, 31, 2, 30), monthly.getFirst(at(2027, 1, 15, 0, 0)));
        Calendar february = monthly.getNext(at(2027, 1, 31, 2, 30));
        assertEquals(at(2027, 2, 28, 2, 30), february);
        assertEquals(at(2027, 3, 31, 2, 30), monthly.getNext(february));
        // With day 10, the start of January 15 is already past the 10th, so the first run moves to
        // February.
        monthly.setDayOfMonth(10);
        assertEquals(at(2027, 2, 10, 2, 30), monthly.getFirst(at(2027, 1, 15, 0, 0)));
    }

    @Test
    public void aRunMovesTheNextTimePastNowSkippingMissedSlots() {
        OncePerDayFrequencyPolicy daily = new OncePerDayFrequencyPolicy(1);
        daily.setTime(800);
        // isDue turns true at the next time itself, 08:00, and is false one minute before it.
        Schedule schedule = new Schedule(new IndefiniteDurationPolicy(), daily, at(2027, 1, 1, 8, 0));
        assertFalse(schedule.isDue(at(2027, 1, 1, 7, 59)));
        assertTrue(schedule.isDue(at(2027, 1, 1, 8, 0)));
        // Advancing on Jan 3 at 09:00 records that moment as the last run and moves next past it.
        // The missed slots of Jan 2 and Jan 3 are skipped, giving Jan 4 08:00.
        schedule.advance(at(2027, 1, 3, 9, 0));
        assertEquals(at(2027, 1, 3, 9, 0), schedule.getLast());
        assertEquals(at(2027, 1, 4, 8, 0), schedule.getNext());
    }

    @Test
    public void theNullCatchUpPolicyRunsAMissedSlot() {
        // Five hours back gives a next time that is already missed when catchUp runs.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -5);
        Task nullPolicy = task(past);
        new NullCatchUpPolicy().catchUp(nullPolicy);
        assertTrue(nullPolicy.isEligible());
    }

    @Test
    public void aFailingJobLeavesTheTaskWaiting() {
        // execute is called without a try, so the job's exception is expected not to escape it;
        // the task is expected to go back to WAITING.
        Task task = new TransientTask(null, () -> {
            throw new IllegalStateException("job failed");
        }, "failing", "", null);
        task.execute();
        assertSame(TaskState.WAITING, task.getState());
    }

    /**
     * The next time is set from a clone so that later changes to the caller's calendar cannot move
     * it, and the first-run flag is cleared beforehand.
     */
    private static Task task(Calendar next) {
        Schedule schedule = new Schedule(new IndefiniteDurationPolicy(), new OncePerDayFrequencyPolicy(1));
        schedule.setFirstRun(false);
        schedule.setNext((Calendar) next.clone());
        return new TransientTask(schedule, () -> { }, "t", "", null);
    }
}

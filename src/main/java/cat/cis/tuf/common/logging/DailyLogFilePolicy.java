/*
 * Chooses an eight-digit year, month and day period, so each calendar day gets its own file.
 */
package cat.cis.tuf.common.logging;

/**
 * One log file per day.
 */
public class DailyLogFilePolicy extends LogFilePolicy {
    public DailyLogFilePolicy(LoggerConfiguration lc) {
        super(lc);
    }

    protected String getPeriodPattern() {
        return "yyyyMMdd";
    }
}

/*
 * Chooses a six-digit year and month period, so each month's events share a file.
 */
package cat.cis.tuf.common.logging;

/**
 * One log file per month.
 */
public class MonthlyLogFilePolicy extends LogFilePolicy {
    public MonthlyLogFilePolicy(LoggerConfiguration lc) {
        super(lc);
    }

    protected String getPeriodPattern() {
        return "yyyyMM";
    }
}

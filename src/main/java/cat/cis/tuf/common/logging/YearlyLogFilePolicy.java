/*
 * Chooses a four-digit year period, so one file covers a whole calendar year.
 */
package cat.cis.tuf.common.logging;

/**
 * One log file per year.
 */
public class YearlyLogFilePolicy extends LogFilePolicy {
    public YearlyLogFilePolicy(LoggerConfiguration lc) {
        super(lc);
    }

    protected String getPeriodPattern() {
        return "yyyy";
    }
}

package cat.cis.tuf.common.logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Decides which file an event is written to: one file per period, named
 * &lt;logger&gt;_&lt;period&gt;.log in the folder that <code>FileLogHandler.directory</code> names
 * (default: the working folder).
 */
public abstract class LogFilePolicy {
    private final LoggerConfiguration configuration;

    protected LogFilePolicy(LoggerConfiguration lc) {
        this.configuration = lc;
    }

    /**
     * The SimpleDateFormat pattern of the period, such as "yyyyMMdd" for a day.
     */
    protected abstract String getPeriodPattern();

    public File getFile(Date time) {
        String directory = configuration.getProperty("FileLogHandler.directory");
        // Uses the default time zone. A new SimpleDateFormat is made per call because one instance
        // must not be shared between threads.
        String period = new SimpleDateFormat(getPeriodPattern()).format(time);
        // For logger "tuf" with the daily pattern the name has the form tuf_yyyyMMdd.log.
        return new File(directory == null ? "." : directory,
                configuration.getName() + "_" + period + ".log");
    }
}

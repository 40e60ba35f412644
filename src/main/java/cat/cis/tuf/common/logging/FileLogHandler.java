/*
 * Writes each event as one UTF-8 line, appended to the file its policy picks from the event's
 * time; the policy is built lazily, once per handler.
 */
package cat.cis.tuf.common.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Appends each event as text to the file that its LogFilePolicy names. The policy class is
 * <code>FileLogHandler.policy</code> (default: the daily policy).
 */
public class FileLogHandler extends LogHandler {
    private LogFilePolicy policy = null;

    /**
     * Loaded by name through a constructor taking a LoggerConfiguration; if loading fails, policy
     * stays null and the next write tries again.
     */
    private synchronized LogFilePolicy getPolicy() throws Exception {
        if (policy == null) {
            String name = getConfiguration().getProperty("FileLogHandler.policy");
            policy = (LogFilePolicy) Class.forName(name == null ? DailyLogFilePolicy.class.getName() : name)
                    .getConstructor(LoggerConfiguration.class).newInstance(getConfiguration());
        }
        return policy;
    }

    /**
     * Synchronized, so events written through this handler never interleave their lines.
     */
    public synchronized void write(Event ev) {
        try {
            File file = getPolicy().getFile(ev.getTime());
            // getAbsoluteFile gives a bare file name a parent, so creating missing folders does
            // not fail on null.
            file.getAbsoluteFile().getParentFile().mkdirs();
            // The true flag appends, and the file is opened and closed for each event.
            Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            try {
                out.write(ev.toString());
                out.write(System.lineSeparator());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // EventDispatcher catches this RuntimeException and reports it on standard error.
            throw new IllegalStateException("Cannot write log file: " + e, e);
        }
    }
}

/*
 * Sets up, before each test, a fresh temporary configuration in which EMS code reads
 * tuf.properties and ems.properties from root/conf and writes logs under root/logs. Subclasses
 * then use write to add files, the XML builders to assemble application definitions, and log to
 * read what was logged. configure writes both properties files and creates the EMS folders before
 * pointing TUFUtils at the conf folder, so the configuration is complete once the path is set.
 */
package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * A configuration folder in a temp folder: tuf.properties with the temp root and file logging into
 * logs/, ems.properties with its folders made.
 */
public abstract class EmsTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected File root;

    @Before
    public void configure() throws IOException {
        root = tmp.getRoot();
        write("conf/tuf.properties", "tempDirRoot=" + path(root) + "\n" + logging());
        // The EMS paths are written as "/ems/..." and the matching folders are created under root
        // just below.
        write("conf/ems.properties", "XMLPath=/ems/xml\nTimeStampPath=/ems/timestamp\n"
                + "LogFilePath=/ems/logs\nArchiveLogFilePath=/ems/archive\nemsGroupOwner=tuf\n");
        for (String dir : new String[] { "ems/xml", "ems/timestamp", "ems/logs", "ems/archive" }) {
            new File(root, dir).mkdirs();
        }
        // Set last, after both properties files exist.
        TUFUtils.getInstance().setConfigurationPath(new File(root, "conf").getPath());
    }

    /** Logger properties sending every event to logs/<logger>_<day>.log. */
    protected String logging() {
        String h = "cat.cis.tuf.server.logging.FileLogHandler";
        return "handlers.FATAL=" + h + "\nhandlers.WARNING=" + h + "\nhandlers.INFORMATIONAL=" + h
                + "\nFileLogHandler.directory=" + path(new File(root, "logs")) + "\n";
    }

    protected static String path(File f) {
        // Forward slashes keep Windows paths from being read as escapes when they are written into
        // properties files.
        return f.getPath().replace('\\', '/');
    }

    /**
     * Creates any missing parent folders and overwrites an existing file.
     */
    protected File write(String name, String text) throws IOException {
        File f = new File(root, name);
        f.getParentFile().mkdirs();
        try (Writer w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    /** An application definition holding the given monitors. */
    protected static String application(String name, String... monitors) {
        return "<?xml version=\"1.0\"?>\n<!DOCTYPE application SYSTEM \"application.dtd\">\n<application><name>"
                + name + "</name>" + String.join("", monitors) + "</application>";
    }

    /**
     * A monitor every hour on the log files app*.log of its appId, lines "time|level|source|text",
     * keeping level ERROR or FATAL from source db, newest first, at most two, for Collector.
     */
    protected static String fileMonitor(String appId, String name) {
        return "<monitor><appId>" + appId + "</appId><name>" + name + "</name>" + schedule()
                + "<filequery><dateTimeFormat>yyyy-MM-dd HH:mm:ss</dateTimeFormat><logFileMask>app*.log</logFileMask>"
                + "<lineRecordProvider class=\"cat.cis.tuf.common.textparser.LineRecordProvider\"/><schema>"
                + "<positionalField class=\"cat.cis.tuf.common.textparser.PositionalField\"><name>timestamp</name>"
                + "<start>0</start><end>19</end></positionalField>" + field("level", 1) + field("source", 2)
                + "<recordObjectAdaptor class=\"cat.cis.tuf.server.ems.filequery.DefaultFileRecordObjectAdaptor\"/>"
                + "</schema><filter class=\"cat.cis.tuf.server.ems.filequery.AndRecordFilter\">"
                + "<selectedField><name>level</name><value>ERROR,FATAL</value></selectedField>"
                + "<selectedField><name>source</name><value>db</value></selectedField></filter>"
                + "<limitTo>2</limitTo><sort direction=\"DESC\"/></filequery>"
                + "<recordHandler class=\"cat.cis.tuf.server.ems.Collector\"/></monitor>";
    }

    protected static String schedule() {
        // Runs once a day with no end date, so a test triggers the monitor only by calling run or
        // by checking its registered task.
        return "<schedule><frequency class=\"cat.cis.tuf.common.scheduler.OncePerDayFrequencyPolicy\"><period>1</period>"
                + "</frequency><duration class=\"cat.cis.tuf.common.scheduler.IndefiniteDurationPolicy\"/></schedule>";
    }

    /**
     * A field bounded by '|' on both sides; for a line "time|level|source|text", occurance 1 is
     * used for level and 2 for source.
     */
    private static String field(String name, int occurance) {
        return "<delimitedField class=\"cat.cis.tuf.common.textparser.DelimitedField\"><name>" + name
                + "</name><start>|</start><end>|</end><occurance>" + occurance + "</occurance></delimitedField>";
    }

    /** Everything logged so far under the logger. */
    protected String log(String logger) throws IOException {
        StringBuilder sb = new StringBuilder();
        // listFiles returns null when no logs folder exists yet, which the loop guard treats as an
        // empty log.
        File[] files = new File(root, "logs").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Files are matched by the "<logger>_" prefix, so every day's file for that logger is
            // appended.
            if (files[i].getName().startsWith(logger + "_")) {
                sb.append(new String(java.nio.file.Files.readAllBytes(files[i].toPath())));
            }
        }
        return sb.toString();
    }
}

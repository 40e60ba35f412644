package cat.cis.tuf.server.ems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.Server;
import cat.cis.tuf.server.ems.xmlparser.ApplicationConfigFactory;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ApplicationManagerTest extends EmsTestBase {
    private final ApplicationManager manager = ApplicationManager.getInstance();

    @After
    public void clear() {
        manager.destroy();
    }

    /** The scheduler's tasks named by the given prefix. */
    private static List<Task> tasks(String prefix) {
        List<Task> found = new ArrayList<>();
        for (Enumeration e = BatchScheduler.getInstance().getTasks(); e.hasMoreElements();) {
            Task t = (Task) e.nextElement();
            // Tasks without a name are skipped instead of failing on null.
            if (t.getName() != null && t.getName().startsWith(prefix)) {
                found.add(t);
            }
        }
        return found;
    }

    private static List<ScheduledMonitor> monitors() {
        List<ScheduledMonitor> found = new ArrayList<>();
        for (Iterator it = ApplicationManager.getInstance().getScheduledMonitors(); it.hasNext();) {
            found.add((ScheduledMonitor) it.next());
        }
        return found;
    }

    /** A file monitor with a purger whose task is named after the monitor. */
    private static String purgedMonitor(String appId, String name) {
        // Inserts a purger before the closing monitor tag and names its task "<name>-purge", so it
        // matches the same prefix as its monitor.
        return fileMonitor(appId, name).replace("</monitor>", "<purger><name>" + name + "-purge</name>" + schedule()
                + "<purgerProvider class=\"cat.cis.tuf.server.ems.DirectoryPurgerProvider\"/></purger></monitor>");
    }

    /**
     * Every monitor goes under appId rmapp inside application alpha.
     */
    private static Application parse(String... monitorNames) throws Exception {
        String[] monitors = new String[monitorNames.length];
        for (int i = 0; i < monitors.length; i++) {
            monitors[i] = purgedMonitor("rmapp", monitorNames[i]);
        }
        return ApplicationConfigFactory.getCurrent().getConfig(new StringReader(application("alpha", monitors)));
    }

    @Test
    public void initializeRegistersEachDefinitionAndSkipsABrokenOne() throws Exception {
        // Registers file logging for "tuf" so log("tuf") can find the parse error written below.
        EventDispatcher.register(new LoggerConfiguration("tuf", TUFUtils.getInstance().getProperties("tuf")));
        write("ems/xml/good.xml", application("good", purgedMonitor("goodapp", "init-m1")));
        // The broken definition has a monitor with only an appId, and the .txt file is not a
        // definition, so only good.xml should yield a monitor.
        write("ems/xml/broken.xml", application("broken", "<monitor><appId>x</appId></monitor>"));
        write("ems/xml/notes.txt", "not a definition");

        manager.initialize();

        assertEquals(1, monitors().size());
        assertEquals("init-m1", monitors().get(0).getName());
        // One monitor plus its purger gives two tasks.
        assertEquals("the monitor's and its purger's", 2, tasks("init-").size());
        assertTrue(tasks("init-").contains(monitors().get(0).getTask()));
        assertTrue(log("tuf").contains("failed to parse the application file broken.xml"));

        manager.destroy();
        assertEquals(0, tasks("init-").size());
    }

    @Test
    public void removingOrReregisteringAnApplicationStopsItsMonitorsTasks() throws Exception {
        manager.register(parse("rm-1", "rm-2"));
        // Registering the same application again replaces it, so there are still two monitors and
        // four tasks (two monitors and two purgers).
        manager.register(parse("rm-1", "rm-2"));

        assertEquals("re-registered, not added", 2, monitors().size());
        assertEquals(4, tasks("rm-").size());
        assertTrue(tasks("rm-").contains(monitors().get(0).getTask()));

        manager.register(parse("rm-3", "rm-1"));
        // Registering rm-3 and rm-1 again adds two more monitors with purgers, giving 8 tasks.
        assertEquals(8, tasks("rm-").size());

        // The application name is given in upper case, and removing rm-1 drops every registered
        // entry that holds it.
        manager.removeApplication("ALPHA", "rm-1");

        assertEquals("both entries holding rm-1 are gone", 0, monitors().size());
        assertEquals(0, tasks("rm-").size());
    }

    @Test
    public void theStartLoadsTheDefinitionsAndTheStopDropsThem() throws Exception {
        write("ems/xml/started.xml", application("started", fileMonitor("startapp", "start-m1")));
        Server server = new Server();

        server.start(new File(root, "conf").getPath());
        try {
            assertEquals(1, tasks("start-").size());
        } finally {
            // Stopping in finally means a failed assertion still stops the server, and its tasks
            // are checked after the stop.
            server.stop();
        }
        assertEquals(0, tasks("start-").size());
    }
}

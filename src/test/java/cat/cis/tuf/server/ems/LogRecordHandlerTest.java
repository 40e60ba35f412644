/*
 * Checks that a LogRecordHandler raises a logging event of a configured class into the named
 * application's log. The handler built with only a constructor class should raise a WARNING. A
 * second handler, given an eventClass parameter, should raise a FATAL instead. Both entries are
 * then matched in the log text.
 */
package cat.cis.tuf.server.ems;

import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.ems.databasequery.DatabaseRecord;

import org.junit.Test;

public class LogRecordHandlerTest extends EmsTestBase {

    @Test
    public void raisesTheConfiguredEventIntoTheApplicationsLog() throws Exception {
        // The logapp properties must exist before its LoggerConfiguration is registered, because
        // the configuration is built from them.
        write("conf/logapp.properties", logging());
        EventDispatcher.register(new LoggerConfiguration("logapp", TUFUtils.getInstance().getProperties("logapp")));
        LogRecordHandler built = new LogRecordHandler("cat.cis.tuf.common.logging.WarningEvent");
        LogRecordHandler configured = new LogRecordHandler("cat.cis.tuf.common.logging.WarningEvent");
        Parameter p = new Parameter();
        p.setName("eventClass");
        p.setValue("cat.cis.tuf.common.logging.FatalEvent");
        configured.addParameter(p);

        // Passes the record, the application name, a message number and the monitor name; the
        // expected log line shows the number and the monitor name.
        built.handle(new DatabaseRecord("disk full"), "logapp", 7, "mon1");
        configured.handle(new DatabaseRecord("queue stuck"), "logapp", 8, "mon1");

        String log = log("logapp");
        assertTrue(log, log.matches("(?s).*WARNING \\| logapp \\| 7 \\| .*scanning component mon1.*disk full.*"));
        // The eventClass parameter overrides the class given to the constructor, so this entry
        // must be FATAL, not WARNING.
        assertTrue("the parameter wins", log.matches("(?s).*FATAL \\| logapp \\| 8 \\| .*queue stuck.*"));
    }
}

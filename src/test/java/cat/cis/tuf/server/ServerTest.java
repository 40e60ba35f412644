/*
 * Starts Server on a folder whose tuf.properties sends informational events to FileLogHandler in a
 * logs folder. It checks that the log holds the start and stop messages and that stop releases a
 * thread waiting in awaitStop.
 */
package cat.cis.tuf.server;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startLogsTheVersionAndStopEndsTheWait() throws Exception {
        File conf = tmp.newFolder("conf");
        File logs = new File(tmp.getRoot(), "logs");
        try (FileWriter w = new FileWriter(new File(conf, "tuf.properties"))) {
            w.write("handlers.INFORMATIONAL=cat.cis.tuf.server.logging.FileLogHandler\n");
            // Backslashes become slashes because Properties reads a backslash as an escape, which
            // would break Windows paths.
            w.write("FileLogHandler.directory=" + logs.getPath().replace('\\', '/') + "\n");
        }
        Server server = new Server();
        server.start(conf.getPath());
        Thread waiter = new Thread(() -> {
            try {
                server.awaitStop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        waiter.start();
        // stop may run before the waiter reaches awaitStop; in that case awaitStop finds running
        // false and returns at once, so the waiter ends either way.
        server.stop();
        // join gives the waiter up to five seconds, and isAlive then shows whether it ended.
        waiter.join(5000);

        // The first file in logs is read, since one start and stop are expected to write a single
        // file.
        String log = new String(Files.readAllBytes(logs.listFiles()[0].toPath()), "UTF-8");
        assertTrue(log.contains("Starting") && log.contains("version 1.0.0"));
        assertTrue(log.contains("Stopped"));
        assertTrue(!waiter.isAlive());
    }
}

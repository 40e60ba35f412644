package cat.cis.tuf.server;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.ems.ApplicationManager;
import cat.cis.tuf.server.scheduler.ServerPersistentTaskProvider;
import cat.cis.tuf.server.uow.UnitOfWorkService;
import cat.cis.tuf.server.verifier.VerifierService;
import cat.cis.tuf.server.version.Version;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Starts the server on a configuration folder (first argument, default "conf") and runs until it
 * is stopped; on stop it shuts down what it started.
 */
public class Server {
    private static final String LOG = "tuf";
    private boolean running = false;
    private ServiceAdaptor[] services = {};

    public static void main(String[] args) throws Exception {
        final Server server = new Server();
        server.start(args.length > 0 ? args[0] : "conf");
        // The hook goes in only after start returns, so a failed start leaves none. After an
        // explicit stop, the hook's call returns at once because running is already false.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                server.stop();
            }
        });
        // Blocks the main thread until stop clears running and notifies.
        server.awaitStop();
    }

    /**
     * Points the configuration at the folder, starts logging from its tuf.properties and starts
     * the server's parts: each pool that its key "pools" lists, from pool-&lt;name&gt;.properties,
     * then the verifier and unit of work services, the batch scheduler with the tasks of
     * batch_scheduler.xml and the EMS monitors of the application definitions in the ems XMLPath
     * folder, when the folder holds an ems set.
     */
    public synchronized void start(String configurationPath) throws Exception {
        TUFUtils.getInstance().setConfigurationPath(configurationPath);
        Properties settings = TUFUtils.getInstance().getProperties(LOG);
        EventDispatcher.register(new LoggerConfiguration(LOG, settings));
        new InformationalEvent(LOG, 0, getClass().getName(), "start", "Starting " + Version.getVersionInfo());
        // With no "pools" key the split gives one empty name, which the length check skips. Names
        // are trimmed, so "a, ,b" starts pools a and b.
        String[] pools = settings.getProperty("pools", "").split(",");
        for (int i = 0; i < pools.length; i++) {
            String pool = pools[i].trim();
            if (pool.length() > 0) {
                PoolManager.getCurrent().addPool(pool, TUFUtils.getInstance().getProperties("pool-" + pool));
            }
        }
        // Replaced on every start; stop destroys exactly these.
        services = new ServiceAdaptor[] {new VerifierService(), new UnitOfWorkService()};
        for (int i = 0; i < services.length; i++) {
            services[i].initialize(configurationPath);
        }
        BatchScheduler.getInstance().addTasks(new ServerPersistentTaskProvider());
        // EMS is set up only when ems.properties is a file in this folder.
        if (new File(configurationPath, "ems.properties").isFile()) {
            Properties ems = TUFUtils.getInstance().getProperties("ems");
            String[] keys = {"XMLPath", "TimeStampPath", "LogFilePath", "ArchiveLogFilePath"};
            for (int i = 0; i < keys.length; i++) {
                // mkdirs leaves folders that already exist as they are.
                new File(TUFUtils.getInstance().getTempDirRoot() + ems.getProperty(keys[i])).mkdirs();
            }
            ApplicationManager.getInstance().initialize();
        }
        BatchScheduler.getInstance().start();
        // Set only after every part started, so a start that throws leaves running false. Then
        // stop does nothing and awaitStop returns at once.
        running = true;
    }

    /**
     * Shuts down what start started.
     */
    public synchronized void stop() {
        // Makes stop run once, whether called directly or from the shutdown hook.
        if (!running) {
            return;
        }
        running = false;
        // Teardown order: EMS monitors, then the scheduler is stopped before its tasks are
        // removed, then services, and pools last.
        ApplicationManager.getInstance().destroy();
        BatchScheduler.getInstance().stop();
        for (Enumeration tasks = BatchScheduler.getInstance().getTasks(); tasks.hasMoreElements();) {
            BatchScheduler.getInstance().removeTask((Task) tasks.nextElement());
        }
        for (int i = 0; i < services.length; i++) {
            services[i].destroy();
        }
        for (Enumeration pools = PoolManager.getCurrent().getPools(); pools.hasMoreElements();) {
            PoolManager.getCurrent().removePool(((PoolWrapper) pools.nextElement()).getName());
        }
        new InformationalEvent(LOG, 0, getClass().getName(), "stop", "Stopped");
        // Wakes the threads in awaitStop.
        notifyAll();
    }

    public synchronized void awaitStop() throws InterruptedException {
        // A loop, so a wakeup while still running goes back to waiting.
        while (running) {
            wait();
        }
    }
}

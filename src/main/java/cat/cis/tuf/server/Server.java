package cat.cis.tuf.server;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.version.Version;

import java.util.Enumeration;

/**
 * Starts the server on a configuration folder (first argument, default "conf") and runs until it
 * is stopped; on stop it shuts down what it started.
 */
public class Server {
    private static final String LOG = "tuf";
    private boolean running = false;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.start(args.length > 0 ? args[0] : "conf");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        server.awaitStop();
    }

    /**
     * Points the configuration at the folder, starts logging from its tuf.properties and starts
     * the server's parts: each pool that its key "pools" lists, from pool-&lt;name&gt;.properties.
     */
    public synchronized void start(String configurationPath) throws Exception {
        TUFUtils.getInstance().setConfigurationPath(configurationPath);
        EventDispatcher.register(new LoggerConfiguration(LOG, TUFUtils.getInstance().getProperties(LOG)));
        new InformationalEvent(LOG, 0, getClass().getName(), "start", "Starting " + Version.getVersionInfo());
        for (String pool : TUFUtils.getInstance().getProperties(LOG).getProperty("pools", "").split(",")) {
            if (!pool.isBlank()) {
                PoolManager.getCurrent().addPool(pool.trim(), TUFUtils.getInstance().getProperties("pool-" + pool.trim()));
            }
        }
        running = true;
    }

    /**
     * Shuts down what start started.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        for (Enumeration pools = PoolManager.getCurrent().getPools(); pools.hasMoreElements();) {
            PoolManager.getCurrent().removePool(((PoolWrapper) pools.nextElement()).getName());
        }
        new InformationalEvent(LOG, 0, getClass().getName(), "stop", "Stopped");
        notifyAll();
    }

    public synchronized void awaitStop() throws InterruptedException {
        while (running) {
            wait();
        }
    }
}

package cat.cis.tuf.common.registry;

import cat.cis.tuf.common.logging.InformationalEvent;

import java.util.Vector;

/**
 * Base of a framework service: it is initialized with an opaque context object, destroyed at
 * shutdown, and holds the installation checks (Verifier) it registers.
 */
public abstract class ServiceAdaptor {
    private final Vector verifiers = new Vector();

    public ServiceAdaptor() {
        super();
    }

    public abstract String getDescription();

    /**
     * Logs the service as started with its installation checks.
     */
    public void initialize(Object obj) {
        // The Vector prints each Verifier through its toString, e.g. [Ping (/ping)]. Checks added
        // after this call are not logged.
        new InformationalEvent("tuf", 0, getClass().getName(), "initialize",
                "Service " + getDescription() + " initialized; installation checks " + verifiers);
    }

    public void destroy() {
        new InformationalEvent("tuf", 0, getClass().getName(), "destroy",
                "Service " + getDescription() + " destroyed");
    }

    /**
     * Add checks before initialize for them to appear in its log.
     */
    protected void addVerifier(Verifier verifier) {
        verifiers.addElement(verifier);
    }
}

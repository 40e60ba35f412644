package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.persistence.PersistenceException;

/**
 * Exception thrown when a persistent object was not found.
 */
public class NoDataFoundException extends PersistenceException {
    /**
     * Constructor.
     */
    public NoDataFoundException() {
        // Thrown by load when no row matches; callers can catch it apart from other
        // PersistenceExceptions.
        super();
    }

    /**
     * Constructor.
     *
     * @param message The detail message for this persistence exception.
     */
    public NoDataFoundException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param target The target (lower level) exception.
     */
    public NoDataFoundException(Exception target) {
        super(target);
    }

    /**
     * Constructor.
     *
     * @param target  The target (lower level) exception.
     * @param message The description of this exception.
     */
    public NoDataFoundException(Exception target, String message) {
        super(target, message);
    }
}

// eof

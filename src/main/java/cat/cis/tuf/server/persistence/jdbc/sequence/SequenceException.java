package cat.cis.tuf.server.persistence.jdbc.sequence;

import cat.cis.tuf.common.persistence.PersistenceException;

/**
 * Exception type representing sequence exceptions.
 */
public class SequenceException extends PersistenceException {
    /**
     * Constructor.
     */
    public SequenceException() {
        // All constructors simply pass through to PersistenceException, so a SequenceException can
        // be caught as a PersistenceException.
        super();
    }

    /**
     * Constructor.
     *
     * @param message The detail message for this persistence exception.
     */
    public SequenceException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param target The target (lower level) exception.
     */
    public SequenceException(Exception target) {
        // Used by DefaultSequenceGenerator to wrap any failure while reading the next value.
        super(target);
    }

    /**
     * Constructor.
     *
     * @param target  The target (lower level) exception.
     * @param message The description of this exception.
     */
    public SequenceException(Exception target, String message) {
        super(target, message);
    }
}

// eof

/*
 * Checked failure of persistence operations, made from a message, a wrapped exception, or both,
 * through TUFException's constructors.
 */
package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.util.TUFException;

/**
 * A persistence operation failed.
 */
public class PersistenceException extends TUFException {
    public PersistenceException() {
        super();
    }

    public PersistenceException(String message) {
        super(message);
    }

    /**
     * Every Persistent operation except getPropertyNames declares this type.
     */
    public PersistenceException(Exception target) {
        super(target);
    }

    public PersistenceException(Exception target, String message) {
        super(target, message);
    }
}

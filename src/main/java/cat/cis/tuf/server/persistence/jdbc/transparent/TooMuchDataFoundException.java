package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.persistence.PersistenceException;

/**
 *  Extension to PersistenceException
 * </p>
 *        
 */
public class TooMuchDataFoundException extends PersistenceException {

    /**
     * Constructor for TooMuchDataFoundException.
     */
    public TooMuchDataFoundException() {
        // Each constructor passes its arguments straight to PersistenceException, so callers can
        // catch either type.
        super();
    }

    /**
     * Constructor for TooMuchDataFoundException.
     * @param details
     */
    public TooMuchDataFoundException(String details) {
        super(details);
    }

    /**
     * Constructor for TooMuchDataFoundException.
     * @param target
     */
    public TooMuchDataFoundException(Exception target) {
        super(target);
    }

    /**
     * Constructor for TooMuchDataFoundException.
     * @param target
     * @param details
     */
    public TooMuchDataFoundException(Exception target, String details) {
        // Keeps both the cause and the message for the persistence layer.
        super(target, details);
    }

}

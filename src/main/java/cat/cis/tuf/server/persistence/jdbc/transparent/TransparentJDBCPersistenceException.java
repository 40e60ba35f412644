package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.server.persistence.jdbc.JDBCQueryException;

/**
 *  Extension to JDBCQueryException
 * </p>
 *        
 */
public class TransparentJDBCPersistenceException extends JDBCQueryException {

    /**
     * Constructor for TransparentJDBCPersistenceException.
     */
    public TransparentJDBCPersistenceException() {
        // Being a JDBCQueryException, this can be thrown from query hooks declared to throw that
        // type.
        super();
    }

    /**
     * Constructor for TransparentJDBCPersistenceException.
     * @param s
     */
    public TransparentJDBCPersistenceException(String s) {
        super(s);
    }

    /**
     * Constructor for TransparentJDBCPersistenceException.
     * @param e
     */
    public TransparentJDBCPersistenceException(Exception e) {
        super(e);
    }

    /**
     * Constructor for TransparentJDBCPersistenceException.
     * @param e
     * @param s
     */
    public TransparentJDBCPersistenceException(Exception e, String s) {
        // Keeps both the cause and the message.
        super(e, s);
    }

}

/*
 * Signals that a query found no result set; SQLQuery.execute throws it in place of a
 * NullResultSetException, using that exception's text as its message.
 */
package cat.cis.tuf.server.persistence.jdbc;

public class NullQueryResultException extends JDBCQueryException {

    public NullQueryResultException() {
        super();
    }

    public NullQueryResultException(String string) {
        super(string);
    }

    public NullQueryResultException(Exception target) {
        super(target);
    }

    public NullQueryResultException(Exception target, String string) {
        super(target, string);
    }

}

/*
 * Failure type of the JDBC query layer, built from a message, an underlying exception, or both,
 * through the TUFException constructors.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.common.util.TUFException;

public class JDBCQueryException extends TUFException {
public JDBCQueryException() {
	super();
}
public JDBCQueryException(String s) {
	super(s);
}
public JDBCQueryException(Exception target) {
	super(target);
}
public JDBCQueryException(Exception target, String message) {
	super(target, message);
}
}

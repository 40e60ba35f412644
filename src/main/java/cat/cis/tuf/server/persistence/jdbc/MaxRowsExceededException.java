/*
 * Signals that a result buffer reached its row limit; AbstractSelectQuery catches it while reading
 * rows and returns the rows gathered so far.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.common.util.TUFException;

public class MaxRowsExceededException extends TUFException {
public MaxRowsExceededException() {
	super();
}
public MaxRowsExceededException(String s) {
	super(s);
}
public MaxRowsExceededException(Exception target) {
	super(target);
}
public MaxRowsExceededException(Exception target, String message) {
	super(target, message);
}
}

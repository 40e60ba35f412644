package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.util.TUFRuntimeException;

/**
 * A runtime exception thrown for a null result set.
 */
public class NullResultSetException extends TUFRuntimeException {
	/**
	 * Constructor for NullResultSetException.
	 */
	public NullResultSetException() {
		// Unchecked, so callers need not declare it.
		super();
	}

	/**
	 * Constructor for NullResultSetException.
	 */
	public NullResultSetException(final String arg0) {
		super(arg0);
	}
}

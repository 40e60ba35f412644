/*
 * A single-method contract for turning any object into a string.
 */
package cat.cis.tuf.server.connector.jdbc;

public interface Formatter {
	public String format(Object o);
}

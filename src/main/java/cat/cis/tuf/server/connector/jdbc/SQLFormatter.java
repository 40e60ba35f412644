package cat.cis.tuf.server.connector.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Formats values in SQL format, using a formatter registered for the
 * value's class name, or toString() if there is none.
 */
public class SQLFormatter {
	private static Hashtable Formatters = new Hashtable();

	static {
		initialize();
	}

	/**
	 * Keyed by class or interface name; a value whose own class has no formatter uses the one of
	 * an interface it implements directly, such as java.sql.Blob for a driver's Blob.
	 */
	public static void register(final String className, final Formatter fmt) {
		Formatters.put(className, fmt);
	}

	private static void initialize() {
		// Large objects are shown by their length, not their contents, so logs stay short.
		register("java.sql.Blob", new Formatter() {
			public String format(final Object obj) {
				String s = "Cannot be determined";
				try {
					s = "'<Blob" + " length = " + ((Blob) obj).length() + ">'";
				} catch (SQLException e) {
					//Do Nothing
				}
				return s;
			}
		});

		register("java.sql.Clob", new Formatter() {
			public String format(final Object obj) {
				String s = "Cannot be determined";
				try {
					s = "'<Clob" + " length = " + ((Clob) obj).length() + ">'";
				} catch (SQLException e) {
					//Do nothing
				}
				return s;
			}
		});

		register("java.sql.Array", new Formatter() {
			public String format(final Object obj) {
				String s = "Cannot be determined";
				try {
					s = ((Array) obj).getBaseTypeName();
				} catch (SQLException e) {
					//Do Nothing
				}
				return s;
			}
		});

		register("java.sql.Ref", new Formatter() {
			public String format(final Object obj) {
				String s = "Cannot be determined";
				try {
					s = ((Ref) obj).getBaseTypeName();
				} catch (SQLException e) {
					// Do nothing
				}
				return s;
			}
		});

		register("java.lang.String", new Formatter() {
			public String format(final Object obj) {
				final String string = (String) obj;
				// The literal "NULL" passes through unquoted; other strings are wrapped as-is, so
				// "it's" gives 'it's' with no escaping.
				return (string.equals("NULL") ? string : new StringBuffer("'").append(string).append("'").toString());
			}
		});
	}

	public SQLFormatter() {
		super();
	}

	public String format(final Object o) {
		// A null value prints as NULL, matching how SQL writes it.
		String s = "NULL";
		if (o != null) {
			Formatter fmt = (Formatter) Formatters.get(o.getClass().getName());
			final Class[] interfaces = o.getClass().getInterfaces();
			for (int i = 0; fmt == null && i < interfaces.length; i++) {
				fmt = (Formatter) Formatters.get(interfaces[i].getName());
			}
			if (fmt != null) {
				s = fmt.format(o);
			} else {
				s = o.toString();
			}
		}
		return s;
	}
}

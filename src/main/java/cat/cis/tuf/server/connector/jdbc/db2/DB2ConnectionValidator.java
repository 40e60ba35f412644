/*
 * Supplies the query the inherited JDBC validation runs on DB2: the current date from the one-row
 * dummy table.
 */
package cat.cis.tuf.server.connector.jdbc.db2;

import cat.cis.tuf.server.connector.jdbc.JDBCConnectionValidator;

/**
 * {@inheritDoc}
 */
public class DB2ConnectionValidator extends JDBCConnectionValidator {

	/**
	 * {@inheritDoc}
	 */
	public String getValidationQuery() {
		return( "SELECT CURRENT DATE FROM SYSIBM.SYSDUMMY1" );
	}
	
}

// EOF

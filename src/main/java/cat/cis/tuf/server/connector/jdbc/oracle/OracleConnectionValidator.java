/*
 * Supplies the query the inherited JDBC validation runs on Oracle: a constant selected from the
 * one-row DUAL table.
 */
package cat.cis.tuf.server.connector.jdbc.oracle;

import cat.cis.tuf.server.connector.jdbc.JDBCConnectionValidator;

/**
 * {@inheritDoc}
 */
public class OracleConnectionValidator extends JDBCConnectionValidator {

	/**
	 * {@inheritDoc}
	 */
	public String getValidationQuery() {
		return( "SELECT 0 FROM DUAL" );
	}
	
}

// EOF

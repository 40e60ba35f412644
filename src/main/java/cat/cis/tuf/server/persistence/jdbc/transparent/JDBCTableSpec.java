package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.AdHocQueryGenerator;

/**
 * The too-simplified version of JDBCTableDescriptor. This class should
 * only be used when additional column meta-data is not needed (such as
 * for non-hashed based search/sort support).
 *
 *
 */
public class JDBCTableSpec implements AdHocQueryGenerator {
    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    private String tableOwner = null;
    private String tableName = null;
    private String tableDescription = null;

    //----------------------------------------------------------
    // Methods
    //----------------------------------------------------------
    /**
     * Constructor. Uses the specified table name as the table's description.
     *
     * @param newTableName The table name to be associated with this descriptor.
     */
    public JDBCTableSpec (String newTableName) {
        // With one argument the table name is also the description.
        this(newTableName, newTableName);
    }

    /**
     * Constructor.
     *
     * @param newTableName The table name to be associated with this descriptor.
     * @param newTableDescription The description used in conjunction with the
     *            table name when describing descendent columns.
     */
    public JDBCTableSpec (String newTableName, String newTableDescription) {
        tableName = newTableName;
        tableDescription = newTableDescription;
    }

   /**
    * Constructor.
    *
    * @param newTableName The table name to be associated with this descriptor.
    * @param newTableDescription The description used in conjunction with the
    *           table name when describing descendent columns.
    * @param newTableOwner The owner (schema) prefixed to the table name.
    */
    public JDBCTableSpec (String newTableName, String newTableDescription,
        String newTableOwner) {
        this(newTableName, newTableDescription);
        tableOwner = newTableOwner;
    }

    /**
     * Returns the table name associated with this descriptor.
     *
     * @return The table name associated with this descriptor.
     */
    public String getTableName() {
        // Prefixes the owner when one is set: owner "S" and table "T" give "S.T".
        return tableOwner == null
            ? tableName 
            : tableOwner + "." + tableName;
    }

    /**
     * {@inheritDoc}
     */
    public String getDescriptiveString() {
        // Falls back to the qualified table name only when the description is null.
        return tableDescription != null
            ? tableDescription
            : getTableName();
    }

    /**
     * {@inheritDoc}
     */
    public String getQueryString() {
        return getTableName();
    }

    /**
     * Returns a printable description of this table descriptor.
     *
     * @return A printable description of this table descriptor.
     */
    public String toString() {
        return getDescriptiveString();
    }
}

// eof

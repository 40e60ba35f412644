package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Field;

/**
 * A class that describes a column whose values are provided by an associated
 * JDBCPersistenceField. This class can be used when JDBCColumnDescriptor
 * is not used to provide additional meta-data.
 *
 */
public class JDBCColumnSpec implements Field {
    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    /** The name of the column whose values are provided by an associated
     *  JDBCPersistenceField. */
    private String columnName;

    /** The column type (from java.sql.Types). */
    private int type;

    /** The descriptive name of the column. */
    private String description;

    /** The owning table spec. */
    private JDBCTableSpec table;

    //----------------------------------------------------------
    // Constructors
    //----------------------------------------------------------
    /**
     * Constructor. Only ever used internally so not public.
     */
    protected JDBCColumnSpec() {
    }

    /**
     * Constructor.
     *
     * @param newColumnName The name of the column associated with this
     *        descriptor.
     * @param newType The JDBC type of the column associated with this
     *        descriptor.
     */
    public JDBCColumnSpec(JDBCTableSpec newTable, String newColumnName,
        int newType) {
        // The column name also serves as the description.
        this(newTable, newColumnName, newColumnName, newType);
    }

    /**
     * Constructor.
     *
     * @param newColumnName The name of the column associated with this
     *        descriptor.
     * @param newDescription A short description of the column associated with
     *        this descriptor (useful when displaying rows back to oneself).
     * @param newType The JDBC type of the column associated with this
     *        descriptor.
     */
    public JDBCColumnSpec(JDBCTableSpec newTable, String newColumnName,
        String newDescription, int newType) {
        columnName = newColumnName;
        type = newType;
        description = newDescription;
        table = newTable;
    }

    //----------------------------------------------------------
    // Methods
    //----------------------------------------------------------

    /**
     * @see JDBCColumnDescriptor#getColumnName()
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * @see JDBCColumnDescriptor#getType()
     */
    public int getType() {
        return type;
    }

    /**
     * @see cat.cis.tuf.common.adhoc.Field#getDescriptiveString()
     */
    public String getDescriptiveString() {
        return description;
    }

    /**
     * @see cat.cis.tuf.common.adhoc.Field#getQueryString()
     */
    public String getQueryString() {
        // Qualified with the table's query string, for example "OWNER.TABLE.COL", or "TABLE.COL"
        // when the table has no owner.
        return table.getQueryString() + "." + columnName;
    }

    public JDBCTableSpec getTable() {
        return table;
    }
}

// eof

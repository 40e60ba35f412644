/*
 * Declares the TASK column specs, with GUID and STATE as VARCHAR and LAST and NEXT as TIMESTAMP.
 * The SQL providers use them for bind types. LoadAllLike uses each field name, through reflection,
 * as the key for a property name.
 */
package cat.cis.tuf.server.scheduler.po;

import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCTableSpec;

import java.sql.Types;

/**
 * The PersistentTask attribute associations with schema columns
 * 
 */

public interface PersistentTaskSchema {

    /**
     * Each spec builds its own JDBCTableSpec for TASK.
     */
    public static final JDBCColumnSpec GUID = new JDBCColumnSpec(new JDBCTableSpec("TASK"), "GUID", Types.VARCHAR);
    public static final JDBCColumnSpec STATE = new JDBCColumnSpec(new JDBCTableSpec("TASK"), "STATE", Types.VARCHAR);
    public static final JDBCColumnSpec LAST = new JDBCColumnSpec(new JDBCTableSpec("TASK"), "LAST", Types.TIMESTAMP);
    public static final JDBCColumnSpec NEXT = new JDBCColumnSpec(new JDBCTableSpec("TASK"), "NEXT", Types.TIMESTAMP);
}

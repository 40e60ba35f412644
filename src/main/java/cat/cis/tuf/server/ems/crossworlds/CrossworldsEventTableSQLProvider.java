/*
 * Reads event-table rows from the database into CrossworldsEventTableRecord objects. getReadQuery
 * puts the provider's current timestamp, reformatted as a DB2 timestamp literal, in place of the
 * SQL's first "?". mapFrom copies each column as a string and takes the row time from the
 * EVENT_TIME column. The caller must set the SQL and the timestamp before asking for the read
 * query.
 */
package cat.cis.tuf.server.ems.crossworlds;

import cat.cis.tuf.server.ems.databasequery.DefaultEMSSQLProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

public class CrossworldsEventTableSQLProvider extends DefaultEMSSQLProvider {
    /**
     * A DB2 timestamp such as yyyy-mm-dd-hh.mm.ss.ffffff has 26 characters.
     */
    private static final int DB2_TIMESTAMP_LENGTH = 26;

    /**
     * Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f with the fraction's trailing zeros dropped; a
     * one-digit fraction gives 21 characters, which become yyyy-mm-dd-hh.mm.ss.f plus five padding
     * zeros. A fraction longer than six digits is not shortened.
     */
    private String convertToDB2Timestamp(Timestamp ts) {
        StringBuffer sb = new StringBuffer();
        String timeStamp = ts.toString();

        timeStamp = timeStamp.replace(' ', '-');
        timeStamp = timeStamp.replace(':', '.');

        sb.append(timeStamp);

        for (int i = timeStamp.length(); i < DB2_TIMESTAMP_LENGTH; i++) {
            sb.append("0");
        }

        return sb.toString();
    }

    public String getReadQuery() {
        StringBuffer sqlString = new StringBuffer();

        // Only the first "?" is replaced, and only when it is not the first character. The literal
        // goes in without quotes, so any quotes must sit around the "?" in the SQL.
        if (getSql().indexOf("?") > 0) {
            sqlString.append(getSql().substring(0, getSql().indexOf("?")));
            sqlString.append(convertToDB2Timestamp(getTimeStamp()));
            sqlString.append(getSql()
                             .substring(getSql().indexOf("?") + 1,
                                        getSql().length()));
        } else {
            sqlString.append(getSql());
        }

        return sqlString.toString();
    }

    /**
     * Returns a zero-based index, one less than the JDBC column number, so it can index the Vector
     * built in mapFrom; returns -1 when no column is named EVENT_TIME in any letter case.
     */
    private int getTSColumnNumber(ResultSet rs) throws SQLException {
        int columnCount = rs.getMetaData().getColumnCount();

        for (int i = 1; i <= columnCount; i++) {
            if (rs.getMetaData().getColumnName(i).equalsIgnoreCase("EVENT_TIME")) {
                return i - 1;
            }
        }

        return -1;
    }

    public Object mapFrom(ResultSet rs) throws SQLException {
        int tsColumnNumber = -1;
        int columnCount = rs.getMetaData().getColumnCount();
        CrossworldsEventTableRecord record = new CrossworldsEventTableRecord();
        Vector v = new Vector();

        for (int i = 1; i <= columnCount; i++) {
            v.addElement(rs.getString(i));
        }

        record.setObject(v);
        tsColumnNumber = getTSColumnNumber(rs);
        // Without an EVENT_TIME column every row gets the same fixed timestamp literal.
        if (tsColumnNumber == -1) {
            record.setTimeStamp(Timestamp.valueOf("1901-01-01 00:00:00.000000001"));
        } else {
            // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] form, so a null or differently
            // formatted EVENT_TIME value throws here.
            record.setTimeStamp(Timestamp.valueOf((String) v
                                                  .get(getTSColumnNumber(rs))));
        }

        return record;
    }
}

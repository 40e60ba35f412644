/*
 * Collects the rows and column names returned by a select, up to a row limit, and builds a message
 * reporting how many rows were kept.
 */
package cat.cis.tuf.server.persistence.jdbc;

import java.util.Vector;

public class SelectQueryResult extends QueryResult {

    private boolean unreadRecords = false;
    private Vector resultData = null;
    private Vector columnNames = null;

    private int maxRows  = 0;

    public SelectQueryResult(int newMaxRows) {
        this.maxRows = newMaxRows;
    }


    protected void addColumn(String name) {
        getColumnNames().addElement(name);
    }

    protected boolean addResultData(Object obj)
        throws MaxRowsExceededException {

        // With a limit of 2, the first two calls store rows and return false; the third stores
        // nothing, flags unread records and throws MaxRowsExceededException.
        if( getRowCnt() < getMaxRows() ) {
            getResultData().addElement(obj);
            setRowCnt(getRowCnt()+1);
            return false;
        }

        unreadRecords = true;
        throw new MaxRowsExceededException();

    }


    public Vector getColumnNames() {

        if(columnNames == null) {
            columnNames = new Vector();
        }

        return columnNames;

    }

    protected int getMaxRows() {

        // Zero means no limit, so it is replaced by Integer.MAX_VALUE on first use.
        if(maxRows == 0) {
            maxRows = Integer.MAX_VALUE;
        }

        return this.maxRows;

    }


    public Vector getResultData() {

        if(resultData == null) {
            resultData = new Vector();
        }

        return resultData;

    }


    /**
     * Built on each call and ignores any stored message, e.g. Rows selected = 2 [not all records
     * retrieved].
     */
    public String getResultsMessage() {

        StringBuffer sb = new StringBuffer();

        sb.append("Rows selected = ");
        sb.append(getRowCnt());

        if(this.unreadRecords == true) {
            sb.append(" [not all records retrieved].");
        }

        return sb.toString();

    }

}

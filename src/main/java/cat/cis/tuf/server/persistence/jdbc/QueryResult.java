/*
 * Carries the outcome of a query: a row count, which stays zero until set, and a message. The
 * setters are protected, so only the package and subclasses fill them in.
 */
package cat.cis.tuf.server.persistence.jdbc;

public class QueryResult {

    private String resultsMessage = null;
    private int rowCnt = 0;

    public String getResultsMessage() {
        return resultsMessage;
    }

    public int getRowCnt() {
        return rowCnt;
    }

    protected void setResultsMessage(String newResultsMessage) {
        this.resultsMessage = newResultsMessage;
    }

    protected void setRowCnt(int newRowCnt) {
        this.rowCnt = newRowCnt;
    }

}

package cat.cis.tuf.server.uow;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * As opposed to the standard ResultSet, this object contains only the row
 * values that was retrieved. It is, in essence "disconnected" from the 
 * database.  This object is passed to a framework client in response
 * to a DISPLAY operation request.  A "displayable rowset" differs from a
 * standard rowset in that it only allows the client to read data from the
 * rowset, not update it.
 */
public class DisplayableRowset {

/**
 * Rows are RowData objects in result set order; index 0 holds the first row kept, not necessarily
 * row 1 of the query.
 */
private Vector cursor = new Vector();
private Hashtable columnNamesHash = null;
/**
 * A start or max row equal to this value disables paging, so every row of the result set is
 * copied.
 */
private static final int CACHEALLROWS = -1;


/**
 * @param newResults
 * @param startRow
 * @param maxRow
 * @exception SQLException
 */
protected DisplayableRowset(ResultSet newResults, int startRow, int maxRow)
	throws SQLException {
		
	ResultSetMetaData resultSetMetaData = newResults.getMetaData();
	int	numCols = resultSetMetaData.getColumnCount();

	loadColumnNames(resultSetMetaData, numCols);
	// Paging applies only when both bounds are set; if either is -1 the whole result set is
	// copied.
	if (startRow != CACHEALLROWS && maxRow != CACHEALLROWS) {
		copyResultSet(newResults, numCols, startRow, maxRow);
	} else {
		copyResultSet(newResults, numCols);
	}
}
/**
 * @param results
 * @param numCols
 * @exception SQLException
 */
private void copyResultSet(ResultSet results, int numCols) throws SQLException {
	RowData aRow = null;
	Vector cur = getCursor();
	while (results.next()) {
		aRow= new RowData();
		aRow.copyRow(results, numCols);
		cur.addElement(aRow);
	}
}
/**
 * @param results
 * @param numCols
 * @param startRow
 * @param maxRow
 * @exception SQLException
 */
private void copyResultSet(ResultSet results, int numCols, int startRow, 
							int maxRow) throws SQLException {
	RowData aRow = null;
	Vector cur = getCursor();
	int currentCursorRow = 1;
	// The bound check follows next(), so one extra row is fetched past maxRow before the loop
	// stops.
	while (results.next() && currentCursorRow <= maxRow) {
		// Rows before startRow are read and discarded. With startRow 3 and maxRow 5, rows 3, 4 and
		// 5 are kept. A startRow of 0 behaves like 1.
		if (currentCursorRow >= startRow) {
			aRow= new RowData();
			aRow.copyRow(results, numCols);
			cur.addElement(aRow);
		} 
		currentCursorRow++;
	}
}
/**
 * @param colName java.lang.String
 * @return int
 * @exception UoWException
 */
private int getColumnIndex(String colName) throws UoWException {
	int ind = 0;
	try {
		// A name that is not in the hash gives null, and the cast or unboxing fails; any such
		// failure is reported as a UoWException.
		ind = ((Integer)getColumnNamesHash().get(colName)).intValue();
	} catch (Exception ex) {
		throw new UoWException("DisplayableRowset:getColumnIndex:"
			+"Unable to resolve column name.");
	}
	
	return ind;
}
/**
 * @return java.util.Hashtable
 */
private java.util.Hashtable getColumnNamesHash() {
	return columnNamesHash;
}
/**
 * @return java.util.Vector
 */
protected java.util.Vector getCursor() {
	return cursor;
}
/**
 * @param row
 * @param index
 * @return java.lang.Object
 * @exception UoWException
 */
private Object getFieldObj(int row, int index) throws UoWException {
	return ((RowData)getCursor().elementAt(row)).getRowItem(index);
}
/**
 * @param row
 * @param colName
 * @return java.lang.Object
 * @exception UoWException
 */
private Object getFieldObj(int row, String colName)  throws UoWException {
	int ind = getColumnIndex(colName);
	// Column numbers in the hash are 1-relative as in JDBC, while RowData is 0-relative.
	return ((RowData)getCursor().elementAt(row)).getRowItem(ind - 1);
}
/**
 * @param row
 * @param columnIndex
 * @return java.lang.Object
 */
protected Object getObject(int row, int columnIndex) throws UoWException {
	// Unlike the name lookup, this index is passed straight to RowData and so is 0-relative.
	return (getFieldObj(row, columnIndex));
}
/**
 * @param row
 * @param columnName
 * @return java.lang.Object
 */
protected Object getObject(int row, String columnName) throws UoWException {
	return (getFieldObj(row, columnName));
}
/**
 * @param metaData
 * @param numCols
 * @exception SQLException
 */
private void loadColumnNames(ResultSetMetaData metaData, int numCols)
	throws SQLException {
		
	setColumnNamesHash(numCols);
	Hashtable colNames = getColumnNamesHash();
	for (int i = 1; i <= numCols; i++) {
		// When two columns share a name, the later column replaces the earlier one, so name lookup
		// finds the last of them.
		colNames.put(metaData.getColumnName(i), new Integer(i)); 
	}
}
/**
 * @param numCols
 */
private void setColumnNamesHash(int numCols) {
	// This guard keeps a zero column count from reaching the sized Hashtable constructor; the
	// default capacity is used instead.
	if (numCols > 0) {
		columnNamesHash = new Hashtable(numCols);
	} else {
		columnNamesHash = new Hashtable();
	}
}
}

package cat.cis.tuf.server.uow;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Encapsulate each row of the ResultSet being passed back to the client.
 * Under the hood, it is just an Object[] that is synchronized with the 
 * ResultSet numbering; the array itself is indexed 0-relative.
 */
public class RowData {

private Object[] rowData = null;


/**
 * Default constructor.
 */
protected RowData() {
}
/**
 * @param results
 * @param colCount
 * @exception SQLException
 */
protected void copyRow(ResultSet results, int colCount) throws SQLException {
	// Each call allocates a new array, so copying again replaces earlier values instead of merging
	// with them.
	setRowStorage(colCount);
	Object[] rowDataRef = getRowData();

	//getObject is 1-relative -- must adjust index to 0-relative
	for(int i = 0; i < colCount; i++) {
		rowDataRef[i] = results.getObject(i+1);
	}
}
/**
 * @return java.lang.Object[]
 */
private java.lang.Object[] getRowData() {
	return rowData;
}
/**
 * @param index int
 */
protected Object getRowItem(int index) throws UoWException {
	try {
		// Before copyRow runs the array is null, and the NullPointerException is turned into the
		// generic error below.
		return getRowData()[index];
	} catch (ArrayIndexOutOfBoundsException aobex) {
		throw new UoWException("RowData:getRowItem:"
			+ "ArrayIndexOutOfBounds access attempt of row data at index "
			+ index);
	} catch (Exception ex) {
		throw new UoWException("RowData:getRowItem:Error accessing row data "
			+ "at index " + index);
	}
}
/**
 * @param arrayLength int
 */
private void setRowStorage(int arrayLength) {
	rowData = new Object[arrayLength];
}
}

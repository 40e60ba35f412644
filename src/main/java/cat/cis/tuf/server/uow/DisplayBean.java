package cat.cis.tuf.server.uow;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 *
 *  All Display classes should make use of this class for housing
 *  information retrieved from the DB.  Examples would include all
 *  the browse windows, "Choose" popups, and any other type of data
 *  retrieval class.
 */
public class DisplayBean {

    // Position before the first row
    private static final int BOF = -1;
    private static final int FORWARD_ONE = 1;
    private static final int BACKWARD_ONE = -1;

    /**
     * The cursor ranges from -1 (before the first row) to size (after the last row); only 0 to
     * size-1 can be read.
     */
    private int currentRow = BOF; // before the first row
    /**
     * Captured when setRowset runs and not refreshed afterwards.
     */
    private int size = 0;
    private DisplayableRowset rowset = null;

    /**
     *  Empty constructor.  Try to avoid using this constructor.
     */
    public DisplayBean() {
        super();
    }

    /**
     * Used to contructor Display dataset, generally called by Display classes.
     * Creates a DisplayBean from a DBBeanQuery instance.  The invoker provides
     * a query instance that has been preprepared at both the calling and
     * parameter level.
     */
    public DisplayBean(DBBeanQuery dataBean) throws UoWException {
        super();
        // setRowset rejects a null query. The cursor starts before the first row, so call next()
        // before reading.
        setRowset(dataBean);
    }

    /**
     * Adjusts the current row being displayed
     *
     * @param desiredRow the row to move to
     * @return true if setting to valid row, else false
     */
    private boolean adjustRowIndex(int desiredRow) {
        // A target from -1 to size moves the cursor, but only 0 to size-1 returns true. Example
        // with 3 rows: at row 2, next() moves to 3 and returns false, and a further next() asks
        // for 4, which is out of range, so the cursor stays at 3. An empty rowset never moves and
        // always returns false.
        int totalRows = this.getRowCount();
        if (totalRows > 0) {
            if ((desiredRow <= totalRows) && (desiredRow >= BOF)) setCurrentRow(desiredRow);
            if ((desiredRow < totalRows) && (desiredRow > BOF))
                // -1 is invalid
                return true;
        }
        return false;
    }

    /**
     * Move to the first row. Can be followed by a valid row check.
     */
    public void first() {
        // Places the cursor before row 0, so the next call to next() lands on row 0.
        setCurrentRow(BOF);
    }

    public int getCurrentRow() {
        return currentRow;
    }

    /**
     * Returns the date at position ColIndex
     */
    public Date getDate(int columnIndex) throws UoWException {
        Object someObj = null;
        try {
            // A bean from the empty constructor has no rowset; the NullPointerException that
            // follows is reported as UoWException, and the stack trace is lost.
            someObj = getRowset().getObject(getCurrentRow(), columnIndex);
            // Accepts any java.util.Date, such as a Timestamp, and copies its milliseconds. Other
            // types fail with ClassCastException. A database NULL stays null.
            return (someObj == null) ? null : new Date(((java.util.Date) someObj).getTime());
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException("DisplayBean:getDate array out of bounds");
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getDate null pointer reference");
        } catch (ClassCastException cce) {
            throw new UoWException("DisplayBean:getDate class cast exception");
        }
    }

    /**
     * Returns the date at position ColName
     */
    public Date getDate(String columnName) throws UoWException {
        Object someObj = null;
        try {
            someObj = getRowset().getObject(getCurrentRow(), columnName);
            return (someObj == null) ? null : new Date(((java.util.Date) someObj).getTime());
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException("DisplayBean:getDate array out of bounds");
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getDate null pointer reference");
        } catch (ClassCastException cce) {
            throw new UoWException("DisplayBean:getDate class cast exception");
        }
    }

    /**
     * Returns the object at col index
     */
    public Object getObject(int columnIndex) throws UoWException {
        try {
            return getRowset().getObject(getCurrentRow(), columnIndex);
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException("DisplayBean:getObject array out of bounds");
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getObject null pointer reference");
        }
    }

    /**
     * Returns the object in the columnName column
     */
    public Object getObject(String columnName) throws UoWException {
        try {
            return getRowset().getObject(getCurrentRow(), columnName);
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException("DisplayBean:getObject array out of bounds");
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getObject null pointer reference");
        }
    }

    /**
     * This is not the current row position.  This is the actual
     * row count.
     */
    public int getRowCount() {
        return size;
    }

    protected DisplayableRowset getRowset() {
        return rowset;
    }

    /**
     * Returns the value at position index as a string
     */
    public String getString(int index) throws UoWException {
        Object someField = null;
        try {
            someField = getRowset().getObject(getCurrentRow(), index);
            return (someField == null) ? null : someField.toString();
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException(new StringBuffer("DisplayBean:getString array out of bounds for value: ").append(index).toString());
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getString null pointer reference");
        } catch (ClassCastException cce) {
            throw new UoWException("DisplayBean:getString class casting exception");
        }
    }

    /**
     * Returns the value in the colName column as a string
     */
    public String getString(String colName) throws UoWException {
        Object someField = null;
        try {
            someField = getRowset().getObject(getCurrentRow(), colName);
            return (someField == null) ? null : someField.toString();
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException(new StringBuffer("DisplayBean:getString array out of bounds for column named: ").append(colName).toString());
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getString null pointer reference");
        } catch (ClassCastException cce) {
            throw new UoWException("DisplayBean:getString class casting exception");
        }
    }

    /**
     * Returns the time
     */
    public Time getTime(int columnIndex) throws UoWException {
        Object someObj = null;
        try {
            someObj = getRowset().getObject(getCurrentRow(), columnIndex);
            // The new Time keeps the full millisecond value, date part included.
            return (someObj == null) ? null : new Time(((java.util.Date) someObj).getTime());
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException(new StringBuffer("DisplayBean:getTime array out of bounds for value: ").append(columnIndex).toString());
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getTime null pointer reference");
        } catch (ClassCastException cce) {
            throw new UoWException("DisplayBean:getTime class casting exception");
        }
    }

    /**
     * Returns the time in the columnName column
     */
    public Time getTime(String columnName) throws UoWException {
        Object someObj = null;
        try {
            someObj = getRowset().getObject(getCurrentRow(), columnName);
            return (someObj == null) ? null : new Time(((java.util.Date) someObj).getTime());
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException(new StringBuffer("DisplayBean:getTime array out of bounds for name: ").append(columnName).toString());
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getTime null pointer reference");
        } catch (ClassCastException cce) {
            throw new UoWException("DisplayBean:getTime class casting exception");
        }
    }

    public Timestamp getTimestamp(int columnIndex) throws UoWException {
        Object someObj = null;
        try {
            someObj = getRowset().getObject(getCurrentRow(), columnIndex);
            // Cast, not converted, so a plain java.util.Date or java.sql.Date fails with
            // ClassCastException.
            return (someObj == null) ? null : (Timestamp) someObj;
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException("DisplayBean:getTimestamp array out of bounds");
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getTimestamp null pointer reference");
        } catch (ClassCastException cce) {
            throw new UoWException("DisplayBean:getTimestamp class casting exception");
        }
    }

    /**
     * Returns the timestamp in the columnName column
     */
    public Timestamp getTimestamp(String columnName) throws UoWException {
        Object someObj = null;
        try {
            someObj = getRowset().getObject(getCurrentRow(), columnName);
            return (someObj == null) ? null : (Timestamp) someObj;
        } catch (ArrayIndexOutOfBoundsException aob) {
            throw new UoWException("DisplayBean:getTimestamp array out of bounds");
        } catch (NullPointerException np) {
            throw new UoWException("DisplayBean:getTimestamp null pointer reference");
        } catch (ClassCastException cce) {
            throw new UoWException("DisplayBean:getTimestamp class casting exception");
        }
    }

    /**
     * Moves to the exact row specified.
     *
     * @throws UoWException if invalid row specified
     */
    public void goToRow(int rowIndex) throws UoWException {
        // Only 0 to size-1 succeeds. Asking for -1 or size still moves the cursor there before the
        // exception; a value further out leaves it where it was.
        if (!adjustRowIndex(rowIndex)) throw new UoWException(new StringBuffer("DisplayBean:goToRow array out of bounds for row value: ").append(rowIndex).toString());
    }

    /**
     * Move to the last row. Can be followed by a valid row check.
     */
    public void last() {
        // Places the cursor after the last row. Example with 3 rows: last() sets it to 3, then
        // previous() moves to 2 and returns true.
        setCurrentRow(getRowCount());
    }

    /**
     * Moves forward one row
     *
     * @return true if new position is valid and not beyond last
     */
    public boolean next() {
        return adjustRowIndex(getCurrentRow() + FORWARD_ONE);
    }

    /**
     * Moves backward one row
     *
     * @return true if new position is valid and not before first
     */
    public boolean previous() {
        // From -1 this asks for -2, which is out of range, so the cursor stays and the result is
        // false.
        return adjustRowIndex(getCurrentRow() - FORWARD_ONE);
    }

    /**
     * Set the value of currentRow, between the range of -1 and size.
     */
    private void setCurrentRow(int newCurrentRow) {
        this.currentRow = newCurrentRow;
    }

    /**
     *  Sets the rowset for this DisplayBean.  Whenever a new query is
     *  made, use this method to set the internal rowset data member.
     */
    public void setRowset(DBBeanQuery dataBean) throws UoWException {
        if (dataBean == null) throw new UoWException("DisplayBean:setRowset:Attempted to set display bean results referencing a null DisplayBean.");
        else this.rowset = dataBean.getQueryResults();
        // The cursor is not reset here, so call first() to restart on new rows.
        setSize(this.rowset.getCursor().size());
    }

    /**
     * Sets the size member data value.
     *
     * @param newSize the size value
     */
    private void setSize(int newSize) {
        this.size = newSize;
    }

    /**
     * Determines if the current row is valid
     *
     * @return true if neither before first nor after last row
     */
    public boolean validCurrentRow() throws UoWException {
        // valid rows go from 0 to size-1 (last row)
        if ((getCurrentRow() < getRowCount()) && (getCurrentRow() > BOF)) return true;
        else return false;
    }

}

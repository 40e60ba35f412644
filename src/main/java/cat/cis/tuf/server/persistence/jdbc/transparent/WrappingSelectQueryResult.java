package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.server.persistence.jdbc.MaxRowsExceededException;
import cat.cis.tuf.server.persistence.jdbc.SelectQueryResult;

/**
 *  Overrides addResultData of SelectQueryResult so that the persistent objects' wrappers are stored
 * </p>
 *        
 */
public class WrappingSelectQueryResult extends SelectQueryResult{




/**
 * Constructor.
 *
 * @param    maxRows Maximum number of entries to retrieve
 */
public WrappingSelectQueryResult(int maxRows) { 
	// maxRows is passed on unchanged; the superclass enforces it.
	super(maxRows);
}

/**
 * Adds the wrapper of the given persistent object to the result.
 *
 * @param    data Data to add
 * @return   the result of the superclass' addResultData
 */
protected boolean addResultData(Object data) throws MaxRowsExceededException {
	// Throws ClassCastException for rows that are not JDBCPersistentObject; the row limit is still
	// checked by the superclass.
	return super.addResultData ( ((JDBCPersistentObject)data).getWrapper( ) );
}

}

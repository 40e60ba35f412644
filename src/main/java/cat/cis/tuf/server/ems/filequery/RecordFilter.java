package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.server.ems.Record;

import java.util.HashMap;

/**
 * The Record filter is the implementation of the list of the values to be 
 * present in a log record.
 */
public interface RecordFilter {

	
	/** 
	 * Returns whether the record passes the filter or not.
	 * 
	 * @param recordValues record to be validated.
	 *
	 * @return boolean value, comparing the selection of values
	 */
	boolean filter(Record recordValues);
	
	
        /** 
         * Adds a HashMap of selected field values.
         * 
         * @param selectedFields the HashMap of selected field values.
         */
	void addSelectedField(HashMap selectedFields);
	
}

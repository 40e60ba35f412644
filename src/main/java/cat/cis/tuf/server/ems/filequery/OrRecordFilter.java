/*
 * Decides, for one record's field map, whether any field passes the selected-value test.
 */
package cat.cis.tuf.server.ems.filequery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * OrRecordFilter accepts a record when any of its fields matches one of the selected field values.
 */
public class OrRecordFilter extends AbstractRecordFilter {

    public boolean evaluate(Object recordValues) {
		
	boolean validRecord = false;

	//Validation of target keys
	String targetKey = null;
	HashMap values = (HashMap)recordValues;		
	Iterator targetKeyNames = values.keySet().iterator();
    
		
	while (targetKeyNames.hasNext()) {
	    targetKey  = targetKeyNames.next().toString();
	    // validRecord is passed in and returned, so once one key matches, the result stays true
	    // for the remaining keys.
	    validRecord = isValidRecord(targetKey,values, validRecord);	   
	} 
	return validRecord;
    }

    private boolean isValidRecord(String targetKey, HashMap recordValues, boolean validRecord) { 
	Iterator selectKeyNames = null;
	String  selectKey = null;
	boolean validRec= validRecord;
	
	selectKeyNames = getSelectedFields().keySet().iterator();
	while (selectKeyNames.hasNext()) {
	    selectKey = selectKeyNames.next().toString();
	    if (targetKey.equals(selectKey)) {
		// A field matches when its trimmed text is one of the selected values or contains the
		// first selected value; e.g. with ["ERR","WARN"], "ERROR" matches through "ERR" but
		// "WARNING" does not.
		if (((Vector)(getSelectedFields().get(selectKey))).contains(recordValues.get(targetKey).toString().trim()) ||
			recordValues.get(targetKey).toString().trim().indexOf(((Vector)(getSelectedFields().get(selectKey))).
				elementAt(0).toString()) > -1 ) {  
		    
		    validRec=true;
		    
		}
	    }
	} 
	   return validRec;
     }
}

package cat.cis.tuf.server.ems.filequery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class AndRecordFilter extends AbstractRecordFilter {
  public boolean evaluate(Object recordValues) {
    boolean validRecord = false;
    String targetKey = null;
    HashMap values = (HashMap) recordValues;
    // The result depends on the last key visited, and HashMap iteration order is not fixed.
    Iterator targetKeyNames = values.keySet().iterator();

    //-- Check for all the Keys specified in the record
    while (targetKeyNames.hasNext()) {
      targetKey = targetKeyNames.next().toString();
      validRecord = isValidRecord(targetKey, values, validRecord);
    }

    return validRecord;
  }

  private boolean isValidRecord(
    String targetKey,
    HashMap recordValues,
    boolean validRecord) {
    Iterator selectKeyNames = null;
    String selectKey = null;
    boolean firstTime = true;
    boolean validRec = validRecord;

    //-- Check for all the Keys specified in the Record Selector
    selectKeyNames = getSelectedFields().keySet().iterator();

    while (selectKeyNames.hasNext()) {
      selectKey = selectKeyNames.next().toString();

      // The record value is compared by toString against the Vector of allowed strings; a null
      // record value throws.
      if ((targetKey.equals(selectKey))
        && (
          ((Vector) getSelectedFields().get(selectKey)).contains(
            recordValues.get(targetKey).toString()))) {
        // A false result carried in from an earlier key stays false after the first match in this
        // call.
        if ((validRec == false) && (firstTime == false)) {
          validRec = false;
        } else {
          validRec = true;
        }

        firstTime = false;
      }
    }

    return validRec;
  }
}

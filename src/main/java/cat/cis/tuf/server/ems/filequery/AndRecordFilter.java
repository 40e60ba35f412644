package cat.cis.tuf.server.ems.filequery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class AndRecordFilter extends AbstractRecordFilter {
  public boolean evaluate(Object recordValues) {
    boolean validRecord = false;
    String targetKey = null;
    HashMap values = (HashMap) recordValues;
    Iterator targetKeyNames = values.keySet().iterator();

    //-- Check for all the Keys specified in the record
    while (targetKeyNames.hasNext()) {
      targetKey = targetKeyNames.next().toString();
      validRecord = isValidRecord(targetKey, values, validRecord);
      // A selected field whose value is not in its allowed list rejects the record.
      if (!validRecord && getSelectedFields().containsKey(targetKey))
        return false;
    }

    return validRecord;
  }

  private boolean isValidRecord(
    String targetKey,
    HashMap recordValues,
    boolean validRecord) {
    Iterator selectKeyNames = null;
    String selectKey = null;
    boolean validRec = validRecord;

    //-- Check for all the Keys specified in the Record Selector
    selectKeyNames = getSelectedFields().keySet().iterator();

    while (selectKeyNames.hasNext()) {
      selectKey = selectKeyNames.next().toString();

      // The record value is compared by toString against the Vector of allowed strings; a null
      // record value throws.
      if (targetKey.equals(selectKey)) {
        validRec = ((Vector) getSelectedFields().get(selectKey)).contains(
            recordValues.get(targetKey).toString());
      }
    }

    return validRec;
  }
}

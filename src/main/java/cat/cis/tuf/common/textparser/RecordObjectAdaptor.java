package cat.cis.tuf.common.textparser;

import java.util.HashMap;

/**
 * Turns one parsed record into an object.
 */
public interface RecordObjectAdaptor {
    /**
     * @param fieldNameValuePairs field name to field text
     * @param record the record's raw text
     */
    Object mapFrom(HashMap fieldNameValuePairs, String record);
}

/*
 * Builds DefaultFileRecord objects from a parsed flat-file line: the raw line becomes the raw
 * object and the field map becomes the formatted object. Before that, the map's "timestamp" string
 * is replaced in place by a Timestamp parsed with the configured SimpleDateFormat pattern, which
 * must be set through setDateTimeFormat first.
 */
package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.common.logging.FatalEvent;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Title:        DefaultFileRecordObjectAdaptor<br>
 * Description:  Default representation of a record from a flat file.<br><br>
 */
public class DefaultFileRecordObjectAdaptor implements FileRecordObjectAdaptor {
    /**
     * A SimpleDateFormat pattern; a null pattern makes every parse fail and take the fallback
     * time.
     */
    private String dateTimeFormat;

    /**
     * The caller's map is changed and kept, not copied, so the record shares it with the caller.
     */
    public Object mapFrom(HashMap fieldNameValuePairs, String record) {
        DefaultFileRecord fileRecord = new DefaultFileRecord();

        fileRecord.setObject(record);

        try {
            // DateFormat.parse reads from the start of the string and ignores trailing text, and
            // the result keeps only millisecond precision.
            fieldNameValuePairs.put("timestamp",
                                    new Timestamp(new SimpleDateFormat(this.getDateTimeFormat())
                                                  .parse((String)
                                                         fieldNameValuePairs
                                                         .get("timestamp")).getTime()));
        } catch (Exception e) {
            // On parse failure a fatal event is logged and the record takes the time it was read,
            // as a database record does.
            new FatalEvent("tuf",
                           0,
                           this.getClass().getName(),
                           "mapFrom",
                           new StringBuffer("DefaultFileRecordObjectAdaptor failed to parse the date ")
                           .append((String) fieldNameValuePairs.get("timestamp"))
                           .append(" using the provided format ")
                           .append(this.getDateTimeFormat())
                           .append(".  Exception = ")
                           .append(e).toString());
            fieldNameValuePairs.put("timestamp", new Timestamp(System.currentTimeMillis()));
        }

        fileRecord.setFormattedObject(fieldNameValuePairs);

        return fileRecord;
    }

    private String getDateTimeFormat() {
        return this.dateTimeFormat;
    }

    public void setDateTimeFormat(String newDateTimeFormat) {
        this.dateTimeFormat = newDateTimeFormat;
    }
}

package cat.cis.tuf.common.textparser;

import java.io.IOException;

/**
 * A record runs from the line holding recordBegin (from the marker on) through the next line
 * holding recordEnd, the lines joined by "\n"; text outside records is skipped, and a record cut
 * off by the end of the reader is returned as it is.
 */
public class DelimitedRecordProvider extends BufferedReaderRecordProvider {
    private String recordBegin;
    private String recordEnd;

    public void setRecordBegin(String recordBegin) {
        this.recordBegin = recordBegin;
    }

    public void setRecordEnd(String recordEnd) {
        this.recordEnd = recordEnd;
    }

    public String nextRecord() throws IOException {
        StringBuffer record = null;
        String line;
        while ((line = getBufferedReader().readLine()) != null) {
            int from = 0;
            if (record == null) {
                // Lines "x <r>a" and "b</r> y" with markers <r> and </r> give "<r>a", a line
                // break, then "b</r>".
                int begin = line.indexOf(recordBegin);
                if (begin < 0) {
                    continue;
                }
                record = new StringBuffer();
                line = line.substring(begin);
                // The end marker is searched after the begin marker, so equal markers do not end
                // the record at once.
                from = recordBegin.length();
            } else {
                record.append('\n');
            }
            int end = line.indexOf(recordEnd, from);
            if (end >= 0) {
                // Text after the end marker on this line is dropped, so the next record starts on
                // a later line.
                return record.append(line.substring(0, end + recordEnd.length())).toString();
            }
            record.append(line);
        }
        return record == null ? null : record.toString();
    }
}

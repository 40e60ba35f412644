/*
 * Reads lines from the inherited buffered reader, skipping empty and whitespace-only ones; null
 * marks the end of input.
 */
package cat.cis.tuf.common.textparser;

import java.io.IOException;

/**
 * Each non-blank line is a record.
 */
public class LineRecordProvider extends BufferedReaderRecordProvider {
    public String nextRecord() throws IOException {
        String line;
        do {
            line = getBufferedReader().readLine();
        } while (line != null && line.trim().length() == 0);
        return line;
    }
}

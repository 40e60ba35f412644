package cat.cis.tuf.common.textparser;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Supplies the raw text of each record from a reader; setBufferedReader points the same provider
 * at the next source.
 */
public abstract class BufferedReaderRecordProvider {
    private BufferedReader bufferedReader;

    public void setBufferedReader(BufferedReader bufferedReader) {
        this.bufferedReader = bufferedReader;
    }

    protected BufferedReader getBufferedReader() {
        return bufferedReader;
    }

    /**
     * Returns the next record's text, or null at the end of the reader.
     */
    public abstract String nextRecord() throws IOException;

    public void close() throws IOException {
        if (bufferedReader != null) {
            bufferedReader.close();
            // Cleared so a second close does nothing; setBufferedReader is needed before reading
            // again.
            bufferedReader = null;
        }
    }
}

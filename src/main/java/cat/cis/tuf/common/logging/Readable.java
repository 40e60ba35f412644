package cat.cis.tuf.common.logging;

import java.util.Vector;

/**
 * A handler whose stored events can be read back by severity, a page at a time from offset.
 */
public interface Readable {
    /**
     * Separates the lines of one stored record, such as the lines of a stack trace.
     */
    public static final String DELIMITER = "\n";

    /**
     * offset is the position in the stored events of that severity where the page starts.
     */
    public Vector read(Severity severity, int offset);
}

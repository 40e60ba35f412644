package cat.cis.tuf.common.textparser;

/**
 * A field at fixed character positions: from startPos (0-based, included) to endPos (excluded),
 * cut short by the end of the record and trimmed.
 */
public class PositionalField extends Field {
    private int startPos;
    private int endPos;

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public String getValue(String record) {
        // Clamping lets a short record give a partial or empty value: startPos 5 and endPos 10 on
        // a 7-character record give characters 5 and 6.
        int end = Math.min(endPos, record.length());
        return startPos < end ? record.substring(startPos, end).trim() : "";
    }
}

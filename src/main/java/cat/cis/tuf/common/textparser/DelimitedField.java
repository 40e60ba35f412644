package cat.cis.tuf.common.textparser;

/**
 * A field found between delimiters: the text after the n-th occurrence (occurance, from 1) of the
 * begin delimiter up to the next end delimiter, or to the end of the record when none follows.
 */
public class DelimitedField extends Field {
    private String beginDelimiter = "";
    private String endDelimiter = "";
    private int occurance = 1;

    public void setBeginDelimiter(String beginDelimiter) {
        this.beginDelimiter = beginDelimiter;
    }

    public void setEndDelimiter(String endDelimiter) {
        this.endDelimiter = endDelimiter;
    }

    public void setOccurance(int occurance) {
        this.occurance = occurance;
    }

    public String getValue(String record) {
        // Starts one delimiter before 0 so the first search begins at 0. Record "a,b,c" with begin
        // "," and occurance 2 finds hits at 1 then 3 and gives "c".
        int start = -beginDelimiter.length();
        for (int i = 0; i < occurance; i++) {
            start = record.indexOf(beginDelimiter, start + beginDelimiter.length());
            if (start < 0) {
                // Too few begin delimiters gives an empty value, not null.
                return "";
            }
        }
        start += beginDelimiter.length();
        int end = endDelimiter.length() == 0 ? -1 : record.indexOf(endDelimiter, start);
        return (end < 0 ? record.substring(start) : record.substring(start, end)).trim();
    }
}

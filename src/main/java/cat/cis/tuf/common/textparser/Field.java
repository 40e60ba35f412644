package cat.cis.tuf.common.textparser;

/**
 * One named field of a record schema; a subclass finds the field's text in a record.
 */
public abstract class Field {
    /**
     * Key under which RecordParser stores this field's text; two fields with the same name leave
     * only the later one's value.
     */
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The declared type of the value; the parser hands every value on as text.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the field's text in the record, or "" when the record does not hold it.
     */
    public abstract String getValue(String record);
}

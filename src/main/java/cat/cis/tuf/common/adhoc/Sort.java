package cat.cis.tuf.common.adhoc;

/**
 * Orders the results of a query on a field.
 */
public class Sort {
    private final Field field;
    private final SortDirection sortDirection;

    /**
     * The field and direction are fixed once built. Neither is checked for null.
     */
    public Sort(Field field, SortDirection sortDirection) {
        this.field = field;
        this.sortDirection = sortDirection;
    }

    public Field getField() {
        return field;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }
}

package cat.cis.tuf.common.adhoc;

/**
 * Something a query can filter or sort on, such as a column.
 */
public interface Field extends AdHocQueryGenerator {
}

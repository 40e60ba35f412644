package cat.cis.tuf.common.adhoc;

/**
 * A condition of a query.
 */
public interface Filter extends AdHocQueryGenerator {
}

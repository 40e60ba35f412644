package cat.cis.tuf.common.adhoc;

/**
 * A part of an ad hoc query: it renders as query text and as text a user can read.
 */
public interface AdHocQueryGenerator {
    /**
     * Text for a user to read, such as in a list of applied filters.
     */
    String getDescriptiveString();

    /**
     * Text placed into the query itself.
     */
    String getQueryString();
}

package cat.cis.tuf.server.ems;

import java.sql.Timestamp;
import java.util.Iterator;

/**
 * <p>The <code>EMSQueryResult</code> encapsulates information on the results
 * of running an <code>EMSQuery</code> instance.</p>
 *
 * @see EMSQuery
 */

public class EMSQueryResult {

  /**
   * The caller gets this iterator itself, not a copy, so reading results uses it up for everyone
   * holding the result.
   */
  private Iterator results;
  private Timestamp queryTimestamp;

  /**
   * <p>Constructor for <code>EMSQueryResult</code>.</p>
   *
   * @param newQueryTimestamp the timestamp to be associated with this <code>
   * EMSQueryResult</code>.  A timestamp should be based at "now" whenever
   * possible.
   * @param newResults the iterator of query records.
   */

  public EMSQueryResult(Timestamp newQueryTimestamp, Iterator newResults) {
    // Neither argument is checked, so null values are stored as they are.
    setQueryTimestamp(newQueryTimestamp);
    setResults(newResults);
  }

  protected Timestamp getQueryTimestamp() {
    return queryTimestamp;
  }

  private void setQueryTimestamp(Timestamp newQueryTimestamp) {
    queryTimestamp = newQueryTimestamp;
  }

  protected Iterator getResults() {
    return results;
  }

  private void setResults(Iterator newResults) {
    results = newResults;
  }
}

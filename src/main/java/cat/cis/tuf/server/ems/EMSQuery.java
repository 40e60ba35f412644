package cat.cis.tuf.server.ems;

/**
 * <p>An <code>EMSQuery</code> represents one query which is to be preformed
 * for a given <code>Monitor</code> instance.  The <code>Monitor</code>
 * creates an instance of this class based upon the model specified in the
 * XML config file for the application which the <code>Monitor</code> is
 * monitoring.</p>
 */


public interface EMSQuery {

  /**
   * A query reports failure by throwing EMSException, not by returning null.
   */
  public EMSQueryResult execute(EMSContext emsContext) throws EMSException;

}

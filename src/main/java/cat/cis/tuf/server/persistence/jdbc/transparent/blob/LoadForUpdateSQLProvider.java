package cat.cis.tuf.server.persistence.jdbc.transparent.blob;

import cat.cis.tuf.common.persistence.Persistent;

/*
 applied when reading to be written to
*/
public interface LoadForUpdateSQLProvider
{
  /**
   * Sets the persistent object whose row is loaded for update
   *
   */
  public void setPersistent(Persistent persistent);

}

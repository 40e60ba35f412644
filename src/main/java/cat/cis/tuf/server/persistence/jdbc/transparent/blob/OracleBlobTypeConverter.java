package cat.cis.tuf.server.persistence.jdbc.transparent.blob;

/**
 *  This class implements the oracle specifics of mapToPersistence
 * </p>
 *        
 */
public class OracleBlobTypeConverter extends BlobTypeConverter
{
  /**
   * This method passes the value through unchanged
   *
   */
  public Object mapToPersistence(Object o)
  {
    // The value is passed through; the Oracle executor writes the blob itself.
    return o;
  }

}

package cat.cis.tuf.server.persistence.jdbc.transparent.blob;

import cat.cis.tuf.common.persistence.TypeConversionException;
import cat.cis.tuf.common.persistence.TypeConverter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Blob;

/**
 *  This class is default TypeConverter for Blob Objects
 * </p>
 *        
 */
public abstract class BlobTypeConverter implements TypeConverter
{

  /**
   * This method converts Blob into byte[]
   *
   */
  public Object unmapFromPersistence(Object o, String n)
  {
    // The name argument is ignored.
    return this.unmapFromPersistence(o);
  }

  /**
   * This method converts Blob into byte[]; non-Blob values are returned unchanged
   *
   */
  public Object unmapFromPersistence(Object o)
  {
    // Null passes through as null.
    if (o == null)return null;
    ByteArrayOutputStream baos=new ByteArrayOutputStream();
    BufferedInputStream bi=null;
    try{
      // A non-Blob value fails this cast and is returned unchanged by the ClassCastException
      // handler.
      Blob bObj=(Blob) o;
      final int maxBufferSize=1024;
      bi = new BufferedInputStream(bObj.getBinaryStream(),maxBufferSize);
      byte[] buffer= new byte[maxBufferSize];
      int bytesRead=bi.read(buffer);
      // read returns -1 at end of stream; a 2500-byte blob is copied in reads of 1024, 1024 and
      // 452 bytes.
      while (bytesRead>-1){
        baos.write(buffer,0,bytesRead);
        bytesRead=bi.read(buffer);
      }
      bi.close();
      baos.close();
    }
    catch(ClassCastException cce){
      return o;
    }
    catch(Exception e){
      // Any I/O or SQL failure becomes an unchecked TypeConversionException.
      throw new TypeConversionException(e);
    }
    finally{
      // Also closes the stream when a read fails part way.
      if (bi!=null) try{ bi.close(); } catch(Exception ce){}
    }
    return baos.toByteArray();
  }

  /**
   * This method converts byte[] into Blob, its extended by other subclasses
   *
   */
  public Object mapToPersistence(Object o)
  {
    // Subclasses must override this to write blobs.
    throw new UnsupportedOperationException("mapToPersistence is not possible in a vendor independent fashion for JDBC spec levels less than v3.0");
  }

}

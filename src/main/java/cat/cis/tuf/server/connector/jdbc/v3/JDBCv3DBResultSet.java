package cat.cis.tuf.server.connector.jdbc.v3;

import cat.cis.tuf.server.connector.jdbc.DBStatement;
import cat.cis.tuf.server.connector.jdbc.v2.JDBCv2DBResultSet;

import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * The class is the JDBC 3.0 implementation of the DBResultSet interface.  This
 * is a wrapper around java.sql.ResultSet, so that direct access to JDBC is
 * isolated to a single class.
 *
 */

public class JDBCv3DBResultSet extends JDBCv2DBResultSet
{
 /**
   * The constructor for JDBCv3DBResultSet.
   *
   * @param rs the real JDBC result set object.
   */

  public JDBCv3DBResultSet(ResultSet rs, DBStatement stmt)
   {
    super(rs, stmt);
  }

  public URL getURL(final int columnIndex) throws SQLException
  { return getResultSet().getURL(columnIndex); 
  }


  public URL getURL(String columnName) throws SQLException
  { return getResultSet().getURL(columnName); 
  } 


  public void updateRef(final int columnIndex, Ref x) throws SQLException
  { getResultSet().updateRef(columnIndex, x);
  }

  public void updateRef(String columnName, Ref x) throws SQLException
  { getResultSet().updateRef(columnName, x);
  }

  public void updateBlob(final int columnIndex, Blob x) throws SQLException
  { getResultSet().updateBlob(columnIndex, x);
  }
 
  public void updateBlob(String columnName, Blob x) throws SQLException
  { getResultSet().updateBlob(columnName, x);
  }

  public void updateClob(final int columnIndex, Clob x) throws SQLException
  { getResultSet().updateClob(columnIndex, x);
  }


  public void updateClob(String columnName, Clob x) throws SQLException
  { getResultSet().updateClob(columnName, x);
  }

  public void updateArray(final int columnIndex, Array x) throws SQLException
  { getResultSet().updateArray(columnIndex, x);
  }


  public void updateArray(String columnName, Array x) throws SQLException
  { getResultSet().updateArray(columnName, x);
  }
}

package cat.cis.tuf.server.connector.jdbc;

import java.util.Properties;

/**
 * Supplies the parameters that describe a connection as a Properties object.
 */
public interface ConnectionInfo
{
    /**
     * This method returns a constructed properties object which
     * contains all the parameters which describe the connection
     * which this object created.
     */
    public Properties getConnectionInfo();
}

package cat.cis.tuf.server.verifier;

import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VerificationSQLProvider extends JDBCPersistenceSQLProviderAdaptor {
/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor#initialize()
 */
public void initialize() {
		// The operation names given to register are the keys used to find each provider; each
		// subclass overrides only the query and binding that its operation needs.
		register(new LoadVerificationSQLProvider(), "Load");
		register(new LoadAllVerificationSQLProvider(), "LoadAll");
		register(new LoadAllLikeVerificationSQLProvider(), "LoadAllLike");
		register(new LoadAllByQueryVerificationSQLProvider(), "LoadAllByQuery");
		register(new InsertVerificationSQLProvider(), "Insert");
		register(new UpdateVerificationSQLProvider(), "Update");
		register(new DeleteVerificationSQLProvider(), "Delete");
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProvider#mapFrom(java.sql.ResultSet)
 */
public Object mapFrom(ResultSet resultSet) throws SQLException {
		// Creates the PersistentObject that will hold the data
		VerificationPO obj = new VerificationPO();
	
		// Load attributes to the PersistentObject
      	obj.setProperty("tufVersion", resultSet.getObject(1));
      	obj.setProperty("jarTufClass", resultSet.getObject(2));
      	obj.setProperty("checkData", resultSet.getObject(3));
      	obj.setProperty("verificationType", resultSet.getObject(4));
	
		// Now that we are done with InitLoaded attributes we tell the 
		// PersistentObject that it is old (so we get stale checking) and
		// then tell it to clear its dataMap of edits
		obj.beOld();
		obj.beClean();
	
		return obj;
	}
}

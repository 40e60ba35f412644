package cat.cis.tuf.server.scheduler.po;

/**
 * The PO's LoadAll SQL provider
 *
 */
 
class LoadAllPersistentTaskSQLProvider extends PersistentTaskSQLProvider {

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#getReadQuery()
     */
    public String getReadQuery() {
        // No parameters, so no binding is needed.
        return "select GUID, STATE, LAST, NEXT from TASK";
    }

}

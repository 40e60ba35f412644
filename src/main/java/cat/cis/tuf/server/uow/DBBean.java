package cat.cis.tuf.server.uow;

import java.util.Hashtable;

/**
 * Holds the parameters, query name and SQL text for one statement. Subclasses supply initialize()
 * and the way they join a unit of work.
 */
public abstract class DBBean implements SQLStorage {

    // for any particular implementation of the abstract DbBean,
    // the following member data values are required.
    private Hashtable paramList = null;
    private String queryName = null;
    private String SQLString = null;

    /**
     * Used in the default constructor for implementing objects.  Typically called
     * in construction to make sure all member data is properly initialized.
     */
    protected abstract void initialize();

    public void clearParameters() throws UoWException {
        getParamList().clear();
    }
    public int getNumberOfParameters() throws UoWException {
        return getParamList().size();
    }
    /**
     * The key is the position boxed as an Integer, the same form setParameter stores.
     */
    protected  String getParameter(int paramOffset) {
        return (String) paramList.get(new Integer(paramOffset));
    }
    /**
     * Returns the value of paramList.
     */
    private Hashtable getParamList() throws UoWException {
        // Creates the table on first use so clear, size and put never see null.
        if (paramList == null) setParameterList(new Hashtable());
        return paramList;
    }

    public String getQueryName() {
        return queryName;
    }

    public String getSQLString() {
        return SQLString;
    }

    /**
     * Add this DBBean to the UnitOfWork.
     */
    protected abstract void addToUnitOfWork(UnitOfWork uow);

    /**
     * Positions are map keys, not indexes: any int is accepted, gaps are allowed, and setting a
     * position again replaces its value.
     */
    public void setParameter(int position, String value) throws UoWException {
        getParamList().put(new Integer(position), value);
    }

    /**
     * Keeps the caller's table by reference, with no copy. Null is rejected so the parameter list
     * is never reset to null.
     */
    public void setParameterList(Hashtable paramList) throws UoWException {
        if (paramList == null) throw new UoWException("DBBean:setParameterList:Null reference to Hashtable param list:");
        this.paramList = paramList;
    }

    public void setQueryName(String newQueryName) {
        this.queryName = newQueryName;
    }

    protected void setSQLString(String newSQLString) {
        this.SQLString = newSQLString;
    }

}

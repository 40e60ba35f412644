/*
 * Wraps a driver Statement, which may also be a PreparedStatement or CallableStatement, for one
 * pooled DBConnection. getInstance builds the wrapper through reflection, choosing a subclass by
 * the running Java version. The wrapper tracks the result set currently open from it, so close()
 * can close a forgotten one and log where it was opened. Bound parameters are recorded so that a
 * readable SQL string can be rebuilt for debug logging, with values put in place of '?' marks.
 * That string is logged only when the static logging filters allow it.
 */
package cat.cis.tuf.server.connector.jdbc;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.CodingErrorEvent;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.connector.jdbc.db2.DB2ConnectionValidator;
import cat.cis.tuf.server.connector.jdbc.oracle.OracleConnectionValidator;
import cat.cis.tuf.server.connector.jdbc.v1.JDBCv1DBStatement;
import cat.cis.tuf.server.connector.jdbc.v2.JDBCv2DBStatement;
import cat.cis.tuf.server.connector.jdbc.v3.JDBCv3DBStatement;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class DBStatement implements CallableStatement,
			PreparedStatement, Statement {

	/**
	 * The driver's statement. The getCallableStatement and getPreparedStatement casts throw
	 * ClassCastException when it is not of that kind.
	 */
	private Statement statement = null;
	private DBConnection connection = null;
	/**
	 * Non-null while a result set opened through this statement is still open. setResultSet sets
	 * it, and either resultSetClosed overload clears it.
	 */
	private DBResultSet resultSet = null;
	/**
	 * Created in setResultSet at the same moment as resultSet, so it is non-null whenever
	 * resultSet is non-null. Its stack trace records where the result set was opened.
	 */
	private Throwable savedThrowable = null;
	private String currentSQLString = null;
	/**
	 * Bound values for debug logging. Keys are Integer for positional parameters and String for
	 * named ones, so size() counts both kinds.
	 */
	private Hashtable parameters = new Hashtable();
	/**
	 * Shared by every statement in the JVM. Vector's synchronized methods let filters be added
	 * while other threads enumerate it.
	 */
	private static Vector LoggingFilters = new Vector();

	static {
		// One filter is registered for each built-in validator's validation query, before any
		// statement can log.
		addLoggingFilter(new LoggingFilter(new OracleConnectionValidator().getValidationQuery()));
		addLoggingFilter(new LoggingFilter( new DB2ConnectionValidator().getValidationQuery()));
	}

	/**
	 * Protected; callers obtain instances through getInstance, which calls this constructor
	 * reflectively with exactly these two parameter types.
	 */
	protected DBStatement(
		Statement newStatement,
		DBConnection conn) {
		statement = newStatement;
		connection = conn;
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#close()
	 */
	public void close() throws SQLException {
		// Logger and request id are read once so that both the leak warning and the failure
		// warning use the same values.
		String logger = connection.getLogger();
		int requestId = connection.getRequestId();
		try {
			// A non-null result set here means the caller never closed it. The coding-error event
			// carries the backtrace captured in setResultSet, which points at the code that opened
			// it.
			if (resultSet != null) {
				WarningEvent we = new WarningEvent(logger, requestId, "DBStatement", "close",
						"CODING ERROR DETECTED: TUF is closing an unclosed ResultSet for pool "+ connection.getPoolName());
				CodingErrorEvent cee = new CodingErrorEvent(logger, requestId, generateBacktrace(getSavedThrowable()));

				resultSet.close();
			}
		} catch (Throwable t) {
			WarningEvent we = new WarningEvent(logger, requestId, "DBStatement", "close",
					"An exception occurred attempting to close the result for this statement, exception = " + t);
		}
		// If this throws, statementClosed is skipped and the exception reaches the caller.
		statement.close();
		connection.statementClosed(this);
	}

	/**
	 * Formats the throwable's details with the Readable delimiter. Here it is always the marker
	 * Throwable from setResultSet.
	 */
	private String generateBacktrace(Throwable t) {
		return TUFUtils.getInstance().generateExceptionDetails(t, cat.cis.tuf.common.logging.Readable.DELIMITER);
	}

	/**
	 * Selects the JDBC-level specific statement class from the running java.version.
	 */
	private static Class getFactoryClass() {
		Class dbStatementClass = null;

		String javaVersion = System.getProperty("java.version");
		if (javaVersion.startsWith("1.1")) {
			dbStatementClass = JDBCv1DBStatement.class;
		} else if (
			javaVersion.startsWith("1.2") || javaVersion.startsWith("1.3")) {
			dbStatementClass = JDBCv2DBStatement.class;
		} else {
			dbStatementClass = JDBCv3DBStatement.class;
		}
		return dbStatementClass;
	}

	/**
	 * Looks up the public (Statement, DBConnection) constructor of FACTORY_CLASS. Any reflective
	 * failure is logged as fatal and null is returned, so callers must handle a null wrapper.
	 */
	public static DBStatement getInstance(
		Statement newStatement,
		DBConnection conn) {
		DBStatement wrapper = null;

		try {

			// Resolved once during class initialization, so every instance in the JVM uses the
			// same subclass.
			Class cls = FACTORY_CLASS;

			Class[] parms = new Class[2];

			parms[0] = Statement.class;
			parms[1] = DBConnection.class;

			Constructor c = cls.getConstructor(parms);
			wrapper = (DBStatement) c.newInstance(new Object[] { newStatement, conn });
		} catch (Exception e) {
			FatalEvent fe = new FatalEvent("tuf", conn.getRequestId(), "DBStatement", "getInstance", "Could not create an instance of " + FACTORY_CLASS, e);
		}

		return wrapper;
	}

	protected int getRequestId() {
		return connection.getRequestId();
	}

	private Throwable getSavedThrowable() {
		return savedThrowable;
	}
	
	protected Statement getStatement(){
		return statement;
	}
	
	protected CallableStatement getCallableStatement(){
		return (CallableStatement)statement;
	}
	protected PreparedStatement getPreparedStatement(){
		return (PreparedStatement)statement;
	}
	/**
	 * Both overloads clear the tracked result set without comparing it to rs, so whichever result
	 * set reports closing clears it.
	 */
	public void resultSetClosed() {
		resultSet = null;
	}
	
	public void resultSetClosed(DBResultSet rs) {
		resultSet = null;
	}

	/**
	 * The new Throwable is never thrown. It only captures the current call stack so close() can
	 * report where an unclosed result set came from.
	 */
	protected void setResultSet(DBResultSet rs) {
		this.resultSet = rs;
		setSavedThrowable(new Throwable());
	}

	/**
	 * @param newSavedThrowable
	 */
	private void setSavedThrowable(Throwable newSavedThrowable) {
		savedThrowable = newSavedThrowable;
	}
	
	protected boolean isDebuggingEnabled(){
		return connection.isDebuggingEnabled();
	}
	
	/**
	 * The string is built first and then offered to each filter in turn. The first filter whose
	 * okToLog rejects it stops logging, and with no filters registered it is always logged.
	 */
	protected void logDebugSQLString(){
		String s = getDebugSQLString();
		Enumeration filters = LoggingFilters.elements();
		while (filters.hasMoreElements()){
			LoggingFilter f = (LoggingFilter)filters.nextElement();
			if (!f.okToLog(s))
				return;
		}
		InformationalEvent ie = new InformationalEvent(connection.getLogger(), connection.getRequestId(), "DBStatement", "logDebugSQLString", s);
	}
	
	public void setCurrentSQLString(String newSQLString){
		currentSQLString = newSQLString;
	}
	protected String getDebugSQLString(){
		// String.valueOf turns a null SQL string into the text "null" rather than throwing.
		// Masking first keeps '?' inside quoted literals from splitting tokens.
		StringTokenizer st = new StringTokenizer(getFilteredSQL(String.valueOf(currentSQLString)), "?");
		SQLFormatter formatter = new SQLFormatter();

		StringBuffer sb = new StringBuffer();
		int i = 0;
				
		// Each token is followed by the next positional parameter while the count is below
		// parameters.size(). For example, "a = ? order by b" with one parameter 5 gives the tokens
		// "a = " and " order by b", and the result is "a = " + format(5) + " order by b".
		while (st.hasMoreTokens()){
			sb.append(st.nextElement());
			if (i < parameters.size()){
				Integer key = new Integer(++i);
				Object param = parameters.get(key);
				
				String fp = formatter.format(param);
				sb.append(fp);
			}
		}
		
		// Turns the masked characters back into '?' so quoted literals read as written.
		return getUnfilteredSQL(sb.toString());
	}
	
	protected void addParameter(int parameterIndex, Object o){
		// Hashtable rejects null values, so null is stored as the string "NULL". Binding the same
		// index again replaces the earlier value.
		parameters.put(new Integer(parameterIndex), o == null ? "NULL" : o);
		
	}
	
	protected void addParameter(String parameterName, Object o){
		parameters.put(parameterName, o == null ? "NULL" : o);
	}

	// Masks '?' inside quoted literals with BEL so they are not taken as placeholders.
	private String getFilteredSQL(String sql){
		boolean isString=false;
		char[] sqlString = sql.toCharArray();
		for (int i=0; i<sqlString.length;i++){
			if (sqlString[i] == '\''){
				isString = !isString;
			}
			if (sqlString[i] == '?' && isString){
				sqlString[i] = (char)7;
			}
		}
		return new String(sqlString);
	}

	/**
	 * Restores every character 7, including any that were already in the SQL text.
	 */
	private String getUnfilteredSQL(String sql){
		char[] unfilterSql = sql.toCharArray();
		for (int i=0; i<unfilterSql.length;i++){
			if (unfilterSql[i] == (char)7){
				unfilterSql[i] = '?';
			}
		}
		return new String(unfilterSql);		
	}
	
	/**
	 * Static: a filter added here affects logging for every DBStatement from then on.
	 */
	public static void addLoggingFilter(LoggingFilter filter){
		LoggingFilters.add(filter);
	}
	
	
	/**
	 * Set during class initialization, after the static block above, which does not use it.
	 */
	private static final Class FACTORY_CLASS = getFactoryClass();
    // JDBC 4.x: each call goes straight to the wrapped object.
    public void closeOnCompletion() throws SQLException { getStatement().closeOnCompletion(); }
    public Reader getCharacterStream(String parameterName) throws SQLException { return getCallableStatement().getCharacterStream(parameterName); }
    public Reader getCharacterStream(int parameterIndex) throws SQLException { return getCallableStatement().getCharacterStream(parameterIndex); }
    public Reader getNCharacterStream(String parameterName) throws SQLException { return getCallableStatement().getNCharacterStream(parameterName); }
    public Reader getNCharacterStream(int parameterIndex) throws SQLException { return getCallableStatement().getNCharacterStream(parameterIndex); }
    public NClob getNClob(String parameterName) throws SQLException { return getCallableStatement().getNClob(parameterName); }
    public NClob getNClob(int parameterIndex) throws SQLException { return getCallableStatement().getNClob(parameterIndex); }
    public String getNString(String parameterName) throws SQLException { return getCallableStatement().getNString(parameterName); }
    public String getNString(int parameterIndex) throws SQLException { return getCallableStatement().getNString(parameterIndex); }
    public Object getObject(String parameterName, Class type) throws SQLException { return getCallableStatement().getObject(parameterName, type); }
    public Object getObject(int parameterIndex, Class type) throws SQLException { return getCallableStatement().getObject(parameterIndex, type); }
    public RowId getRowId(String parameterName) throws SQLException { return getCallableStatement().getRowId(parameterName); }
    public RowId getRowId(int parameterIndex) throws SQLException { return getCallableStatement().getRowId(parameterIndex); }
    public SQLXML getSQLXML(String parameterName) throws SQLException { return getCallableStatement().getSQLXML(parameterName); }
    public SQLXML getSQLXML(int parameterIndex) throws SQLException { return getCallableStatement().getSQLXML(parameterIndex); }
    public boolean isCloseOnCompletion() throws SQLException { return getStatement().isCloseOnCompletion(); }
    public boolean isClosed() throws SQLException { return getStatement().isClosed(); }
    public boolean isPoolable() throws SQLException { return getStatement().isPoolable(); }
    public boolean isWrapperFor(Class iface) throws SQLException { return getStatement().isWrapperFor(iface); }
    /**
     * These setters pass straight to the driver without addParameter, so their values do not show
     * in the debug SQL string.
     */
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException { getCallableStatement().setAsciiStream(parameterName, x); }
    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException { getCallableStatement().setAsciiStream(parameterName, x, length); }
    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { getPreparedStatement().setAsciiStream(parameterIndex, x); }
    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { getPreparedStatement().setAsciiStream(parameterIndex, x, length); }
    public void setBinaryStream(String parameterName, InputStream x) throws SQLException { getCallableStatement().setBinaryStream(parameterName, x); }
    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException { getCallableStatement().setBinaryStream(parameterName, x, length); }
    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { getPreparedStatement().setBinaryStream(parameterIndex, x); }
    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { getPreparedStatement().setBinaryStream(parameterIndex, x, length); }
    public void setBlob(String parameterName, Blob x) throws SQLException { getCallableStatement().setBlob(parameterName, x); }
    public void setBlob(String parameterName, InputStream x) throws SQLException { getCallableStatement().setBlob(parameterName, x); }
    public void setBlob(String parameterName, InputStream x, long length) throws SQLException { getCallableStatement().setBlob(parameterName, x, length); }
    public void setBlob(int parameterIndex, InputStream x) throws SQLException { getPreparedStatement().setBlob(parameterIndex, x); }
    public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException { getPreparedStatement().setBlob(parameterIndex, x, length); }
    public void setCharacterStream(String parameterName, Reader reader) throws SQLException { getCallableStatement().setCharacterStream(parameterName, reader); }
    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException { getCallableStatement().setCharacterStream(parameterName, reader, length); }
    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException { getPreparedStatement().setCharacterStream(parameterIndex, reader); }
    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { getPreparedStatement().setCharacterStream(parameterIndex, reader, length); }
    public void setClob(String parameterName, Clob x) throws SQLException { getCallableStatement().setClob(parameterName, x); }
    public void setClob(String parameterName, Reader reader) throws SQLException { getCallableStatement().setClob(parameterName, reader); }
    public void setClob(String parameterName, Reader reader, long length) throws SQLException { getCallableStatement().setClob(parameterName, reader, length); }
    public void setClob(int parameterIndex, Reader reader) throws SQLException { getPreparedStatement().setClob(parameterIndex, reader); }
    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { getPreparedStatement().setClob(parameterIndex, reader, length); }
    public void setNCharacterStream(String parameterName, Reader reader) throws SQLException { getCallableStatement().setNCharacterStream(parameterName, reader); }
    public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException { getCallableStatement().setNCharacterStream(parameterName, reader, length); }
    public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException { getPreparedStatement().setNCharacterStream(parameterIndex, reader); }
    public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { getPreparedStatement().setNCharacterStream(parameterIndex, reader, length); }
    public void setNClob(String parameterName, NClob x) throws SQLException { getCallableStatement().setNClob(parameterName, x); }
    public void setNClob(String parameterName, Reader reader) throws SQLException { getCallableStatement().setNClob(parameterName, reader); }
    public void setNClob(String parameterName, Reader reader, long length) throws SQLException { getCallableStatement().setNClob(parameterName, reader, length); }
    public void setNClob(int parameterIndex, NClob x) throws SQLException { getPreparedStatement().setNClob(parameterIndex, x); }
    public void setNClob(int parameterIndex, Reader reader) throws SQLException { getPreparedStatement().setNClob(parameterIndex, reader); }
    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { getPreparedStatement().setNClob(parameterIndex, reader, length); }
    public void setNString(String parameterName, String x) throws SQLException { getCallableStatement().setNString(parameterName, x); }
    public void setNString(int parameterIndex, String x) throws SQLException { getPreparedStatement().setNString(parameterIndex, x); }
    public void setPoolable(boolean poolable) throws SQLException { getStatement().setPoolable(poolable); }
    public void setRowId(String parameterName, RowId x) throws SQLException { getCallableStatement().setRowId(parameterName, x); }
    public void setRowId(int parameterIndex, RowId x) throws SQLException { getPreparedStatement().setRowId(parameterIndex, x); }
    public void setSQLXML(String parameterName, SQLXML x) throws SQLException { getCallableStatement().setSQLXML(parameterName, x); }
    public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException { getPreparedStatement().setSQLXML(parameterIndex, x); }
    public Object unwrap(Class iface) throws SQLException { return getStatement().unwrap(iface); }
}

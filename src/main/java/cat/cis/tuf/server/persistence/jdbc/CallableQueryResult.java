/*
 * Update result that also carries the object mapped from a stored procedure's out parameters; the
 * setter is protected.
 */
package cat.cis.tuf.server.persistence.jdbc;

public class CallableQueryResult extends QueryResult {
	private Object outParameter;
public CallableQueryResult() {
	super();
}
public Object getOutParameter() {
	return outParameter;
}
protected void setOutParameter(Object newOutParameter) {
	outParameter = newOutParameter;
}
}

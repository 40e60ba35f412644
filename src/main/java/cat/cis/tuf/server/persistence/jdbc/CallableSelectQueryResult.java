/*
 * Select result that also carries the object mapped from a stored procedure's out parameters,
 * filled after the rows are read.
 */
package cat.cis.tuf.server.persistence.jdbc;

public class CallableSelectQueryResult extends SelectQueryResult {
	private Object outParameter;
public CallableSelectQueryResult(int newMaxRows) {
	super(newMaxRows);
}
public Object getOutParameter() {
	return outParameter;
}
protected void setOutParameter(Object newOutParameter) {
	outParameter = newOutParameter;
}
}

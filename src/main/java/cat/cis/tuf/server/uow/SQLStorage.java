package cat.cis.tuf.server.uow;

import java.util.Hashtable;

/**
 * This interface should be considered for design changes.
 */
public interface SQLStorage	{

	/**
	 * Reset the parameters of the SQL Statement.
	 */
	public void clearParameters() throws UoWException;

	/**
	 * Return the Statement
	 */
	public String getSQLString();

	/**
	 * Set the parameter into the Storage object
	 * by the given index with the given object.
	 * This methods uses Strings as an object type only.
	 */	
	public void setParameter(int index, String parm) throws UoWException;

	/**
	 * Use a Hashtable object for the Parameterized SQL Statement.
	 */	
	public void setParameterList (Hashtable value) throws UoWException;

}

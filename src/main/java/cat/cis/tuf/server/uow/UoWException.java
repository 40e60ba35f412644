package cat.cis.tuf.server.uow;

import cat.cis.tuf.common.util.TUFException;

/**
 * This object is used for any UoW exceptions thrown throughout any of
 * the Unit Of Work objects.
 */
public class UoWException extends TUFException    {

	/**
	 * Construct an UoW exception object with no detail message
	 */
	public UoWException() {
		super();
	}
	/**
	 * Construct an UoW exception object with the given detail message
	 * 
	 * @param s The detail message
	 */
	public UoWException(String s)	{
		super(s);
	}
	/**
	 * Construct an object to wrap the internal/root exception
 	 * 
	 * @param target The root exception
	 */
	public UoWException (Exception target)	{
		// This form keeps the root exception for callers, unlike the string-only form used
		// throughout this package.
		super(target);
	}
	
	/**
	 * Construct the object from another exception object
	 * 
	 * @param target Another exception (any kind)
	 * @param s The detail message
	 */
	public UoWException(Exception target, String s) {
		super(target, s);
	}
}

package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.util.TUFException;

/**
 * <p>The <code>EMSException</code> encapsulates an exception which any
 * <code>EMSQuery</code> implementation might wish to throw.  It is basically
 * equivalent to <code>TUFException</code> and is provided mainly so that EMS
 * has its own individualized exception class.</p>
 *
 */

public class EMSException extends TUFException
{
 /**
  * Construct a new <code>EMSException</code>.
  */

  public EMSException() {
    // Every constructor only calls the matching TUFException constructor.
    super();
  }

 /**
  * Construct a new <code>EMSException</code> with the given detail
  * message.
  * @param s message describing the exceptional condition
  */

  public EMSException(String s) {
      super(s);
  }

 /**
  * Construct a new <code>EMSException</code> as a wrapper around
  * an existing <code>Exception</code>, preserving the information of
  * the <code>Exception</code> being retained within this
  * <code>EMSException</code> instance.
  *
  * @param target the <code>Exception</code> to be wrapped.
  */

  public EMSException(Exception target) {
      super(target);
  }

 /**
  * Construct a new <code>EMSException</code> as a wrapper around
  * an existing <code>Exception</code>, adding the given message as an
  * additional information.
  *
  * @param target the <code>Exception</code> to be wrapped.
  * @param msg the message for this exception
  */

  public EMSException(Exception target, String msg) {
      // The wrapped exception comes before the message, which matches the order in the superclass
      // constructor.
      super(target, msg);
  }
}

package cat.cis.tuf.server.ems;

import java.util.HashMap;

/** A PurgerProvider is a factory for the Runnable that a Purger schedules.
 * The getPurger method receives the purger's configured parameters and
 * returns the Runnable that performs the purge.
 */
public interface PurgerProvider {

  /**
   * Receives the purger's live parameter map, keyed by parameter name.
   */
  Runnable getPurger(HashMap parameters);
}

package cat.cis.tuf.server.ems;

/**
 * A RecordHandler is responsible for accepting objects of type Record 
 * returned during a ScheduledMonitor run.
 * 
 *  @see cat.cis.tuf.server.ems.ScheduledMonitor
 */
public interface RecordHandler {

	/**
	 * The handle method is responsible for accepting
	 * Records from a ScheduledMonitor
	 * @param record
	 * @param appId
	 * @param requestId
	 * @param appName
	 * @see cat.cis.tuf.server.ems.ScheduledMonitor#run()
	 */
	void handle(Record record, String appId, int requestId, String appName);
    /**
     * Receives configuration parameters for the handler.
     */
    public void addParameter(Parameter param);

}

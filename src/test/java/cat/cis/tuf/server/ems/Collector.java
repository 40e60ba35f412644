package cat.cis.tuf.server.ems;

import java.util.ArrayList;
import java.util.List;

/** A record handler that keeps the raw text of the records it is handed. */
public class Collector extends AbstractRecordHandler {
    /**
     * Static and shared by every monitor, so tests clear it right before running one.
     */
    public static final List<String> RECORDS = new ArrayList<>();

    public void handle(Record record, String appId, int requestId, String monitorName) {
        RECORDS.add(monitorName + ": " + record.getRawObject());
    }
}

-- Table of the persistent tasks' state and run times (PersistentTaskPO, pool "tuf").
CREATE TABLE IF NOT EXISTS TASK (
    GUID VARCHAR(255) NOT NULL PRIMARY KEY,
    STATE VARCHAR(32),
    LAST TIMESTAMP,
    NEXT TIMESTAMP
);

-- Version checks read by cat.cis.tuf.server.verifier (pool "tuf"); keyed as the SQL providers load, update and delete.
create table if not exists TUF_VERSION_CHECK (
    TUF_VERSION varchar(32) not null,
    JAR_TUF_CLASS varchar(255) not null,
    CHECK_DATA varchar(255) not null,
    VERIFICATION_TYPE varchar(255),
    primary key (TUF_VERSION, JAR_TUF_CLASS, CHECK_DATA)
);

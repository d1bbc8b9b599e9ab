package app.urls

/** Ids for things made on this device before the server knows them (the create screen makes none yet). */
class UniqueIdGenerator

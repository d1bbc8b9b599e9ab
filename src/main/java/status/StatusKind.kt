package status

/**
 * Kinds of a status update, each selecting how the status shows.
 */
enum class StatusKind { PRIMARY, DYNAMIC, STANDARD, ALTERNATE, DEFAULT }

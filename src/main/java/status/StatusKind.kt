package status

/**
 * Kinds of a status update (names guessed from the displays they select).
 */
enum class StatusKind { PRIMARY, DYNAMIC, STANDARD, ALTERNATE, DEFAULT }

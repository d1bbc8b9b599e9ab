package status

/**
 * A status update of a given [kind].
 */
class StatusUpdate(@JvmField val kind: StatusKind?)

package bi

/** Why HTML input is refused by the parse step. */
enum class RefusalReason { X }

/** HTML input that the parse step refuses, for [reason]. */
class RefusedHtmlException(val reason: RefusalReason) : IllegalArgumentException("HTML input refused: $reason")

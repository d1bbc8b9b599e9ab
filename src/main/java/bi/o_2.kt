package bi

/** Why HTML input is refused by the parse step. */
enum class a_2 { X }

/** HTML input that the parse step refuses, for [reason]. */
class o_2(val reason: a_2) : IllegalArgumentException("HTML input refused: $reason")

package b7

import java.nio.charset.Charset

/**
 * HTML handed to the parser: [S] its text, read as [charset]; [X] the base URI its relative links
 * resolve against; [L] marks input that the parse step refuses (its caller throws bi.o_2 then).
 */
class c0_2(@JvmField val S: String, val charset: Charset, @JvmField val L: Boolean, @JvmField val X: String)

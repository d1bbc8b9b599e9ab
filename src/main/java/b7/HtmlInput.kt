package b7

import java.nio.charset.Charset

/**
 * HTML handed to the parser: [html] its text, read as [charset]; [baseUri] the base URI its
 * relative links resolve against; [refused] marks input that the parse step refuses (its caller
 * throws bi.RefusedHtmlException then).
 */
class HtmlInput(@JvmField val html: String, val charset: Charset, @JvmField val refused: Boolean, @JvmField val baseUri: String)

package text

/**
 * String building helpers.
 */
object Strings {
    @JvmStatic
    fun appendParts(builder: StringBuilder, a: String, b: String, c: String, d: String) {
        builder.append(a).append(b).append(c).append(d)
    }

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, a: String, b: String): String = builder.append(a).append(b).toString()

    /** [parts] one after another; a null part reads "null", as in a string template. */
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")
}

package fg

/**
 * Texts shown to the user, by string resource id.
 */
interface TranslationsRepository {
    fun translate(id: Int): String
}

package contacts

/** A person or page as an avatar shows it: their [avatar] image, else a placeholder. */
data class ChannelContact(
    val id: String?,
    val title: String,
    val subtitle: String,
    val fallbackTitle: String?,
    val avatar: String?,
    val typeName: String?,
) {
    companion object {
        val EMPTY = ChannelContact(null, "", "", null, null, null)
    }
}

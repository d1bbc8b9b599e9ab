package model

/**
 * A contact as a list row: one of the signed-in user's known contacts (the contact table), or the
 * contact whose profile is shown. A contact has no timestamps; [external] says whether they are
 * an external workspace member.
 */
data class ChannelContactItem(
    val id: String,
    val displayName: String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val avatarUrl: String? = null,
    val coverUrl: String? = null,
    val typeName: String? = null,
    val external: Boolean = false,
)

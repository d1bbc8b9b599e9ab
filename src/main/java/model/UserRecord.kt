package model

import com.quaranix.messenger.android.io.model.receive.ImageUrls

/** A user picked for a mention. */
data class UserRecord(
    val id: String,
    val name: String,
    val createdAt: Long,
    val updatedAt: Long,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val active: Boolean,
    val imageUrls: ImageUrls,
    val typeName: String?,
    val external: Boolean,
)

/*
 * Carries one channel row across Android parcels. writeToParcel writes the fields in a fixed order
 * and CREATOR reads them back in exactly that order, so any field added or moved must change in
 * both places. empty() gives a blank GROUP channel with an empty id and no optional data.
 */
package zf

import android.os.Parcel
import android.os.Parcelable
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * A row of the channel table. [contacts] are the ids of the channel's admins, the members who
 * manage it.
 */
data class Channel(
    val id: String,
    val chatType: ChannelType,
    val name: String?,
    val updated: Long?,
    val muted: Boolean?,
    val deleted: Boolean?,
    val contacts: List<String>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The type travels as its enum name and is read back with valueOf, so renaming a
        // ChannelType constant breaks reading parcels written before. writeValue also records null
        // for the nullable fields.
        parcel.writeString(chatType.name)
        parcel.writeString(name)
        parcel.writeValue(updated)
        parcel.writeValue(muted)
        parcel.writeValue(deleted)
        parcel.writeStringList(contacts)
    }

    override fun describeContents() = 0

    companion object {
        fun empty() = Channel("", ChannelType.GROUP, null, null, null, null, null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Channel> {
            // The id and type are read with !!, so a parcel missing either one throws rather than
            // giving a channel.
            override fun createFromParcel(parcel: Parcel) = Channel(
                parcel.readString()!!, ChannelType.valueOf(parcel.readString()!!), parcel.readString(),
                parcel.readValue(null) as Long?, parcel.readValue(null) as Boolean?, parcel.readValue(null) as Boolean?,
                parcel.createStringArrayList(),
            )

            override fun newArray(size: Int) = arrayOfNulls<Channel>(size)
        }
    }
}

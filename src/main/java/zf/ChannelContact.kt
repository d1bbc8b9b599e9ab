package zf

import android.os.Parcel
import android.os.Parcelable

/**
 * A channel with one of its members, [userId]: a row of the channel list (whose member is the
 * other one of a SINGLE channel) or a member to manage.
 */
data class ChannelContact(val userId: String, val details: Details) : Parcelable {

    fun id() = details.channel().id

    /**
     * [contactName] is the member's name; [lastMessage] and [lastMessageAuthor] are null before the
     * first message.
     */
    data class Details(
        private val channel: Channel,
        private val membership: Membership,
        val contactName: String?,
        val lastMessage: String?,
        val lastMessageAuthor: String?,
        val unreadCount: Int,
    ) {
        val id: String get() = channel.id

        fun channel() = channel
        fun membership() = membership
    }

    /**
     * The user's own settings for the channel; pinPosition 0 means not pinned.
     */
    data class Membership(val pinPosition: Int)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeParcelable(details.channel(), flags)
        parcel.writeInt(details.membership().pinPosition)
        parcel.writeString(details.contactName)
        parcel.writeString(details.lastMessage)
        parcel.writeString(details.lastMessageAuthor)
        parcel.writeInt(details.unreadCount)
    }

    override fun describeContents() = 0

    companion object {
        val EMPTY_CONTACT = ChannelContact("", Details(Channel.empty(), Membership(0), null, null, null, 0))

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelContact> {
            override fun createFromParcel(parcel: Parcel) = ChannelContact(
                parcel.readString()!!,
                Details(
                    @Suppress("DEPRECATION") parcel.readParcelable(Channel::class.java.classLoader)!!,
                    Membership(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt(),
                ),
            )

            override fun newArray(size: Int) = arrayOfNulls<ChannelContact>(size)
        }
    }
}

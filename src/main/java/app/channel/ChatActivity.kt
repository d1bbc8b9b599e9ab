/*
 * The chat screen of one channel, built on ChannelActivity. The channel type comes from an intent
 * extra, defaults to a group, and decides whether the leave item shows and what an author tap
 * does. onCreate creates the contact helper, model syncer and notification remover before calling
 * super, then wires the chat box's upload callbacks and the preview status stream. Menu choices
 * pass leave (true) or archive (false) to the view model. The companion builds the intent with the
 * channel id and the type's enum name.
 */
package app.channel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import app.urls.ContactUtils
import app.preview.PreviewHost
import app.preview.PreviewStatusFlow
import kotlinx.coroutines.launch
import wc.ManageChannelContactsDialog
import zf.Channel
import zf.ChannelContact

/**
 * The chat screen of one channel, opened with [Extras.CHANNEL_ID] and [Extras.CHANNEL_TYPE]. Its
 * menu leaves a group channel or archives the channel; tapping a message's author opens the
 * member's sheet in a group and the profile in a direct chat. Canceling an upload also takes it
 * off the message. An uploaded file shows its preview status, as the backend's websocket tells it.
 */
class ChatActivity : ChannelActivity(), PreviewHost {

    /**
     * This is fetched from the app component on each access rather than stored.
     */
    override val connection get() = App.component(this).webSocketConnection

    /**
     * The extra holds the enum name that intent() writes. A missing extra gives GROUP, and a name
     * that matches no constant makes valueOf throw.
     */
    override val channelType: ChannelType
        get() = intent.getStringExtra(Extras.CHANNEL_TYPE)?.let(ChannelType::valueOf) ?: ChannelType.GROUP

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = App.component(this)
        contactUtils = ContactUtils(component.sharedPrefsStorage)
        modelSyncer = component.modelSyncer
        // These helpers are assigned before super.onCreate runs; the remover captures channelId at
        // this point.
        notificationRemover = NotificationRemover(this, channelId)
        super.onCreate(savedInstanceState)
        setupLayout()
    }

    override fun setupLayout() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        with(binding.chatBox) {
            onRetryUpload = ::onUploadRetry
            // Cancelling first stops the upload and then removes the attachment, while the remove
            // callback below only does the removal.
            onCancelUpload = {
                cancelAttachmentUpload(Attachment(it.id))
                removeAttachment(Attachment(it.id))
            }
            onRemoveUpload = { removeAttachment(Attachment(it.id)) }
            // Each upload's status is collected in a coroutine started with launch, and every
            // status is handed to the chat box's show callback.
            previewStatus = { uid, show -> launch { PreviewStatusFlow(this@ChatActivity, channelId, uid).collectStatuses { show(it) } } }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_channel, menu)
        // Only group channels can be left, so direct chats hide this item.
        menu.findItem(R.id.channelLeave).isVisible = channelType == ChannelType.GROUP
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.channelLeave -> viewModel.requestLeaveOrArchive(true)
            R.id.channelArchive -> viewModel.requestLeaveOrArchive(false)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onLinkClicked(url: String) = openUrl(url)

    override fun onAuthorClicked(authorId: String) {
        // The tap does nothing if the channel with contacts has not loaded or the author is not
        // among its contacts.
        val channel = viewModel.getChannelWithContacts(channelId).value ?: return
        val contact = channel.contacts.find { it.id == authorId } ?: return
        if (channelType == ChannelType.SINGLE) {
            openContact(contact)
            return
        }
        // For a group, a Channel and a ChannelContact are built from the loaded channel and the
        // author's display name, with Membership(0) and the remaining details empty. They go to
        // ManageChannelContactsDialog under the keys contact and channel.
        val zfChannel = Channel(channelId, channelType, channel.channel.name, null, null, channel.channel.isDeleted, channel.channel.admins)
        ManageChannelContactsDialog().apply {
            arguments = bundleOf(
                "contact" to ChannelContact(authorId, ChannelContact.Details(zfChannel, ChannelContact.Membership(0), contact.displayName, null, null, 0)),
                "channel" to zfChannel,
            )
        }.show(supportFragmentManager, "member")
    }

    companion object {
        fun intent(context: Context, channelId: String, type: ChannelType): Intent =
            Intent(context, ChatActivity::class.java).putExtra(Extras.CHANNEL_ID, channelId).putExtra(Extras.CHANNEL_TYPE, type.name)
    }
}

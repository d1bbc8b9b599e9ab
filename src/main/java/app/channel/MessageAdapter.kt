/*
 * Lists chat messages with ListAdapter, matching rows by id and comparing contents by equality.
 * Each bind sets the author and turns web and email addresses in the text into links routed
 * through the activity's openUrl. It also shows the unread marker and makes a long press mark the
 * message as the one being replied to.
 */
package app.channel

import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.toSpannable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.ChannelMessage
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The chat's messages, newest first: author and text. Tapping the author asks the screen about
 * them, tapping a link opens it, and a long press replies to the message.
 */
class MessageAdapter(private val activity: ChannelActivity) :
    ListAdapter<ChannelMessage, MessageAdapter.MessageViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        holder.author.text = message.authorName
        // Messages with no author id ignore author taps.
        holder.author.setOnClickListener { message.authorId?.let(activity::onAuthorClicked) }
        // Linkify adds plain URLSpans, and each one is replaced at the same range by a span whose
        // click calls activity.openUrl.
        holder.text.text = message.text.orEmpty().toSpannable().also { text ->
            Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            // getSpans returns an array up front, so removing and adding spans inside the loop
            // does not disturb the iteration.
            for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                text.removeSpan(span)
                text.setSpan(object : URLSpan(span.url) {
                    override fun onClick(widget: View) = activity.openUrl(url)
                }, start, end, 0)
            }
        }
        // Without LinkMovementMethod, taps on the text would not reach the spans' onClick.
        holder.text.movementMethod = LinkMovementMethod.getInstance()
        holder.unread.visibility = if (message.unread) View.VISIBLE else View.GONE
        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long press, so no click follows it.
            activity.viewModel.replyingToMessage.value = message
            true
        }
    }

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.findViewById(R.id.messageAuthor)
        val text: TextView = view.findViewById(R.id.messageText)
        val unread: View = view.findViewById(R.id.messageUnread)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ChannelMessage>() {
            override fun areItemsTheSame(oldItem: ChannelMessage, newItem: ChannelMessage) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ChannelMessage, newItem: ChannelMessage) = oldItem == newItem
        }
    }
}

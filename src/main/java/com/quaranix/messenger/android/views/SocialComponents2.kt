/*
 * Inflates view_social_components into itself and fills it through setters. setTitle and
 * setSummary hide empty text. bind stores the item's id and shows the action and count rows with
 * the user's like and subscription labels. Each listener setter reads itemId at tap time, so the
 * setters may be called before or after bind. Before any bind the id passed on is "".
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * The social part of what is commented on: its title, summary and likes (the comments' header),
 * and the item's social bar: react (a tap likes, a long press picks a reaction), the like and
 * comment counts (a tap shows who reacted), follow, bookmark and share. Each listener gets the
 * item's id. Each part shows once it is set.
 */
class SocialComponents2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The views. */
    class Binding(view: View) {
        /**
         * Each id must be in the inflated layout. A missing one makes findViewById return null,
         * and these non-null fields then fail while the view is built.
         */
        val titleView: TextView = view.findViewById(R.id.socialTitle)
        val summaryView: TextView = view.findViewById(R.id.socialSummary)
        val reactionsView: TextView = view.findViewById(R.id.reactionsView)
        val likesView: TextView = view.findViewById(R.id.likesView)
        val commentsView: TextView = view.findViewById(R.id.commentsView)
        val actionsRow: View = view.findViewById(R.id.actionsRow)
        val likeButton: Button = view.findViewById(R.id.socialLikeButton)
        val subscribeButton: Button = view.findViewById(R.id.socialSubscribeButton)
        val shareButton: Button = view.findViewById(R.id.socialShareButton)
        val bookmarkButton: ImageView = view.findViewById(R.id.bookmarkButton)
        val countsView: TextView = view.findViewById(R.id.socialCounts)
    }

    val binding: Binding

    /**
     * Holds the id from the latest bind. The listeners read it when tapped, not when they are set.
     */
    private var itemId = ""

    init {
        orientation = VERTICAL
        // Attaching to this view lets Binding(this) find the new children under it.
        LayoutInflater.from(context).inflate(R.layout.view_social_components, this)
        binding = Binding(this)
    }

    fun setTitle(title: String?) = show(binding.titleView, title)

    fun setSummary(summary: String?) = show(binding.summaryView, summary)

    /**
     * A null response or count gives empty text; a count of 3 shows "3".
     */
    fun setLikes(likes: LikeCountResponse?) {
        binding.likesView.text = likes?.count?.toString().orEmpty()
    }

    /**
     * Both null and "" hide the view.
     */
    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the user's like and subscription and the counts of item [itemId]. */
    fun bind(
        itemId: String,
        isLiked: Boolean,
        isSubscribed: Boolean,
        likeCount: LikeCountResponse?,
        commentCount: Int,
        onReactionSelected: (String) -> Unit,
    ) {
        this.itemId = itemId
        // These rows stay as the layout has them until bind makes them visible.
        binding.actionsRow.visibility = View.VISIBLE
        binding.countsView.visibility = View.VISIBLE
        binding.likeButton.setText(if (isLiked) R.string.timeline_details_liked else R.string.timeline_details_like)
        // A tap passes the user's current reaction, or "like" if there is none. It uses the
        // likeCount given to this bind call.
        binding.likeButton.setOnClickListener { onReactionSelected(likeCount?.senderReaction ?: "like") }
        binding.subscribeButton.setText(if (isSubscribed) R.string.timeline_details_subscribed else R.string.timeline_details_subscribe)
        // A null likeCount counts as 0 likes.
        updateCounters(likeCount?.count ?: 0, commentCount)
    }

    fun updateCounters(likeCount: Int, commentCount: Int) {
        // The format string receives the likes first and the comments second, for example 5 and 2.
        binding.countsView.text = context.getString(R.string.timeline_details_counts, likeCount, commentCount)
    }

    /**
     * This listener is set on the like button's long press. Returning true consumes the press, so
     * no click follows it.
     */
    fun setOnLikeClickListener(listener: (String) -> Unit) =
        binding.likeButton.setOnLongClickListener { listener(itemId); true }

    /**
     * A tap on the counts passes the current itemId.
     */
    fun setOnLikeCountListener(listener: (String) -> Unit) = binding.countsView.setOnClickListener { listener(itemId) }

    /**
     * The share button passes the current itemId.
     */
    fun setOnShareClickListener(listener: (String) -> Unit) = binding.shareButton.setOnClickListener { listener(itemId) }

    /**
     * The subscribe button passes the current itemId; its label is set in bind.
     */
    fun setOnToggleSubscriptionClickListener(listener: (String) -> Unit) =
        binding.subscribeButton.setOnClickListener { listener(itemId) }

    /**
     * The bookmark image passes the current itemId.
     */
    fun setOnToggleBookmarkClickListener(listener: (String) -> Unit) =
        binding.bookmarkButton.setOnClickListener { listener(itemId) }
}

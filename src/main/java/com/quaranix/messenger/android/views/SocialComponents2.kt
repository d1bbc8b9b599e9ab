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
 * The social bar of an item: react (a tap likes, a long press picks a reaction), the like and
 * comment counts (a tap shows who reacted), follow, bookmark and share. Each listener gets the
 * item's id.
 */
class SocialComponents2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The bar's views. */
    class Binding(view: View) {
        val actionsRow: View = view.findViewById(R.id.actionsRow)
        val likeButton: Button = view.findViewById(R.id.socialLikeButton)
        val subscribeButton: Button = view.findViewById(R.id.socialSubscribeButton)
        val shareButton: Button = view.findViewById(R.id.socialShareButton)
        val bookmarkButton: ImageView = view.findViewById(R.id.bookmarkButton)
        val countsView: TextView = view.findViewById(R.id.socialCounts)
    }

    val binding: Binding

    private var itemId = ""

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_social_components, this)
        binding = Binding(this)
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
        binding.likeButton.setText(if (isLiked) R.string.timeline_details_liked else R.string.timeline_details_like)
        binding.likeButton.setOnClickListener { onReactionSelected(likeCount?.senderReaction ?: "like") }
        binding.subscribeButton.setText(if (isSubscribed) R.string.timeline_details_subscribed else R.string.timeline_details_subscribe)
        updateCounters(likeCount?.count ?: 0, commentCount)
    }

    fun updateCounters(likeCount: Int, commentCount: Int) {
        binding.countsView.text = context.getString(R.string.timeline_details_counts, likeCount, commentCount)
    }

    fun setOnLikeClickListener(listener: (String) -> Unit) =
        binding.likeButton.setOnLongClickListener { listener(itemId); true }

    fun setOnLikeCountListener(listener: (String) -> Unit) = binding.countsView.setOnClickListener { listener(itemId) }

    fun setOnShareClickListener(listener: (String) -> Unit) = binding.shareButton.setOnClickListener { listener(itemId) }

    fun setOnToggleSubscriptionClickListener(listener: (String) -> Unit) =
        binding.subscribeButton.setOnClickListener { listener(itemId) }

    fun setOnToggleBookmarkClickListener(listener: (String) -> Unit) =
        binding.bookmarkButton.setOnClickListener { listener(itemId) }
}

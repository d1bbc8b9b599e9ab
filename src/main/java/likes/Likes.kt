package likes

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/** The reactions the app offers, each with its colour. */
val knownReactions = listOf(
    SocialReaction("LIKE", "#1E6FD9"),
    SocialReaction("LOVE", "#D93A3A"),
    SocialReaction("CELEBRATE", "#2E9E4F"),
)

/** The string resource that names the reaction [type], or null for a type the app doesn't know. */
fun reactionResId(type: String): Int? = when (type) {
    "LIKE" -> R.string.social_reactions_type_like
    "LOVE" -> R.string.social_reactions_type_love
    "CELEBRATE" -> R.string.social_reactions_type_celebrate
    else -> null
}

/**
 * Shows the kinds of reaction that [likeCount] holds, up to three, in [icons], each in the colour
 * that [reactions] gives its type; the icons left over are hidden.
 */
fun bindLikeReactions(
    icons: Triple<ImageView, ImageView, ImageView>,
    likeCount: LikeCountResponse,
    reactions: List<SocialReaction>?,
    @Suppress("UNUSED_PARAMETER") context: Context,
) {
    val given = likeCount.reactions.orEmpty().mapNotNull { it.reactionType }.distinct().take(3)
    icons.toList().forEachIndexed { i, icon ->
        val type = given.getOrNull(i)
        val color = reactions?.firstOrNull { it.reactionType == type }?.color
        icon.visibility = if (type != null && color != null) ImageView.VISIBLE else ImageView.GONE
        if (color != null) icon.imageTintList = ColorStateList.valueOf(Color.parseColor(color))
    }
}

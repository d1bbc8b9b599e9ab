package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * The social header of what is commented on: its title, its summary, and its likes.
 */
class SocialComponents2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    class Binding(view: View) {
        val titleView: TextView = view.findViewById(R.id.socialTitle)
        val summaryView: TextView = view.findViewById(R.id.socialSummary)
        val reactionsView: TextView = view.findViewById(R.id.reactionsView)
        val likesView: TextView = view.findViewById(R.id.likesView)
        val commentsView: TextView = view.findViewById(R.id.commentsView)
    }

    val binding: Binding

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_social_components, this)
        binding = Binding(this)
    }

    fun setTitle(title: String?) = show(binding.titleView, title)

    fun setSummary(summary: String?) = show(binding.summaryView, summary)

    fun setLikes(likes: LikeCountResponse?) {
        binding.likesView.text = likes?.count?.toString().orEmpty()
    }

    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

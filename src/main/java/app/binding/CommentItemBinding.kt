/*
 * Finds the views of one comment row once, at construction, and groups the avatar, the banners and
 * the reactions into small holder classes. Each text property copies its LiveData's current value
 * into a view when it is assigned. Nothing observes the LiveData, and the overridden binding hooks
 * leave no pending work, so a newer value shows only when the property is assigned again.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The binding of item_comment, one comment row. Its text variables are texts to come: each shows
 * in its view once it has a value.
 */
class CommentItemBinding(root: View) : ViewDataBinding(null, root, 0) {

    class AvatarBinding(val avatarImage: ImageView, val avatarPlaceholder: View)

    /** A banner; [reportedText] is its text. */
    class ReportedBinding(val reportedView: TextView) {
        /**
         * The value is read once: a null LiveData or a null value sets null text, which a TextView
         * shows as empty.
         */
        var reportedText: LiveData<String>? = null
            set(value) {
                field = value
                reportedView.text = value?.value
            }
    }

    class RemovedBinding(val removedView: TextView) {
        var removedText: LiveData<String>? = null
            set(value) {
                field = value
                removedView.text = value?.value
            }
    }

    class LikeBinding(
        val reactionsContainer: View,
        val likeCountText: TextView,
        val reactionIconOne: ImageView,
        val reactionIconTwo: ImageView,
        val reactionIconThree: ImageView,
    )

    val bodyView: TextView = root.findViewById(R.id.bodyView)
    val authorView: TextView = root.findViewById(R.id.authorView)
    /**
     * The layout manager is set here, before any adapter, so the attachments list lays out
     * vertically from the start.
     */
    val attachmentsView: RecyclerView = root.findViewById<RecyclerView>(R.id.attachmentsView).apply {
        layoutManager = LinearLayoutManager(root.context)
    }
    val avatarBinding = AvatarBinding(root.findViewById(R.id.avatarImage), root.findViewById(R.id.avatarPlaceholder))
    val replyView: TextView = root.findViewById(R.id.replyView)
    val showRepliesView: TextView = root.findViewById(R.id.showRepliesView)
    val moreOptionsView: View = root.findViewById(R.id.moreOptionsView)
    val timestampView: TextView = root.findViewById(R.id.timestampView)
    val reportedBinding = ReportedBinding(root.findViewById(R.id.reportedView))
    val removedBinding = RemovedBinding(root.findViewById(R.id.removedView))
    val likeView: TextView = root.findViewById(R.id.likeView)
    val likeBinding = LikeBinding(
        root.findViewById(R.id.reactionsContainer), root.findViewById(R.id.likeCountText),
        root.findViewById(R.id.reactionIconOne), root.findViewById(R.id.reactionIconTwo), root.findViewById(R.id.reactionIconThree),
    )
    val translateView: TextView = root.findViewById(R.id.translateView)

    /** The "show replies" link's text. */
    var showRepliesText: LiveData<String>? = null
        set(value) {
            field = value
            showRepliesView.text = value?.value
        }

    /**
     * Because the base constructor is given zero local fields, nothing is ever registered. No
     * change reaches onFieldChange, and executePendingBindings finds no pending work.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            CommentItemBinding(inflater.inflate(R.layout.item_comment, parent, attachToRoot))
    }
}

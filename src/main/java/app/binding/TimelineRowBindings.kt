/*
 * Bindings for the timeline list's row types, each built over a view that inflateRow inflates from
 * the shared row layout. The abstract base makes every data-binding hook a no-op, so a row binding
 * never has pending work, and its root and fields only hold views. The post and shared-post rows
 * also wrap the timelineMedia RecyclerView; the shared-post row nests it inside a
 * SharedMediaBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The bindings of the timeline list's rows. Their layouts bind no values, so there is nothing to
 * execute; each row type inflates the one row layout, item_timeline_row.
 */
abstract class TimelineRowBinding(root: View) : ViewDataBinding(null, root, 0) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * With attachToRoot true and a non-null parent, LayoutInflater returns the parent instead
         * of the row. The binding's root and its findViewById lookups then cover the whole parent.
         */
        fun inflateRow(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): View =
            inflater.inflate(R.layout.item_timeline_row, parent, attachToRoot)
    }
}

/** A row's list of media previews. */
class MediaListBinding(@JvmField val recyclerView: RecyclerView)

/** The previews of a shared item's media. */
class SharedMediaBinding(@JvmField val photoList: MediaListBinding)

class CreateItemBinding(root: View) : TimelineRowBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            CreateItemBinding(inflateRow(inflater, parent, attachToRoot))
    }
}

class PostItemBinding(root: View) : TimelineRowBinding(root) {
    /**
     * Looks up the media list once, when the binding is built, so a reused row keeps the same
     * RecyclerView reference.
     */
    @JvmField val mediaContainer = MediaListBinding(root.findViewById(R.id.timelineMedia))

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            PostItemBinding(inflateRow(inflater, parent, attachToRoot))
    }
}

class SharedPostBinding(root: View) : TimelineRowBinding(root) {
    /**
     * Uses the same lookup as the post row, wrapped twice, so callers reach the list as
     * sharedMedia.photoList.recyclerView.
     */
    @JvmField val sharedMedia = SharedMediaBinding(MediaListBinding(root.findViewById(R.id.timelineMedia)))

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            SharedPostBinding(inflateRow(inflater, parent, attachToRoot))
    }
}

class InsightsSurveyBinding(root: View) : TimelineRowBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            InsightsSurveyBinding(inflateRow(inflater, parent, attachToRoot))
    }
}

class WikiItemBinding(root: View) : TimelineRowBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            WikiItemBinding(inflateRow(inflater, parent, attachToRoot))
    }
}

class PageItemBinding(root: View) : TimelineRowBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            PageItemBinding(inflateRow(inflater, parent, attachToRoot))
    }
}

class BlogItemBinding(root: View) : TimelineRowBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            BlogItemBinding(inflateRow(inflater, parent, attachToRoot))
    }
}

class StoryPostBinding(root: View) : TimelineRowBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            StoryPostBinding(inflateRow(inflater, parent, attachToRoot))
    }
}

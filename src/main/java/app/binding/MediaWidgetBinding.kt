/*
 * Exposes the views of the media widget layout and binds only itemsTitle, into itemsTitleText. The
 * caller fills the other views. Setting itemsTitle invalidates the binding so that the inherited
 * pass shows its current value.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * Binding for widget_media: an album's title, location and description, its preview (composeView)
 * or the "N items" entry (previewImages, with [itemsTitle]), and its other files.
 */
class MediaWidgetBinding(root: View) : PlainWidgetBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val locationIcon: View = root.findViewById(R.id.locationIcon)
    val location: TextView = root.findViewById(R.id.location)
    val description: TextView = root.findViewById(R.id.description)
    val composeView: ComposeView = root.findViewById(R.id.composeView)
    val previewImages: View = root.findViewById(R.id.previewImages)
    val itemsTitleText: TextView = root.findViewById(R.id.itemsTitle)
    val attachmentList: RecyclerView = root.findViewById(R.id.attachmentList)

    var itemsTitle: LiveData<String>? = null
        set(value) {
            // Stored before invalidateAll so that the pass it requests reads the new LiveData and
            // not the previous one.
            field = value
            invalidateAll()
        }

    override fun bindVariables() {
        // Nothing observes the LiveData, so only its value at pass time is shown, and a later
        // value appears only after another invalidation. A null property clears the text.
        itemsTitleText.text = itemsTitle?.value
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            MediaWidgetBinding(inflater.inflate(R.layout.widget_media, parent, false))
    }
}

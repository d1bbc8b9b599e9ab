/*
 * Finds the header, title, file list and empty view of widget_latest_files, and holds two LiveData
 * texts. Assigning title or emptyText stores it and calls invalidateAll; bindVariables then copies
 * each one's current value into its view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.ui.recyclerview.EmptyRecyclerView

/** Binding for widget_latest_files: a header with the [title], the files or the [emptyText]. */
class LatestFilesWidgetBinding(root: View) : PlainWidgetBinding(root) {
    val header: View = root.findViewById(R.id.header)
    val titleText: TextView = root.findViewById(R.id.title)
    val fileList: EmptyRecyclerView = root.findViewById(R.id.fileList)
    val emptyView: TextView = root.findViewById(R.id.emptyView)

    var title: LiveData<String>? = null
        set(value) {
            field = value
            invalidateAll()
        }
    var emptyText: LiveData<String>? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bindVariables() {
        // Values are read at the moment of binding, and a null LiveData or a null value leaves the
        // view with empty text.
        titleText.text = title?.value
        emptyView.text = emptyText?.value
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            LatestFilesWidgetBinding(inflater.inflate(R.layout.widget_latest_files, parent, false))
    }
}

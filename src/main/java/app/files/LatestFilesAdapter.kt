/*
 * Binds a page's latest files to reusable entry rows, each showing the file's name and modified
 * date, and opening its document path through the navigator when tapped.
 */
package app.files

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.WidgetListEntryHolder
import app.widget.model.WidgetFile
import pc.Navigator

/**
 * The latest files of a page, with their dates; a tap opens the file.
 */
class LatestFilesAdapter(private val navigator: Navigator) : RecyclerView.Adapter<WidgetListEntryHolder>() {

    /**
     * Callers fill this list directly, and the adapter is not told, so they must notify it
     * themselves.
     */
    val items = ArrayList<WidgetFile>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WidgetListEntryHolder.create(parent)

    override fun onBindViewHolder(holder: WidgetListEntryHolder, position: Int) {
        val file = items[position]
        holder.title.text = file.name
        holder.showDetail(WidgetListEntryHolder.date(file.modified))
        holder.itemView.setOnClickListener { navigator.openPath("/web/senders/${file.senderId}/documents/${file.id}") }
    }
}

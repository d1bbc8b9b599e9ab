/*
 * Binds a latest-files widget. It sets the empty text and the title on the data binding, flushes
 * the binding, then attaches a new files adapter with an empty view and fills it from the
 * content's page of files. A configured title made only of whitespace hides the header entirely.
 */
package app.widget.holder

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LatestFilesWidgetBinding
import app.files.LatestFilesAdapter
import app.image.glide.ImageLoader
import pc.Navigator
import fg.TranslationsRepository
import app.widget.BaseWidgetViewHolder
import app.widget.model.FilesWidgetContent
import app.widget.model.Widget
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.LatestFilesWidgetSettings

internal class LatestFilesWidgetHolder(
    binding: LatestFilesWidgetBinding,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository,
    imageLoader: ImageLoader,
) : BaseWidgetViewHolder(binding) {

    override fun bind(widget: Widget, position: Int) {
        val latestFilesAdapter = LatestFilesAdapter(navigator)
        val widgetSettings = (widget.settings as LatestFilesWidgetSettings)

        val b = binding as LatestFilesWidgetBinding
        b.emptyText = translationsRepository.getString(R.string.widget_latest_files_empty)
        // A null or empty configured title falls back to the translated default title.
        if (!widgetSettings.title.isNullOrEmpty()) {
            b.title = MutableLiveData<String>(widgetSettings.title)
        } else {
            b.title = translationsRepository.getString(R.string.widget_latest_files_default_title)
        }
        // A configured title that is only whitespace hides the header
        val title = widgetSettings.title
        b.header.visibility =
            if (!title.isNullOrEmpty() && title.trim().isEmpty()) View.GONE else View.VISIBLE
        // Applies the binding variables to the views right away instead of on the next frame.
        b.executePendingBindings()
        b.fileList.layoutManager = LinearLayoutManager(b.root.context)
        b.fileList.adapter = latestFilesAdapter
        b.fileList.setEmptyView(b.emptyView)

        val content = widget.content
        if (content is FilesWidgetContent) {
            val page = content.page
            // Clear, refill and notify run under the adapter's lock. A null page or null file list
            // leaves the adapter with no items, and content of another type leaves the new adapter
            // empty.
            synchronized(latestFilesAdapter) {
                latestFilesAdapter.items.clear()
                page?.files?.let { latestFilesAdapter.items.addAll(it) }
                latestFilesAdapter.notifyDataSetChanged()
            }
        }
    }

}

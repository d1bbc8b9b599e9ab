package timeline.details

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageLoader
import wc.LinkClickHandler

/** The media previews of a timeline row; the feed's rows carry none yet, so the list stays empty. */
class MediaPreviewAdapter(
    @Suppress("UNUSED_PARAMETER") imageLoader: ImageLoader,
    @Suppress("UNUSED_PARAMETER") linkClickHandler: LinkClickHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        throw IllegalStateException("no media")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}

/*
 * Maps each widget's key to a view type and a holder. getItemViewType uses the key's position
 * among WidgetRepository.TYPES' keys. onCreateViewHolder turns that position back into the key and
 * builds the matching holder from the collaborators passed to the constructor. onBindViewHolder
 * then lets the holder draw its widget. Assigning widgets redraws the whole list.
 */
package app.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookmarkingWidgetBinding
import app.binding.ImageWidgetBinding
import app.binding.LatestBlogArticleWidgetBinding
import app.binding.LatestFilesWidgetBinding
import app.binding.LatestWikiWidgetBinding
import app.binding.SingleFileItemBinding
import app.binding.TextWidgetBinding
import app.binding.UserProfileWidgetBinding
import app.image.glide.ImageLoader
import app.intents.IntentHandler
import app.navigation.UrlNavigator
import app.preview.PreviewHost
import app.widget.holder.BlogArticleWidgetHolder
import app.widget.holder.BookmarkingWidgetViewHolder
import app.widget.holder.ImageWidgetHolder
import app.widget.holder.LatestFilesWidgetHolder
import app.widget.holder.LatestWikiWidgetHolder
import app.widget.holder.SingleFileWidgetViewHolder
import app.widget.holder.TextWidgetViewHolder
import app.widget.holder.UserProfileWidgetViewHolder
import app.widget.model.Widget
import app.poll.widget.PollVoteUpdateListener
import app.poll.widget.PollWidgetViewHolder
import app.decoration.ItemSpacing
import app.urls.dpToPx
import databinding.WidgetPollBinding
import app.binding.MediaWidgetBinding
import app.urls.ImageUrlFormatter
import app.widget.holder.MediaWidgetHolder
import wc.LinkClickHandler
import fg.TranslationsRepository
import io.noties.markwon.Markwon
import pc.Navigator
import xf.SharedPrefsStorage

/**
 * The widgets of a page in one list: creates each widget's holder for its type and binds it.
 */
class WidgetAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val previewHost: PreviewHost,
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    private val imageLoader: ImageLoader,
    private val translations: TranslationsRepository,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val intentHandler: IntentHandler,
    private val pollVoteUpdateListener: PollVoteUpdateListener,
    private val imageUrlFormatter: ImageUrlFormatter,
) : RecyclerView.Adapter<BaseWidgetViewHolder>() {

    /**
     * Each assignment replaces the list without diffing, so every row is bound again.
     */
    var widgets: List<Widget> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The order is fixed when the adapter is built; a view type is an index into this list.
     */
    private val keys = WidgetRepository.TYPES.keys.toList()

    override fun getItemCount() = widgets.size

    /**
     * A key missing from TYPES gives -1, and keys[-1] in onCreateViewHolder then throws.
     */
    override fun getItemViewType(position: Int) = keys.indexOf(widgets[position].key)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWidgetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The image and blog holders are told they sit on the home page.
        val homePage = WidgetAppType.APP_TYPE_HOMEPAGE
        // A key in TYPES without a branch here reaches else, which throws an
        // IllegalArgumentException naming it.
        return when (keys[viewType]) {
            "text" -> TextWidgetViewHolder(TextWidgetBinding.inflate(inflater, parent), markwon, urlNavigator)
            "image" -> ImageWidgetHolder(
                ImageWidgetBinding.inflate(inflater, parent), imageLoader, urlNavigator, navigator, homePage, previewHost, lifecycleOwner)
            "bookmarking" -> BookmarkingWidgetViewHolder(
                BookmarkingWidgetBinding.inflate(inflater, parent), urlNavigator, sharedPrefsStorage, translations)
            "latestfiles" -> LatestFilesWidgetHolder(LatestFilesWidgetBinding.inflate(inflater, parent), navigator, translations, imageLoader)
            "latestwiki" -> LatestWikiWidgetHolder(LatestWikiWidgetBinding.inflate(inflater, parent), navigator, translations)
            "blog" -> BlogArticleWidgetHolder(
                LatestBlogArticleWidgetBinding.inflate(inflater, parent), navigator, imageLoader, homePage, lifecycleOwner)
            "singlefile" -> SingleFileWidgetViewHolder(
                SingleFileItemBinding.inflate(inflater, parent, false), urlNavigator, navigator, intentHandler, imageLoader, translations)
            "userprofile" -> UserProfileWidgetViewHolder(
                UserProfileWidgetBinding.inflate(inflater, parent), urlNavigator, navigator, intentHandler, imageLoader, translations)
            // The poll holder gets pollVoteUpdateListener, so its votes reach the listener's
            // onVote. 8.dpToPx() uses the system display density, so at density 2.0 it gives 16
            // px.
            WidgetRepository.POLL -> PollWidgetViewHolder(
                WidgetPollBinding.inflate(inflater, parent), markwon, urlNavigator, ItemSpacing(0, false, 8.dpToPx()), pollVoteUpdateListener)
            "media" -> MediaWidgetHolder(
                MediaWidgetBinding.inflate(inflater, parent), markwon, urlNavigator, imageLoader,
                object : LinkClickHandler {
                    // Links tapped in a media widget open through urlNavigator.
                    override fun onLinkClicked(url: String) = urlNavigator.openUrl(url)
                },
                ItemSpacing(0, false, 4.dpToPx()), navigator, translations, imageLoader, imageUrlFormatter,
            )
            else -> throw IllegalArgumentException("No holder for ${keys[viewType]}")
        }
    }

    /**
     * The holder gets its position as well, which is the widget's index in widgets.
     */
    override fun onBindViewHolder(holder: BaseWidgetViewHolder, position: Int) = holder.bind(widgets[position], position)
}

package app.widget

import app.widget.model.ArticleWidgetContent
import app.widget.model.FileWidgetContent
import app.widget.model.FilesWidgetContent
import app.widget.model.UserProfileWidgetContent
import app.widget.model.Widget
import app.widget.model.WikiWidgetContent
import com.quaranix.messenger.android.io.network.WidgetsApi
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widgets.PollWidgetContent

/**
 * The widgets of a page from the backend, in the order of its layout: row by row, slot by slot,
 * and by priority within a slot. Each widget's settings and content are read as the types that
 * its key names in [TYPES]; widgets of other types, or outside the layout's slots, are left out.
 */
class WidgetRepository(private val api: WidgetsApi, private val moshi: Moshi) {

    suspend fun widgets(page: String): List<Widget> = withContext(Dispatchers.IO) {
        val slots = api.layout(page).rows.flatMap { it.slots.orEmpty() }.map { it.name }
        api.widgets(page).mapNotNull(::toWidget)
            .filter { it.slot in slots }
            .sortedWith(compareBy({ slots.indexOf(it.slot) }, { it.priority }))
    }

    /**
     * Votes for [optionIds] in the poll of widget [widgetId]; answers the poll's new content.
     */
    suspend fun vote(page: String, widgetId: String, optionIds: List<Int>): Any? = withContext(Dispatchers.IO) {
        read(api.vote(page, widgetId, optionIds), TYPES.getValue(POLL).second)
    }

    private fun toWidget(json: Map<String, Any?>): Widget? {
        val (settingsType, contentType) = TYPES[json["key"]] ?: return null
        return Widget(
            id = json["id"] as String,
            key = json["key"] as String,
            slot = json["slot"] as String,
            priority = (json["priority"] as Number).toInt(),
            settings = read(json["settings"], settingsType)!!,
            content = read(json["content"], contentType),
        )
    }

    private fun <T> read(json: Any?, type: Class<T>?): T? =
        if (json == null || type == null) null else moshi.adapter(type).fromJsonValue(json)

    companion object {
        const val HOME_PAGE = "home"
        const val POLL = "poll"

        /** Each widget type's key, with the classes of its settings and its content. */
        val TYPES = linkedMapOf<String, Pair<Class<out WidgetSettings>, Class<*>?>>(
            "text" to (WidgetSettings.TextWidgetSettings::class.java to null),
            "image" to (WidgetSettings.ImageWidgetSettings::class.java to null),
            "bookmarking" to (WidgetSettings.BookmarkingWidgetSettings::class.java to null),
            "latestfiles" to (WidgetSettings.LatestFilesWidgetSettings::class.java to FilesWidgetContent::class.java),
            "latestwiki" to (WidgetSettings.LatestWikiArticlesWidgetSettings::class.java to WikiWidgetContent::class.java),
            "blog" to (WidgetSettings.LatestBlogArticleWidgetSettings::class.java to ArticleWidgetContent::class.java),
            "singlefile" to (WidgetSettings.SingleFileWidgetSettings::class.java to FileWidgetContent::class.java),
            "userprofile" to (WidgetSettings.UserProfileWidgetSettings::class.java to UserProfileWidgetContent::class.java),
            "media" to (WidgetSettings.MediaWidgetSettings::class.java to null),
            POLL to (WidgetSettings.PollWidgetSettings::class.java to PollWidgetContent::class.java),
        )
    }
}

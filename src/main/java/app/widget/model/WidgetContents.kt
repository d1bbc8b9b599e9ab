package app.widget.model

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/** The latest blog articles of a blog widget. */
data class ArticleWidgetContent(val articles: List<BlogArticle>)

/** A blog article; [published] in epoch milliseconds. */
data class BlogArticle(val id: String, val title: String, val teaserImageUrl: String?, val published: Long?)

/** The latest files of a files widget's [page]. */
data class FilesWidgetContent(val page: FilesPage?)

data class FilesPage(val name: String?, val files: List<WidgetFile>?)

/** A file of a sender; [modified] in epoch milliseconds. */
data class WidgetFile(val id: String, val senderId: String, val name: String, val modified: Long?)

/** The latest wiki articles of a wiki widget. */
data class WikiWidgetContent(val articles: List<WikiArticle>)

/** The file of a single file widget: [date] in epoch milliseconds, [origin] where it lies. */
data class FileWidgetContent(val id: String, val senderId: String, val name: String, val date: Long, val origin: String?)

/** The user of a user profile widget. */
data class UserProfileWidgetContent(
    val id: String,
    val displayName: String,
    val email: String?,
    val phone: String?,
    val department: String?,
    val isExternal: Boolean,
    val avatarUrl: String?,
    val avatarHash: String?,
    val avatarKey: String?,
) {
    fun toShareTarget() = ShareTarget(id, displayName)
}

/** Someone to share with or write to. */
data class ShareTarget(val id: String, val name: String) {
    fun asContact() = ContactResponse(id = id, displayName = name)
}

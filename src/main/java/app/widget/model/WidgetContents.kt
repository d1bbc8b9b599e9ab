package app.widget.model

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

/*
 * Finds the title and article list of widget_latest_blog_articles once, at construction, on top of
 * PlainWidgetBinding; filling the list is left to the caller.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R

/** Binding for widget_latest_blog_articles: a title over the articles. */
class LatestBlogArticleWidgetBinding(root: View) : PlainWidgetBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val articleList: RecyclerView = root.findViewById(R.id.articleList)

    companion object {
        // The root is not attached to parent here, so the caller adds it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            LatestBlogArticleWidgetBinding(inflater.inflate(R.layout.widget_latest_blog_articles, parent, false))
    }
}

/*
 * Shows one article. The ArticleLocation stored by newInstance is read back from the arguments,
 * its three ids are sent to the articles API in the view lifecycle's coroutine scope, and the
 * answer fills the title and one text row per non-blank line. Any exception while fetching or
 * building rows is logged and showError is called.
 */
package articles

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.listeners2.ClickHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import kotlinx.coroutines.launch
import model.ArticleLocation
import qc.BaseFragment
import timber.log.Timber

/**
 * One article: its title and its paragraphs; tapping a paragraph that is a web address opens it
 * (ClickHandler's case 3).
 */
class ItemFragment : BaseFragment<Unit>(R.layout.fragment_article_item) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs arguments holding an ArticleLocation under TARGET, as newInstance sets them;
        // without them this throws before any fetch starts.
        val target = requireArguments().getSerializable(TARGET) as ArticleLocation
        val paragraphs = view.findViewById<LinearLayout>(R.id.articleParagraphs)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val article = App.component(requireContext()).articlesApi.article(target.id, target.pageId, target.articleId)
                view.findViewById<TextView>(R.id.articleTitle).text = article.title
                // Each line of the text becomes a row and blank lines are dropped, so "a\n\nb"
                // gives two rows, "a" and "b".
                for (text in article.text.lines().filter { it.isNotBlank() }) {
                    val row = layoutInflater.inflate(android.R.layout.simple_list_item_1, paragraphs, false) as TextView
                    row.text = text
                    row.setOnClickListener(ClickHandler(3, text, this@ItemFragment))
                    paragraphs.addView(row)
                }
            } catch (e: Exception) {
                Timber.e(e, "The article could not be fetched")
                showError()
            }
        }
    }

    companion object {
        private const val TARGET = "target"

        fun newInstance(target: ArticleLocation) = ItemFragment().apply {
            arguments = Bundle().apply { putSerializable(TARGET, target) }
        }
    }
}

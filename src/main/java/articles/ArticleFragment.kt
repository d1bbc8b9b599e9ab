/*
 * Fetches the article list once the view exists and adds one plain text row per article to the
 * articleList layout, each with a ClickHandler that holds this fragment and the article. The fetch
 * runs in the view lifecycle's coroutine scope; any exception is logged and showError is called.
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
import qc.BaseFragment
import timber.log.Timber

/**
 * The articles the user may read, by title; tapping one opens it (ClickHandler's case 2).
 */
class ArticleFragment : BaseFragment<Unit>(R.layout.fragment_articles) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.articleList)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                for (article in App.component(requireContext()).articlesApi.articles()) {
                    // Inflated against list without attaching, so the row gets list's layout
                    // params; addView then attaches it.
                    val row = layoutInflater.inflate(android.R.layout.simple_list_item_1, list, false) as TextView
                    row.text = article.title
                    row.setOnClickListener(ClickHandler(2, this@ArticleFragment, article))
                    list.addView(row)
                }
            } catch (e: Exception) {
                Timber.e(e, "Articles could not be fetched")
                showError()
            }
        }
    }
}

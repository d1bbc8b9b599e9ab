/*
 * Shows the news count over a list of news titles, both observed from NewsViewModel for the
 * lifetime of the view. A tapped row builds a CommentableItem from the id and title at that
 * position. It then adds a comments sheet over contentLayout on the back stack, so Back removes
 * the sheet. awaitReady lets other code suspend until the view model knows the news apps.
 */
package com.quaranix.messenger.android.feature.home.news

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import comments.fragmentScrollCoroutine
import kotlinx.coroutines.launch
import qc.BaseFragment
import comments.CommentsBottomSheetFragment
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import defaults.CommentableItem

/**
 * The home screen's news section: the count of the feed's items over their titles.
 */
class NewsFragment : BaseFragment<Unit>(R.layout.fragment_news) {

    /**
     * Scoped to this fragment, so the news is fetched again whenever a new NewsFragment is
     * created.
     */
    val viewModel: NewsViewModel by viewModels()

    /** The app bar's shadow, kept while the app bar doesn't lift. */
    var savedOutlineProvider: ViewOutlineProvider? = null

    /**
     * Suspends until NewsViewModel's refresh has stored the apps; it never resumes if that refresh
     * fails.
     */
    suspend fun awaitReady() = viewModel.ready.await()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val count = view.findViewById<TextView>(R.id.news_fragment_count)
        val list = view.findViewById<RecyclerView>(R.id.news_fragment_recycler)
        // A tapped item's comments open in a sheet over the news.
        val adapter = TitlesAdapter { position ->
            val commentable = CommentableItem(viewModel.ids[position], viewModel.titles.value?.getOrNull(position), TargetTypeEnum.BLOG_ARTICLE.value)
            // The sheet is added rather than replacing the news, in the parent's contentLayout.
            parentFragmentManager.beginTransaction()
                .add(R.id.contentLayout, CommentsBottomSheetFragment.newInstance(commentable)).addToBackStack(null).commit()
        }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        viewModel.newsCount.observe(viewLifecycleOwner) {
            // The count both picks the plural form and fills the number into it.
            count.text = resources.getQuantityString(R.plurals.news_count, it, it)
        }
        // The whole list is replaced at once, so every row is rebound.
        viewModel.titles.observe(viewLifecycleOwner) { adapter.titles = it; adapter.notifyDataSetChanged() }
        viewLifecycleOwner.lifecycleScope.launch { fragmentScrollCoroutine() }
    }

    private class TitlesAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var titles: List<String> = emptyList()

        override fun getItemCount() = titles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                View.inflate(parent.context, R.layout.item_news, null).apply {
                    // Inflating without a parent leaves the row with no layout params, so full
                    // width and wrapped height are set here.
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = titles[position]
            // The position is read at click time rather than bind time, so it matches the row's
            // current place after the list changes.
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }
    }
}

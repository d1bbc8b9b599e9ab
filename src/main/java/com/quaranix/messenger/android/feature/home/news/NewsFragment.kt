package com.quaranix.messenger.android.feature.home.news

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.NewsResponse
import comments.fragmentScrollCoroutine
import kotlinx.coroutines.launch
import qc.BaseFragment

/**
 * The news section of the home screen: the feed of the news app, newest first. Once the apps are
 * known, the app bar lifts over this list (or keeps no shadow when there are several apps).
 */
class NewsFragment : BaseFragment<Unit>(R.layout.fragment_news) {

    val viewModel: NewsViewModel by viewModels()

    /** The app bar's shadow, kept while several apps turn it off. */
    var savedOutlineProvider: ViewOutlineProvider? = null

    private val adapter = NewsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.news_fragment_recycler)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        viewModel.news.observe(viewLifecycleOwner) { adapter.items = it }
        viewModel.apps.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch { fragmentScrollCoroutine() }
        }
    }

    /** Returns once the fragment's view is shown. */
    suspend fun awaitReady() = viewLifecycleOwner.lifecycle.withStarted {}

    private class NewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<NewsResponse> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position].title
        }
    }
}

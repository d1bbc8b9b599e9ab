/*
 * Runs the share screen: the view model's search results fill a list of checkboxes, the search and
 * message fields feed the view model on every change, and the share state either closes the screen
 * on success or shows a toast on failure. The send and close buttons hand off to ShareItemAction
 * with 1 and 0. The first load searches with an empty term.
 */
package com.quaranix.messenger.android.feature.home.timeline.shareitem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.shareitem.ShareItemAction
import com.bumptech.glide.Glide
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * Shares a timeline item, opened by [intent]: search colleagues, pick several, add a message and
 * share; the screen closes once the share went through.
 */
class ShareItemActivity : BaseActivity(R.layout.activity_share_item) {

    val viewModel by viewModels<ShareItemViewModel>()
    val imageLoader by lazy { Glide.with(this) }
    private val adapter = RecipientsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.shareItemTitle).text = viewModel.title
        findViewById<RecyclerView>(R.id.shareRecipientsList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ShareItemActivity.adapter
        }
        // Each keystroke starts a new search, and the view model cancels the one still running.
        findViewById<EditText>(R.id.shareSearchInput).addTextChangedListener { viewModel.search(it.toString()) }
        findViewById<EditText>(R.id.shareMessageInput).addTextChangedListener { viewModel.messageText.value = it.toString() }
        findViewById<View>(R.id.shareSendButton).setOnClickListener { ShareItemAction(this, 1)() }
        findViewById<View>(R.id.shareCloseButton).setOnClickListener { ShareItemAction(this, 0)() }
        // Each result replaces the whole list, hence the full refresh.
        viewModel.items.observe(this) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        viewModel.shareState.observe(this) {
            when (it) {
                // After FAILED the screen stays open so sharing can be tried again, and SENDING
                // changes nothing.
                ShareState.SENT -> finish()
                ShareState.FAILED -> Toast.makeText(this, R.string.share_item_failed, Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
        // This runs only on first creation; after recreation the retained view model's LiveData
        // delivers the last results again.
        if (savedInstanceState == null) viewModel.search("")
    }

    private class RecipientsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<SelectableItem> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_share_recipient, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            with(holder.itemView as CheckBox) {
                // The listener is cleared before isChecked is set, otherwise a recycled row's old
                // listener would write this row's state into the item that row showed before.
                setOnCheckedChangeListener(null)
                // item.item is Lazy, so the contact is resolved here if nothing has read it yet.
                text = item.item.value.displayName
                isChecked = item.isSelected
                setOnCheckedChangeListener { _, checked -> item.isSelected = checked }
            }
        }
    }

    companion object {
        const val ITEM_ID = "item_id"
        const val TITLE = "title"
        const val EMBED = "embed"
        const val SOURCE = "source"

        /**
         * Packs the extras under the keys above; title and source may be null.
         */
        fun intent(context: Context, itemId: String, title: String?, embed: Boolean, source: String?): Intent =
            Intent(context, ShareItemActivity::class.java)
                .putExtra(ITEM_ID, itemId).putExtra(TITLE, title).putExtra(EMBED, embed).putExtra(SOURCE, source)
    }
}

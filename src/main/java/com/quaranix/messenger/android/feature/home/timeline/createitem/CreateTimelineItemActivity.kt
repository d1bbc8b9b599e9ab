package com.quaranix.messenger.android.feature.home.timeline.createitem

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import app.base.BaseActivity
import com.quaranix.barmherzigebrueder.engage.android.R
import ke.EditingState
import mentions.MentionPickerFragment
import mentions.MentionsPresenter
import model.UserRecord

/**
 * The create screen: a post's text and the button that publishes it. It closes once the server
 * has the post; a failure shows the "create failed" text and keeps the text for another try. The
 * mention button picks a user whose name then goes into the text, and closes the picker.
 */
class CreateTimelineItemActivity : BaseActivity(R.layout.activity_create_timeline_item), MentionsPresenter {

    private val viewModel: CreateTimelineItemViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = findViewById<EditText>(R.id.createItemText)
        val publish = findViewById<Button>(R.id.createItemPublish)
        val error = findViewById<TextView>(R.id.createItemError)
        viewModel.shareSomethingHint.observe(this) { input.hint = it }
        viewModel.createFailedMessage.observe(this) { error.text = it }
        viewModel.failed.observe(this) { error.visibility = if (it) View.VISIBLE else View.GONE }
        publish.setOnClickListener { viewModel.submit(input.text.toString()) }
        findViewById<View>(R.id.createItemMention).setOnClickListener {
            MentionPickerFragment().show(supportFragmentManager, MentionPickerFragment.TAG)
        }
        viewModel.editingState.observe(this) { state ->
            publish.isEnabled = state == EditingState.EDITING
            if (state == EditingState.DONE) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onUserSelected(user: UserRecord) {
        findViewById<EditText>(R.id.createItemText).text.append("@${user.name} ")
        (supportFragmentManager.findFragmentByTag(MentionPickerFragment.TAG) as? MentionPickerFragment)?.dismiss()
    }
}

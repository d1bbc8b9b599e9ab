/*
 * Shows a screen for reporting or blocking an item, titled by the intent's reportUserOrPost extra.
 * It hands text edits and the publish tap to helpers built from the view binding. It then watches
 * the view model's two LiveData results: an error shows a toast, and success finishes with
 * RESULT_OK.
 */
package com.quaranix.messenger.android.feature.home.timeline.reportitem

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.quaranix.barmherzigebrueder.engage.android.R
import app.binding.ActivityReportItemBinding
import n.TextChangeWatcher
import app.base.BaseActivity
import ui.bindLazy
import app.listeners2.ClickHandler

class ReportItemActivity : BaseActivity(R.layout.activity_report_item) {

    val viewModel: ReportItemViewModel by viewModels()

    /**
     * Stays false when the intent lacks the extra, which selects the block title below.
     */
    private var reportUserOrPost: Boolean = false

    private val binding: ActivityReportItemBinding by bindLazy(ActivityReportItemBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { finish() }
        setSupportActionBar(binding.toolbar)
        intent?.let {
            it.getBooleanExtra("blockUserOrPost", false)
            reportUserOrPost = it.getBooleanExtra("reportUserOrPost", false)
        }

        // When reportUserOrPost is false, the title is the shared_block translation followed by "
        // Post".
        supportActionBar?.title =
            if (reportUserOrPost) getString(R.string.report_title) else "${getString(R.string.shared_block)} Post"

        binding.reportItemEditText.addTextChangedListener(
            TextChangeWatcher(binding, 1),
        )

        binding.reportPostPublishButton.setOnClickListener(ClickHandler(24, this, binding))

        viewModel.reportErrorLiveData.observe(this, onError())
        viewModel.reportSuccessLiveData.observe(this, onSuccess())
    }

    /**
     * The posted error text is ignored, so every error shows the same fixed message.
     */
    private fun onError(): (String?) -> Unit =
        {
            Toast.makeText(this, R.string.shared_something_went_wrong, Toast.LENGTH_SHORT).show()
        }

    private fun onSuccess(): (Boolean?) -> Unit =
        {
            if (it == true) {
                val intent = Intent()
                setResult(RESULT_OK, intent)
                finish()
            }
        }
}

package n

import android.text.Editable
import android.text.TextWatcher
import app.binding.ActivityReportItemBinding

/**
 * Watches a form's text; [mode] 1 is the report screen, whose publish button is enabled only
 * while the report's text is not blank.
 */
class TextChangeWatcher(private val binding: Any, private val mode: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            1 -> (binding as ActivityReportItemBinding).reportPostPublishButton.isEnabled = !s.isNullOrBlank()
        }
    }
}

package app.urls

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.text.TextResource
import fg.TranslationsRepository

/**
 * Asks the user to confirm; answers true for the confirm button, false for cancel, and null when
 * the dialog is dismissed otherwise.
 */
fun Activity.showConfirmationDialog(
    title: TextResource,
    message: TextResource,
    confirm: TextResource,
    cancel: TextResource,
    translations: TranslationsRepository,
): LiveData<Boolean?> {
    val result = MutableLiveData<Boolean?>()
    AlertDialog.Builder(this)
        .setTitle(translations.translate(title.id))
        .setMessage(translations.translate(message.id))
        .setPositiveButton(translations.translate(confirm.id)) { _, _ -> result.value = true }
        .setNegativeButton(translations.translate(cancel.id)) { _, _ -> result.value = false }
        .setOnCancelListener { result.value = null }
        .show()
    return result
}

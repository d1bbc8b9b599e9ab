package ui

import android.app.Activity
import android.widget.Toast

/** Tells the user of an error with the message [messageRes]. */
fun Activity.showError(messageRes: Int) = Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()

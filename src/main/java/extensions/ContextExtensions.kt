/*
 * Resolves a colour resource id to its int value through ContextCompat.
 */
package extensions

import android.app.Activity
import androidx.core.content.ContextCompat

fun Activity.getColorCompat(id: Int): Int = ContextCompat.getColor(this, id)

/*
 * Helpers for views and contexts: visibility, the keyboard, the ripple background, the typeface
 * and dp to pixels. hideIf and visibleIf go through showIf, which hides with GONE so the view
 * takes no space.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

fun View.hideIf(condition: Boolean) = showIf(!condition)

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The theme's ripple background for tappable items, as a drawable resource id.
 */
fun View.selectableBackground(): Int = TypedValue().also {
    // With resolveRefs true, resourceId holds the drawable's id.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
}.resourceId

/**
 * This keeps the font family and drops bold and italic.
 */
fun TextView.regularTypeface(): Typeface = Typeface.create(typeface, Typeface.NORMAL)

/**
 * toInt truncates: 3 dp at density 1.5 gives 4.5, so 4 px.
 */
fun Context.pxFromDp(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

fun View.visibleIf(condition: Boolean) = showIf(condition)

/**
 * Shows this view only when [text] is not empty.
 */
fun View.changeVisibilityBasedOnTextVisibility(text: String?) = showIf(!text.isNullOrEmpty())

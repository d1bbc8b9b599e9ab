package app.channel

import android.view.View

/**
 * Which of the chat box's attachment buttons show: the one that expands them, or all of them.
 */
sealed class ButtonLayoutState(val minimizedButtonVisibility: Int, val expandedButtonsVisibility: Int)

object ExpandedButtonsState : ButtonLayoutState(View.GONE, View.VISIBLE)

object MinimizedButtonsState : ButtonLayoutState(View.VISIBLE, View.GONE)

package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.channel.ButtonLayoutState
import app.channel.ExpandedButtonsState
import app.channel.MinimizedButtonsState

/**
 * The chat box's attachment buttons. In [ExpandedButtonsState] the [expandableButtons] show; in
 * [MinimizedButtonsState] only the minimized button does, which expands them again.
 */
class ButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: ViewButtonLayoutBinding

    /**
     * Setting it changes no view; [applyState] or [toggle] shows it.
     */
    var state: ButtonLayoutState = ExpandedButtonsState

    /**
     * The buttons that show only while expanded; the owner adds them.
     */
    val expandableButtons: MutableList<View> = mutableListOf()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding = ViewButtonLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    fun toggle() {
        state = when (state) {
            ExpandedButtonsState -> MinimizedButtonsState
            MinimizedButtonsState -> ExpandedButtonsState
        }
        applyState()
    }

    /**
     * Shows [state] on the minimized button and the expandable buttons.
     */
    fun applyState() {
        binding.minimizedButton.visibility = state.minimizedButtonVisibility
        for (button in expandableButtons) {
            button.visibility = state.expandedButtonsVisibility
        }
    }
}

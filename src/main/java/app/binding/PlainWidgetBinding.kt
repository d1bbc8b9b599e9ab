package app.binding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Base of the widget bindings over plain layouts: the views are found by id in the root, and the
 * variables, when set, are shown in their views at the next binding pass.
 */
abstract class PlainWidgetBinding(root: View) : ViewDataBinding(null, root, 0) {

    private var dirty = true

    /** Shows the variables in their views. */
    protected open fun bindVariables() {}

    override fun executeBindings() {
        dirty = false
        bindVariables()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}

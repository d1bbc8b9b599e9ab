package app.binding;

import android.view.View;

/**
 * The header part of a shared event row (issue 10 writes the bindings of app/binding in full;
 * this is only the type that SharedEventItemBinding names).
 */
public abstract class TimelineHeaderBinding extends androidx.databinding.ViewDataBinding {
    protected TimelineHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

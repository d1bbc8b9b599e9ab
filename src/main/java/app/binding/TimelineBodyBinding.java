package app.binding;

import android.view.View;

/**
 * The body part of a shared event row (issue 10 writes the bindings of app/binding in full;
 * this is only the type that SharedEventItemBinding names).
 */
public abstract class TimelineBodyBinding extends androidx.databinding.ViewDataBinding {
    protected TimelineBodyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

/*
 * Builds one shared-event timeline item from three nested bindings, a header, a body and a footer,
 * and creates it from adapter_item_timeline_shared_event by binding or inflating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.ViewDataBinding;

public abstract class SharedEventItemBinding extends ViewDataBinding {

    public final TimelineHeaderBinding header;
    public final TimelineBodyBinding body;
    public final TimelineFooterBinding footer;

    public SharedEventItemBinding(Object _bindingComponent, View _root, TimelineHeaderBinding header, TimelineBodyBinding body, TimelineFooterBinding footer) {
        // The count of 3 matches the three nested bindings stored below.
        super(_bindingComponent, _root, 3);
        this.header = header;
        this.body = body;
        this.footer = footer;
    }

    /**
     * This class creates none of the nested bindings; they arrive through the constructor of the
     * instance returned.
     */
    public static SharedEventItemBinding bind(View view) {
        return (SharedEventItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_timeline_shared_event);
    }

    public static SharedEventItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SharedEventItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_timeline_shared_event, root, attachToRoot, null);
    }
}

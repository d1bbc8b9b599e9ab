package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

/**
 * Binding for adapter_item_timeline_shared_event, built from three nested bindings. Unlike the
 * view-only bindings, it passes 3 rather than 0 to the superclass.
 */
public abstract class SharedEventItemBinding extends ViewDataBinding {

    public final TimelineHeaderBinding header;
    public final TimelineBodyBinding body;
    public final TimelineFooterBinding footer;

    public SharedEventItemBinding(Object _bindingComponent, View _root, TimelineHeaderBinding header, TimelineBodyBinding body, TimelineFooterBinding footer) {
        super(3, _root, _bindingComponent);
        this.header = header;
        this.body = body;
        this.footer = footer;
    }

    public static SharedEventItemBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // The cast throws ClassCastException if the layout resolves to another binding type.
        return (SharedEventItemBinding) ViewDataBinding.bindInternal(R.layout.adapter_item_timeline_shared_event, view, null);
    }

    public static SharedEventItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return (SharedEventItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_timeline_shared_event, root, attachToRoot, null);
    }
}

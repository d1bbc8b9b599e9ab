package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

/**
 * Binding for view_gray_list_separator with a single TextView. It passes 0 to the superclass.
 */
public abstract class GrayListSeparatorBinding extends ViewDataBinding {

    public final TextView separatorText;

    public GrayListSeparatorBinding(Object _bindingComponent, View _root, TextView separatorText) {
        super(0, _root, _bindingComponent);
        this.separatorText = separatorText;
    }

    public static GrayListSeparatorBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // The cast throws ClassCastException if the layout resolves to another binding type.
        return (GrayListSeparatorBinding) ViewDataBinding.bindInternal(R.layout.view_gray_list_separator, view, null);
    }

    public static GrayListSeparatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return (GrayListSeparatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_gray_list_separator, root, attachToRoot, null);
    }
}

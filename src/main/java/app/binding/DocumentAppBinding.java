package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

/**
 * Binding for activity_document_app that exposes only its toolbar. bind and inflate both look up
 * that layout id, so the two methods must stay in step with the layout.
 */
public abstract class DocumentAppBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    public DocumentAppBinding(Object _bindingComponent, View _root, Toolbar toolbar) {
        super(0, _root, _bindingComponent);
        this.toolbar = toolbar;
    }

    public static DocumentAppBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // The cast throws ClassCastException if the lookup yields some other binding type.
        return (DocumentAppBinding) ViewDataBinding.bindInternal(R.layout.activity_document_app, view, null);
    }

    public static DocumentAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return (DocumentAppBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_document_app, root, attachToRoot, null);
    }
}

/*
 * Exposes the toolbar of the activity_document_app layout and creates the binding by binding or
 * inflating that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.ViewDataBinding;

public abstract class DocumentAppBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    /**
     * No observed fields, so this binding only carries the toolbar reference.
     */
    public DocumentAppBinding(Object _bindingComponent, View _root, Toolbar toolbar) {
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
    }

    public static DocumentAppBinding bind(View view) {
        return (DocumentAppBinding) ViewDataBinding.bind(null, view, R.layout.activity_document_app);
    }

    public static DocumentAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The null last argument means no binding component is supplied.
        return (DocumentAppBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_document_app, root, attachToRoot, null);
    }
}

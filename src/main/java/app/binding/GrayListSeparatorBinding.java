/*
 * Holds the single separator TextView of view_gray_list_separator and creates the binding by
 * binding or inflating that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.ViewDataBinding;

public abstract class GrayListSeparatorBinding extends ViewDataBinding {

    public final TextView separatorText;

    /**
     * With no observed fields, setting the separator text is left to callers.
     */
    public GrayListSeparatorBinding(Object _bindingComponent, View _root, TextView separatorText) {
        super(_bindingComponent, _root, 0);
        this.separatorText = separatorText;
    }

    public static GrayListSeparatorBinding bind(View view) {
        return (GrayListSeparatorBinding) ViewDataBinding.bind(null, view, R.layout.view_gray_list_separator);
    }

    public static GrayListSeparatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root at once.
        return (GrayListSeparatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_gray_list_separator, root, attachToRoot, null);
    }
}

/*
 * Holds typed references to the title, subtitle and icon views of the
 * about_screen_item_view_content layout, and builds that binding either from a view that is
 * already inflated or by inflating the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.ViewDataBinding;

public abstract class AboutItemBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;

    /**
     * The 0 tells the base class to observe no fields, so no data change can mark this binding
     * dirty.
     */
    public AboutItemBinding(View _root, ImageView icon, TextView title, TextView subtitle, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public static AboutItemBinding bind(View view) {
        // Null supplies no binding component; the cast needs the binding found for this layout to
        // extend this class.
        return (AboutItemBinding) ViewDataBinding.bind(null, view, R.layout.about_screen_item_view_content);
    }

    public static AboutItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AboutItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.about_screen_item_view_content, root, attachToRoot, null);
    }
}

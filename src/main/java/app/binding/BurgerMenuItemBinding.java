/*
 * Wraps the icon and label views of the burger_menu_item_view_content layout, built either from a
 * view that is already inflated or by inflating the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranix.barmherzigebrueder.engage.android.R;

import androidx.databinding.ViewDataBinding;

public abstract class BurgerMenuItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label;

    /**
     * The 0 tells the base class that this binding watches no observable fields.
     */
    public BurgerMenuItemBinding(View _root, ImageView icon, TextView label, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.label = label;
    }

    public static BurgerMenuItemBinding bind(View view) {
        return (BurgerMenuItemBinding) ViewDataBinding.bind(null, view, R.layout.burger_menu_item_view_content);
    }

    public static BurgerMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; otherwise root only supplies
        // layout parameters.
        return (BurgerMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.burger_menu_item_view_content, root, attachToRoot, null);
    }
}

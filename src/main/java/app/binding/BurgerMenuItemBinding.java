package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

public abstract class BurgerMenuItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label;

    /**
     * The binding component comes last here, after the views, unlike most sibling constructors.
     * Callers must follow this order.
     */
    public BurgerMenuItemBinding(View _root, ImageView icon, TextView label, Object _bindingComponent) {
        super(0, _root, _bindingComponent);
        this.icon = icon;
        this.label = label;
    }

    public static BurgerMenuItemBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // The result is cast to this type, which throws ClassCastException if the lookup returns
        // another binding.
        return (BurgerMenuItemBinding) ViewDataBinding.bindInternal(R.layout.burger_menu_item_view_content, view, null);
    }

    public static BurgerMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return (BurgerMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.burger_menu_item_view_content, root, attachToRoot, null);
    }
}

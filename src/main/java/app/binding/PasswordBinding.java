/*
 * Bundles the views of the fragment_password layout with a slot for a PasswordViewModel: a title,
 * a subtitle, a text input layout, a pin view, a container and two buttons. The view model field
 * is plain and public, so assigning it updates no view by itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;
import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;
import password.PasswordViewModel;

public abstract class PasswordBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView subtitle;
    public final TextInputLayout passwordLayout;
    public final PinView pinView;
    public final ConstraintLayout container;
    public final MaterialButton submitButton;
    public final MaterialButton cancelButton;
    /**
     * Null until assigned, because the constructor leaves it unset.
     */
    public PasswordViewModel viewModel;

    public PasswordBinding(Object _bindingComponent, View _root, TextView title, TextView subtitle, TextInputLayout passwordLayout, PinView pinView, ConstraintLayout container, MaterialButton submitButton, MaterialButton cancelButton) {
        // The 0 means the base class tracks no observable, so values in viewModel do not flow into
        // the views through this class.
        super(_bindingComponent, _root, 0);
        this.title = title;
        this.subtitle = subtitle;
        this.passwordLayout = passwordLayout;
        this.pinView = pinView;
        this.container = container;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
    }

    public static PasswordBinding bind(View view) {
        // The cast expects the binding found for fragment_password to extend this class.
        return (PasswordBinding) ViewDataBinding.bind(null, view, R.layout.fragment_password);
    }

    public static PasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (PasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_password, root, attachToRoot, null);
    }
}

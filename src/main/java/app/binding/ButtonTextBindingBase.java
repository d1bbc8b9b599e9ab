package app.binding;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

/**
 * The base of the button_text binding: its views and the value it shows. The subclass maps the views and
 * executes the bindings.
 */
public abstract class ButtonTextBindingBase extends androidx.databinding.ViewDataBinding {
  public final MaterialButton button;

  public LiveData observable;

  public ButtonTextBindingBase(Object _bindingComponent, View _root, MaterialButton button) {
    super(_bindingComponent, _root, 1);
    this.button = button;
  }

  /**
   * Observes {@code observable} (local field 0) and writes its value into the view at the next rebind.
   */
  public void setObservable(LiveData observable) {
    updateLiveDataRegistration(0, observable);
    this.observable = observable;
    onFieldChange(0, observable, 0);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the values come in through their setters.
    return false;
  }
}

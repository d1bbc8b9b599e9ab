package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

/**
 * The base of the card_text binding: its views and the value it shows. The subclass maps the views and
 * executes the bindings.
 */
public abstract class CardTextBindingBase extends androidx.databinding.ViewDataBinding {
  public final TextView textView;

  public LiveData observable;

  public CardTextBindingBase(Object _bindingComponent, View _root, TextView textView) {
    super(_bindingComponent, _root, 1);
    this.textView = textView;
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

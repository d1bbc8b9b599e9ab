package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The base of the teaser_slide binding: its views. The subclass maps the views and
 * executes the bindings.
 */
public abstract class TeaserSlideBindingBase extends androidx.databinding.ViewDataBinding {
  public final AppCompatImageView teaserSlideBackgroundImage;

  public final ConstraintLayout teaserSlideGradient;

  public final AppCompatImageView teaserSlideHeaderImage;

  public final TextView teaserSlideText;

  public TeaserSlideBindingBase(Object _bindingComponent, View _root, AppCompatImageView teaserSlideBackgroundImage, ConstraintLayout teaserSlideGradient, AppCompatImageView teaserSlideHeaderImage, TextView teaserSlideText) {
    super(_bindingComponent, _root, 0);
    this.teaserSlideBackgroundImage = teaserSlideBackgroundImage;
    this.teaserSlideGradient = teaserSlideGradient;
    this.teaserSlideHeaderImage = teaserSlideHeaderImage;
    this.teaserSlideText = teaserSlideText;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the layout declares no variables.
    return false;
  }
}

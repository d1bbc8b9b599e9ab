package app.binding;

import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * The base of the photo_view binding: its views. The subclass maps the views and
 * executes the bindings.
 */
public abstract class PhotoViewBindingBase extends androidx.databinding.ViewDataBinding {
  public final PhotoView imageView;

  public PhotoViewBindingBase(Object _bindingComponent, View _root, PhotoView imageView) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the layout declares no variables.
    return false;
  }
}

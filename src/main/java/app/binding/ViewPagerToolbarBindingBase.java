package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The base of the view_pager_toolbar binding: its views. The subclass maps the views and
 * executes the bindings.
 */
public abstract class ViewPagerToolbarBindingBase extends androidx.databinding.ViewDataBinding {
  public final Toolbar toolbar;

  public final ViewPager2 viewPager;

  public ViewPagerToolbarBindingBase(Object _bindingComponent, View _root, Toolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the layout declares no variables.
    return false;
  }
}

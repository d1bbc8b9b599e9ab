/*
 * Holds the title, date and author texts and the root layout of one item in a latest wiki articles
 * list. Instances are created by inflating the item layout or by wrapping an existing view from
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class LatestWikiArticlesBinding extends androidx.databinding.ViewDataBinding {
  public final MaterialTextView authorText;

  public final MaterialTextView dateText;

  public final ConstraintLayout rootLayout;

  public final MaterialTextView titleText;

  /**
   * All three text parameters share the MaterialTextView type, so the compiler cannot catch a swap
   * of titleText, dateText and authorText. Pass them in exactly this order.
   */
  public LatestWikiArticlesBinding(Object _bindingComponent, View _root,
      MaterialTextView titleText, MaterialTextView dateText, MaterialTextView authorText,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.dateText = dateText;
    this.authorText = authorText;
    this.rootLayout = rootLayout;
  }

  public static LatestWikiArticlesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (LatestWikiArticlesBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_latest_wiki_articles, root, attachToRoot, null);
  }

  public static LatestWikiArticlesBinding bind(View view) {
    return (LatestWikiArticlesBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.adapter_item_latest_wiki_articles);
  }
}

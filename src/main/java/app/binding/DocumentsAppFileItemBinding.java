/*
 * Gives typed access to the views of one file row in a documents list: a file icon, the title and
 * size texts, a chevron icon and the content container. It is a plain view holder with no observed
 * data, created by inflating the row layout or by wrapping an existing view from it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class DocumentsAppFileItemBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView chevronIcon;

  public final ConstraintLayout contentLayout;

  public final ImageView fileIcon;

  public final MaterialTextView sizeText;

  public final MaterialTextView titleText;

  /**
   * titleText comes before contentLayout here, unlike the field order. The two MaterialTextView
   * parameters, titleText and sizeText, can be swapped without a compile error, so keep this
   * order.
   */
  public DocumentsAppFileItemBinding(Object _bindingComponent, View _root,
      MaterialTextView titleText, ConstraintLayout contentLayout, ImageView fileIcon,
      MaterialTextView sizeText, ImageView chevronIcon) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.fileIcon = fileIcon;
    this.sizeText = sizeText;
    this.chevronIcon = chevronIcon;
  }

  public static DocumentsAppFileItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (DocumentsAppFileItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_documents_app_file, root, attachToRoot, null);
  }

  public static DocumentsAppFileItemBinding bind(View view) {
    return (DocumentsAppFileItemBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.adapter_item_documents_app_file);
  }
}

/*
 * Gives typed access to the three views of the image attachment preview layout: the root, the file
 * name text and the remove icon. Callers get an instance by inflating the layout or by wrapping a
 * view already inflated from it, then use the final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;

public abstract class AttachmentPreviewImageBinding extends androidx.databinding.ViewDataBinding {
  public final TextView fileNameText;

  public final AppCompatImageView removeIcon;

  public final ConstraintLayout rootLayout;

  public AttachmentPreviewImageBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, TextView fileNameText, AppCompatImageView removeIcon) {
    // Passes zero local fields, so this binding registers no observable data of its own.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.fileNameText = fileNameText;
    this.removeIcon = removeIcon;
  }

  public static AttachmentPreviewImageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (AttachmentPreviewImageBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_attachment_preview_image, root, attachToRoot, null);
  }

  public static AttachmentPreviewImageBinding bind(View view) {
    // Expects a view inflated from view_attachment_preview_image, since the layout id passed here
    // names that layout.
    return (AttachmentPreviewImageBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.view_attachment_preview_image);
  }
}

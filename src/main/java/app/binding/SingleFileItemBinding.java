/*
 * Gives access to the views of a single-file widget item and carries one observed LiveData string
 * for a not-found text. The views include title, subtitle, date, size and origin texts, an icon
 * and a contact area. Subclasses implement setNotFoundText, and getNotFoundText reads back the
 * stored LiveData. Instances come from binding or inflating adapter_item_widget_single_file.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleFileItemBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView dateText;
    public final AppCompatImageView fileIcon;
    public final MaterialTextView sizeText;
    public final MaterialTextView fileOrigin;
    public final MaterialTextView noContactText;
    /**
     * Typed as a plain View, so callers must cast it before using any method of a more specific
     * view type.
     */
    public final View contactContainer;
    /**
     * Not set by the constructor, so it stays null until assigned: the not-found text shown in
     * noContactText. It is the only observed field, and 1 is passed to the superclass.
     */
    protected LiveData<String> mNotFoundText;

    public SingleFileItemBinding(Object _bindingComponent, View _root, ConstraintLayout root, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView dateText, AppCompatImageView fileIcon, MaterialTextView sizeText, MaterialTextView fileOrigin, MaterialTextView noContactText, View contactContainer) {
        super(_bindingComponent, _root, 1);
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.fileIcon = fileIcon;
        this.sizeText = sizeText;
        this.fileOrigin = fileOrigin;
        this.noContactText = noContactText;
        this.contactContainer = contactContainer;
    }

    /**
     * Returns the field as is, with no default, so callers get null before any assignment.
     */
    public LiveData<String> getNotFoundText() {
        return mNotFoundText;
    }

    /**
     * Declared abstract: storing the value and any observing of it happen in a subclass, not here.
     */
    public abstract void setNotFoundText(LiveData<String> notFoundText);

    public static SingleFileItemBinding bind(View view) {
        return (SingleFileItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_single_file);
    }

    public static SingleFileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the same layout as bind; root and attachToRoot follow the usual LayoutInflater
        // rules.
        return (SingleFileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_single_file, root, attachToRoot, null);
    }
}

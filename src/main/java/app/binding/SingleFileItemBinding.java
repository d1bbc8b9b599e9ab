package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.o0_2;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

/**
 * Binding for adapter_item_widget_single_file. It holds title, subtitle, date and size texts plus
 * the file icon.
 */
public abstract class SingleFileItemBinding extends ViewDataBinding {

    /**
     * root is a separate argument from _root, which is the view the superclass receives.
     */
    public final ConstraintLayout root;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView dateText;
    public final AppCompatImageView fileIcon;
    public final MaterialTextView sizeText;
    /**
     * Not final and not set by the constructor, so it stays null until assigned. It is the only
     * o0_2 field, and 1 is passed to the superclass.
     */
    public o0_2 liveData;

    public SingleFileItemBinding(Object _bindingComponent, View _root, ConstraintLayout root, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView dateText, AppCompatImageView fileIcon, MaterialTextView sizeText) {
        super(1, _root, _bindingComponent);
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.fileIcon = fileIcon;
        this.sizeText = sizeText;
    }

    public static SingleFileItemBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return (SingleFileItemBinding) ViewDataBinding.bindInternal(R.layout.adapter_item_widget_single_file, view, null);
    }

    public static SingleFileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return (SingleFileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_single_file, root, attachToRoot, null);
    }
}

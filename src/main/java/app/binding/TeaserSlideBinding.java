/*
 * Holds the views of a teaser slide, a background image, a gradient layout, a header image and a
 * text, which the constructor receives ready-made. It binds no data, so each rebind only clears
 * its flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.barmherzigebrueder.engage.android.R;

public final class TeaserSlideBinding extends TeaserSlideBindingBase {

    /**
     * Puts the background image, gradient and text ids at slots 1 to 3; the header image has no
     * entry.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Starts at 0, so hasPendingBindings stays false until invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.teaserSlideBackgroundImage, 1);
        sparseIntArray.put(R.id.teaserSlideGradient, 2);
        sparseIntArray.put(R.id.teaserSlideText, 3);
    }

    public TeaserSlideBinding(Object _bindingComponent, View _root,
                              AppCompatImageView teaserSlideBackgroundImage,
                              ConstraintLayout teaserSlideGradient,
                              AppCompatImageView teaserSlideHeaderImage,
                              TextView teaserSlideText) {
        // Forwards the four views in the order received; this constructor clears no tags and
        // requests no rebind.
        super(_bindingComponent, _root, teaserSlideBackgroundImage, teaserSlideGradient, teaserSlideHeaderImage, teaserSlideText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, because no observable is registered.
        return false;
    }
}

/*
 * Shows two LiveData strings on a widget card: titleText follows listOfDownloads and subtitleText
 * follows liveSubtitle. The setter and onFieldChange set bits in mDirtyFlags, and each change
 * leads to a rebind request. executeBindings then snapshots and clears the flags under the lock
 * and rewrites only the texts whose bits are set. The constructor maps the views first, then calls
 * invalidateAll so the first pass fills both texts.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.google.android.material.textview.MaterialTextView;

public final class DownloadsWidgetBinding extends AbstractDownloadsWidgetBinding {
  /**
   * Maps the list view's id to slot 3 of the array that mapBindings fills. The private constructor
   * reads the card from slot 0 and the two texts from slots 1 and 2.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.downloadsWidgetRecyclerView, 3);
  }

  // bit 0: listOfDownloads, bit 1: liveSubtitle, bit 2: full rebind
  public long mDirtyFlags = -1L;

  public DownloadsWidgetBinding(View root) {
    this(root, mapBindings(null, root, 4, null, sViewsWithIds));
  }

  private DownloadsWidgetBinding(View root, Object[] bindings) {
    super(root, (RecyclerViewSupportingEmptyState) bindings[3], (MaterialTextView) bindings[1],
        (MaterialTextView) bindings[2], null);
    this.subtitleText.setTag(null);
    ((CardView) bindings[0]).setTag(null);
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags rather than ORing into them. This is enough because masks 5 and 6
        // in executeBindings both include bit 2.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags == 0L) {
            return false;
        }
    }
    return true;
  }

  @Override
  public final void setListOfDownloads(MutableLiveData listOfDownloads) {
    // Local field 0 pairs with dirty bit 0x1, and onFieldChange below relies on that pairing.
    updateLiveDataRegistration(0, listOfDownloads);
    this.listOfDownloads = listOfDownloads;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = false;
    // Local field 0 sets the list bit 0x1 and local field 1 sets the subtitle bit 0x2. Any other
    // local field, or any fieldId other than 0, reports no change.
    if (localFieldId != 0) {
      if (localFieldId != 1) {
        return false;
      }
      LiveData changedSubtitle = (LiveData) object;
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
          changed = true;
        }
      }
      return changed;
    }
    LiveData changedDownloads = (LiveData) object;
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Clearing under the lock means a change that arrives during this pass sets fresh bits and
      // gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    LiveData listOfDownloads = this.listOfDownloads;
    LiveData liveSubtitle = this.liveSubtitle;
    // Mask 5 is bit 0 plus the rebind bit. After invalidateAll() the flags are 4, and both 4&5 and 4&6 are
    // nonzero, so both texts update. A lone list change (flags 1) gives 1&5=1 and 1&6=0.
    long listOfDownloadsDirty = 0x5L & dirtyFlags;
    java.lang.String liveSubtitleAndroidxLifecycleLiveDataGetValue = null;
    java.lang.String listOfDownloadsAndroidxLifecycleLiveDataGetValue =
        listOfDownloadsDirty != 0L && listOfDownloads != null ? (String) listOfDownloads.getValue() : null;
    // A lone subtitle change (flags 2) gives 2&6=2 and 2&5=0, so only subtitleText is rewritten. A
    // null LiveData writes null text.
    long liveSubtitleDirty = dirtyFlags & 0x6L;
    if (liveSubtitleDirty != 0L && liveSubtitle != null) {
      liveSubtitleAndroidxLifecycleLiveDataGetValue = (String) liveSubtitle.getValue();
    }
    if (listOfDownloadsDirty != 0L) {
        TextViewBindingAdapter.setText(this.titleText, listOfDownloadsAndroidxLifecycleLiveDataGetValue);
    }
    if (liveSubtitleDirty != 0L) {
        TextViewBindingAdapter.setText(this.subtitleText, liveSubtitleAndroidxLifecycleLiveDataGetValue);
    }
  }
}

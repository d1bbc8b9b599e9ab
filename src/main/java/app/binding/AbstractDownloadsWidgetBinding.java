package app.binding;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textview.MaterialTextView;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;

/**
 * The base of the downloads_widget binding: its list, its two texts and the two values they show.
 * The subclass maps the views and executes the bindings.
 */
public abstract class AbstractDownloadsWidgetBinding extends androidx.databinding.ViewDataBinding {
  public final RecyclerViewSupportingEmptyState downloadsWidgetRecyclerView;

  public final MaterialTextView subtitleText;

  public final MaterialTextView titleText;

  public LiveData listOfDownloads;

  public LiveData liveSubtitle;

  public AbstractDownloadsWidgetBinding(View _root,
      RecyclerViewSupportingEmptyState downloadsWidgetRecyclerView, MaterialTextView subtitleText,
      MaterialTextView titleText, Object _bindingComponent) {
    super(_bindingComponent, _root, 2);
    this.downloadsWidgetRecyclerView = downloadsWidgetRecyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setListOfDownloads(MutableLiveData listOfDownloads);

  /**
   * Observes {@code liveSubtitle} (local field 1) and writes its value at the next rebind.
   */
  public void setLiveSubtitle(LiveData liveSubtitle) {
    updateLiveDataRegistration(1, liveSubtitle);
    this.liveSubtitle = liveSubtitle;
    onFieldChange(1, liveSubtitle, 0);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There is no BR id table; the values come in through their setters.
    return false;
  }
}

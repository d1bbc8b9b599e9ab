/*
 * Collects the fifteen views of the fragment_global_search layout behind one object: a text input,
 * two chip groups, a progress bar, a results list, a card and several text views. The static
 * helpers create the binding either from an inflated view or by inflating the layout. No observed
 * fields are declared, so the binding never refreshes views on its own, and callers update the
 * views through these fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;

public abstract class GlobalSearchBinding extends ViewDataBinding {

    /**
     * Set from its own constructor argument, separate from the _root handed to the superclass;
     * whether both refer to the same view depends on the caller.
     */
    public final ConstraintLayout root;
    public final TextView header;
    public final ConstraintLayout filterContainer;
    public final ProgressBar loadingIndicator;
    public final TextView noResultsText;
    public final TextInputEditText searchInput;
    public final RelativeLayout suggestionsContainer;
    public final RecyclerView resultsList;
    public final ChipGroup typeChips;
    public final HorizontalScrollView chipScroller;
    public final TextView emptyText;
    public final ChipGroup dateChips;
    public final TextView sectionTitle;
    public final TextView footerText;
    public final CardView resultsCard;

    public GlobalSearchBinding(Object _bindingComponent, View _root, ConstraintLayout root, TextView header, ConstraintLayout filterContainer, ProgressBar loadingIndicator, TextView noResultsText, TextInputEditText searchInput, RelativeLayout suggestionsContainer, RecyclerView resultsList, ChipGroup typeChips, HorizontalScrollView chipScroller, TextView emptyText, ChipGroup dateChips, TextView sectionTitle, TextView footerText, CardView resultsCard) {
        // Zero local fields: no LiveData or observable is registered, so nothing here is watched.
        super(_bindingComponent, _root, 0);
        this.root = root;
        this.header = header;
        this.filterContainer = filterContainer;
        this.loadingIndicator = loadingIndicator;
        this.noResultsText = noResultsText;
        this.searchInput = searchInput;
        this.suggestionsContainer = suggestionsContainer;
        this.resultsList = resultsList;
        this.typeChips = typeChips;
        this.chipScroller = chipScroller;
        this.emptyText = emptyText;
        this.dateChips = dateChips;
        this.sectionTitle = sectionTitle;
        this.footerText = footerText;
        this.resultsCard = resultsCard;
    }

    public static GlobalSearchBinding bind(View view) {
        // The view must come from fragment_global_search for the returned binding to be of this
        // type.
        return (GlobalSearchBinding) ViewDataBinding.bind(null, view, R.layout.fragment_global_search);
    }

    public static GlobalSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the new view to a parent itself.
        return (GlobalSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_global_search, root, attachToRoot, null);
    }
}

package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of fragment_global_search, as data binding would generate it: the views are found by
 * id in the root. The layout has no binding expressions, so there is nothing to execute.
 */
public class GlobalSearchBindingImpl extends GlobalSearchBinding {

    private long mDirtyFlags = -1L;

    public GlobalSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                root.findViewById(R.id.root),
                root.findViewById(R.id.header),
                root.findViewById(R.id.filterContainer),
                root.findViewById(R.id.loadingIndicator),
                root.findViewById(R.id.noResultsText),
                root.findViewById(R.id.searchInput),
                root.findViewById(R.id.suggestionsContainer),
                root.findViewById(R.id.resultsList),
                root.findViewById(R.id.typeChips),
                root.findViewById(R.id.chipScroller),
                root.findViewById(R.id.emptyText),
                root.findViewById(R.id.dateChips),
                root.findViewById(R.id.sectionTitle),
                root.findViewById(R.id.footerText),
                root.findViewById(R.id.resultsCard));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }
}

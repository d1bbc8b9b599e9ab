package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The concrete binding of adapter_item_latest_wiki_articles: the views are found by id in the
 * root. It has no variables, so there is nothing to execute.
 */
public class LatestWikiArticlesBindingImpl extends LatestWikiArticlesBinding {

    public LatestWikiArticlesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.dateText),
                root.findViewById(R.id.authorText),
                root.findViewById(R.id.rootLayout));
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

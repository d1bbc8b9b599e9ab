package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The views of fragment_search: the toolbar, the search field with its clear and cancel buttons,
 * the chips of the selected filters and the results.
 */
public final class FragmentSearchBinding {
    public final View root;
    public final Toolbar toolbar;
    public final EditText searchEditText;
    public final View clearButton;
    public final View cancelButton;
    public final RecyclerView filtersRecyclerView;
    public final RecyclerView resultsRecyclerView;

    private FragmentSearchBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        searchEditText = root.findViewById(R.id.searchEditText);
        clearButton = root.findViewById(R.id.clearButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        filtersRecyclerView = root.findViewById(R.id.filtersRecyclerView);
        resultsRecyclerView = root.findViewById(R.id.resultsRecyclerView);
    }

    public static FragmentSearchBinding bind(View view) {
        return new FragmentSearchBinding(view);
    }
}

package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The views of activity_report_item: the toolbar, the report's text, the option to block the
 * author as well, and the publish button.
 */
public final class ActivityReportItemBinding {
    public final View root;
    public final Toolbar toolbar;
    public final EditText reportItemEditText;
    public final CheckBox optionCheckbox;
    public final Button reportPostPublishButton;

    private ActivityReportItemBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        reportItemEditText = root.findViewById(R.id.reportItemEditText);
        optionCheckbox = root.findViewById(R.id.optionCheckbox);
        reportPostPublishButton = root.findViewById(R.id.reportPostPublishButton);
    }

    public static ActivityReportItemBinding bind(View view) {
        return new ActivityReportItemBinding(view);
    }
}

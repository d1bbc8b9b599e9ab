/*
 * Singleton one-argument function that turns a root View into the detail screen toolbar binding by
 * calling that binding's static bind method.
 */
package timeline.details;

import android.view.View;

import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarBindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final ToolbarBindingFunction INSTANCE;

    public ToolbarBindingFunction()
    {
        // The arity, owner class, method name and JVM signature identify bind to the
        // function-reference base class.
        super(1, ViewDetailScreenToolbarBinding.class, "bind", "bind(Landroid/view/View;)Lcom/quaranix/messenger/android/databinding/ViewDetailScreenToolbarBinding;", 0);
    }

    static {
        INSTANCE = new ToolbarBindingFunction();
    }

    @Override
    public final Object invoke(Object obj)
    {
        View view = (View) obj;
        // A null view throws here, naming the parameter p0, before bind runs.
        Intrinsics.checkNotNullParameter(view, "p0");
        return ViewDetailScreenToolbarBinding.bind(view);
    }
}

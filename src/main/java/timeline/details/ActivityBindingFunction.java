/*
 * Wraps the static bind method of the timeline details activity's view binding as a singleton
 * one-argument function, so code that expects a Function1 can turn a root View into that binding.
 */
package timeline.details;

import android.view.View;

import com.quaranix.messenger.android.databinding.ActivityTimelineDetailsBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityBindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final ActivityBindingFunction INSTANCE;

    public ActivityBindingFunction()
    {
        // The arity 1, owner class, method name and JVM signature identify the referenced bind
        // method to the function-reference base class.
        super(1, ActivityTimelineDetailsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/quaranix/messenger/android/databinding/ActivityTimelineDetailsBinding;", 0);
    }

    static
    {
        INSTANCE = new ActivityBindingFunction();
    }

    @Override
    public final Object invoke(Object obj)
    {
        View view = (View) obj;
        // A null view fails here, naming the parameter p0, before bind is reached.
        Intrinsics.checkNotNullParameter(view, "p0");
        return ActivityTimelineDetailsBinding.bind(view);

    }
}

/*
 * Coroutine body that marks the given text as finished in the view model's timeline repository and
 * then sets the reaction state LiveData to FINISH. It never suspends, so both steps run in a
 * single pass.
 */
package timeline.details;

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TimelineFinishCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TimelineDetailsViewModel viewModel;
    public final String text;
    public TimelineFinishCoroutine(TimelineDetailsViewModel viewModel, String text, Continuation continuation)
    {
        super(2, continuation);
        this.viewModel = viewModel;
        this.text = text;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        // Copies the captured view model and text into a new instance bound to the continuation,
        // so each launch starts from fresh state.
        return new TimelineFinishCoroutine(viewModel, text, continuation);
    }

    /**
     * Runs the body at once and returns Unit whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        ((TimelineFinishCoroutine) create((CoroutineScope)obj, (Continuation)obj1)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        viewModel.timelineRepository.markFinished(text);
        // LiveData.setValue must be called on the main thread, so the coroutine has to run there;
        // observers see FINISH only after markFinished returns.
        viewModel.reactionStateLiveData.setValue(ReactionState.FINISH);
        return Unit.INSTANCE;
    }
}

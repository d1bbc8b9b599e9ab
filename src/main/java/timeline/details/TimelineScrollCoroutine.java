/*
 * Coroutine body that saves a scroll position for the post the details view model currently shows.
 * It reads the latest TimelineItemWithMentions from the state LiveData, and when it holds a
 * timeline state it passes the position and that post's id to the timeline repository; otherwise
 * it does nothing.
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
import zf.TimelinePost;
import timeline.model.TimelineState;

public final class TimelineScrollCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TimelineDetailsViewModel viewModel;
    /**
     * Captured at construction and copied into each instance that create makes for a launch.
     */
    public final int position;



    public TimelineScrollCoroutine(TimelineDetailsViewModel viewModel, int position, Continuation continuation)
    {
        super(2, continuation);
        this.viewModel = viewModel;
        this.position = position;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        return new TimelineScrollCoroutine(viewModel, position, continuation);
    }

    /**
     * Runs the body at once and returns Unit, discarding the body's result.
     */
    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        ((TimelineScrollCoroutine) create((CoroutineScope)obj, (Continuation)obj1)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {

        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        TimelinePost post;
        String postId;
        // getValue returns the last value set, or null before any value, and null skips the save.
        TimelineItemWithMentions shown = viewModel.getStateLiveData().getValue();
        TimelineState timelineState = shown != null ? shown.timeline : null;
        if(timelineState != null){
            post = timelineState.item;
            postId = post.id;
            viewModel.timelineRepository.savePosition(position, postId);
        }

        return Unit.INSTANCE;
    }
}

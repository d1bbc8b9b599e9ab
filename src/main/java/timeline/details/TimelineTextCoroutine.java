/*
 * Coroutine body that takes the post's id and the shared post's id from a timeline state,
 * tokenizes them as one space-joined string, and asks the view model's contact repository to load
 * contacts for those tokens. The result is whatever loadContacts returns, passed back through
 * invoke.
 */
package timeline.details;

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel;
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;

import java.util.ArrayList;

import app.urls.DateFormats;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import zf.TimelinePost;
import timeline.model.TimelineState;

public final class TimelineTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null; every lookup below is guarded against null.
     */
    public final TimelineState timelineState;


    public TimelineTextCoroutine(TimelineState timelineState, TimelineDetailsViewModel viewModel, Continuation continuation)
    {
        super(2, continuation);
        this.timelineState = timelineState;
        this.viewModel = viewModel;
    }

    /**
     * Declared after the constructor but assigned in it, like the other field.
     */
    public final TimelineDetailsViewModel viewModel;

    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        return new TimelineTextCoroutine(timelineState, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        // Unlike the other coroutines in this package, invoke returns the body's result instead of
        // Unit.
        return ((TimelineTextCoroutine) create((CoroutineScope)obj, (Continuation)obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        TimelinePost post;
        TimelineData data;
        TimelineData sharedData;
        RelevantShareResponse relevantShareResponse;
        String postId;
        String shareId;
        ArrayList tokens;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Each step gives null when the step before it did, so a missing state, post, data or
        // shared post leaves the matching id null.
        post = timelineState != null ? timelineState.item : null;
        data = post != null ? post.timelineData : null;
        postId = data != null ? data.id : null;
        // The shared post is wrapped in a new RelevantShareResponse so that its data can be read.
        relevantShareResponse = post != null && post.sharedPost != null ? new RelevantShareResponse(post.sharedPost) : null;
        sharedData = relevantShareResponse != null ? relevantShareResponse.getData() : null;
        shareId = sharedData != null ? sharedData.id : null;
        // Both ids go into one string, separated by a space, before tokenizing.
        tokens = DateFormats.tokenize(postId + " " + shareId);

        return viewModel.contactRepository.loadContacts(tokens);

    }
}

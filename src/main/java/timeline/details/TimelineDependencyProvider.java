/*
 * Zero-argument supplier that reads one of the fragment's dependencies at invoke time, picked by
 * mode: the fragment itself for 0 and 2, its story repository for 1, and its image loader for any
 * other value. Because the read is deferred, a field that is not yet set throws at invoke, not at
 * construction.
 */
package timeline.details;

import app.image.CoilImageLoader;
import vf.StoryRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineDependencyProvider implements Function0 {
    public final int mode;
    public final TimelineDetailsFragment owner;


    public TimelineDependencyProvider(TimelineDetailsFragment fragment,int mode)
    {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final Object invoke()
    {
        Object dependency;
        if(mode!=0) {
            if(mode==1) {
                StoryRepository storyRepository = owner.storyRepository;
                if (storyRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storyRepository");
                    // Not reached, since the call above always throws.
                    return null;
                }
                return storyRepository;
            }else if(mode==2){
                dependency = owner;
            }else{
                CoilImageLoader coilImageLoader = owner.coilImageLoader;
                if (coilImageLoader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("coilImageLoader");
                    return null;
                }
                return coilImageLoader;
            }
        }else{
            dependency = owner;
        }
        return dependency;
    }
}

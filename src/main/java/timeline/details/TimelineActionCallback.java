/*
 * Turns a Boolean result, delivered through invoke, into navigation from a post's details screen:
 * the post's TimelineData supplies a page slug, an article slug or a shared event slug, which goes
 * to the activity's Navigator or UrlNavigator. Navigation, error display and observer removal all
 * go through the activity passed in, and the mode fixed at construction picks both the slug that
 * is read and the one of three view-model streams that is detached afterwards.
 */
package timeline.details;

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.quaranix.messenger.android.io.persistence.data.ArticleParams;
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;
import com.quaranix.messenger.android.io.persistence.data.SharedEventData;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;
import com.quaranix.messenger.android.io.persistence.data.TimelinePage;

import pc.Navigator;
import app.navigation.UrlNavigator;
import text.Strings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zf.TimelinePost;

/**
 * Handles a Boolean outcome. Mode 0 opens a page, mode 1 an article, and any other mode an event
 * URL. False shows an error. Each branch then stops the activity observing its view-model event,
 * on success and on failure alike.
 */
public final class TimelineActionCallback implements Function1 {
    /**
     * Fixed at construction; 0 and 1 are the explicit cases, and every other value falls to
     * default.
     */
    public final int mode;
    public final TimelineDetailsActivity activity;
    /**
     * Source of every slug; its timelineData may be null, which each branch tolerates.
     */
    public final TimelinePost timeline;


    public TimelineActionCallback(TimelineDetailsActivity activity, TimelinePost timeline,int mode)
    {
        super();
        this.mode = mode;
        this.activity = activity;
        this.timeline = timeline;
    }

    /**
     * The argument must be a non-null Boolean, because the cast and unboxing throw otherwise;
     * every mode returns Unit.
     */
    @Override
    public final Object invoke(Object obj)
    {
        TimelineData data;
        TimelinePage datapage;
        ArticleParams articleParams;
        ArticleTarget articleTarget;

        // Stays null unless a slug is found; the page branch and the event branch both read it.
        String slug = null;
        switch(mode) {
            case 0:
                if (((Boolean) obj).booleanValue()) {
                    Navigator navigator = activity.getNavigator();
                    TimelineData timelineData = timeline.timelineData;
                    if (timelineData != null) {
                        data = timelineData;
                        TimelinePage timelinePage = data.page;
                        if (timelinePage != null) {
                            datapage = timelinePage;
                            slug = datapage.slug;
                        }
                    }
                    // A null data, page or slug still navigates: a post with no page gives
                    // openPage("") rather than skipping the call.
                    navigator.openPage(slug == null ? "" : slug);
                } else {
                    activity.showError();
                }
                // After both outcomes, so a later lookup registers its observer afresh.
                activity.getViewModel().getNavigateEvent().removeObservers(activity);
                break;
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    Navigator navigator = activity.getNavigator();
                    TimelineData timelineData = timeline.timelineData;
                    if (timelineData != null) {
                        data = timelineData;
                        TimelinePage timelinePageArticle = data.articlePage;
                        if (timelinePageArticle != null) {
                            datapage = timelinePageArticle;
                            ArticleTarget target = datapage.articleTarget;
                            if (target != null) {
                                articleTarget = target;
                                ArticleParams params = articleTarget.params;
                                if (params != null) {
                                    articleParams = params;
                                    String articleSlug = articleParams.slug;
                                    if (articleSlug != null) {
                                        // If any link from data to slug is null, nothing opens and
                                        // no error is shown. The observers below still go.
                                        navigator.openArticle(articleSlug);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    activity.showError();
                }
                // Mode 1 detaches the post-not-available text stream, not the navigate event.
                activity.getViewModel().getPostNotAvailableText().removeObservers(activity);
                break;
            default:
                if (((Boolean) obj).booleanValue()) {
                    UrlNavigator urlNavigator = activity.getUrlNavigator();
                    Navigator navigator = activity.getNavigator();
                    TimelineData timelineData = timeline.timelineData;
                    if (timelineData != null) {
                        data = timelineData;
                        SharedEventData sharedEvent = data.sharedEvent;
                        if (sharedEvent != null) {
                            slug = sharedEvent.slug;
                        }
                    }
                    // A missing event slug gives an empty one, as for a page, never "null".
                    urlNavigator.openUrl(Strings.concat("https://", navigator.config.getHost(), "/events/", slug == null ? "" : slug));
                } else {
                    activity.showError();
                }
                // The default branch detaches the dialog event stream.
                activity.getViewModel().getDialogEvent().removeObservers(activity);
                break;
        }
        return Unit.INSTANCE;
    }
}

package timeline.details;

import android.content.res.Resources;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import c2.x1_2;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.content.PostContent;
import app.home.actions.ActionRunner;
import app.preview.PreviewInit;
import app.theme.AppThemeKt;
import app.urls.DateFormats;
import comments.CommentsListAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import timeline.model.TimelinePost;
import vf.q2_2;

/**
 * Compose content. Mode 0 lays out the post body, mentions, translation toggle and edited label.
 * Any other mode wraps a mode-0 instance in the app theme.
 */
public final class TimelineDetailContent implements Function2 {

    public final int mode;
    public final TimelinePost timeline;
    public final TimelineItemWithMentions item;
    public final TimelineDetailsFragment fragment;


    public TimelineDetailContent(TimelinePost timeline, TimelineItemWithMentions item, TimelineDetailsFragment fragment, int mode)
    {
        this.mode = mode;
        this.timeline = timeline;
        this.item = item;
        this.fragment = fragment;
        super();
    }

    public final void renderContent( final Composer composer, int changed)
    {
        switch(mode){
            case 0:
            {
                // When the low two bits of changed equal 2 and A() is true, P() is called and
                // nothing is emitted.
                if ((changed & 3) == 2) {
                    ComposerImpl composer1 = (ComposerImpl) composer;
                    if (composer1.A()) {
                        composer1.P();
                        return;
                    }
                }
                o2.o_2 modifier = o2.o_2.b;
                p1.y_2 measurePolicy = p1.x_2.a(p1.l_2.c, o2.b_2.t0, composer, 0);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                int compositeKeyHash = composerImpl.P;
                x1_2 localMap = composerImpl.n();
                o2.r_2 materializedModifier = o2.a_2.d(composer, modifier);
                m3.j_2 nodeFactory = m3.k_2.b;
                boolean hasApplier = composerImpl.a instanceof Applier;
                Number editedAt = null;
                // Node setup below needs the composer's applier to be an Applier. Otherwise
                // nothing after this runs.
                if (!hasApplier) {
                    q2_2.C();
                    throw null;
                }
                composerImpl.Z();
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory);
                } else {
                    composerImpl.i0();
                }
                tj.a_2.d0(composer, measurePolicy, m3.k_2.f);
                tj.a_2.d0(composer, localMap, m3.k_2.e);
                m3.i_2 setCompositeKeyHash = m3.k_2.i;
                // The key hash is written only for a new node or when the stored value differs, so
                // unchanged hashes are not rewritten.
                if (composerImpl.O || !Intrinsics.areEqual(composerImpl.K(), compositeKeyHash)) {
                    unnamed.j_2.n(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
                }
                tj.a_2.d0(composer, materializedModifier, m3.k_2.c);

                TimelineData data = timeline.timelineData;
                String htmlContent;
                // Missing data or missing HTML renders as an empty string instead of failing.
                if (data == null || (htmlContent = data.htmlContent) == null) {
                    htmlContent = "";
                }
                // nodes goes to PreviewInit before parsing and later to PostContent.render, so the
                // parse steps must stay ahead of the render call.
                ArrayList nodes = new ArrayList<>();
                PreviewInit init = new PreviewInit(1, nodes);
                Charset charset = mu.c_2.b;
                b7.c0_2 parserInput = new b7.c0_2(htmlContent, charset, false, "");
                if (parserInput.L) {
                    new bi.o_2(bi.a_2.X);
                    throw null;
                }
                gx.g_2 document = sm.h_2.h((String) parserInput.S, (String) parserInput.X);
                Intrinsics.checkNotNullExpressionValue(document, "jSoupParser(html, baseUri)");
                init.invoke(new uq.d_2(document));

                List mentions = this.item.mentions;
                // The toggle shows only when the post is translatable and the feature is on. Once
                // the post is translated, the label offers the original.
                boolean translationEnabled = this.timeline.isTranslatable && fragment.getStringResolver().translationFeature.isEnabled();
                TimelineData data1 = timeline.timelineData;
                String translationLabel = data1 != null && data1.translated ? fragment.getStringResolver().getString(R.string.show_original)
                        : fragment.getStringResolver().getString(R.string.translate);

                // Remembered callbacks, recreated only when their inputs change
                composerImpl.V(678220979);
                boolean fragmentChanged = composerImpl.i(fragment);
                Object remembered = composerImpl.K();
                Object empty = c2.m_2.e;
                // The four providers differ only in modes 0 to 3. Changing a mode number changes
                // which dependency each render argument receives.
                if (fragmentChanged || remembered == empty) {
                    remembered = new TimelineDependencyProvider(fragment, 0);
                    composerImpl.f0(remembered);
                }
                Function0 fragmentProvider = (Function0) remembered;
                composerImpl.r(false);

                composerImpl.V(678223421);
                boolean storyChanged = composerImpl.i(fragment);
                Object rememberedStory = composerImpl.K();
                if (storyChanged || rememberedStory == empty) {
                    rememberedStory = new TimelineDependencyProvider(fragment, 1);
                    composerImpl.f0(rememberedStory);
                }
                Function0 storyRepositoryProvider = (Function0) rememberedStory;
                composerImpl.r(false);

                composerImpl.V(678216787);
                boolean ownerChanged = composerImpl.i(fragment);
                Object rememberedOwner = composerImpl.K();
                if (ownerChanged || rememberedOwner == empty) {
                    rememberedOwner = new TimelineDependencyProvider(fragment, 2);
                    composerImpl.f0(rememberedOwner);
                }
                Function0 ownerProvider = (Function0) rememberedOwner;
                composerImpl.r(false);

                composerImpl.V(678219101);
                boolean imageLoaderChanged = composerImpl.i(fragment);
                Object rememberedImageLoader = composerImpl.K();
                if (imageLoaderChanged || rememberedImageLoader == empty) {
                    rememberedImageLoader = new TimelineDependencyProvider(fragment, 3);
                    composerImpl.f0(rememberedImageLoader);
                }
                Function0 imageLoaderProvider = (Function0) rememberedImageLoader;
                composerImpl.r(false);

                composerImpl.V(678226764);
                Object rememberedAction = composerImpl.K();
                // This action has no inputs, so it is created once and kept for as long as the
                // slot exists.
                if (rememberedAction == empty) {
                    rememberedAction = new CommentsListAction(5);
                    composerImpl.f0(rememberedAction);
                }
                Function0 commentsAction = (Function0) rememberedAction;
                composerImpl.r(false);

                composerImpl.V(678231246);
                // Bitwise | makes both i calls run every time, instead of stopping at the first
                // true.
                boolean actionChanged = composerImpl.i(fragment) | composerImpl.i(timeline);
                Object rememberedRunner = composerImpl.K();
                if (actionChanged || rememberedRunner == empty) {
                    rememberedRunner = new ActionRunner(18, fragment, timeline);
                    composerImpl.f0(rememberedRunner);
                }
                Function0 actionRunner = (Function0) rememberedRunner;
                composerImpl.r(false);

                PostContent.render(nodes, fragmentProvider, storyRepositoryProvider, ownerProvider, imageLoaderProvider, false, commentsAction, translationLabel, actionRunner, translationEnabled, mentions, composer, 1572864, 0, 32);

                TimelineData data2 = timeline.timelineData;
                if (data2 != null) {
                    editedAt = data2.editedAt;
                }

                composerImpl.V(678240732);
                // Shown only when editedAt exists, as "(<edited label>: <formatted date>)". The
                // value is read as a long, so any fraction is dropped.
                if (editedAt != null) {
                    long editedAtMillis = editedAt.longValue();
                    String editedLabel = fragment.getStringResolver().getString(R.string.shared_edited);
                    Resources resources = fragment.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    String editedText = editedLabel + ": " + DateFormats.formatDate(editedAtMillis, resources);
                    Intrinsics.checkNotNullParameter(editedText, "<this>");
                    rr.u_2.a(0, composer, "(" + editedText + ")");
                }
                composerImpl.r(false);
                composerImpl.r(true);
                return;
            }
            default:
                if ((changed & 3) == 2) {
                    ComposerImpl composer4 = (ComposerImpl) composer;
                    if (composer4.A()) {
                        composer4.P();
                        return;
                    }
                }
                // The default mode renders the mode-0 content inside Theme with the same post,
                // item and fragment.
                AppThemeKt.Theme(false, k2.g_2.b(1639752446, new TimelineDetailContent(timeline, item, fragment, 0), composer), composer, 48, 1);
                return;
        }
    }

    @Override
    public Object invoke(Object p1, Object p2)
    {
        Object obj;
        // Both branches call renderContent, so mode matters only inside it. p2 must be a Number.
        if(mode!=0){
            renderContent((Composer) p1, ((Number) p2).intValue());
        }else{
            renderContent((Composer) p1, ((Number) p2).intValue());
        }
        obj = Unit.INSTANCE;
        return obj;
    }
}

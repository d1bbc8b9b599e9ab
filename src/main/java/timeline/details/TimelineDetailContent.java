/*
 * Composable body for a post's details screen. Mode 0 emits a column layout node directly through
 * the Composer: it parses the post's HTML, works out the translation switch and label, remembers
 * four dependency providers, a comments action and an action runner, passes them to
 * PostContent.render, and adds an edited-date line when one exists. Any other mode wraps a new
 * mode-0 instance in the app theme, so the outer instance supplies the theme and the inner one
 * draws. invoke unpacks the Composer and the changed flags and returns Unit.
 */
package timeline.details;

import android.content.res.Resources;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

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
import kotlin.text.Charsets;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import zf.TimelinePost;

public final class TimelineDetailContent implements Function2 {

    /**
     * 0 draws the content; any other value only applies the theme around a mode-0 copy.
     */
    public final int mode;
    public final TimelinePost timeline;
    /**
     * Supplies the mentions list that is passed to the renderer.
     */
    public final TimelineItemWithMentions item;
    public final TimelineDetailsFragment fragment;


    public TimelineDetailContent(TimelinePost timeline, TimelineItemWithMentions item, TimelineDetailsFragment fragment, int mode)
    {
        super();
        this.mode = mode;
        this.timeline = timeline;
        this.item = item;
        this.fragment = fragment;
    }

    /**
     * Called by invoke with the Composer and the changed flags Compose passes for this call.
     */
    public final void renderContent( final Composer composer, int changed)
    {
        switch(mode){
            case 0:
            {
                // When the low two bits of changed equal 2 and the composer is skipping, it skips
                // to the group's end and nothing is emitted.
                if ((changed & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return;
                    }
                }
                Modifier modifier = Modifier.Companion;
                // Measures children as a column with top arrangement and start alignment.
                MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                Composer composerImpl = composer;
                int compositeKeyHash = composerImpl.getCompoundKeyHash();
                CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                // A node can only be emitted when the applier is an Applier; otherwise
                // invalidApplier throws, so the throw null after it is not reached.
                boolean hasApplier = composerImpl.getApplier() instanceof Applier;
                // Declared early so that it is still in scope for the edited-date lookup after
                // rendering; it stays null when the post has no data or no edit time.
                Number editedAt = null;
                if (!hasApplier) {
                    ComposablesKt.invalidApplier();
                    throw null;
                }
                // Opens the layout node: a new node is created while inserting, and the existing
                // one is reused on recomposition; endNode at the end closes it.
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                // Sets the measure policy, composition locals, key hash and modifier on the node;
                // the key hash is written only on insert or when it differs from the remembered
                // value.
                composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compositeKeyHash)) {
                    composerImpl.updateRememberedValue(compositeKeyHash);
                    composerImpl.apply(compositeKeyHash, setCompositeKeyHash);
                }
                composer.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier());

                TimelineData data = timeline.timelineData;
                String htmlContent;
                // No data or no HTML gives an empty string, which still parses to an empty
                // document.
                if (data == null || (htmlContent = data.htmlContent) == null) {
                    htmlContent = "";
                }
                // The same list goes to PreviewInit and later to PostContent.render, so render
                // receives whatever init adds to it.
                ArrayList nodes = new ArrayList<>();
                PreviewInit init = new PreviewInit(1, nodes);
                Charset charset = Charsets.UTF_8;
                // The HTML is read as UTF-8 with an empty base URI, and the parsed Jsoup document
                // is wrapped and handed to init.
                b7.HtmlInput parserInput = new b7.HtmlInput(htmlContent, charset, false, "");
                if (parserInput.refused) {
                    new bi.RefusedHtmlException(bi.RefusalReason.X);
                    throw null;
                }
                Document document = Jsoup.parse((String) parserInput.html, (String) parserInput.baseUri);
                Intrinsics.checkNotNullExpressionValue(document, "jSoupParser(html, baseUri)");
                init.invoke(new uq.ParsedPage(document));

                List mentions = this.item.mentions;
                // Translation is offered only when the post is translatable and the translation
                // feature is enabled.
                boolean translationEnabled = this.timeline.isTranslatable && fragment.getStringResolver().translationFeature.isEnabled();
                TimelineData data1 = timeline.timelineData;
                // A translated post gets the show-original label; an untranslated post, or a post
                // with no data, gets the translate label.
                String translationLabel = data1 != null && data1.translated ? fragment.getStringResolver().getString(R.string.show_original)
                        : fragment.getStringResolver().getString(R.string.translate);

                // Remembered callbacks, recreated only when their inputs change
                composerImpl.startReplaceGroup(678220979);
                // Each provider lives in its own replace group and is rebuilt only when the
                // fragment instance changes or the slot is still empty; this one uses mode 0, the
                // fragment.
                boolean fragmentChanged = composerImpl.changedInstance(fragment);
                Object remembered = composerImpl.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (fragmentChanged || remembered == empty) {
                    remembered = new TimelineDependencyProvider(fragment, 0);
                    composerImpl.updateRememberedValue(remembered);
                }
                Function0 fragmentProvider = (Function0) remembered;
                composerImpl.endReplaceGroup();

                composerImpl.startReplaceGroup(678223421);
                boolean storyChanged = composerImpl.changedInstance(fragment);
                Object rememberedStory = composerImpl.rememberedValue();
                if (storyChanged || rememberedStory == empty) {
                    // Mode 1 supplies the story repository.
                    rememberedStory = new TimelineDependencyProvider(fragment, 1);
                    composerImpl.updateRememberedValue(rememberedStory);
                }
                Function0 storyRepositoryProvider = (Function0) rememberedStory;
                composerImpl.endReplaceGroup();

                composerImpl.startReplaceGroup(678216787);
                boolean ownerChanged = composerImpl.changedInstance(fragment);
                Object rememberedOwner = composerImpl.rememberedValue();
                if (ownerChanged || rememberedOwner == empty) {
                    // Mode 2 supplies the fragment again, from its own remembered slot.
                    rememberedOwner = new TimelineDependencyProvider(fragment, 2);
                    composerImpl.updateRememberedValue(rememberedOwner);
                }
                Function0 ownerProvider = (Function0) rememberedOwner;
                composerImpl.endReplaceGroup();

                composerImpl.startReplaceGroup(678219101);
                boolean imageLoaderChanged = composerImpl.changedInstance(fragment);
                Object rememberedImageLoader = composerImpl.rememberedValue();
                if (imageLoaderChanged || rememberedImageLoader == empty) {
                    // Mode 3 supplies the image loader.
                    rememberedImageLoader = new TimelineDependencyProvider(fragment, 3);
                    composerImpl.updateRememberedValue(rememberedImageLoader);
                }
                Function0 imageLoaderProvider = (Function0) rememberedImageLoader;
                composerImpl.endReplaceGroup();

                composerImpl.startReplaceGroup(678226764);
                Object rememberedAction = composerImpl.rememberedValue();
                // This action has no inputs, so it is created on first composition and kept after
                // that.
                if (rememberedAction == empty) {
                    rememberedAction = new CommentsListAction(5);
                    composerImpl.updateRememberedValue(rememberedAction);
                }
                Function0 commentsAction = (Function0) rememberedAction;
                composerImpl.endReplaceGroup();

                composerImpl.startReplaceGroup(678231246);
                // Bitwise | makes both changedInstance calls run every time, instead of stopping at
                // the first true.
                boolean actionChanged = composerImpl.changedInstance(fragment) | composerImpl.changedInstance(timeline);
                Object rememberedRunner = composerImpl.rememberedValue();
                if (actionChanged || rememberedRunner == empty) {
                    // Rebuilt when either the fragment or the post instance changes.
                    rememberedRunner = new ActionRunner(18, fragment, timeline);
                    composerImpl.updateRememberedValue(rememberedRunner);
                }
                Function0 actionRunner = (Function0) rememberedRunner;
                composerImpl.endReplaceGroup();

                // Runs only after every remember group has closed, so the groups keep a stable
                // order across recompositions.
                PostContent.render(nodes, fragmentProvider, storyRepositoryProvider, ownerProvider, imageLoaderProvider, false, commentsAction, translationLabel, actionRunner, translationEnabled, mentions, composer, 1572864, 0, 32);

                TimelineData data2 = timeline.timelineData;
                if (data2 != null) {
                    editedAt = data2.editedAt;
                }

                // The group wraps the optional edited line, so whether it is shown does not shift
                // the slots that follow.
                composerImpl.startReplaceGroup(678240732);
                if (editedAt != null) {
                    long editedAtMillis = editedAt.longValue();
                    String editedLabel = fragment.getStringResolver().getString(R.string.shared_edited);
                    Resources resources = fragment.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    // A label L and a formatted date D become the text "(L: D)", which is drawn as
                    // secondary text.
                    String editedText = editedLabel + ": " + DateFormats.formatDate(editedAtMillis, resources);
                    Intrinsics.checkNotNullParameter(editedText, "<this>");
                    rr.ItemViewHelpers.drawSecondaryText(0, composer, "(" + editedText + ")");
                }
                composerImpl.endReplaceGroup();
                // Closes the node opened by startReusableNode; every non-skipping path through
                // mode 0 reaches it.
                composerImpl.endNode();
                return;
            }
            default:
                // Same skip check as mode 0.
                if ((changed & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return;
                    }
                }
                // The content lambda is remembered under its key and wraps a mode-0 copy built
                // from the same post, item and fragment.
                AppThemeKt.Theme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(1639752446, true, new TimelineDetailContent(timeline, item, fragment, 0), composer, 54), composer, 48, 1);
                return;
        }
    }

    /**
     * Both modes call renderContent the same way, and the mode is read inside it; p2 must be a
     * Number.
     */
    @Override
    public Object invoke(Object p1, Object p2)
    {
        Object obj;
        if(mode!=0){
            renderContent((Composer) p1, ((Number) p2).intValue());
        }else{
            renderContent((Composer) p1, ((Number) p2).intValue());
        }
        obj = Unit.INSTANCE;
        return obj;
    }
}

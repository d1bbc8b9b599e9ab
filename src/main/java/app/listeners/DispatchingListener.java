/*
 * One final class serves as many callback types: each instance holds a target object and an
 * integer kind, both fixed at construction, and each interface method casts the target to the type
 * it needs. onResult, intercept and onMenuItemClick switch on kind to pick a behaviour, while the
 * other methods ignore it. If an instance is built with a target that does not match the method
 * that gets called, that cast throws ClassCastException when the callback fires. Apart from these
 * two fields, no state is shared between calls.
 */
package app.listeners;

import android.net.Uri;
import android.view.MenuItem;
import android.view.Surface;

import androidx.fragment.app.FragmentManager;

import actions.ActionCallback;
import com.quaranix.barmherzigebrueder.engage.android.R;
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment;
import com.quaranix.messenger.android.feature.home.news.CommentsFragment;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.persistence.data.WikiArticle;
import concurrent.ResultFutures;
import content.ContentTarget;
import detail.ContentDetailFragment;
import detail.ContentOptionsCallback;
import events.ListenerEvent;
import flow.Completion;
import loading.ContentLoader;
import logging.AppLog;
import menus.MenuClickHandler;
import model.ContentItem;
import options.OptionsBottomSheet;
import picker.MediaPickerFragment;
import refresh.RefreshListener;
import results.ResultConsumer;
import state.LoadState;
import swipe.RefreshTrigger;
import tasks.TaskListener;
import ui.ViewCallback;
import unnamed.FlowGuards;
import wiki.WikiArticleFragment;
import wiki.WikiArticleOptionsCallback;

/**
 * Shared callback: {@code kind} selects the behaviour and {@code target} holds the object it acts on.
 */
public final class DispatchingListener implements SessionCallback, PendingRecordHandler, FlowInterceptor,
    ListenerEvent, SessionHandler, TaskListener, MenuClickHandler, ResultConsumer, RefreshListener,
    ViewCallback, ActionCallback {
    /**
     * Selects the branch in the methods that switch: 12 and 13 pick media handling in onResult, 3
     * and 5 pick branches in intercept, 10 picks the wiki article menu. Any other value falls
     * through to each switch's default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the invoked method casts it to, for example a Surface for
     * dispatch or a ContentLoader for onRefresh.
     */
    public final Object target;
    /**
     * The target comes first and the kind second, which is the reverse of the field order.
     */
    public DispatchingListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void dispatch(Object listener) {
        // Copies the held Surface into the metadata passed in, so the listener argument must be a
        // FlowMetadata.
        Surface surface = (Surface) this.target;
        FlowMetadata metadata = (FlowMetadata) listener;
        metadata.setSurface(surface);
    }
    @Override
    public final void invoke(Session session, int i) {
        // Only dereferences session, so a null session throws NullPointerException, and the index
        // is ignored.
        session.getClass();
    }
    @Override
    public final void onResult(Object obj) {
        // Each branch handles a picked Uri the same way and differs only in which fragment's view
        // model gets it. A null Uri, which is what the picker hands back when nothing is chosen,
        // is only logged.
        switch (this.kind) {
            case 12: {
                MediaPickerFragment pickerFragment = (MediaPickerFragment) this.target;
                Uri uri = (Uri) obj;
                if (uri != null) {
                    pickerFragment.getPickerViewModel().addMedia(true, uri);
                } else {
                    AppLog.TREE.log("No media selected");
                }
                return;
            }
            case 13: {
                SubCommentsFragment subCommentsFragment = (SubCommentsFragment) this.target;
                Uri uri = (Uri) obj;
                if (uri != null) {
                    subCommentsFragment.getSubCommentsViewModel().addImage(true, uri);
                } else {
                    AppLog.TREE.log("No media selected");
                }
                return;
            }
            default: {
                CommentsFragment commentsFragment = (CommentsFragment) this.target;
                Uri uri = (Uri) obj;
                if (uri != null) {
                    commentsFragment.getCommentsViewModel().addImage(true, uri);
                } else {
                    AppLog.TREE.log("No media selected");
                }
                return;
            }
        }
    }
    @Override
    public final void handle(RenderRequest request, FlowMetadata metadata) {
        // Passes the request's metadata on to the target's dispatch. If the target is another
        // DispatchingListener holding a Surface, this sets the surface on that metadata.
        ListenerEvent event = (ListenerEvent) this.target;
        event.dispatch(metadata);
    }
    @Override
    public final void applyPendingRecord(PendingRecord pending) {
        Revision revision = (Revision) this.target;
        // The revision is applied only while the record is pending and its queue is empty, so
        // queued work is never overtaken by an out-of-band revision.
        if (pending.isPending() && pending.queue.isEmpty()) {
            Revision current = pending.state.revision;
            // Both checks must pass. For example, if the current sequence is 4 and the target's is
            // 5, the state is replaced only if RevisionChecker.isNewer also agrees, and an equal
            // sequence of 5 against 5 is rejected outright.
            if (current.sequence < revision.sequence && RevisionChecker.isNewer(revision, current)) {
                pending.state = pending.state.withRevision(revision);
            }
        }
    }
    @Override
    public final void onRefresh(RefreshTrigger trigger) {
        // Reloads on every swipe trigger, and the trigger argument itself is not read.
        ContentLoader contentLoader = (ContentLoader) this.target;
        // The second argument is ContentLoader's default.
        contentLoader.load(true, true);
    }
    @Override
    public final Object intercept(FlowContext chain, RenderRequest request, int index) {
        switch (this.kind) {
            case 3: {
                // Records the request, then returns an already-completed future carrying result
                // code -6 without calling any handler.
                chain.track(request);
                chain.owner.getClass();
                return ResultFutures.completed(new ResultCode(-6));
            }
            case 5: {
                FlowGuards.reject(chain);
                throw null;
            }
            default: {
                SessionHandler sessionHandler = (SessionHandler) this.target;
                Completion completion;
                // A released chain is reported COMPLETE without calling the handler or sending a
                // result. Otherwise the handler runs first and result code 0 is then sent for this
                // request at the given index.
                if (chain.isReleased()) {
                    completion = Completion.COMPLETE;
                } else {
                    sessionHandler.handle(request, chain.metadata);
                    Pipeline.sendResult(request, index, new ResultCode(0));
                    completion = Completion.COMPLETE;
                }
                return completion;
            }
        }
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Both branches return true for every item, so each click is consumed even when it is not
        // moreOptionsMenu or when the sheet is not shown.
        switch (this.kind) {
            case 10: {
                WikiArticleFragment wikiFragment = (WikiArticleFragment) this.target;
                if (item.getItemId() == R.id.moreOptionsMenu) {
                    LoadState appState = (LoadState) wikiFragment.getWikiViewModel().appState.getValue();
                    // Any missing piece (no state yet, no response or article, or a null sender
                    // type, sender slug or slug) silently skips the sheet.
                    if (appState != null) {
                        AppResponse response = (AppResponse) appState.getContent();
                        if (response != null) {
                            LoadState articleState = (LoadState) wikiFragment.getWikiViewModel().articleState.getValue();
                            if (articleState != null) {
                                WikiArticle article = (WikiArticle) articleState.getContent();
                                if (article != null && response.getSenderType() != null
                                        && response.getSenderSlug() != null && response.getSlug() != null) {
                                    OptionsBottomSheet sheet = new OptionsBottomSheet();
                                    // The wiki sheet is attached to the fragment's child manager,
                                    // whereas the detail branch below uses the activity's manager.
                                    FragmentManager fragmentManager = wikiFragment.getChildFragmentManager();
                                    sheet.show(fragmentManager,
                                            new ContentTarget(response.getSenderType(), response.getSenderSlug(),
                                            response.getSlug(), article.getId()), false,
                                            new WikiArticleOptionsCallback(wikiFragment, response, article));
                                }
                            }
                        }
                    }
                }
                return true;
            }
            default: {
                ContentDetailFragment detailFragment = (ContentDetailFragment) this.target;
                if (item.getItemId() == R.id.moreOptionsMenu) {
                    LoadState itemState = (LoadState) detailFragment.getDetailViewModel().itemState.getValue();
                    if (itemState != null) {
                        ContentItem contentItem = (ContentItem) itemState.getContent();
                        // As in the wiki branch, a null item or any null sender type, sender slug
                        // or slug leaves the menu click with no visible effect.
                        if (contentItem != null) {
                            String senderType = contentItem.senderType;
                            if (senderType != null) {
                                String senderSlug = contentItem.senderSlug;
                                if (senderSlug != null) {
                                    String slug = contentItem.slug;
                                    if (slug != null) {
                                        OptionsBottomSheet sheet = new OptionsBottomSheet();
                                        FragmentManager fragmentManager = detailFragment.requireActivity().getSupportFragmentManager();
                                        sheet.show(fragmentManager,
                                                new ContentTarget(senderType, senderSlug, slug, contentItem.id), false,
                                                new ContentOptionsCallback(detailFragment, contentItem));
                                    }
                                }
                            }
                        }
                    }
                }
                return true;
            }
        }
    }
}

/*
 * Feeds a RecyclerView timeline from a paged list and, when timelinePermissions.canCreateItem is
 * set, puts a create-item header at position 0. Paged data goes through an AsyncPagedListDiffer,
 * which sends its updates through a TimelineListUpdateCallback. Every position lookup subtracts
 * the header shift before asking the differ. getItemViewType turns each post into a
 * TimelineItemType value, onCreateViewHolder picks the binding and holder for that value and gives
 * it the shared loaders and click callbacks, and onBindViewHolder hands the shifted item to the
 * holder. Rows whose root is a ComposeView have their composition disposed when recycled.
 */
package timeline.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import comments.MediaNavigator;

import com.quaranix.messenger.android.io.model.receive.TimelineItemType;
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager;

import app.urls.ImageUrlFormatter;
import core.ItemAdapter;

import xf.SharedPrefsStorage;
import data.TimelineItem;

import app.decoration.ItemSpacing;

import diff.TimelineDiffCallback;

import pc.FeatureManager;

import gallery.PhotoGalleryHandler;

import holder.TimelineViewHolder;

import app.image.glide.ImageLoader;

import wc.LinkClickHandler;

import timeline.details.MediaPreviewAdapter;

import zf.TimelinePost;

import sharing.ShareItemHandler;

import fg.TranslationsRepository;

import util.ViewUtils;

import app.binding.SharedEventItemBinding;
import app.binding.CreateItemBinding;
import app.binding.InsightsSurveyBinding;
import app.binding.PageItemBinding;
import app.binding.PostItemBinding;
import app.binding.SharedPostBinding;
import app.binding.StoryPostBinding;
import app.binding.WikiItemBinding;
import app.binding.BlogItemBinding;

import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import io.noties.markwon.Markwon;
import app.image.CoilImageLoader;
import app.listeners2.ClickHandler;
import timeline.CommentItemViewHolder;
import timeline.LikeItemViewHolder;
import timeline.ReactionItemViewHolder;
import timeline.ReplyItemViewHolder;

/**
 * Adapter positions include the optional header, while the differ's indexes do not, so the two are
 * converted through getItemAt.
 */
public final class TimelineAdapter extends ItemAdapter {
    /**
     * One shared instance serves both the superclass and the differ configuration, so both compare
     * items the same way.
     */
    public static final TimelineDiffCallback DIFF_CALLBACK = new TimelineDiffCallback();
    /**
     * Stable id for the header row; post rows use the hash of their post id, or 0 when there is
     * none.
     */
    private static final int HEADER_ITEM_ID = -1;
    public final ImageLoader imageLoader;
    public final CoilImageLoader coilImageLoader;
    public final ImageUrlFormatter imageUrlFormatter;
    public final SharedPrefsStorage sharedPrefsStorage;
    public final FeatureManager featureManager;
    public final TranslationsRepository translationsRepository;
    public final Markwon markwon;
    public final AdapterListUpdateCallback adapterObserver;
    public final LifecycleOwner lifecycleOwner;
    public final LiveData user;
    public final OnItemClickHandler onClickTimelineItem;
    public final CreateItemClickHandler onClickTimelineCreateItem;
    public final MarkAsReadHandler onClickMarkAsReadHeader;
    public final LinkClickHandler linkMessageClickedHandler;
    public final PhotoGalleryHandler onClickPhotoGallery;
    public final MediaNavigator openImageHandler;
    public final LikeHandler onLikeTimelineItem;
    public final FilePickerHandler onClickOpenFilePicker;
    public final ImagePickerHandler onClickOpenImagePicker;
    public final OnClickSender onClickTimelineItemAuthor;
    public final ShareItemHandler onClickShareItem;
    public final SubscriptionHandler onClickSubscription;
    public final RecyclerView.ItemDecoration spacingItemDecoration;
    public final TimelinePermissions timelinePermissions;
    public final MoreOptionsCallback moreOptionsCallback;
    public final BookmarkClickHandler onClickBookmarkItem;
    public final TranslateHandler onClickTranslate;

    /**
     * Holds the paged timeline posts only; its size and indexes never count the create-item
     * header.
     */
    public final AsyncPagedListDiffer timelineItems;

    public TimelineAdapter(
            ImageLoader imageLoader,
            CoilImageLoader coilImageLoader,
            ImageUrlFormatter imageUrlFormatter,
            SharedPrefsStorage sharedPrefsStorage,
            FeatureManager featureManager,
            TranslationsRepository translationsRepository,
            Markwon markwon,
            TimelineClickHandler lifecycleOwner,
            LiveData user,
            TimelineClickHandler onClickTimelineItem,
            TimelineClickHandler onClickTimelineCreateItem,
            TimelineClickHandler onClickMarkAsReadHeader,
            TimelineClickHandler linkMessageClickedHandler,
            TimelineClickHandler onClickPhotoGallery,
            TimelineClickHandler openImageHandler,
            TimelineClickHandler onLikeTimelineItem,
            TimelineClickHandler onClickOpenFilePicker,
            TimelineClickHandler onClickOpenImagePicker,
            TimelineClickHandler onClickTimelineItemAuthor,
            TimelineClickHandler onClickShareItem,
            TimelineClickHandler onClickSubscription,
            ItemSpacing spacingItemDecoration,
            TimelinePermissions timelinePermissions,
            TimelineClickHandler moreOptionsCallback,
            TimelineClickHandler onClickBookmarkItem,
            TimelineClickHandler onClickTranslate
    ) {
        super(DIFF_CALLBACK, lifecycleOwner);
        this.imageLoader = imageLoader;
        this.coilImageLoader = coilImageLoader;
        this.imageUrlFormatter = imageUrlFormatter;
        this.sharedPrefsStorage = sharedPrefsStorage;
        this.featureManager = featureManager;
        this.translationsRepository = translationsRepository;
        this.markwon = markwon;
        this.lifecycleOwner = lifecycleOwner;
        this.user = user;
        this.onClickTimelineItem = onClickTimelineItem;
        this.onClickTimelineCreateItem = onClickTimelineCreateItem;
        this.onClickMarkAsReadHeader = onClickMarkAsReadHeader;
        this.linkMessageClickedHandler = linkMessageClickedHandler;
        this.onClickPhotoGallery = onClickPhotoGallery;
        this.openImageHandler = openImageHandler;
        this.onLikeTimelineItem = onLikeTimelineItem;
        this.onClickOpenFilePicker = onClickOpenFilePicker;
        this.onClickOpenImagePicker = onClickOpenImagePicker;
        this.onClickTimelineItemAuthor = onClickTimelineItemAuthor;
        this.onClickShareItem = onClickShareItem;
        this.onClickSubscription = onClickSubscription;
        this.spacingItemDecoration = spacingItemDecoration;
        this.timelinePermissions = timelinePermissions;
        this.moreOptionsCallback = moreOptionsCallback;
        this.onClickBookmarkItem = onClickBookmarkItem;
        this.onClickTranslate = onClickTranslate;

        // Wraps this adapter as a list update callback; the differ below is given a different
        // callback.
        adapterObserver = new AdapterListUpdateCallback(this);
        // The differ reports inserts, removes, moves and changes to this callback instead of
        // straight to the adapter.
        TimelineListUpdateCallback adapterListUpdateCallback = new TimelineListUpdateCallback(this);
        // The default AsyncDifferConfig computes diffs on a background executor, so a submitted
        // list is not applied at once.
        AsyncDifferConfig diffConfig = new AsyncDifferConfig.Builder(DIFF_CALLBACK).build();
        // A new PagedList is diffed against the current one before being swapped in, and the
        // results go to the timeline callback.
        timelineItems = new AsyncPagedListDiffer(adapterListUpdateCallback, diffConfig);
    }

    @Override
    public void submitList(PagedList list) {
        // Sends the list to the differ, not to the superclass, and passes null for the commit
        // callback so nothing runs when the swap finishes.
        timelineItems.submitList(list, null);
    }

    public TimelineItem getItemAt(int position) {
        // the create item header shifts all items by one position
        int shift = timelinePermissions.canCreateItem ? 1 : 0;
        // Example: with the header on, position 3 reads differ index 2, and position 0 would give
        // index -1, so callers check for the header first. A placeholder entry in the paged list
        // comes back as null.
        return (TimelineItem) timelineItems.getItem(position - shift);
    }

    @Override
    public int getItemCount() {
        // The header adds exactly one row, and only while creation is allowed.
        int headerCount = timelinePermissions.canCreateItem ? 1 : 0;

        // Uses the snapshot when it is set, otherwise the paged list. If both are null, the list
        // counts as empty.
        PagedList currentList = timelineItems.getCurrentList();

        // Example: with the header on and 20 loaded posts this returns 21; with no list and no
        // header it returns 0.
        return headerCount + (currentList != null ? currentList.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        long id;
        // The header check must run first, because getItemAt(0) with the header on would ask the
        // differ for index -1.
        boolean isCreateItem = position == 0 && timelinePermissions.canCreateItem;
        if (isCreateItem) {
            // the create item header takes the first position
            id = HEADER_ITEM_ID;
        } else {
            // A placeholder, an item without a post or a post without an id all fall through to id
            // 0.
            TimelineItem timelineItem = getItemAt(position);
            String postId = timelineItem != null ? timelineItem.post.id : null;
            // String.hashCode folds the post id into the int range of a row id, so the same post
            // keeps the same id across list updates.
            id = postId != null ? postId.hashCode() : 0;
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // The same header test as getItemId keeps the header's view type and id in line with each
        // other.
        boolean isCreateItem = position == 0 && timelinePermissions.canCreateItem;
        if (isCreateItem) {
            // insert create item at the first position
            return TimelineItemType.CREATE_ITEM.getValue();
        } else {
            TimelineItem timelineItem = getItemAt(position);
            TimelinePost timelinePost = timelineItem != null ? timelineItem.post : null;
            if (timelinePost != null) {
                // Only posts typed POST are refined here; any other type is returned unchanged by
                // the fallback below.
                TimelineItemType postType = timelinePost.type;
                // A POST type is resolved by content. It becomes SHARED_POST when a
                // shared post is attached, otherwise POST.
                if (postType != null && postType.getValue() == TimelineItemType.POST.getValue()) {
                    // Example: a POST whose sharedPost is set returns SHARED_POST's value and is
                    // built by SharedPostViewHolder, not PostViewHolder.
                    TimelineItemType timelineItemType = timelinePost.sharedPost != null ? TimelineItemType.SHARED_POST : TimelineItemType.POST;
                    return timelineItemType.getValue();
                }
            }
            // Reached for non-POST types and for missing items or posts; the same position is read
            // again for the fallback.
            TimelineItem item = getItemAt(position);
            TimelinePost post;
            TimelineItemType type;
            // The chained assignments stop at the first null, so an unloaded placeholder, a
            // missing post or a missing type all resolve to POST.
            if (item == null || (post = item.post) == null || (type = post.type) == null) {
                type = TimelineItemType.POST;
            }
            // Either the post's own type or POST, so this never returns a null-derived value.
            return type.getValue();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimelineViewHolder viewHolder;
        // Each branch inflates its binding without attaching it to parent, as RecyclerView adds
        // the row itself.
        if (viewType == TimelineItemType.CREATE_ITEM.getValue()) {
            CreateItemBinding binding = CreateItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The lifecycle owner is taken from the view tree so the binding's LiveData, such as
            // user, updates only while that owner is active.
            binding.setLifecycleOwner(ViewUtils.findLifecycleOwner(parent));

            viewHolder = new CreateItemViewHolder(
                    binding, imageLoader, user, onClickOpenFilePicker, onClickOpenImagePicker, translationsRepository,
                    (TimelineClickHandler) onClickTimelineItem
            );

            // The header has no backing item, so the click ignores the argument and calls the
            // create callback with no item.
            setItemClickListener(viewHolder, item -> onClickTimelineCreateItem.invoke());
        } else if (viewType == TimelineItemType.POST.getValue()) {
            PostItemBinding binding = PostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.setLifecycleOwner(ViewUtils.findLifecycleOwner(parent));
            // The nested media list uses its own layout manager, made from the inflated row's
            // context.
            NonScrollingLinearLayoutManager postlayoutManager = new NonScrollingLinearLayoutManager(binding.getRoot().getContext());
            RecyclerView postRecyclerView = binding.mediaContainer.recyclerView;
            postRecyclerView.setLayoutManager(postlayoutManager);
            // The same spacing decoration instance is added to every post's nested media list.
            postRecyclerView.addItemDecoration(spacingItemDecoration);

            // Each post holder gets its own MediaPreviewAdapter, so media previews are not shared
            // between rows.
            MediaPreviewAdapter mediaPreviewAdapter = new MediaPreviewAdapter(imageLoader, linkMessageClickedHandler);
            postRecyclerView.setAdapter(mediaPreviewAdapter);

            viewHolder = new PostViewHolder(
                    binding, imageLoader, featureManager, sharedPrefsStorage, onClickMarkAsReadHeader, linkMessageClickedHandler, onClickPhotoGallery,
                    onClickTimelineItemAuthor, markwon, onLikeTimelineItem, onClickSubscription, moreOptionsCallback, timelinePermissions, translationsRepository,
                    onClickBookmarkItem, onClickTranslate, onClickShareItem, imageUrlFormatter,
                    coilImageLoader);

            // Plain posts report a row click with the bound item through the shared item callback.
            setItemClickListener(viewHolder, item -> onClickTimelineItem.invoke(item));
        } else if (viewType == TimelineItemType.INSIGHTS_SURVEY.getValue()) {
            app.binding.InsightsSurveyBinding binding = InsightsSurveyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            // No row click listener is attached here, so any click handling for surveys lives in
            // the holder.
            viewHolder = new InsightsSurveyViewHolder(binding, imageLoader, onClickMarkAsReadHeader, linkMessageClickedHandler, onClickTimelineItemAuthor, onClickShareItem, onLikeTimelineItem, onClickSubscription, moreOptionsCallback,
                    timelinePermissions, translationsRepository, onClickBookmarkItem, sharedPrefsStorage, featureManager);
        } else if (viewType == TimelineItemType.SHARED_POST.getValue()) {
            app.binding.SharedPostBinding binding = SharedPostBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            MediaPreviewAdapter mediaPreviewAdapter = new MediaPreviewAdapter(imageLoader, linkMessageClickedHandler);
            NonScrollingLinearLayoutManager layoutManager = new NonScrollingLinearLayoutManager(parent.getContext());
            // Shared posts set up the nested list inside the shared media block, using the
            // parent's context instead of the binding's.
            binding.sharedMedia.photoList.recyclerView.setLayoutManager(layoutManager);
            binding.sharedMedia.photoList.recyclerView.addItemDecoration(spacingItemDecoration);
            binding.sharedMedia.photoList.recyclerView.setAdapter(mediaPreviewAdapter);

            // Unlike the POST branch, this binding gets no lifecycle owner here.
            viewHolder = new SharedPostViewHolder(binding, imageLoader, featureManager, sharedPrefsStorage, onClickMarkAsReadHeader,
                    linkMessageClickedHandler, onClickPhotoGallery, onClickTimelineItemAuthor, onClickShareItem, onClickSubscription, markwon, onLikeTimelineItem, moreOptionsCallback,
                    timelinePermissions, onClickBookmarkItem, translationsRepository, onClickTranslate, imageUrlFormatter, coilImageLoader);

            setItemClickListener(viewHolder, item -> onClickTimelineItem.invoke(item));
        } else if (viewType == TimelineItemType.WIKI.getValue()) {
            app.binding.WikiItemBinding binding = WikiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            // Wiki holders receive onClickTimelineItem both as a constructor argument and through
            // the row click listener below.
            viewHolder = new WikiViewHolder(binding, imageLoader, featureManager, sharedPrefsStorage, onClickMarkAsReadHeader, linkMessageClickedHandler,
                    onClickTimelineItemAuthor, onClickShareItem, onClickTimelineItem, onClickSubscription, markwon, onLikeTimelineItem, moreOptionsCallback,
                    timelinePermissions, onClickBookmarkItem);

            setItemClickListener(viewHolder, item -> onClickTimelineItem.invoke(item));
        } else if (viewType == TimelineItemType.EVENT.getValue()) {
            app.binding.SharedEventItemBinding binding = SharedEventItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Event rows get no row click listener from the adapter; the item callback is passed
            // to the holder instead.
            viewHolder = new EventViewHolder(binding, imageLoader, featureManager, sharedPrefsStorage, onClickMarkAsReadHeader, linkMessageClickedHandler,
                    markwon, onLikeTimelineItem, onClickTimelineItem, onClickTimelineItemAuthor, onClickShareItem, onClickSubscription,
                    moreOptionsCallback, timelinePermissions, onClickBookmarkItem);
        } else if (viewType == TimelineItemType.PAGE.getValue() || viewType == TimelineItemType.COMMUNITY.getValue()) {
            // Pages and communities share one layout and holder; the type value decides nothing
            // further here.
            PageItemBinding viewDataBinding = PageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            viewHolder = new PageViewHolder(viewDataBinding, imageLoader, featureManager, sharedPrefsStorage, onClickMarkAsReadHeader,
                    linkMessageClickedHandler, onClickTimelineItemAuthor, onClickShareItem, markwon, onLikeTimelineItem, onClickTimelineItem, onClickSubscription,
                    moreOptionsCallback, timelinePermissions, onClickBookmarkItem);

            setItemClickListener(viewHolder, item -> onClickTimelineItem.invoke(item));
        } else if (viewType == TimelineItemType.BLOG.getValue()) {
            BlogItemBinding viewDataBinding = BlogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            BlogViewHolder blogViewHolder = new BlogViewHolder(viewDataBinding, imageLoader, featureManager, sharedPrefsStorage, onClickMarkAsReadHeader,
                    linkMessageClickedHandler, onClickTimelineItemAuthor, onClickShareItem, onClickSubscription, markwon, onLikeTimelineItem, moreOptionsCallback,
                    timelinePermissions, onClickBookmarkItem, lifecycleOwner);
            viewHolder = blogViewHolder;

            // The listener reads blogViewHolder.timelineItem at click time, so it reports whatever
            // item is bound then, not one captured at creation.
            viewHolder.root.setOnClickListener(view -> onClickTimelineItem.invoke(blogViewHolder.timelineItem));
        } else if (viewType == TimelineItemType.STORY_POST.getValue()) {
            // Story posts receive the image-opening handler, which no other branch passes in.
            StoryPostBinding viewDataBinding = StoryPostBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new StoryPostViewHolder(viewDataBinding, openImageHandler, moreOptionsCallback, onClickTimelineItemAuthor, onClickTimelineItem,
                    onClickTranslate, onClickShareItem, onLikeTimelineItem, onClickSubscription, timelinePermissions, sharedPrefsStorage, linkMessageClickedHandler,
                    imageUrlFormatter, imageLoader, coilImageLoader, onClickBookmarkItem, translationsRepository, onClickPhotoGallery,
                    featureManager);
            setItemClickListener(viewHolder, item -> onClickTimelineItem.invoke(item));
        } else if (viewType == TimelineItemType.REPLY.getValue()) {
            PostItemBinding binding = PostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Reply, comment, reaction and like rows reuse the post layout but bind it through
            // their own holders.
            viewHolder = new ReplyItemViewHolder(binding, (TimelineClickHandler) onClickTimelineItem);
            // The reply root's click goes through a ClickHandler built with the holder and this
            // adapter.
            viewHolder.root.setOnClickListener(new ClickHandler(7, viewHolder, this));
        } else if (viewType == TimelineItemType.COMMENT.getValue()) {
            PostItemBinding binding = PostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Comment rows get no root click listener here; clicks reach the callbacks handed to
            // the holder.
            viewHolder = new CommentItemViewHolder(binding, (TimelineClickHandler) onClickTimelineItem, onClickTimelineItemAuthor);
        } else if (viewType == TimelineItemType.REACTION.getValue()) {
            PostItemBinding binding = PostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new ReactionItemViewHolder(binding, (TimelineClickHandler) onClickTimelineItem, onClickTimelineItemAuthor);
        } else if (viewType == TimelineItemType.LIKE.getValue()) {
            PostItemBinding binding = PostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new LikeItemViewHolder(binding, (TimelineClickHandler) onClickTimelineItem);
        } else {
            // Unknown type values fall back to a post holder. Unlike the POST branch, the nested
            // media list gets no layout manager, decoration or adapter here.
            PostItemBinding viewDataBinding = PostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            viewHolder = new PostViewHolder(viewDataBinding, imageLoader, featureManager, sharedPrefsStorage, onClickMarkAsReadHeader,
                    linkMessageClickedHandler, onClickPhotoGallery, onClickTimelineItemAuthor, markwon, onLikeTimelineItem,
                    onClickSubscription, moreOptionsCallback, timelinePermissions, translationsRepository, onClickBookmarkItem, onClickTranslate,
                    onClickShareItem, imageUrlFormatter, coilImageLoader);

            setItemClickListener(viewHolder, item -> onClickTimelineItem.invoke(item));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Every holder built in onCreateViewHolder is a TimelineViewHolder, so this cast holds for
        // all view types produced above.
        TimelineViewHolder holder = (TimelineViewHolder) viewHolder;
        // The header binds without an item, since position 0 has no entry in the differ.
        if (holder instanceof CreateItemViewHolder) {
            ((CreateItemViewHolder) holder).bindCreateItem();
        } else {
            // Position is shifted inside getItemAt; the item may be null for an unloaded
            // placeholder, and bind receives it as is.
            holder.bind(getItemAt(position));
        }
    }

    @Override
    public void onViewRecycled(ViewHolder viewHolder) {
        TimelineViewHolder holder = (TimelineViewHolder) viewHolder;
        // Only rows whose root view is Compose-based need the extra teardown below.
        View root = holder.root;
        if (root instanceof ComposeView) {
            ComposeView composeView = (ComposeView) root;
            // Disposing on recycle releases the composition while the holder waits in the pool
            // instead of keeping it alive.
            composeView.disposeComposition();
        }
    }
}

/*
 * Maps a layout resource id to the binding object that data binding uses for it. getDataBinder is
 * handed the inflated root view and the layout id. Each branch compares the id and builds one
 * binding, so the order of the chain does not change the result, since resource ids are distinct.
 * The first and last blocks pass the component and the root; the middle block passes the root
 * alone, or the root plus views looked up here. Layouts missing from the chain get null.
 */
package androidx.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.binding.ChannelActivityBindingImpl;
import app.binding.CommentsFragmentBindingImpl;
import app.binding.ChannelContactBottomSheetBindingImpl;
import app.binding.AboutItemBindingImpl;
import app.binding.AttachmentPreviewImageBindingImpl;
import app.binding.BurgerMenuItemBindingImpl;
import app.binding.ButtonTextBinding;
import app.binding.CardTextBinding;
import app.binding.CommunityItemBindingImpl;
import app.binding.DocumentAppBindingImpl;
import app.binding.DocumentsAppFileItemBindingImpl;
import app.binding.DownloadsWidgetBinding;
import app.binding.FilterItemBinding;
import app.binding.GlobalSearchActivityBindingImpl;
import app.binding.GlobalSearchBindingImpl;
import app.binding.GrayListSeparatorBindingImpl;
import app.binding.HomepageWidgetCalloutBindingImpl;
import app.binding.ManageGroupChannelBaseFragmentBindingImpl;
import app.binding.MessageDateHeaderBindingImpl;
import app.binding.NotificationsFragmentBinding;
import app.binding.PasswordBindingImpl;
import app.binding.PhotoViewBinding;
import app.binding.ReplyPreviewBinding;
import app.binding.SelectedSearchFiltersBindingImpl;
import app.binding.ShareReceiverFragmentBinding;
import app.binding.SharedEventItemBindingImpl;
import app.binding.StoryToBeConfirmedBindingImpl;
import app.binding.TeaserSlideBinding;
import app.binding.TimelineBodyBinding;
import app.binding.TimelineDetailsHeaderBinding;
import app.binding.TimelineDetailsPostFragmentBindingImpl;
import app.binding.TimelineFooterBinding;
import app.binding.TimelineHeaderBinding;
import app.binding.TimelinePostBinding;
import app.binding.TimelineStoryPostBindingImpl;
import app.binding.ViewPagerToolbarBinding;
import app.binding.LatestWikiArticlesBindingImpl;
import app.binding.SingleFileItemBindingImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The app's mapper from layouts to their bindings. The data binding runtime creates it by this
 * name (DataBindingUtil's static initializer calls {@code new DataBinderMapperImpl()}), so it must
 * live here and extend {@link DataBinderMapper}. The layout id alone picks the binding; the layouts
 * are plain, and the few tags some carry only place views for their bindings' mapBindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holds no state, so each answer depends only on its arguments.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * For a listed layout, such as R.layout.activity_channel, it returns a new
     * ChannelActivityBindingImpl over the given root; each call builds a fresh binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // This block, down to timeline_post, builds each binding from the component and the root;
        // those bindings look up their own views by id.
        if (layoutId == R.layout.activity_channel) {
            return new ChannelActivityBindingImpl(component, view);
        }
        if (layoutId == R.layout.bottom_sheet_channel_contact) {
            return new ChannelContactBottomSheetBindingImpl(component, view);
        }
        if (layoutId == R.layout.about_screen_item_view_content) {
            return new AboutItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.view_attachment_preview_image) {
            return new AttachmentPreviewImageBindingImpl(component, view);
        }
        if (layoutId == R.layout.burger_menu_item_view_content) {
            return new BurgerMenuItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_community) {
            return new CommunityItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_document_app) {
            return new DocumentAppBindingImpl(component, view);
        }
        if (layoutId == R.layout.adapter_item_documents_app_file) {
            return new DocumentsAppFileItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_global_search) {
            return new GlobalSearchBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_global_search) {
            return new GlobalSearchActivityBindingImpl(component, view);
        }
        if (layoutId == R.layout.view_gray_list_separator) {
            return new GrayListSeparatorBindingImpl(component, view);
        }
        if (layoutId == R.layout.adapter_item_homepage_widget_callout) {
            return new HomepageWidgetCalloutBindingImpl(component, view);
        }
        if (layoutId == R.layout.manage_group_channel_base_fragment) {
            return new ManageGroupChannelBaseFragmentBindingImpl(component, view);
        }
        if (layoutId == R.layout.view_message_date_header) {
            return new MessageDateHeaderBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_password) {
            return new PasswordBindingImpl(component, view);
        }
        if (layoutId == R.layout.adapter_item_selected_search_filters) {
            return new SelectedSearchFiltersBindingImpl(component, view);
        }
        if (layoutId == R.layout.adapter_item_timeline_shared_event) {
            return new SharedEventItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.view_story_to_be_confirmed) {
            return new StoryToBeConfirmedBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_timeline_details_post) {
            return new TimelineDetailsPostFragmentBindingImpl(component, view);
        }
        if (layoutId == R.layout.view_timeline_story_post) {
            return new TimelineStoryPostBindingImpl(component, view);
        }
        // The timeline bindings are not Impl subclasses, but they are built the same way, from the
        // component and the root.
        if (layoutId == R.layout.timeline_header) {
            return new TimelineHeaderBinding(component, view);
        }
        if (layoutId == R.layout.timeline_body) {
            return new TimelineBodyBinding(component, view);
        }
        if (layoutId == R.layout.timeline_footer) {
            return new TimelineFooterBinding(component, view);
        }
        if (layoutId == R.layout.timeline_details_header) {
            return new TimelineDetailsHeaderBinding(component, view);
        }
        if (layoutId == R.layout.timeline_post) {
            return new TimelinePostBinding(component, view);
        }
        // The bindings below map their own views (some by the layout's tags, some passed in).
        if (layoutId == R.layout.card_text) {
            // CardTextBinding through ViewPagerToolbarBinding get only the root; the component
            // passed in is not handed to them.
            return new CardTextBinding(view);
        }
        if (layoutId == R.layout.downloads_widget) {
            return new DownloadsWidgetBinding(view);
        }
        if (layoutId == R.layout.filter_item) {
            return new FilterItemBinding(view);
        }
        if (layoutId == R.layout.photo_view) {
            return new PhotoViewBinding(view);
        }
        if (layoutId == R.layout.reply_preview) {
            return new ReplyPreviewBinding(view);
        }
        if (layoutId == R.layout.view_pager_toolbar) {
            return new ViewPagerToolbarBinding(view);
        }
        if (layoutId == R.layout.button_text) {
            // The button is looked up here by R.id.button; if the layout lacks that id,
            // findViewById yields null and null is what the binding gets.
            return new ButtonTextBinding(component, view, view.findViewById(R.id.button));
        }
        if (layoutId == R.layout.notifications_fragment) {
            // The root itself must be a CoordinatorLayout or the cast throws ClassCastException;
            // the other three views are found by id, each null if absent.
            return new NotificationsFragmentBinding(component, view, view.findViewById(R.id.emptyStateView),
                    (CoordinatorLayout) view, view.findViewById(R.id.notificationsFragmentRecyclerView),
                    view.findViewById(R.id.notificationsSwipeRefreshLayout));
        }
        if (layoutId == R.layout.share_receiver_fragment) {
            // Same rule as notifications_fragment: the root is cast to CoordinatorLayout and
            // passed as that field, next to the app bar found by id.
            return new ShareReceiverFragmentBinding(component, view, view.findViewById(R.id.appBarLayout),
                    (CoordinatorLayout) view);
        }
        if (layoutId == R.layout.teaser_slide) {
            // The four teaser views are found by id and passed in this order: background image,
            // gradient, header image, text.
            return new TeaserSlideBinding(component, view, view.findViewById(R.id.teaserSlideBackgroundImage),
                    view.findViewById(R.id.teaserSlideGradient), view.findViewById(R.id.teaserSlideHeaderImage),
                    view.findViewById(R.id.teaserSlideText));
        }
        // After the self-mapped block, three more Impl bindings follow, built again from the
        // component and the root.
        if (layoutId == R.layout.adapter_item_latest_wiki_articles) {
            return new LatestWikiArticlesBindingImpl(component, view);
        }
        if (layoutId == R.layout.adapter_item_widget_single_file) {
            return new SingleFileItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_comments) {
            return new CommentsFragmentBindingImpl(component, view);
        }
        // An unlisted layout id gets null, so the caller receives no binding for it instead of an
        // exception from here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No mapped layout has a <merge> root, so none binds several root views.
        return null;
    }

    /**
     * Every tag, including null, answers 0, which is not a valid resource id, so no tag resolves
     * to a layout.
     */
    @Override
    public int getLayoutId(String tag) {
        // Only tagged layouts (data binding's <layout> files) are found by tag; these are plain.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0, the _all id that data binding uses to mean every property, gets a name; any
        // other id yields null.
        return localId == 0 ? "_all" : null;
    }
}

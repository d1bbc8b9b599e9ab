/*
 * Gives typed access to the views of one community item and holds the LiveData sources meant to
 * feed them, and subclasses decide how each source is observed. An instance comes from inflating
 * item_community or from binding a view that is already inflated. The constructor sets only the
 * views, so every LiveData field starts null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_community with thirteen views and eight LiveData fields. The 8 passed to the
 * superclass equals that field count.
 */
public abstract class CommunityItemBinding extends ViewDataBinding {

    public final MaterialButton likeButton;
    public final MaterialButton commentButton;
    public final MaterialButton shareButton;
    public final TextView body;
    public final ImageView avatar;
    public final CardView mediaCard;
    public final MaterialButton moreButton;
    public final TextView authorLabel;
    public final MaterialButton followButton;
    public final MaterialButton muteButton;
    public final TextView dateLabel;
    public final TextView countLabel;
    public final TextView statusLabel;
    /**
     * None of these is set in this class; each stays null until assigned, so any code reading them
     * must allow for null.
     */
    public LiveData followState;
    public LiveData avatarUrl;
    public LiveData timestamp;
    public LiveData authorName;
    public LiveData reactionsState;
    public LiveData sharesCount;
    public LiveData commentsCount;
    public LiveData likesCount;

    /**
     * Each view is stored exactly as passed, with no null check.
     */
    public CommunityItemBinding(Object _bindingComponent, View _root, MaterialButton likeButton, MaterialButton commentButton, MaterialButton shareButton, TextView body, ImageView avatar, CardView mediaCard, MaterialButton moreButton, TextView authorLabel, MaterialButton followButton, MaterialButton muteButton, TextView dateLabel, TextView countLabel, TextView statusLabel) {
        super(_bindingComponent, _root, 8);
        this.likeButton = likeButton;
        this.commentButton = commentButton;
        this.shareButton = shareButton;
        this.body = body;
        this.avatar = avatar;
        this.mediaCard = mediaCard;
        this.moreButton = moreButton;
        this.authorLabel = authorLabel;
        this.followButton = followButton;
        this.muteButton = muteButton;
        this.dateLabel = dateLabel;
        this.countLabel = countLabel;
        this.statusLabel = statusLabel;
    }

    public static CommunityItemBinding bind(View view) {
        // Works on a view inflated from item_community; the cast fails at runtime if the binding
        // found is not of this type.
        return (CommunityItemBinding) ViewDataBinding.bind(null, view, R.layout.item_community);
    }

    public static CommunityItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CommunityItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_community, root, attachToRoot, null);
    }

    /**
     * Subclasses supply all four observe methods. Only their LiveData parameter is fixed here.
     */
    public abstract void observeLikes(LiveData value);

    public abstract void observeComments(LiveData value);

    public abstract void observeShares(LiveData value);

    public abstract void observeState(LiveData value);
}

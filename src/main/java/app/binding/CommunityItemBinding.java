package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.k_2;
import androidx.lifecycle.o0_2;

import com.quaranix.barmherzigebrueder.engage.android.R;
import com.google.android.material.button.MaterialButton;

import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

/**
 * Binding for item_community with thirteen views and eight o0_2 fields. The 8 passed to the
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
     * None of these eight fields is set by the constructor. Each stays null until assigned.
     */
    public o0_2 followState;
    public o0_2 avatarUrl;
    public o0_2 timestamp;
    public o0_2 authorName;
    public o0_2 reactionsState;
    public o0_2 sharesCount;
    public o0_2 commentsCount;
    public o0_2 likesCount;

    /**
     * Many arguments share MaterialButton or TextView types, so only their position ties them to
     * fields. Keep the order matching the assignments.
     */
    public CommunityItemBinding(Object _bindingComponent, View _root, MaterialButton likeButton, MaterialButton commentButton, MaterialButton shareButton, TextView body, ImageView avatar, CardView mediaCard, MaterialButton moreButton, TextView authorLabel, MaterialButton followButton, MaterialButton muteButton, TextView dateLabel, TextView countLabel, TextView statusLabel) {
        super(8, _root, _bindingComponent);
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
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return (CommunityItemBinding) ViewDataBinding.bindInternal(R.layout.item_community, view, null);
    }

    public static CommunityItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return (CommunityItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_community, root, attachToRoot, null);
    }

    /**
     * Subclasses supply all four observe methods. Only their k_2 parameter is fixed here.
     */
    public abstract void observeLikes(k_2 value);

    public abstract void observeComments(k_2 value);

    public abstract void observeShares(k_2 value);

    public abstract void observeState(k_2 value);
}

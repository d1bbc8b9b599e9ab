package com.bumptech.glide;

import android.view.MotionEvent;

import androidx.recyclerview.selection.ItemDetailsLookup;

/**
 * The app's own helper under this name (not part of Glide): looks up the list item under a touch
 * for the selection tracker, through {@link #B(MotionEvent)}.
 */
public abstract class e_2 extends ItemDetailsLookup<String> {

    public abstract ItemDetails<String> B(MotionEvent event);

    @Override
    public ItemDetails<String> getItemDetails(MotionEvent event) {
        return B(event);
    }
}

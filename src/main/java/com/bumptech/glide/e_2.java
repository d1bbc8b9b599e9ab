package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.core.content.FileProvider;
import androidx.recyclerview.selection.ItemDetailsLookup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own helpers under this name (not part of Glide): looks up the list item under a touch
 * for the selection tracker, through {@link #B(MotionEvent)}, and turns picked files into Uris
 * the app can keep and share.
 */
public abstract class e_2 extends ItemDetailsLookup<String> {

    public abstract ItemDetails<String> B(MotionEvent event);

    @Override
    public ItemDetails<String> getItemDetails(MotionEvent event) {
        return B(event);
    }

    /**
     * Copies a picked content Uri into the app's cache and answers the copy's file Uri, or null
     * when the picked file can't be read.
     */
    public static Uri q(Context context, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + "-" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return Uri.fromFile(copy);
    }

    /**
     * Answers the content Uri through which the app shares a file of its own.
     */
    public static Uri G(Context context, Uri fileUri) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(fileUri.getPath()));
    }
}

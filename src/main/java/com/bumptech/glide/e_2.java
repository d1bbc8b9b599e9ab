package com.bumptech.glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import androidx.core.content.FileProvider;
import androidx.recyclerview.selection.ItemDetailsLookup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.lambdas.ImageLoadInvoker;
import kotlin.Unit;

/**
 * The app's own helpers under this name (not part of Glide): looks up the list item under a touch
 * for the selection tracker, through {@link #itemDetailsAt(MotionEvent)}, and turns picked files
 * into Uris the app can keep and share; draws an image's load progress in Compose.
 */
public abstract class e_2 extends ItemDetailsLookup<String> {

    public abstract ItemDetails<String> itemDetailsAt(MotionEvent event);

    @Override
    public ItemDetails<String> getItemDetails(MotionEvent event) {
        return itemDetailsAt(event);
    }

    /**
     * Copies a picked content Uri into the app's cache and answers the copy's file Uri, or null
     * when the picked file can't be read.
     */
    public static Uri copyToCache(Context context, Uri uri) {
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
    public static Uri shareableUri(Context context, Uri fileUri) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(fileUri.getPath()));
    }

    /**
     * Draws an image's load progress into {@code composer}'s composition: a bar filled to
     * {@code fraction} in {@code color}, a packed sRGB Compose colour (its ARGB bits stand in the
     * high half). When its scope is invalidated, {@link ImageLoadInvoker} draws it again with the
     * same arguments.
     */
    public static void drawLoadProgress(long color, float fraction, Composer composer, int changed) {
        Composer group = composer.startRestartGroup(1840572911);
        AndroidView_androidKt.AndroidView(
                context -> new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal),
                Modifier.Companion,
                bar -> {
                    bar.setProgress(Math.round(fraction * bar.getMax()));
                    bar.setProgressTintList(ColorStateList.valueOf((int) (color >>> 32)));
                    return Unit.INSTANCE;
                },
                group, 0, 0);
        ScopeUpdateScope scope = group.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ImageLoadInvoker(color, fraction, changed));
        }
    }
}

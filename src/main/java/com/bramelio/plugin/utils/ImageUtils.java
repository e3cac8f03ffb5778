/*
 * Loads drawables from the app's assets, through PluginConfig.context or a given context. Both
 * methods return null when the asset cannot be opened or read.
 */
package com.bramelio.plugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.bramelio.plugin.conf.PluginConfig;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    /**
     * The plug-in's packed image file in assets: each ImageAsset's PNG starts at its position.
     */
    private static final String PACKED_IMAGES = "images.dat";

    /**
     * pos is the image's byte offset in the packed file; the stream skips to it before decoding
     * starts.
     */
    public static Drawable getDrawableFromPos(int pos) {
        Context context = PluginConfig.context;
        // try-with-resources closes the asset stream, which the wrapping BufferedInputStream reads
        // from, once decoding is done.
        try (InputStream in = context.getAssets().open(PACKED_IMAGES)) {
            in.skip(pos);
            // read through a plain stream, so that decoding starts at pos and not at the asset's start
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(new BufferedInputStream(in)));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Loads a nine-patch PNG, compiled by aapt so that it carries its chunk, from assets.
     */
    public static Drawable getNinePatchDrawableFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The bitmap's nine-patch chunk is what lets the drawable stretch as a nine-patch; the
            // empty Rect gives it no padding.
            return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
        } catch (IOException e) {
            return null;
        }
    }
}

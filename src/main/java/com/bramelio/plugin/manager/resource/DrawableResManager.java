/*
 * Builds and caches drawables for the plugin's image assets, keyed by ImageAsset, through one
 * shared instance. getDrawable loads a PNG by its position, optionally scaled to a dp size, or
 * loads a nine-patch from assets by file name. The result stays in the map until clearCache
 * empties it.
 */
package com.bramelio.plugin.manager.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.utils.DisplayUtils;
import com.bramelio.plugin.utils.ImageUtils;

import java.util.HashMap;

public final class DrawableResManager {

    private HashMap drawableCache;

    DrawableResManager() {
        drawableCache = new HashMap();
    }

    public static DrawableResManager getInstance() {
        return DrawableResManagerHolder.instance;
    }

    /**
     * The first request for an asset fixes its cached drawable: a later call with another width
     * and height gets the same object back at the old size. Scaling casts the loaded drawable to
     * BitmapDrawable, so getDrawableFromPos must return one for PNG assets.
     */
    public final Drawable getDrawable(ImageAsset imageAsset, int width, int height) {
        Drawable drawable;
        if (drawableCache.containsKey(imageAsset)) {
            drawable = (Drawable) drawableCache.get(imageAsset);
        } else if (imageAsset.getType() == ImageFormat.PNG) {
            if (width == 0 && height == 0) {
                drawable = ImageUtils.getDrawableFromPos(imageAsset.getPos());
                drawableCache.put(imageAsset, drawable);
            } else {
                Resources res = PluginConfig.context.getResources();
                Bitmap bm = ((BitmapDrawable) ImageUtils.getDrawableFromPos(imageAsset.getPos())).getBitmap();
                bm = Bitmap.createScaledBitmap(bm, DisplayUtils.dpToPx(width), DisplayUtils.dpToPx(height), true);
                drawable = new BitmapDrawable(res, bm);
                drawableCache.put(imageAsset, drawable);
            }
        } else if (imageAsset.getType() == ImageFormat.NINE_PNG) {
            drawable = ImageUtils.getNinePatchDrawableFromAssets(PluginConfig.context, imageAsset.getFileName());
            drawableCache.put(imageAsset, drawable);
        } else {
            drawable = new ColorDrawable(Color.BLACK);
        }
        return drawable;
    }

    public final void clearCache(){
        drawableCache.clear();
        System.gc();
    }

}

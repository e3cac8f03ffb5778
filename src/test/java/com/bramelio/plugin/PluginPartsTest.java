/*
 * Checks separate parts of the plug-in under Robolectric: the signature on the trade query,
 * drawable scaling and caching, native library loading, and which MessageCache state clearAll
 * drops. The parts are singletons and static config (SignConfig.signKey, PluginConfig.context), so
 * each test sets what it needs first instead of relying on test order.
 */
package com.bramelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.conf.SignConfig;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.nativeload.NativeLoader;
import com.bramelio.plugin.manager.request.PayRequestBuilder;
import com.bramelio.plugin.manager.resource.DimensResManager;
import com.bramelio.plugin.manager.resource.DrawableResManager;
import com.bramelio.plugin.manager.resource.ImageAsset;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.utils.NativeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PluginPartsTest {

    @Test
    public void queryRequestCarriesMd5Signature() {
        SignConfig.signKey = "k";
        String query = PayRequestBuilder.getInstance().buildQueryRequest("app1", "M1");
        // Pins NativeUtils.md5 to lowercase hex of the well-known MD5 of "abc", so the signature
        // expected below, built with the same function, means something.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", NativeUtils.md5("abc"));
        // The signing input: the request's fields sorted by name as key=value&, followed by md5 of
        // the sign key; funcode MQ001 and mhtCharset UTF-8 must be added by buildQueryRequest
        // itself.
        String signed = "appId=app1&funcode=MQ001&mhtCharset=UTF-8&mhtOrderNo=M1&" + NativeUtils.md5("k");
        // Wrapping the query in & on both sides lets contains match a whole field whether it comes
        // first, in the middle or last.
        assertTrue(query, ("&" + query + "&").contains("&mhtSignature=" + NativeUtils.md5(signed) + "&"));
        assertTrue(query, ("&" + query + "&").contains("&mhtSignType=MD5&"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void drawablesAreScaledNinePatchedAndCached() {
        PluginConfig.context = RuntimeEnvironment.getApplication();
        DrawableResManager drawables = DrawableResManager.getInstance();
        // Empties the cache so an entry left by another test cannot answer the first request.
        drawables.clearCache();
        // At xhdpi one dp is two pixels, so 20 by 30 must come back as a 40 by 60 bitmap.
        Drawable logo = drawables.getDrawable(ImageAsset.UPMP_LOGO, 20, 30);
        Bitmap bitmap = ((BitmapDrawable) logo).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());
        // UnionPay's own colour, read at its position in the packed file
        assertEquals(0xFFD7000F, bitmap.getPixel(10, 10));
        // A second request with 0, 0 returns the very same object, so the drawable is cached per
        // asset and later sizes do not rescale it.
        assertSame(logo, drawables.getDrawable(ImageAsset.UPMP_LOGO, 0, 0));
        assertTrue(drawables.getDrawable(ImageAsset.SHADOW_BG, 0, 0) instanceof NinePatchDrawable);
        assertEquals(32, DimensResManager.getInstance().getDp(16));
    }

    @Test
    public void nativeLibraryLoads() {
        assertTrue(NativeLoader.loadNativeLibrary());
    }

    @Test
    public void clearAllDropsTheOrderButKeepsMerchantAndFlags() {
        MessageCache cache = MessageCache.getInstance();
        cache.setNowPayOrderNo("NP1").setOrderSysReserveSign("sign").setInitedFlag(true);
        cache.setRequestParams(new RequestParams());
        cache.setMerchantCallResultActivity(null).setMerchantCallResultReceive(null);
        // clearAll must drop the order number, reserve sign and request params while the inited
        // and Alipay-installed flags stay true.
        cache.clearAll();
        assertNull(cache.getNowPayOrderNo());
        assertNull(cache.getOrderSysReserveSign());
        assertNull(cache.getRequestParams());
        assertTrue(cache.isInited());
        assertTrue(cache.isAlipayPluginInstalled());
    }
}

/*
 * Lists the image assets, each with a file name, a format and a position. DrawableResManager
 * passes pos to ImageUtils.getDrawableFromPos for PNG entries, uses fileName for the nine-patch
 * entry, and uses the constants themselves as cache keys.
 */
package com.bramelio.plugin.manager.resource;

public enum ImageAsset {
    WECHAT_LOGO("wechat_logo.png", ImageFormat.PNG, 0),
    UPMP_LOGO("upmp_logo.png", ImageFormat.PNG, 5072),
    QQ_LOGO("qq_logo.png", ImageFormat.PNG, 13807),
    BAIDU_LOGO("baidu_logo.png",ImageFormat.PNG, 22215),
    ALI_LOGO("alipay_logo.png",ImageFormat.PNG, 31147),
    BRAMELIO_LOGO("logo.png", ImageFormat.PNG, 17981),
    BACK("back.png",ImageFormat.PNG, 30796),
    /**
     * The only NINE_PNG entry, so it is the only one loaded by file name.
     */
    SHADOW_BG("tips_bg.9.png", ImageFormat.NINE_PNG, 13451);

    private ImageFormat type;
    private String fileName;
    private int pos;

    private ImageAsset(String fileName, ImageFormat type, int pos) {
        this.type = type;
        this.fileName = fileName;
        this.pos = pos;
    }

    public final int getPos() {
        return pos;
    }

    public final ImageFormat getType() {
        return type;
    }

    public final String getFileName() {
        return fileName;
    }

}

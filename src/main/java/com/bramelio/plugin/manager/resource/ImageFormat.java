/*
 * Chooses how DrawableResManager loads an asset: PNG by position, or nine-patch from assets.
 */
package com.bramelio.plugin.manager.resource;

public enum ImageFormat {
    PNG,NINE_PNG;
}

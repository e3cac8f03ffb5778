/*
 * Lazy holder for DrawableResManager: the instance is built when this class is first used, with no
 * locking needed.
 */
package com.bramelio.plugin.manager.resource;

/**
 * Holds the single drawable manager. The JVM initializes this class once, on first access.
 */
final class DrawableResManagerHolder {
    static DrawableResManager instance = new DrawableResManager();
    private DrawableResManagerHolder() {
    }
}

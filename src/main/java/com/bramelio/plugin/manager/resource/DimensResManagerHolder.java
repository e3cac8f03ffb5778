/*
 * Holds the single DimensResManager; building it reads the screen density at once.
 */
package com.bramelio.plugin.manager.resource;

final class DimensResManagerHolder {
    static DimensResManager instance = new DimensResManager();
    private DimensResManagerHolder() {
    }
}

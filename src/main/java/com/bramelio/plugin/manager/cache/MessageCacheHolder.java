/*
 * Holds the single MessageCache, built when getInstance first reads it.
 */
package com.bramelio.plugin.manager.cache;

final class MessageCacheHolder {
    static MessageCache instance = new MessageCache();
}

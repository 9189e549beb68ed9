/*
 * LRU cache of bitmaps keyed by string. Both its limit and each entry's size are in kilobytes, so
 * eviction follows the bitmaps' memory use.
 */
package com.fennorel.alldownloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache<String, Bitmap> {
    final ThumbnailCache cache;

    BitmapMemoryCache(ThumbnailCache thumbnailCache, int cacheSize) {

        super(cacheSize);
        this.cache = thumbnailCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return sizeInKb(key, bitmap);
    }

    // The cache size is counted in kilobytes.
    protected int sizeInKb(String key, Bitmap bitmap) {
        // Integer division rounds down, so a 4,000-byte bitmap counts as 3 and one under 1,024
        // bytes counts as 0.
        return ThumbnailCache.getBitmapSize(bitmap) / 1024;
    }
}

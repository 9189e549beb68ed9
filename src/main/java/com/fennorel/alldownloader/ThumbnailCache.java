/*
 * Process-wide thumbnail store with three layers. The first is an in-memory LRU of bitmaps keyed
 * by string. The second is PNG files in the external cache directory, named after the key's
 * hashCode. The third is a separate 15-entry LRU keyed by FileType. attachContext must run before
 * getBitmap or saveBitmap, because both need the application context to find the cache directory.
 * saveBitmap writes to memory and disk, and getBitmap reads memory first, then disk.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailCache {

    private LruCache<String, Bitmap> memoryCache;
    private LruCache<FileType, Bitmap> objectCache;
    private static ThumbnailCache instance;
    private Context appContext;

    static {
        // Created in the static initializer, so getInstance returns the same instance on every
        // call.
        instance = new ThumbnailCache();
    }

    private ThumbnailCache(){
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes, matching
        // BitmapMemoryCache.sizeOf, and an eighth of that goes to the cache. With a 256 MB heap,
        // 268,435,456 / 1024 = 262,144 KB, and the limit is 32,768 KB.
        int memoryClass = (int) (Runtime.getRuntime().maxMemory()/1024);
        final int cacheSize = memoryClass/8;
        memoryCache = new BitmapMemoryCache(
                this,
                cacheSize
        );

        // Counted in entries rather than bytes, because LruCache's default sizeOf returns 1 for
        // each entry.
        objectCache = new LruCache<>(15);
    }

    public static int getBitmapSize(Bitmap bitmap){
        // From KITKAT the allocation size is used, which can exceed getByteCount for a bitmap
        // whose memory was reused.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            return bitmap.getAllocationByteCount();
        } else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                return bitmap.getByteCount();
            } else {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        }
    }

    public static ThumbnailCache getInstance(){
        return instance;
    }

    private Bitmap getFromMemory(String key){
        return memoryCache.get(key);
    }

    private void putInMemory(String key, Bitmap bitmap){
        // An existing entry is kept, so a second put under the same key leaves the first bitmap in
        // place.
        if(getFromMemory(key) == null){
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getCached(FileType fileType){
        return objectCache.get(fileType);
    }

    public Bitmap getBitmap(String key){
        Bitmap bitmap = getFromMemory(key);
        if(bitmap == null){
            File cacheDir = appContext.getExternalCacheDir();
            // Uses the same decimal-hashCode naming as saveBitmap. decodeFile returns null when
            // the file cannot be decoded, so null means no layer produced a bitmap.
            final File file = new File(cacheDir, ""+ key.hashCode() );
            if(file.exists()){
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return bitmap;
    }

    public void attachContext(Context context){
        appContext = context.getApplicationContext();
    }

    public void putCached(FileType fileType, Bitmap bitmap){
        // As with memory, an existing entry for the FileType is not replaced.
        if(getCached(fileType) == null){
            objectCache.put(fileType, bitmap);
        }
    }

    public void saveBitmap(String key, Bitmap bitmap){
        putInMemory(key, bitmap);

        File cacheDir = appContext.getExternalCacheDir();
        final File file = new File(cacheDir, ""+ key.hashCode() );

        // An existing file is left as it is, so each layer keeps the first bitmap saved under a
        // key.
        if(!file.exists()){
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // PNG is a lossless format, the compression factor (100) is ignored
            } catch (Exception e) {
                // The failure is printed and swallowed; the copy already put in memory stays.
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

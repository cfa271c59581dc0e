package com.veldedex.fireeffectphotoeditor.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the image at a URL in an ImageView. The image is fetched and decoded off the main thread
 * and kept in memory by URL. A view gets the image only if it still asks for that URL when the
 * image arrives, so a recycled list row never shows the image of the item it held before.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";

    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
    private final Map<ImageView, String> requests =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler;

    public ImageLoader(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void displayImage(final String url, final ImageView imageView) {
        requests.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        // A row that was showing another item's image is cleared until its own image arrives.
        imageView.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(requests.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "Can't load " + url, e);
            return null;
        }
    }
}

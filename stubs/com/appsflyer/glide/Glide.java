package com.appsflyer.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import httpfetch.DataFetcher;
import httpfetch.HttpUrlFetcher;
import model.SourceUrl;

/**
 * Stand-in for the image loader (relocated Glide): {@code with(context).load(url).into(imageView)}
 * fetches the image off the main thread through the app's HttpUrlFetcher, decodes it and sets it on
 * the view on the main looper. A failed fetch leaves the view as it is.
 */
public class Glide {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });

    private String url;

    public static Glide with(Context context) {
        // The context is ignored and nothing is cached, unlike Glide, which ties loads to the
        // context's lifecycle.
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView view) {
        final String src = url;
        IO.execute(() -> {
            HttpUrlFetcher fetcher = new HttpUrlFetcher(new SourceUrl(src, Collections::emptyMap), 10000);
            fetcher.loadData(Priority.NORMAL, new DataFetcher.Callback<InputStream>() {
                @Override
                public void onDataReady(InputStream data) {
                    final Bitmap bitmap = data == null ? null : BitmapFactory.decodeStream(data);
                    if (bitmap != null) {
                        MAIN.post(() -> view.setImageBitmap(bitmap));
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                }
            });
            fetcher.cleanup();
        });
    }
}

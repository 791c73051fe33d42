package com.kwad.sdk.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class KSImageLoader {
    private KSImageLoader() {
    }

    /**
     * Downloads the image at url on a background thread and sets it on view on the main thread.
     * Does nothing for an empty url. Rounding the corners by radius is left to the view.
     */
    public static void loadAppIcon(final ImageView view, final String url, AdTemplate adTemplate,
        int radius) {
        if (TextUtils.isEmpty(url)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null for data that is not an image; the view then keeps
                    // its old content.
                    if (bitmap == null) return;
                    // Views may only be touched on the main thread, hence a post with no delay.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    }, 0);
                } catch (IOException e) {
                    // A malformed url throws MalformedURLException, an IOException, so it is
                    // logged here too.
                    Log.w("KSImageLoader", "loadAppIcon failed: " + url, e);
                }
            }
        }).start();
    }
}

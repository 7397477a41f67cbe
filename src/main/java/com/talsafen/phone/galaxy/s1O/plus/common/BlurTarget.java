/*
 * Loads an image into a blurred background: the Target made by create gets the bitmap from
 * Picasso, scales it down, box-blurs it and shows it along with an overlay view. Both views become
 * visible only on success; a failure or the pre-load placeholder changes nothing. The blur works
 * on packed ARGB ints, with one pass along rows and one along columns through a scratch array.
 */
package com.talsafen.phone.galaxy.s1O.plus.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BlurTarget {

    /**
     * scale is the shrink factor for the copy, and radius counts pixels of that shrunk copy.
     */
    public static Target create(final View blurView, final ImageView background, final float scale, final int radius) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                background.setImageBitmap(blur(bitmap, scale, radius));
                background.setVisibility(View.VISIBLE);
                blurView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Picasso keeps only a weak reference to a Target; the view holds it until the load ends.
        background.setTag(target);
        return target;
    }

    // Box blur (a horizontal then a vertical pass) on a copy scaled down by `scale`.
    static Bitmap blur(Bitmap source, float scale, int radius) {
        // Each side is kept at least 1 pixel, so a very small scale still yields a bitmap.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is capped so the window of 2r+1 fits the shorter side; for a 3 by 2 copy r
        // becomes 0 and no blur runs.
        int r = Math.min(radius, (Math.min(w, h) - 1) / 2);
        if (r > 0) {
            int[] rows = new int[w * h];
            // The first pass reads rows from pixels into rows, the second reads columns from rows
            // back into pixels, so the result ends in pixels; len and count swap for the column
            // pass.
            boxPass(pixels, rows, w, h, r, 1, w);
            boxPass(rows, pixels, h, w, r, w, 1);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    // Averages each of `count` lines of `len` pixels over a sliding window of 2r+1, edges repeated.
    private static void boxPass(int[] in, int[] out, int len, int count, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // Seeds the window sum for position 0, repeating the first pixel for the r places
                // before the edge.
                int p = in[base + Math.max(0, Math.min(len - 1, i)) * step];
                // The unsigned shift keeps alpha positive, so an opaque pixel adds 255 rather than
                // -1.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Writes the average, then slides the window from [i-r, i+r] to [i-r+1, i+r+1]:
                // the entering pixel is added and the leaving one removed, both indices clamped to
                // the line.
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (green / div) << 8 | blue / div;
                int add = in[base + Math.min(len - 1, i + r + 1) * step];
                int sub = in[base + Math.max(0, i - r) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                blue += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}

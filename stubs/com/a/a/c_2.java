// Stand-in for a renamed image loading library (com.a.a): the request builder (c_2 and c.a(View) start one),
// handing the work on to Picasso; image bytes are decoded with BitmapFactory.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.g.e;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class c_2 {

    private final Context context;
    private Object source;
    private boolean bytes;
    private e options = new e();

    c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    public c_2 a(String url) {
        source = url;
        return this;
    }

    public c_2 a(Uri uri) {
        source = uri;
        return this;
    }

    public c_2 a(byte[] data) {
        source = data;
        bytes = true;
        return this;
    }

    public c_2 a(e options) {
        this.options = options;
        return this;
    }

    public void a(ImageView target) {
        boolean sized = options.width > 0 || options.height > 0;
        if (options.centerCrop && !sized) {
            target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (bytes) {
            byte[] data = (byte[]) source;
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
            } else if (options.error != 0) {
                target.setImageResource(options.error);
            }
            return;
        }
        Picasso picasso = Picasso.with(context);
        RequestCreator request = source instanceof Uri ? picasso.load((Uri) source) : picasso.load((String) source);
        if (options.placeholder != 0) {
            request.placeholder(options.placeholder);
        }
        if (options.error != 0) {
            request.error(options.error);
        }
        if (sized) {
            request.resize(options.width, options.height);
            if (options.centerCrop) {
                request.centerCrop();
            }
        }
        request.into(target);
    }
}

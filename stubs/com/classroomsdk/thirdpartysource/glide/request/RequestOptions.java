// Stand-in for the Glide RequestOptions copy that the classroom SDK carries under its own package;
// hands on to the real com.bumptech.glide.request.RequestOptions.
package com.classroomsdk.thirdpartysource.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    private com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();

    public RequestOptions placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public RequestOptions error(int resId) {
        options = options.error(resId);
        return this;
    }

    @SafeVarargs
    public final RequestOptions transforms(Transformation<Bitmap>... transformations) {
        options = options.transform(transformations);
        return this;
    }

    public com.bumptech.glide.request.RequestOptions real() {
        return options;
    }
}

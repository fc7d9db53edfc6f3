// Stand-in for the Glide copy that the classroom SDK carries under its own package; hands every load
// on to the real Glide (com.bumptech.glide).
package com.classroomsdk.thirdpartysource.glide;

import android.content.Context;
import android.widget.ImageView;

import com.classroomsdk.thirdpartysource.glide.request.RequestOptions;

public class Glide {
    public static Loader with(Context context) {
        return new Loader(com.bumptech.glide.Glide.with(context));
    }

    public static class Loader {
        private final com.bumptech.glide.RequestManager manager;

        Loader(com.bumptech.glide.RequestManager manager) {
            this.manager = manager;
        }

        public Request load(String url) {
            return new Request(manager.load(url));
        }

        public void clear(ImageView view) {
            manager.clear(view);
        }
    }

    public static class Request {
        private com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder;

        Request(com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder) {
            this.builder = builder;
        }

        public Request apply(RequestOptions options) {
            builder = builder.apply(options.real());
            return this;
        }

        public void into(ImageView view) {
            builder.into(view);
        }
    }
}

// Stand-in for ImagePicker (com.github.dhaval2404.imagepicker, not served by any registry): a plain picker that
// asks the system for an image; the chosen image comes back to the fragment's onActivityResult.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImagePicker {
    private ImagePicker() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        private final Fragment fragment;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        Builder(Activity activity) {
            this.fragment = null;
            this.activity = activity;
        }

        /** Pick from the gallery (the only source here). */
        public Builder galleryOnly() {
            return this;
        }

        /** Crop (not offered here). */
        public Builder crop() {
            return this;
        }

        /** Compress to at most this many KB (not done here). */
        public Builder compress(int maxKb) {
            return this;
        }

        /** The largest width and height (not applied here). */
        public Builder maxResultSize(int width, int height) {
            return this;
        }

        /** Opens the picker with the request code. */
        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }

        private Activity activity;
    }

    /** Picks for an activity: the result comes back to the activity's onActivityResult. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}

// Stand-in for the Broccoli placeholder library (me.samlss.broccoli, not served by any registry): one view
// and the drawable that covers it while its data is missing.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

public class PlaceholderParameter {
    final View view;
    final Drawable drawable;

    public PlaceholderParameter(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }
}

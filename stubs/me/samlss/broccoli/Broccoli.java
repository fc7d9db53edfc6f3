// Stand-in for the Broccoli placeholder library (me.samlss.broccoli, not served by any registry): covers views
// with placeholder drawables and gives them back their own backgrounds.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class Broccoli {
    private final Map<View, PlaceholderParameter> mPlaceholders = new LinkedHashMap<>();
    private final Map<View, Drawable> mBackgrounds = new LinkedHashMap<>();

    /** Adds placeholders. */
    public Broccoli addPlaceholders(PlaceholderParameter... parameters) {
        for (PlaceholderParameter p : parameters) {
            if (p != null && p.view != null) {
                mPlaceholders.put(p.view, p);
            }
        }
        return this;
    }

    /** Covers every added view with its placeholder. */
    public void show() {
        for (PlaceholderParameter p : mPlaceholders.values()) {
            if (!mBackgrounds.containsKey(p.view)) {
                mBackgrounds.put(p.view, p.view.getBackground());
            }
            p.view.setBackground(p.drawable);
        }
    }

    /** Gives the views back their backgrounds and forgets the placeholders. */
    public void removeAllPlaceholders() {
        for (Map.Entry<View, Drawable> e : mBackgrounds.entrySet()) {
            e.getKey().setBackground(e.getValue());
        }
        mBackgrounds.clear();
        mPlaceholders.clear();
    }
}

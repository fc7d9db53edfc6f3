// Stand-in for TextUtilLib (com.shuyu.textutillib, not served by any registry): a text view for rich text
// (mentions, topics, emoji); here the text is shown as it is.
package com.shuyu.textutillib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RichTextView extends AppCompatTextView {

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether numbers are shown as links (not here). */
    public void setNeedNumberShow(boolean show) {
    }

    public void setRichText(String text) {
        setText(text);
    }
}

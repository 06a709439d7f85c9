package com.valderio.base.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows long text (set with setText) collapsed to a few lines; a tap expands it
 * or collapses it again.
 */
public class CollapsibleTextView extends AppCompatTextView implements View.OnClickListener {
    public static final int COLLAPSED_LINES = 3;

    public boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}

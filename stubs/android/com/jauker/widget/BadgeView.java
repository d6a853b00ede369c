// Stand-in for the jauker BadgeView library's BadgeView: only the members this app calls.
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A small red count bubble shown at the top-right corner of a target view. */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(9 * density);
        bg.setColor(Color.RED);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padH = (int) (5 * density);
        int padV = (int) (1 * density);
        setPadding(padH, padV, padH, padV);
        setMinWidth((int) (18 * density));
        setVisibility(GONE);
    }

    /** Wraps the target in a FrameLayout (in its place) holding the target and this badge. */
    public void setTargetView(View target) {
        if (target == null) {
            return;
        }
        ViewParent p = target.getParent();
        if (!(p instanceof ViewGroup) || p instanceof AdapterView) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) p;
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        if (lp != null) {
            parent.addView(frame, index, lp);
        } else {
            parent.addView(frame, index);
        }
        frame.addView(target, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** Shows the count; hidden at 0 or less. */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}

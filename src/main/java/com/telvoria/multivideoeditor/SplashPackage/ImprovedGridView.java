/*
 * GridView that reports its full content height so it can sit inside a ScrollView, and that
 * scrolls that ScrollView back to the top after each new adapter. setAdapter raises
 * needsScrollReset, and the next onMeasure consumes it, so the reset happens once per adapter.
 */
package com.telvoria.multivideoeditor.SplashPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

public class ImprovedGridView extends GridView {
    /**
     * Starts true so the first measure also resets the scroll.
     */
    private boolean needsScrollReset = true;

    public ImprovedGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ImprovedGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so every row is shown inside a ScrollView
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
        android.view.ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Writing the measured height into the layout params keeps the view sized to all of its
        // rows.
        layoutParams.height = this.getMeasuredHeight();

        if (needsScrollReset) {
            ViewParent parent = this.getParent();
            if (parent instanceof ViewGroup) {
                // Only a ScrollView two levels up, the parent of this view's parent, gets reset.
                ViewParent viewParent = ((ViewGroup) parent).getParent();
                if (viewParent instanceof ScrollView) {
                    final ScrollView scrollView = (ScrollView) viewParent;
                    // Posted so the scroll runs after the current layout pass has finished.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                }
            }
            needsScrollReset = false;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        needsScrollReset = true;
    }
}

/*
 * A FrameLayout whose children, once a subclass calls setContent, are in this order: the content
 * at index 0, the dashed border at 1 and the delete handle at 2. Its size comes from the content
 * plus a margin of 12 density-independent pixels on each side, and the border and handle sit in
 * that margin. A drag changes the translation, so the layout position inside the parent stays the
 * same. onMeasure reads child 0 as the content, so a subclass must call setContent in its
 * constructor, before the first measure.
 */
package com.veldedex.fireeffectphotoeditor.firepic.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A movable overlay on the editor's frame: its content, a frame around it and a delete handle
 * that removes the overlay from its parent. One finger drags it; a tap without a drag goes to its
 * OnClickListener.
 */
public abstract class OverlayView extends FrameLayout {
    private final View border;
    private final TextView deleteHandle;
    private final int touchSlop;
    /**
     * The room kept around the content. It also scales the border's stroke and dashes and the
     * handle's size.
     */
    private final int margin;
    /**
     * The down position decides whether the finger moved beyond the slop; the last position gives
     * the step for each move.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    protected OverlayView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (12 * getResources().getDisplayMetrics().density);

        GradientDrawable frame = new GradientDrawable();
        // The stroke is a sixth of the margin but never thinner than 1. Dashes are half the margin
        // and gaps a quarter. With a margin of 12, that is a 2-pixel stroke, 6-pixel dashes and
        // 3-pixel gaps.
        frame.setStroke(Math.max(1, margin / 6), Color.WHITE, margin / 2f, margin / 4f);
        border = new View(context);
        border.setBackground(frame);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Insetting by half the margin puts the border midway between the overlay's edge and the
        // content.
        borderParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        addView(border, borderParams);

        deleteHandle = new TextView(context);
        deleteHandle.setText("X");
        deleteHandle.setTextColor(Color.WHITE);
        deleteHandle.setGravity(Gravity.CENTER);
        deleteHandle.setBackgroundColor(Color.rgb(198, 40, 40));
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(OverlayView.this);
            }
        });
        // The handle is a square of twice the margin, pinned to the top corner on the end side, so
        // it overlaps the content's margin.
        addView(deleteHandle, new LayoutParams(2 * margin, 2 * margin, Gravity.TOP | Gravity.END));
    }

    /** Puts the overlay's content under the frame and the delete handle. */
    protected void setContent(View content) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        // Index 0 draws the content beneath the border and the handle, and it is the child
        // onMeasure reads.
        addView(content, 0, params);
    }

    /** Sizes the overlay to its content and margins, so the frame can't take all the room offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // The content is measured against the parent's constraints minus its own margin on each
        // side.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        // The overlay asks for the content size plus both margins. resolveSize caps that under an
        // at-most constraint or replaces it under an exact one; for example, content 48 wide asks
        // for 72.
        int width = resolveSize(content.getMeasuredWidth() + 2 * margin, widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + 2 * margin, heightMeasureSpec);
        // Measuring itself at an exact size makes the match-parent border fill the overlay, not
        // the room the parent offers.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setControlItemsHidden(boolean hidden) {
        // Only the border and the handle are hidden; GONE also removes them from layout. The
        // content always stays visible.
        int visibility = hidden ? View.GONE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the translation moves the view itself.
                // View-local positions would shift with every step, while raw ones stay fixed to
                // the screen.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The drag starts only once the straight-line distance from the down point passes
                // the slop. A move of 50 and 30 is about 58 pixels.
                if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Each move adds only the change since the previous event, so the overlay
                    // follows the finger from wherever it already was.
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A release without a drag counts as a tap and reaches the OnClickListener
                    // through performClick.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

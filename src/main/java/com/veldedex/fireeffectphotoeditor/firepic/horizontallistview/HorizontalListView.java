/*
 * Every adapter item is turned into a child view on the first layout, with no recycling, and laid
 * left to right from x 0. Scrolling only changes scrollX, limited by the total child width
 * recorded in contentWidth. A touch is a tap until the finger passes the touch slop; after that it
 * is a drag. A tap's x plus scrollX finds the child under it, and that child's index is its
 * adapter position.
 */
package com.veldedex.fireeffectphotoeditor.firepic.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: the adapter's views stand left to right, a drag scrolls them and a tap on one
 * goes to the OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final int touchSlop;
    /**
     * The sum of all children's measured widths from the last layout; it sets the right-hand
     * scroll limit.
     */
    private int contentWidth;
    /**
     * downX decides when the drag starts; lastX is where the previous move was, so each move
     * scrolls by the change since then.
     */
    private float downX, lastX;
    /**
     * Once set, a touch stays a drag until the next down, so the release is not taken as a tap.
     */
    private boolean dragging;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Clearing the children makes the next onLayout build new ones from this adapter, and the
        // scroll goes back to the start.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked, so there is never a selected view and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Children are built only when there are none. Data that changes inside the same adapter
        // is not picked up until setAdapter is called again.
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // A child without layout params takes its own width and the full height of the
                    // strip.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width in pixels is measured exactly; any other width is left to the child.
            // The height is the child's fixed height capped at the strip's height, for example 64
            // in a 50-pixel strip gives 50, or the full height.
            child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(params.height >= 0 ? Math.min(params.height, height) : height,
                            MeasureSpec.EXACTLY));
            // Children are aligned to the top, and x keeps a running total so that each child
            // starts where the previous one ended.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                // Returning true on down is what makes the following move and up events come to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int maxScroll = Math.max(0, contentWidth - getWidth());
                    // Moving the finger left scrolls right. With lastX 200 and a move to 100, the
                    // scroll grows by 100. It is then held between 0 and contentWidth minus the
                    // width, which is 0 when the content is narrower than the strip.
                    int scroll = getScrollX() + (int) (lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(scroll, maxScroll)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // The touch x is in view coordinates; adding scrollX turns it into the
                    // children's layout coordinates.
                    int x = (int) event.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            // Children were added in adapter order, so the child index i is also
                            // the adapter position passed to the listener.
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

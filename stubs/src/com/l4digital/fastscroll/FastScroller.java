// Stand-in for the fastscroll library (not served by any registry here), written from the app's calls
// (PhonebookListFragment, FastAdapterAdapter): a handle drawn at the list's right edge that follows the
// scroll position; dragging it scrolls the list and shows the adapter's section text in a bubble.
package com.l4digital.fastscroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * In the fastscroll library, FastScroller is a LinearLayout view of its own. In this stub it is
 * instead an item decoration and touch listener that draws on the RecyclerView itself and handles
 * touches there.
 */
public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public interface FastScrollListener {
        void onFastScrollStart(FastScroller fastScroller);

        void onFastScrollStop(FastScroller fastScroller);
    }

    public interface SectionIndexer {
        String getSectionText(int position);
    }

    private final RecyclerView recyclerView;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private final float handleHeight;
    private final float touchWidth;
    private final float bubbleRadius;
    private FastScrollListener listener;
    private boolean dragging;
    private float handleTop;
    private String sectionText = "";

    public FastScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        float density = recyclerView.getResources().getDisplayMetrics().density;
        handleWidth = 6 * density;
        handleHeight = 48 * density;
        touchWidth = 32 * density;
        bubbleRadius = 28 * density;
        handlePaint.setColor(Color.GRAY);
        bubblePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        recyclerView.invalidate();
    }

    public void setBubbleColor(int color) {
        bubblePaint.setColor(color);
        recyclerView.invalidate();
    }

    public void setFastScrollListener(FastScrollListener fastScrollListener) {
        listener = fastScrollListener;
    }


    private float track() {
        return recyclerView.getHeight() - handleHeight;
    }

    private boolean scrollable() {
        return track() > 0 && recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The library hides its scrollbar while the list is idle by default. This stub draws the
        // handle on every frame in which the list can scroll, so the handle never fades out.
        if (!scrollable()) return;
        if (!dragging) {
            float range = parent.computeVerticalScrollRange() - parent.computeVerticalScrollExtent();
            handleTop = track() * Math.min(1f, parent.computeVerticalScrollOffset() / range);
        }
        float right = parent.getWidth();
        canvas.drawRoundRect(right - handleWidth, handleTop, right, handleTop + handleHeight, handleWidth / 2, handleWidth / 2, handlePaint);
        if (dragging && !sectionText.isEmpty()) {
            float x = right - touchWidth - bubbleRadius;
            float y = Math.max(bubbleRadius, handleTop + handleHeight / 2);
            canvas.drawCircle(x, y, bubbleRadius, bubblePaint);
            canvas.drawText(sectionText, x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN || !scrollable() || e.getX() < rv.getWidth() - touchWidth
                || e.getY() < handleTop - handleHeight / 2 || e.getY() > handleTop + handleHeight * 1.5f) return false;
        dragging = true;
        rv.getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) listener.onFastScrollStart(this);
        moveTo(e.getY());
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) listener.onFastScrollStop(this);
                rv.invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Puts the handle's middle at y and scrolls to the item at the same share of the list. */
    private void moveTo(float y) {
        handleTop = Math.max(0, Math.min(track(), y - handleHeight / 2));
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count == 0) return;
        int position = Math.round(handleTop / track() * (count - 1));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        else recyclerView.scrollToPosition(position);
        String text = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSectionText(position) : null;
        sectionText = text != null ? text : "";
        recyclerView.invalidate();
    }
}

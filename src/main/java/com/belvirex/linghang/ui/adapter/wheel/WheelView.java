/*
 * Draws a vertical picker straight onto its canvas. On each draw it asks the adapter for the
 * current item and the items around it, then measures, lays out and draws each one at the row
 * height, shifted by the drag offset. Moves feed doScroll, which turns each whole row of offset
 * into a change of currentItem, and release calls finishScrolling to snap to the nearer item. A
 * press without a drag is mapped to the item under the finger. setCurrentItem is the only place
 * the index changes and the change listeners fire.
 */
package com.belvirex.linghang.ui.adapter.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;
import com.belvirex.linghang.util.MainUtil;

/**
 * A vertical wheel picker. It shows a few items of its WheelViewAdapter around the current one,
 * turns when dragged, snaps to the nearest item on release, and can wrap around (cyclic).
 */
public class WheelView extends View {

    /**
     * Rows that fit in the view's height. getItemHeight divides the height by this, so 180px gives
     * 36px rows.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 36;

    private WheelViewAdapter viewAdapter;
    /**
     * Index drawn in the centre band. Only setCurrentItem changes it, and it keeps its value when
     * a new adapter is set.
     */
    private int currentItem = 0;
    private boolean isCyclic = false;

    /** Pixels the items are dragged by, positive downwards. */
    private int scrollingOffset = 0;
    private boolean isScrollingPerformed = false;
    /**
     * Y of the previous touch event, so each move scrolls by its own step. downY keeps the press
     * point for the slop test.
     */
    private float lastTouchY;
    private float downY;
    private int touchSlop;

    /** Holds one item view at a time so it can be measured and drawn. */
    private FrameLayout itemHolder;
    private final Paint centerPaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    /**
     * Adapter changes only trigger a redraw, because onDraw fetches every item fresh.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemHolder = new FrameLayout(context);
        centerPaint.setColor(Color.argb(0x40, 0x80, 0x80, 0x80));
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = adapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items nothing changes. Out-of-range indexes wrap when cyclic, so count 10 and
        // index -1 give 9. When not cyclic they are ignored.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        int h = getHeight();
        if (h > 0) {
            // Uses the laid-out height, at least 1px, so the divisions in doScroll and the tap
            // code never divide by zero. Before layout it falls back to the default row height.
            return Math.max(1, h / VISIBLE_ITEMS);
        }
        return (int) MainUtil.dip2px(getContext(), DEFAULT_ITEM_HEIGHT_DP);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) MainUtil.dip2px(getContext(), DEFAULT_ITEM_HEIGHT_DP) * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) MainUtil.dip2px(getContext(), 60) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        int width = getWidth();
        int center = getHeight() / 2;
        // The translucent centre band is drawn first, so items draw over it. It shows even when
        // there are no items.
        canvas.drawRect(0, center - itemHeight / 2f, width, center + itemHeight / 2f, centerPaint);
        if (count == 0) {
            return;
        }
        // Draws one extra item on each side, three instead of two, so a row partly scrolled in at
        // the edge is drawn too. With currentItem 5, indexes 2 to 8 are drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            View item;
            if (index < 0 || index >= count) {
                if (isCyclic) {
                    index = ((index % count) + count) % count;
                    item = viewAdapter.getItem(index, null, itemHolder);
                } else {
                    item = viewAdapter.getEmptyItem(null, itemHolder);
                }
            } else {
                item = viewAdapter.getItem(index, null, itemHolder);
            }
            if (item == null) {
                continue;
            }
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            // Item i's top is the centre minus half a row, plus i rows, plus the drag offset. With
            // height 180, 36px rows and offset 10, item 0 starts at 90 - 18 + 10 = 82.
            int top = center - itemHeight / 2 + i * itemHeight + scrollingOffset;
            canvas.save();
            canvas.translate(0, top);
            item.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastTouchY = downY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Scrolling starts only once the finger is more than touchSlop from the press
                // point. Moves before that are dropped, not added up later.
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (isScrollingPerformed) {
                    doScroll((int) dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    finishScrolling();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int itemHeight = getItemHeight();
                    int distance = (int) event.getY() - getHeight() / 2;
                    int shift = Math.round(distance / (float) itemHeight);
                    int index = currentItem + shift;
                    int count = getItemsCount();
                    if (isCyclic) {
                        index = ((index % count) + count) % count;
                    }
                    if (index >= 0 && index < count) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the items by delta pixels; whole items passed move the current item.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        // Integer division truncates toward zero, so the item changes only after a full row. With
        // 36px rows, an offset of 40 moves to the previous item and leaves an offset of 4.
        int shift = scrollingOffset / itemHeight;
        if (shift != 0) {
            int target = currentItem - shift;
            if (!isCyclic) {
                // Clamped at the ends. moved uses the clamped target, so the offset loses only the
                // rows actually passed.
                target = Math.max(0, Math.min(count - 1, target));
            }
            int moved = currentItem - target;
            setCurrentItem(target);
            scrollingOffset -= moved * itemHeight;
        }
        // Stops a non-cyclic wheel from being dragged past its first or last item by dropping the
        // offset that would pull beyond it.
        if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    private void finishScrolling() {
        int itemHeight = getItemHeight();
        // Snaps to a neighbour only when more than half a row was dragged. With 36px rows, 20px
        // moves one item and 18px stays put.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            int target = currentItem + (scrollingOffset > 0 ? -1 : 1);
            if (isCyclic || (target >= 0 && target < getItemsCount())) {
                setCurrentItem(target);
            }
        }
        // The offset is always cleared, so the wheel comes to rest exactly on an item.
        scrollingOffset = 0;
        isScrollingPerformed = false;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
        invalidate();
    }
}

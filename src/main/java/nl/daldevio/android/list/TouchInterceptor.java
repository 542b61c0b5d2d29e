/*
 * A ListView that lets a selectable LinearLayout row be dragged by grabbing it within 40 px of its
 * right edge, and only while a DragListener or DragCallback is set. On touch-down in that zone,
 * onInterceptTouchEvent snapshots the row into a translucent floating window and records where the
 * drag started. While that window exists, onTouchEvent follows the finger vertically. It finds the
 * drop slot through findDropPosition and findItemPosition, resizes and hides children through
 * updateDragLayout, and auto-scrolls near the top or bottom third. On up or cancel it removes the
 * window and restores every child's height with resetItemHeights.
 */
package nl.daldevio.android.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.WazaBe.HoloEverywhere.widget.LinearLayout;
import com.WazaBe.HoloEverywhere.widget.ListView;

import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.weather.R;

/**
 * ListView with support for drag and drop.
 */
public class TouchInterceptor extends ListView {

    private Bitmap dragBitmap;

    /**
     * Row heights in pixels read from dimension resources: normal rows, headers (RelativeLayout
     * children) and the expanded gap that marks the drop target.
     */
    private int normalHeight;
    private int halfNormalHeight;
    private int expandedHeight;
    private int headerHeight;


    private DragCallback dragCallback;

    private ImageView floatView;

    private GestureDetector gestureDetector;

    private final int touchSlop;

    /**
     * Adapter positions of the dragged row and of its current drop slot; both start equal.
     */
    private int sourceDragPos;
    private int targetDragPos;


    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;


    /**
     * Reused for hit tests so that no Rect is allocated on each touch event.
     */
    private Rect tempRect = new Rect();

    /**
     * The touch offsets are the finger's position inside the grabbed row; the raw offsets convert
     * list coordinates to screen coordinates for placing the floating window.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    private int rawOffsetX;
    private int rawOffsetY;

    private DragListener dragListener;
    /**
     * Outside these y bounds the list auto-scrolls; they are set when the drag starts and reset to
     * the list's thirds once the finger returns toward the middle.
     */
    private int scrollUpperBound;
    private int scrollLowerBound;
    private int listHeight;

    public TouchInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Resources res = getResources();
        normalHeight = res.getDimensionPixelSize(R.dimen.normal_height);
        halfNormalHeight = normalHeight / 2;
        expandedHeight = res.getDimensionPixelSize(R.dimen.expanded_height);
        headerHeight = res.getDimensionPixelSize(R.dimen.header_height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragListener != null || dragCallback != null) {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    int x = (int) ev.getX();
                    int y = (int) ev.getY();

                    int itemnum = pointToPosition(x, y);

                    // Dragging is possible only when the touch hits a real position whose item is
                    // a selectable ListRow and whose child view is a LinearLayout.
                    boolean isImage = itemnum != ListView.INVALID_POSITION
                            && getAdapter().getItem(itemnum) instanceof ListRow
                            && ((ListRow) getAdapter().getItem(itemnum)).isSelectable()
                            && getChildAt(itemnum - getFirstVisiblePosition()) instanceof LinearLayout;
                    if (!isImage) {
                        break;
                    }

                    LinearLayout item = (LinearLayout) getChildAt(itemnum - getFirstVisiblePosition());

                    // Example: with touch y 200, row top 180 and raw y 500, touchOffsetY is 20 and
                    // rawOffsetY is 300, so the window y below is 480, the row's top on screen.
                    touchOffsetX = x - item.getLeft();
                    touchOffsetY = y - item.getTop();
                    rawOffsetX = (int) ev.getRawX() - x;
                    rawOffsetY = (int) ev.getRawY() - y;

                    if (item.getRight() - x < 40) {
                        // The bitmap is a copy of the drawing cache, so the floating image does
                        // not depend on the cache's later contents.
                        item.setDrawingCacheEnabled(true);
                        Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
                        // Clears any floating view left from an earlier drag before a new one is
                        // added.
                        removeDragView();

                        windowParams = new WindowManager.LayoutParams();
                        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                        windowParams.x = x - touchOffsetX + rawOffsetX;
                        windowParams.y = y - touchOffsetY + rawOffsetY;

                        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        // Not focusable and not touchable, so touch events keep reaching the list
                        // instead of the floating image.
                        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                        windowParams.format = PixelFormat.TRANSLUCENT;
                        windowParams.windowAnimations = 0;
                        windowParams.alpha = 0.7f;

                        Context context = getContext();
                        ImageView v = new ImageView(context);
                        v.setPadding(0, 0, 0, 0);
                        v.setImageBitmap(bm);
                        dragBitmap = bm;

                        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        windowManager.addView(v, windowParams);
                        floatView = v;

                        targetDragPos = itemnum;

                        sourceDragPos = targetDragPos;
                        listHeight = getHeight();
                        int nextY = y - touchSlop;
                        // Example: list height 900, y 100, slop 16 gives an upper bound of min(84,
                        // 300) = 84, so grabbing near the top does not start scrolling at once; at
                        // y 600 the lower bound is max(616, 600) = 616.
                        scrollUpperBound = Math.min(nextY, listHeight / 3);
                        int listBottom = listHeight;
                        scrollLowerBound = Math.max(y + touchSlop, listBottom * 2 / 3);
                        // Returns false so the gesture is not intercepted here; the floatView set
                        // above is what switches onTouchEvent into drag handling.
                        return false;
                    } else {
                        // A touch outside the handle zone clears any leftover floating view.
                        removeDragView();
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Finds the list position at a coordinate
     *
     * @param x X the x component of a coordinate
     * @param y the y component of a coordinate
     * @return Returns the  position of a coordinate, -1 on failure.
     */
    private int findItemPosition(int x, int y) {
        // Above the list top, the search moves one normal row lower and, on a hit past position 0,
        // returns the position before it. Example: y -10 and height 100 probe y 90; a hit on
        // position 5 yields 4.
        if (y < 0) {
            int newY = y + normalHeight;
            int itemposition = findItemPosition(x, newY);
            if (itemposition > 0) {
                return itemposition - 1;
            }
        }

        Rect frame = tempRect;
        int count = getChildCount();
        // Children are tested from last to first, and the child index is converted to an adapter
        // position by adding the first visible position.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains(x, y)) {
                return i + getFirstVisiblePosition();
            }
        }
        return -1;
    }

    /**
     * Computes the drop position for a y coordinate
     *
     * @param y the y component of a coordinate
     * @return the drop position
     */
    private int findDropPosition(int y) {
        // Measures from half a row above the floating image's top instead of from the finger.
        y -= touchOffsetY + halfNormalHeight;
        int itemnum = findItemPosition(0, y);
        if (itemnum >= 0) {
            // Slots at or above the source are shifted down one. Example: source 3 and a hit on 3
            // gives 4, while a hit on 6 stays 6; a miss below the list stays -1, which
            // onTouchEvent ignores.
            if (itemnum <= sourceDragPos) {
                itemnum += 1;
            }
        } else if (y < 0) {
            itemnum = 0;
        }


        return itemnum;
    }

    private void resetItemHeights() {
        View v;
        int position = 0;
        // Walks the children until none remains, undoing updateDragLayout by giving each header or
        // row its normal height and making it visible again.
        while (true) {
            v = getChildAt(position);
            if (v == null) {
                // A missing child triggers a single layout pass and a retry; if layout cannot run
                // now, the walk stops.
                try {
                    layoutChildren();
                    v = getChildAt(position);
                } catch (IllegalStateException e) {
                    // layout not possible right now, stop below
                }
                if (v == null) {
                    return;
                }
            }

            if (v instanceof LinearLayout || v instanceof RelativeLayout) {
                android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = normalHeight;
                if (v instanceof RelativeLayout) {
                    params.height = headerHeight;
                }
                v.setLayoutParams(params);
                v.setVisibility(View.VISIBLE);
            } else {
                Log.d("TouchInterceptor", "Unexpand " + v + " skip.");
            }
            position++;
        }
    }

    private void updateDragLayout() {
        Log.d("TouchInterceptor", "mSourceDragPos = " + sourceDragPos
                + ", mTargetDragPos = " + targetDragPos);

        int first = getFirstVisiblePosition();
        // Converts the target position to a child index, adding one when dragging downward.
        // Example: first visible 2, source 4, target 6 gives child 5.
        int targetChild = targetDragPos - first;
        if (targetDragPos > sourceDragPos) {
            targetChild++;
        }
        int headerViewsCount = getHeaderViewsCount();
        int index = 0;
        View current = getChildAt(sourceDragPos - getFirstVisiblePosition());


        View view;
        while ((view = getChildAt(index)) != null) {
            int height = normalHeight;
            int visibility = View.VISIBLE;


            if (view instanceof RelativeLayout) {
                height = headerHeight;
            }

            // If in header area
            if (targetDragPos < headerViewsCount && index == headerViewsCount) {
                if (view.equals(current)) {
                    visibility = View.INVISIBLE;
                } else if (dragCallback.shouldExpand()) {
                    height = expandedHeight;
                }
            } else {
                if (view.equals(current)) {
                    visibility = View.INVISIBLE;
                    // Once the dragged row leaves its own slot, it shrinks to 1 px so it does not
                    // leave a hole, except when it is the adapter's last item.
                    if (targetDragPos != sourceDragPos && getPositionForView(view) != getCount() - 1) {
                        height = 1;
                    }
                } else if (index == targetChild
                        && targetDragPos >= headerViewsCount && targetDragPos < getCount() - 1) {
                    if (dragCallback.shouldExpand())
                        height = expandedHeight;
                }
            }

            // Only row and header layouts are resized; any other child keeps its size.
            if (view instanceof LinearLayout || view instanceof RelativeLayout) {
                android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                view.setLayoutParams(params);
                view.setVisibility(visibility);
            }
            index++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, whether or not a drag is active.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }

        boolean handled = false;
        if ((dragListener != null || dragCallback != null) && floatView != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    Rect r = tempRect;
                    floatView.getDrawingRect(r);
                    removeDragView();
                    Log.d("TouchInterceptor", "Cancel" + " | mSourceDragPos = " + sourceDragPos + ", mTargetDragPos = " + targetDragPos);

                    // Consult the callback when dropping inside the list
                    if (dragCallback != null && targetDragPos >= 0 && targetDragPos < getCount()) {
                        dragCallback.shouldExpand();
                    }

                    // Restores every child's height after the floating view is gone, whether the
                    // drag ended normally or was cancelled.
                    resetItemHeights();
                    handled = true;
                    break;

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();

                    // Update position in graphics layer; x stays where the drag started
                    windowParams.y = y - touchOffsetY + rawOffsetY;
                    windowManager.updateViewLayout(floatView, windowParams);


                    int itemnum = findDropPosition(y);
                    Log.d("TouchInterceptor", "x:" + x + ", y:" + y + " | " + (action == MotionEvent.ACTION_DOWN ? "Down" : "Move") + " | itemnum = " + itemnum);
                    if (itemnum >= 0) {
                        // The layout is recomputed only on a new down event or when the slot
                        // changes, not on every move.
                        if (action == MotionEvent.ACTION_DOWN || itemnum != targetDragPos) {
                            targetDragPos = itemnum;

                            updateDragLayout();
                        }

                        // List auto scroll
                        if (y >= listHeight / 3) {
                            scrollUpperBound = listHeight / 3;
                        }
                        if (y <= listHeight * 2 / 3) {
                            scrollLowerBound = listHeight * 2 / 3;
                        }

                        int speed = 0;
                        // Example: list height 900 and lower bound 600 give a midpoint of 750, so
                        // y 800 scrolls at 16 px and y 700 at 4 px; when the last item is already
                        // visible the speed is 1.
                        if (y > scrollLowerBound) {
                            if (getLastVisiblePosition() < getCount() - 1) {
                                speed = y > (listHeight + scrollLowerBound) / 2 ? 16 : 4;
                            } else {
                                speed = 1;
                            }
                        } else if (y < scrollUpperBound) {
                            speed = y < scrollUpperBound / 2 ? -16 : -4;
                            // No upward scroll when the first item is already shown at the top
                            // padding.
                            if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop()) {
                                speed = 0;
                            }
                        }
                        if (speed != 0) {
                            // Scrolls by moving the row at the list's vertical middle up by speed
                            // pixels; if the middle lands on no row, a point lower by the divider
                            // plus 64 px is tried.
                            int pointToPosition = pointToPosition(0, listHeight / 2);
                            if (pointToPosition == ListView.INVALID_POSITION) {
                                pointToPosition = pointToPosition(0, listHeight / 2 + getDividerHeight() + 64);
                            }
                            View child = getChildAt(pointToPosition - getFirstVisiblePosition());
                            if (child != null) {
                                int top = child.getTop();
                                int offsetTop = top - speed;
                                setSelectionFromTop(pointToPosition, offsetTop);
                            }
                        }
                    }
                    handled = true;
                    break;

                default:
                    // All other actions are consumed while a drag is active.
                    handled = true;
                    break;
            }
        } else
            handled = super.onTouchEvent(ev);
        return handled;
    }

    private void removeDragView() {
        if (floatView != null) {
            // The drawable is cleared before the bitmap is recycled, so the view never draws a
            // recycled bitmap.
            floatView.setVisibility(GONE);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(floatView);
            floatView.setImageDrawable(null);
            floatView = null;
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }
}

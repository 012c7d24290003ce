/*
 * Decides gestures in onInterceptTouchEvent. A down records the start point, the row and its
 * adapter position. A move past the touch slop marks the gesture as moved. A mostly horizontal
 * move on a row with a foreground view claims the event stream, so that onTouchEvent drags that
 * view. On release, onTouchEvent snaps the row open or shut and records it in openRow and
 * openPosition, which onTap, closeOpenRow and the scroll listener all share. A tap is handled on
 * the up event of a gesture that never moved.
 */
package com.dorverel.qfinder.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row taps and swipe-to-reveal for a RecyclerView. A tap on a row calls onRowClicked. A leftward
 * swipe slides the row's foreground view aside to show its background view, and a tap on one of
 * the option views in the shown background calls onSwipeOptionClicked. Only one row is open at a
 * time; a tap anywhere else closes it.
 */
public class SwipeRecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    /**
     * Scaled pixel distance a finger may travel before the touch stops counting as a tap.
     */
    private final int touchSlop;

    private OnRowClickListener rowClickListener;
    /**
     * Ids of the tappable option views in a row's background. Their summed width also sets how far
     * the row opens.
     */
    private List<Integer> optionViews = new ArrayList<>();
    private int foregroundId;
    private int backgroundId;
    /**
     * Stays null until setSwipeable runs, and while it is null no swipe can start.
     */
    private OnSwipeOptionsClickListener swipeOptionsClickListener;

    private float downX;
    private float downY;
    private View touchedRow;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private boolean moved;
    private boolean swiping;
    /**
     * Foreground offset when the swipe began, so dragging a row that is already open continues
     * from its open position.
     */
    private float startTranslation;

    private View openRow;
    private int openPosition = RecyclerView.NO_POSITION;

    public SwipeRecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // An open row is closed once the list scrolls, before its view can be recycled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && openRow != null) {
                    closeOpenRow();
                }
            }
        });
    }

    public SwipeRecyclerTouchListener setClickable(OnRowClickListener listener) {
        this.rowClickListener = listener;
        return this;
    }

    /**
     * Replaces any ids given before. With none, revealWidth falls back to the background's width.
     */
    public SwipeRecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        this.optionViews = new ArrayList<>(Arrays.asList(viewIds));
        return this;
    }

    public SwipeRecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.swipeOptionsClickListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            // Returning false on down leaves the gesture with the RecyclerView and its children
            // until a swipe is recognised.
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                moved = false;
                swiping = false;
                touchedRow = rv.findChildViewUnder(downX, downY);
                touchedPosition = touchedRow == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(touchedRow);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                // A swipe needs a listener, a foreground view in the touched row, and horizontal
                // travel past the slop that beats the vertical travel. For example, with a slop of
                // 8, dx -20 and dy 5 start a swipe, but dx -20 and dy 25 do not.
                if (swipeOptionsClickListener != null && foreground(touchedRow) != null
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // Only one row may be open, so another open row is closed before this one
                    // moves.
                    if (openRow != null && openRow != touchedRow) {
                        closeOpenRow();
                    }
                    swiping = true;
                    startTranslation = foreground(touchedRow).getTranslationX();
                    // Re-basing downX here makes the drag continue from startTranslation without
                    // jumping by the slop distance.
                    downX = e.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Raw screen coordinates are passed because option hits are tested against
                    // getLocationOnScreen.
                    onTap(e.getRawX(), e.getRawY());
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!swiping) {
            return;
        }
        View foreground = foreground(touchedRow);
        if (foreground == null) {
            return;
        }
        int reveal = revealWidth(touchedRow);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped to between -reveal and 0, so a row only slides left, and
                // only by the reveal width. For example, with reveal 200, startTranslation 0 and a
                // finger 250 px to the left, -250 is held at -200.
                float translation = startTranslation + e.getX() - downX;
                foreground.setTranslationX(Math.max(-reveal, Math.min(0, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Past half the reveal width the row snaps open. With reveal 200, an offset of
                // -120 opens to -200, while -80 closes to 0. A cancel settles the row the same way
                // as an up.
                if (-foreground.getTranslationX() > reveal / 2f) {
                    foreground.setTranslationX(-reveal);
                    openRow = touchedRow;
                    openPosition = touchedPosition;
                } else {
                    foreground.setTranslationX(0);
                    if (openRow == touchedRow) {
                        openRow = null;
                        openPosition = RecyclerView.NO_POSITION;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * With a row open, any tap only closes it. An option click fires only when the tap lands on a
     * visible option inside that same row, and the row click is never sent as well. With nothing
     * open, the row listener gets the tap if the down hit an adapter item.
     */
    private void onTap(float rawX, float rawY) {
        if (openRow != null) {
            View row = openRow;
            // The position is read before closeOpenRow resets it to NO_POSITION.
            int position = openPosition;
            closeOpenRow();
            if (row == touchedRow) {
                for (Integer id : optionViews) {
                    View option = row.findViewById(id);
                    if (option != null && option.getVisibility() == View.VISIBLE && contains(option, rawX, rawY)) {
                        swipeOptionsClickListener.onSwipeOptionClicked(id, position);
                        return;
                    }
                }
            }
            return;
        }
        if (rowClickListener != null && touchedPosition != RecyclerView.NO_POSITION) {
            rowClickListener.onRowClicked(touchedPosition);
        }
    }

    /**
     * Reached from the scroll listener, from a new swipe and from any tap while a row is open.
     */
    private void closeOpenRow() {
        View foreground = foreground(openRow);
        if (foreground != null) {
            foreground.setTranslationX(0);
        }
        openRow = null;
        openPosition = RecyclerView.NO_POSITION;
    }

    private View foreground(View row) {
        return row == null ? null : row.findViewById(foregroundId);
    }

    /**
     * How far the foreground slides: the width of the option views, or of the whole background
     * when the row has none of them.
     */
    private int revealWidth(View row) {
        int width = 0;
        for (Integer id : optionViews) {
            View option = row.findViewById(id);
            if (option != null) {
                width += option.getWidth();
            }
        }
        // Only option views found in this row count. If none is found, or all are zero wide, the
        // background's width is used, and the row's own width when the row has no background.
        if (width == 0) {
            View background = row.findViewById(backgroundId);
            width = background == null ? row.getWidth() : background.getWidth();
        }
        return width;
    }

    private static boolean contains(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Rect.contains includes the left and top edges but not the right and bottom ones. The raw
        // coordinates are truncated to whole pixels.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) rawX, (int) rawY);
    }
}

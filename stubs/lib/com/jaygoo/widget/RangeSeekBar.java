// Stand-in for com.jaygoo.widget.RangeSeekBar, v1.0.x API (jaygoo RangeSeekBar, that version not
// served): a bar with two thumbs between a min and a max. It draws the bar, the chosen range and
// the left/right descriptions; a touch moves the nearer thumb and reports isFromUser=true, while
// setValue reports isFromUser=false.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private float rangeMin = 0f, rangeMax = 100f;
    private float leftValue = 0f, rightValue = 100f;
    private String leftDescription = "", rightDescription = "";
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // Only the View's own attributes are applied from attrs; unlike the library, which reads
        // its own XML attributes such as the range and the colours, this stub ignores them, so
        // every bar starts at 0 to 100 with the fixed colours drawn in onDraw.
        super(context, attrs);
        paint.setTextSize(12 * density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        rangeMin = min;
        rangeMax = max;
        leftValue = clamp(leftValue);
        rightValue = clamp(rightValue);
        invalidate();
    }

    public void setValue(float min, float max) {
        leftValue = clamp(Math.min(min, max));
        rightValue = clamp(Math.max(min, max));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public void setLeftProgressDescription(String description) {
        leftDescription = description;
        invalidate();
    }

    public void setRightProgressDescription(String description) {
        rightDescription = description;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(rangeMin, Math.min(rangeMax, value));
    }

    private float radius() {
        return 10 * density;
    }

    private float xOf(float value) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return start + width * (value - rangeMin) / (rangeMax - rangeMin);
    }

    private float valueOf(float x) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return width <= 0 ? rangeMin : clamp(rangeMin + (x - start) / width * (rangeMax - rangeMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - radius() - 4 * density;
        float left = xOf(leftValue), right = xOf(rightValue);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(rangeMin), y, xOf(rangeMax), y, paint);
        paint.setColor(Color.rgb(0x5f, 0x16, 0x56));
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, radius(), paint);
        canvas.drawCircle(right, y, radius(), paint);
        paint.setColor(Color.DKGRAY);
        float textY = y - radius() - 6 * density;
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(leftDescription, Math.max(getPaddingLeft(), left - radius()), textY, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(rightDescription, Math.min(getWidth() - getPaddingRight(), right + radius()), textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - leftValue) < Math.abs(value - rightValue)
                        || (value < leftValue);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the pressed thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingLeft) {
                    leftValue = Math.min(value, rightValue);
                } else {
                    rightValue = Math.max(value, leftValue);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftValue, rightValue, true);
                }
                return true;
            default:
                return true;
        }
    }
}

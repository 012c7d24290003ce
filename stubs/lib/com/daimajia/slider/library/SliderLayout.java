// Stand-in for com.daimajia.slider.library.SliderLayout (daimajia AndroidImageSlider 1.1.5, which
// needs the old android.support classes at run time): shows one slide at a time. While attached it
// moves to the next slide every `duration` ms; a horizontal swipe moves to the next or previous
// one. Each change calls the page-change listeners' onPageSelected and updates the indicator.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final List<ViewPagerEx.OnPageChangeListener> listeners = new ArrayList<>();
    private PagerIndicator indicator;
    private long duration = 4000;
    private int current;
    private float downX;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 1) {
                showSlide(current + 1);
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        if (sliders.size() == 1) {
            addView(slider.getView());
        }
        updateIndicator();
    }

    public void removeAllSliders() {
        sliders.clear();
        current = 0;
        removeAllViews();
        updateIndicator();
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        updateIndicator();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (isAttachedToWindow()) {
            removeCallbacks(cycle);
            postDelayed(cycle, duration);
        }
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void showSlide(int position) {
        current = (position + sliders.size()) % sliders.size();
        removeAllViews();
        // The new slide's view replaces the old one at once, with no sliding transition, unlike
        // the library, whose pager animates the change.
        addView(sliders.get(current).getView());
        updateIndicator();
        // Only onPageSelected is called here, and only when the slide changes; the library's pager
        // also reports onPageScrolled and onPageScrollStateChanged during a swipe.
        for (ViewPagerEx.OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(current);
        }
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.showPage(current, sliders.size());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(cycle, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && sliders.size() > 1) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                showSlide(dx < 0 ? current + 1 : current - 1);
            }
        }
        return true;
    }
}

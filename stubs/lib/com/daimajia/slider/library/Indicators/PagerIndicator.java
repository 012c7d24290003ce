// Stand-in for com.daimajia.slider.library.Indicators.PagerIndicator (daimajia AndroidImageSlider
// 1.1.5, which needs the old android.support classes at run time): a row of dots, the current
// slide's filled, for the SliderLayout it is given to.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PagerIndicator extends TextView {

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Called by SliderLayout when its slides or the current slide change. */
    public void showPage(int current, int count) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < count; i++) {
            dots.append(i == current ? '\u25CF' : '\u25CB');
        }
        setText(dots);
    }
}

// Stand-in for com.daimajia.slider.library.Tricks.ViewPagerEx (daimajia AndroidImageSlider 1.1.5,
// which needs the old android.support classes at run time): only its page-change listener
// interface, which SliderLayout calls.
package com.daimajia.slider.library.Tricks;

public final class ViewPagerEx {
    private ViewPagerEx() {
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}

// Stand-in for com.daimajia.slider.library.SliderTypes.BaseSliderView (daimajia AndroidImageSlider
// 1.1.5, which needs the old android.support classes at run time): one slide. Subclasses build its
// view; bindEventAndShow loads the image URL into the ImageView with Glide and wires the click
// listener.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public abstract class BaseSliderView {

    /**
     * Only two scale types exist here; the library also offers CenterInside and FitCenterCrop.
     */
    public enum ScaleType {
        CenterCrop, Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    private Bundle mBundle;
    private String mUrl;
    private ScaleType mScaleType = ScaleType.Fit;
    protected OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract View getView();

    protected void bindEventAndShow(final View v, ImageView targetImageView) {
        final BaseSliderView me = this;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(me);
                }
            }
        });
        // The image loads with Glide from a URL only, while the library uses Picasso and also
        // accepts a file or a drawable resource.
        RequestBuilder<Drawable> request = Glide.with(mContext).load(mUrl);
        request = mScaleType == ScaleType.CenterCrop ? request.centerCrop() : request.fitCenter();
        request.into(targetImageView);
    }
}

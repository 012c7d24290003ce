package com.dorverel.qfinder.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A screen fragment with its presenter, made by createPresenter before the view is created and
 * detached when the fragment is destroyed.
 */
public abstract class MvpFragment<P extends BasePresenter> extends Fragment {
    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dettachView();
        }
    }

    protected abstract P createPresenter();
}

/*
 * Base activity that gets its presenter from the subclass's createPresenter before the superclass
 * onCreate runs, and detaches that presenter's view in onDestroy.
 */
package com.dorverel.qfinder.base;

import android.os.Bundle;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, so detach is skipped then.
        if (presenter != null) {
            presenter.dettachView();
        }
    }

    protected abstract P createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
    }
}

package com.dorverel.qfinder.base;

import com.dorverel.qfinder.network.ConstantsURL;
import com.dorverel.qfinder.network.NetworkStores;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the backend calls of one screen. Requests run on the io scheduler and
 * their results arrive on the main thread; detaching the view cancels those still running.
 */
public abstract class BasePresenter<V> {
    protected V view;
    protected NetworkStores apiStores;
    private CompositeSubscription compositeSubscription;

    /** The system property qfinder.base_url when it is set, else ConstantsURL.BASE_URL. */
    public static String baseUrl() {
        return System.getProperty("qfinder.base_url", ConstantsURL.BASE_URL);
    }

    public void attachView(V view) {
        this.view = view;
        if (apiStores != null) {
            return;
        }
        apiStores = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(NetworkStores.class);
    }

    public void dettachView() {
        this.view = null;
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
    }

    protected <T> void addSubscribe(Observable<? extends T> observable, Subscriber<? super T> subscriber) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}

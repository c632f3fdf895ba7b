/*
 * RxJava observer base for network calls. Subclasses supply only onNext. A failure prints its
 * stack trace and shows a network-failure toast, while subscription and completion are ignored.
 */
package com.solverio.inputmethod.net.retrofit;

import android.content.Context;

import com.solverio.inputmethod.MyApplication;
import com.solverio.inputmethod.utils.MyUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    private Context mContext;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Falls back to the application context when the observer was built without one, so the
        // no-argument constructor can still toast.
        MyUtils.showToast(mContext != null ? mContext : MyApplication.getContext(), "网络连接失败，请检查网络");
    }

    @Override
    public void onComplete() {
    }
}

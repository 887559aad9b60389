/*
 * Runs a Retrofit Observable of HttpResult on the io scheduler, delivers the result on the Android
 * main thread and turns it into AbstractCallback calls. onStart comes before subscribing. Then
 * onSucceed runs when isSuccess is true, onSpecial otherwise, or onFailed on error, with onFinally
 * after each outcome. The caller's class, method and line are captured first, so a failure log
 * names the code that started the request. One overload ties the stream to a lifecycle; the other
 * returns the Disposable for the caller to manage.
 */
package com.selvabex.magiccamera.http.rxjava;

import com.selvabex.magiccamera.http.bean.HttpResult;
import com.blankj.utilcode.util.LogUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class HttpUtil {
    /**
     * The view must implement LifecycleProvider, or the cast throws ClassCastException after
     * onStart has already run and no onFinally follows. Once the bound lifecycle ends, the stream
     * stops and no further callbacks arrive, onFinally included.
     */
    public static <D, I, V> void invoke(Observable<HttpResult<D, I>> observable, final AbstractCallback<D, I> callback, V view) {

        // Index 0 is this invoke method and index 1 its caller, so the log reports where invoke
        // was called from; a stack trace is built on every request.
        StackTraceElement[] elements = new Exception().getStackTrace();
        final String className = elements[1].getClassName();
        final String methodName = elements[1].getMethodName();
        final String lineNum  = String.valueOf(elements[1].getLineNumber());

        // Runs synchronously on the calling thread, before any network work starts.
        callback.onStart();
        observable
                .map(new Function<HttpResult<D, I>, HttpResult<D, I>>() {
                    @Override
                    public HttpResult<D, I> apply(HttpResult<D, I> result) throws Exception {
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider)view).<HttpResult<D, I>>bindToLifecycle())
                .subscribe(new Consumer<HttpResult<D, I>>() {
                    @Override
                    public void accept(HttpResult<D, I> result) throws Exception {

                        // A null or non-"1" flag goes to onSpecial, not onFailed, so a server
                        // refusal still counts as a completed request.
                        if (result.isSuccess())
                            callback.onSucceed(result);
                        else
                            callback.onSpecial(result);

                        callback.onFinally();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {    //请求失败

                        // Logs the error message with the caller details captured before
                        // subscribing, then the stack trace.
                        LogUtils.e("调用者信息" +
                                "\n原因：" + throwable.getMessage() +
                                "\n类名：" + className +
                                "\n方法名：" + methodName +
                                "\n代码行数：" + lineNum
                        );

                        throwable.printStackTrace();

                        // onFailed then onFinally, the same close-out order as the success path.
                        callback.onFailed(throwable);
                        callback.onFinally();
                    }
                });
    }




    /**
     * Unlike the overload above, nothing disposes this subscription automatically; the caller
     * holds the returned Disposable and should dispose it to stop later callbacks, for example
     * when its screen closes.
     */
    public static <D, I> Disposable invoke(Observable<HttpResult<D, I>> observable, final AbstractCallback<D, I> callback) {

        // Same caller capture: index 1 is the method that called this overload.
        StackTraceElement[] elements = new Exception().getStackTrace();
        final String className = elements[1].getClassName();
        final String methodName = elements[1].getMethodName();
        final String lineNum  = String.valueOf(elements[1].getLineNumber());

        callback.onStart();
        return observable.map(new Function<HttpResult<D, I>, HttpResult<D, I>>() {
                    @Override
                    public HttpResult<D, I> apply(HttpResult<D, I> result) throws Exception {
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<D, I>>() {
                    @Override
                    public void accept(HttpResult<D, I> result) throws Exception {

                        if (result.isSuccess())
                            callback.onSucceed(result);
                        else
                            callback.onSpecial(result);

                        callback.onFinally();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {    //请求失败
                        LogUtils.e("调用者信息" +
                                "\n原因：" + throwable.getMessage() +
                                "\n类名：" + className +
                                "\n方法名：" + methodName +
                                "\n代码行数：" + lineNum
                        );
                        throwable.printStackTrace();
                        callback.onFailed(throwable);
                        callback.onFinally();
                    }
                });
    }
}

/*
 * Hooks HttpUtil calls for one request: onStart, then onSucceed, onSpecial or onFailed, then
 * onFinally.
 */
package com.selvabex.magiccamera.http.rxjava;

import com.selvabex.magiccamera.http.bean.HttpResult;

public abstract class AbstractCallback<D, I> {

    /**请求开始*/
    public void onStart() {

    }

    /**请求失败*/
    public void onFailed(Throwable error) {

    }

    /**请求成功*/
    public void onSucceed(HttpResult<D, I> result) {
        // Forwards to refreshData; an override that skips super will not refresh.
        refreshData(result);
    }

    /**请求完成，但结果标志为失败*/
    public void onSpecial(HttpResult<D, I> result) {

    }


    /**完成后调用一次*/
    public void onFinally() {

    }


    public abstract void refreshData(HttpResult<D, I> result);
}

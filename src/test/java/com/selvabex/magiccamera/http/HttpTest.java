/*
 * Checks the HttpResult success flag and how HttpUtil.invoke routes an Observable's answer or
 * error to an AbstractCallback's hooks. route records the hook names in call order and runs the
 * main looper until finally appears. The expected lists therefore pin down both which hooks run
 * and in what order.
 */
package com.selvabex.magiccamera.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvabex.magiccamera.HostTestBase;
import com.selvabex.magiccamera.http.bean.HttpResult;
import com.selvabex.magiccamera.http.rxjava.AbstractCallback;
import com.selvabex.magiccamera.http.rxjava.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The answer rules every backend call rests on (ad switches, usage events). */
@RunWith(RobolectricTestRunner.class)
public class HttpTest extends HostTestBase {

    @Test
    public void onlyFlagOneIsSuccess() {
        assertTrue(result("1").isSuccess());
        // Only the string 1 succeeds; 0, null, true and the empty string all fail.
        for (String flag : new String[]{"0", null, "true", ""})
            assertFalse(flag, result(flag).isSuccess());
    }

    /** A "1" answer reaches refreshData, any other flag onSpecial, an error onFailed; onFinally always. */
    @Test
    public void invokeRoutesAnswersAndErrors() {
        // succeed comes before refresh because the overridden onSucceed calls super, which is what
        // reaches refreshData.
        assertEquals(List.of("start", "succeed", "refresh", "finally"), route(Observable.just(result("1"))));
        assertEquals(List.of("start", "special", "finally"), route(Observable.just(result("0"))));
        assertEquals(List.of("start", "failed", "finally"),
                route(Observable.<HttpResult<Object, Object>>error(new IOException("down"))));
    }

    private static HttpResult<Object, Object> result(String flag) {
        HttpResult<Object, Object> result = new HttpResult<>();
        result.setSuccess(flag);
        return result;
    }

    private static List<String> route(Observable<HttpResult<Object, Object>> answer) {
        List<String> calls = new ArrayList<>();
        HttpUtil.invoke(answer, new AbstractCallback<Object, Object>() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSucceed(HttpResult<Object, Object> result) {
                calls.add("succeed");
                // Without this super call, refresh would drop out of the first expected list.
                super.onSucceed(result);
            }

            @Override
            public void onSpecial(HttpResult<Object, Object> result) {
                calls.add("special");
            }

            @Override
            public void onFailed(Throwable error) {
                calls.add("failed");
            }

            @Override
            public void onFinally() {
                calls.add("finally");
            }

            @Override
            public void refreshData(HttpResult<Object, Object> result) {
                calls.add("refresh");
            }
        });
        // Polls up to 40 times in 50 ms steps, about 2 s in all, and returns whatever was recorded
        // if finally never arrives.
        for (int i = 0; i < 40 && !calls.contains("finally"); i++)
            runFor(50);
        return calls;
    }
}

/*
 * Supplies HTTP builders for injection. The first is an OkHttpClient.Builder with one interceptor
 * that rewrites each outgoing request's URL and headers from HttpConf. The second is an empty
 * Retrofit.Builder. Both are scoped as singletons, so within one component every consumer shares
 * the same builder instance.
 */
package com.selvabex.magiccamera.http.retrofit;

import android.util.ArrayMap;

import com.selvabex.magiccamera.http.config.HttpConf;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

@Module
public class BaseHttpModule {

    /**
     * The common headers and queries of HttpConf are read at request time and added to every call.
     */
    @Singleton
    @Provides
    public OkHttpClient.Builder provideClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                ArrayMap<String, String> querys = HttpConf.getmCommonQuerys();
                ArrayMap<String, String> headers = HttpConf.getmCommonHeaders();
                HttpUrl.Builder url = request.url().newBuilder();
                // A null map skips the query step, leaving the URL unchanged.
                if (querys != null) {
                    // addQueryParameter appends rather than replaces: a URL already carrying a=1
                    // plus a common a=2 goes out as a=1&a=2.
                    for (int i = 0; i < querys.size(); i++)
                        url.addQueryParameter(querys.keyAt(i), querys.valueAt(i));
                }
                Request.Builder builder = request.newBuilder().url(url.build());
                // A null map skips the header step.
                if (headers != null) {
                    // header replaces any existing header of the same name, unlike the query step,
                    // which appends.
                    for (int i = 0; i < headers.size(); i++)
                        builder.header(headers.keyAt(i), headers.valueAt(i));
                }
                // Sends the rewritten request on down the chain.
                return chain.proceed(builder.build());
            }
        });
    }

    @Singleton
    @Provides
    public Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }
}

/*
 * Dagger module that builds one Retrofit instance and the DefaultService proxy made from it. The
 * Retrofit is built from the injected Retrofit and OkHttp builders. It uses the base URL that
 * HttpConf.getCurIp() returns when it is first provided, parses bodies with Gson and returns
 * RxJava 2 types. Because both providers are @Singleton, the URL is read once per component, and
 * DefaultService keeps that configuration.
 */
package com.selvabex.magiccamera.http.retrofit;

import com.selvabex.magiccamera.http.config.HttpConf;
import com.selvabex.magiccamera.http.retrofit.service.DefaultService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class HttpModule extends BaseHttpModule {

    @Singleton
    @Provides
    public Retrofit provideRetrofit(Retrofit.Builder builder, OkHttpClient.Builder okHttpBuilder) {
        return builder.baseUrl(HttpConf.getCurIp())
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    public DefaultService provideDefaultService(Retrofit retrofit) {
        return retrofit.create(DefaultService.class);
    }
}

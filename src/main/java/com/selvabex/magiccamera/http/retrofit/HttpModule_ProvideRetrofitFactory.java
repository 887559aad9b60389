/*
 * Dagger factory that builds Retrofit by pulling a Retrofit.Builder and an OkHttpClient.Builder
 * from its providers and handing both to HttpModule.provideRetrofit. It keeps no instance of its
 * own. Single-instance behaviour comes from the DoubleCheck wrapper in DaggerComponentHub, which
 * also caches the two builders it receives.
 */
package com.selvabex.magiccamera.http.retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;
  private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  public HttpModule_ProvideRetrofitFactory(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpBuilderProvider = okHttpBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // Both builder providers are read on every call; under DoubleCheck this runs only once per
    // component.
    return proxyProvideRetrofit(module, retrofitBuilderProvider.get(), okHttpBuilderProvider.get());
  }

  public static HttpModule_ProvideRetrofitFactory create(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider) {
    return new HttpModule_ProvideRetrofitFactory(module, retrofitBuilderProvider, okHttpBuilderProvider);
  }

  /**
   * A null result from provideRetrofit makes checkNotNull throw, so the service factory never
   * receives a null Retrofit.
   */
  public static Retrofit proxyProvideRetrofit(
      HttpModule instance, Retrofit.Builder builder, OkHttpClient.Builder okHttpBuilder) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(builder, okHttpBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

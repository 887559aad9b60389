/*
 * Dagger factory that produces DefaultService by taking a Retrofit from its provider and passing
 * it to HttpModule.provideDefaultService. It caches nothing itself; DaggerComponentHub wraps it in
 * DoubleCheck so that one service is made per component.
 */
package com.selvabex.magiccamera.http.retrofit;

import com.selvabex.magiccamera.http.retrofit.service.DefaultService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideDefaultServiceFactory
    implements Factory<DefaultService> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideDefaultServiceFactory(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DefaultService get() {
    return proxyProvideDefaultService(module, retrofitProvider.get());
  }

  public static HttpModule_ProvideDefaultServiceFactory create(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideDefaultServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws a NullPointerException with the given message if the module method returns null,
   * instead of handing null to an injected field.
   */
  public static DefaultService proxyProvideDefaultService(
      HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideDefaultService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

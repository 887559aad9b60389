/*
 * Adapts BaseHttpModule.provideRetrofitBuilder to a Dagger Factory. Both get and the static proxy
 * call the module method and reject a null result with a NullPointerException through
 * Preconditions.checkNotNull.
 */
package com.selvabex.magiccamera.http.retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class BaseHttpModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final BaseHttpModule module;

  public BaseHttpModule_ProvideRetrofitBuilderFactory(BaseHttpModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    // Every call returns a new Retrofit.Builder from the module.
    return proxyProvideRetrofitBuilder(module);
  }

  public static BaseHttpModule_ProvideRetrofitBuilderFactory create(BaseHttpModule module) {
    return new BaseHttpModule_ProvideRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder proxyProvideRetrofitBuilder(BaseHttpModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Adapts BaseHttpModule.provideClient to a Dagger Factory. Both get and the static proxy call the
 * module method, and Preconditions.checkNotNull turns a null result into a NullPointerException.
 */
package com.selvabex.magiccamera.http.retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class BaseHttpModule_ProvideClientFactory implements Factory<OkHttpClient.Builder> {
  private final BaseHttpModule module;

  public BaseHttpModule_ProvideClientFactory(BaseHttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Each call runs provideClient again, creating a new builder.
    return proxyProvideClient(module);
  }

  public static BaseHttpModule_ProvideClientFactory create(BaseHttpModule module) {
    return new BaseHttpModule_ProvideClientFactory(module);
  }

  public static OkHttpClient.Builder proxyProvideClient(BaseHttpModule instance) {
    return Preconditions.checkNotNull(
        instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

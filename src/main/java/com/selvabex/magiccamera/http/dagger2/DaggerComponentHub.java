/*
 * Implements ComponentHub by chaining providers: the Retrofit builder and OkHttp client builder
 * feed the Retrofit provider, which feeds the DefaultService provider. Each provider is wrapped in
 * DoubleCheck, so each value is created once per component and then reused, and both inject
 * methods hand over the same DefaultService. A component comes from builder() or create().
 */
package com.selvabex.magiccamera.http.dagger2;

import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.a_init_process.AdConfigTask_MembersInjector;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.event.EventUtils_MembersInjector;
import com.selvabex.magiccamera.http.retrofit.BaseHttpModule_ProvideClientFactory;
import com.selvabex.magiccamera.http.retrofit.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.selvabex.magiccamera.http.retrofit.HttpModule;
import com.selvabex.magiccamera.http.retrofit.HttpModule_ProvideDefaultServiceFactory;
import com.selvabex.magiccamera.http.retrofit.HttpModule_ProvideRetrofitFactory;
import com.selvabex.magiccamera.http.retrofit.service.DefaultService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerComponentHub implements ComponentHub {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<DefaultService> provideDefaultServiceProvider;

  private DaggerComponentHub(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a builder given no module, so build falls back to a new HttpModule.
   */
  public static ComponentHub create() {
    return new Builder().build();
  }

  /**
   * Order matters: the Retrofit provider takes the two builder providers, and the service provider
   * takes the Retrofit provider, so each one must exist before the next is made.
   */
  private void initialize(final Builder builder) {
    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.httpModule));

    this.provideClientProvider =
        DoubleCheck.provider(BaseHttpModule_ProvideClientFactory.create(builder.httpModule));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            HttpModule_ProvideRetrofitFactory.create(
                builder.httpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideDefaultServiceProvider =
        DoubleCheck.provider(
            HttpModule_ProvideDefaultServiceFactory.create(
                builder.httpModule, provideRetrofitProvider));
  }

  @Override
  public void inject(EventUtils eventUtils) {
    injectEventUtils(eventUtils);
  }

  @Override
  public void inject(AdConfigTask adConfigTask) {
    injectAdConfigTask(adConfigTask);
  }

  /**
   * Sets the service through the generated members injector; the first get builds the Retrofit and
   * service, and later calls, from either inject method, return those cached instances.
   */
  private EventUtils injectEventUtils(EventUtils instance) {
    EventUtils_MembersInjector.injectDefaultService(
        instance, provideDefaultServiceProvider.get());
    return instance;
  }

  private AdConfigTask injectAdConfigTask(AdConfigTask instance) {
    AdConfigTask_MembersInjector.injectDefaultService(
        instance, provideDefaultServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private HttpModule httpModule;

    private Builder() {}

    /**
     * Supplies a default HttpModule when none was given, so the factories never receive a null
     * module.
     */
    public ComponentHub build() {
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerComponentHub(this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull, which throws a NullPointerException.
     */
    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
  }
}

/*
 * Dagger component that builds its graph from HttpModule and injects the DefaultService into
 * EventUtils and AdConfigTask instances.
 */
package com.selvabex.magiccamera.http.dagger2;

import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.http.retrofit.HttpModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HttpModule.class})
public interface ComponentHub {

    void inject(EventUtils eventUtils);

    void inject(AdConfigTask adConfigTask);
}

/*
 * Sets the package-private defaultService field of a given AdConfigTask. The class itself cannot
 * be instantiated.
 */
package com.selvabex.magiccamera.a_init_process;

import com.selvabex.magiccamera.http.retrofit.service.DefaultService;

public final class AdConfigTask_MembersInjector {

  private AdConfigTask_MembersInjector() {}

  public static void injectDefaultService(AdConfigTask instance, DefaultService defaultService) {
    instance.defaultService = defaultService;
  }
}

/*
 * Assigns DefaultService into the package-visible field of EventUtils; the class cannot be
 * instantiated.
 */
package com.selvabex.magiccamera.event;

import com.selvabex.magiccamera.http.retrofit.service.DefaultService;

public final class EventUtils_MembersInjector {

  private EventUtils_MembersInjector() {}

  public static void injectDefaultService(EventUtils instance, DefaultService defaultService) {
    instance.defaultService = defaultService;
  }
}

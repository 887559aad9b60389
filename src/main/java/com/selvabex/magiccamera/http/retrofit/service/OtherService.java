/*
 * Service interface that declares no endpoints.
 */
package com.selvabex.magiccamera.http.retrofit.service;

public interface OtherService {
}

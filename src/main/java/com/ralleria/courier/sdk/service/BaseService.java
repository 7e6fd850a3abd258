package com.ralleria.courier.sdk.service;

/**
 * Marker of the services CourierSdk builds.
 */
public interface BaseService {
}

package com.sellarel.api.redis.entity;

/**
 * Providers of geocoding; the names are the codes the server sends.
 */
public enum GeocodeApi {
    GOOGLE,
    LS_API
}

package com.sellarel.api.redis.entity;

/**
 * Providers of place search; the names are the codes the server sends.
 */
public enum PlacesApi {
    GOOGLE,
    LS_API,
    JLIMO_API,
    WS_JSON
}

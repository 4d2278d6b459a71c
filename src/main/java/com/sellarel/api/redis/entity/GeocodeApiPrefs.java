package com.sellarel.api.redis.entity;

/**
 * One entry of the geocode provider order the server sends; code is a GeocodeApi name.
 */
public class GeocodeApiPrefs {

    private String code;

    public GeocodeApiPrefs(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

package com.sellarel.api.redis.entity;

/**
 * One entry of the places provider order the server sends; code is a PlacesApi name.
 */
public class PlacesApiPrefs {

    private String code;

    public PlacesApiPrefs(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Picks a places or geocoding provider from preference lists ordered by priority, and maps a
 * domain Address onto the web-service Ws_Address. Each check compares the code string of
 * PlacesApiPrefs or GeocodeApiPrefs entries with enum names. Some checks walk the list until a
 * deciding code appears, and others judge by the first entry alone. The object holds no state, so
 * the methods can be called in any order.
 */
package com.sellarel.jlimomapprototype.utils.address

import com.sellarel.api.obj.geo.Address
import com.sellarel.api.redis.entity.GeocodeApi
import com.sellarel.api.redis.entity.GeocodeApiPrefs
import com.sellarel.api.redis.entity.PlacesApi
import com.sellarel.api.redis.entity.PlacesApiPrefs
import com.sellarel.jlimomapprototype.utils.StringUtils
import com.sellarel.ws.obj.Ws_Address

object PlaceUtils {
    @JvmStatic
    fun isUseLsApi(order: List<Any>?): Boolean {
        order?.let {
            for (any in order) {
                // Entries of any other type yield an empty code, which matches no enum name and is
                // skipped.
                val code: String = when (any) {
                    is PlacesApiPrefs -> {
                        any.code
                    }
                    is GeocodeApiPrefs -> {
                        any.code
                    }
                    else -> ""
                }
                if (GeocodeApi.LS_API.name == code) {
                    return true
                }
                if (GeocodeApi.GOOGLE.name == code) {
                    return false
                }
            }
        }
        return false
    }

    /**
     * @return true - use OpenStreetMap
     */
    @JvmStatic
    fun isUseOsmApi(order: List<PlacesApiPrefs>): Boolean {
        // Only the first entry decides: GOOGLE gives false and any other code gives true; an empty
        // list also gives true.
        for (any in order) {
            val code = any.code
            return if (code == PlacesApi.LS_API.toString() || code == PlacesApi.JLIMO_API.toString()) true else code != PlacesApi.GOOGLE.toString()
        }
        return true
    }

    @JvmStatic
    fun isUseJlimoApi(
        order: List<PlacesApiPrefs>?,
        jlimoApiUrl: String? = "",
    ): Boolean {
        // Without a URL the answer is false whatever the order says.
        if (StringUtils.isNullOrEmpty(jlimoApiUrl) || order == null) return false

        for (prefs in order) {
            // The loop returns on its first pass, so only the first entry counts; an empty list
            // reaches the false below.
            val code = prefs.code
            return code == PlacesApi.JLIMO_API.toString()
        }
        return false
    }

    @JvmStatic
    fun isUseInHousePlaceApi(order: List<Any>?): Boolean {
        order?.let {
            for (any in order) {
                val code: String = when (any) {
                    is PlacesApiPrefs -> {
                        any.code
                    }
                    is GeocodeApiPrefs -> {
                        any.code
                    }
                    else -> ""
                }
                if (GeocodeApi.LS_API.name == code) {
                    return true
                }
                if (PlacesApi.WS_JSON.name == code) {
                    return true
                }
                if (GeocodeApi.GOOGLE.name == code) {
                    return false
                }
            }
        }
        return false
    }

    @JvmStatic
    fun getPlaceApi(placeApiList: List<PlacesApiPrefs>?): PlacesApi? {
        placeApiList?.let {
            for (placesApiPrefs in placeApiList) {
                val placesApiName = placesApiPrefs.code
                if (placesApiName == PlacesApi.GOOGLE.name) {
                    return PlacesApi.GOOGLE
                }
                if (placesApiName == PlacesApi.LS_API.name) {
                    return PlacesApi.LS_API
                }
                if (placesApiName == PlacesApi.JLIMO_API.name) {
                    return PlacesApi.JLIMO_API
                }
                if (placesApiName == PlacesApi.WS_JSON.name) {
                    return PlacesApi.WS_JSON
                }
            }
        }
        return null
    }

    @JvmStatic
    fun addressToWsAddress(address: Address): Ws_Address {
        return Ws_Address().apply {
            this.address = address.addressString
            lat = address.coord.lat
            lon = address.coord.lon
            street = address.street
            country = address.countryCd
            county = address.county
            // precise is set to true only when the address has a building; otherwise it is left
            // untouched.
            building = address.building?.also { precise = true }
            state = address.stateCd
            zip = address.zip
            city = address.town
            airport = address.airportCd
            nameOfPlace = address.nameOfPlace
        }
    }
}

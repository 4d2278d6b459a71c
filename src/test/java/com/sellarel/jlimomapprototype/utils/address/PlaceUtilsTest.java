/*
 * Checks how PlaceUtils picks a places provider from an ordered preference list, and how it copies
 * an Address into a Ws_Address. The decision checks get lists built by places(), or mixed lists of
 * GeocodeApiPrefs and plain strings, and expect each check to stop at the first entry that decides
 * it. The copy test fills every field once, compares all outputs in a single list assertion, then
 * clears the building to see the precision flag change.
 */
package com.sellarel.jlimomapprototype.utils.address;

import com.sellarel.api.obj.geo.Address;
import com.sellarel.api.obj.geo.Coord;
import com.sellarel.api.redis.entity.GeocodeApiPrefs;
import com.sellarel.api.redis.entity.PlacesApi;
import com.sellarel.api.redis.entity.PlacesApiPrefs;
import com.sellarel.ws.obj.Ws_Address;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PlaceUtilsTest {

    /**
     * Wraps each code in a PlacesApiPrefs in the given order, since every check reads the list
     * front to back.
     */
    private static List<PlacesApiPrefs> places(String... codes) {
        List<PlacesApiPrefs> list = new ArrayList<>();
        for (String code : codes) list.add(new PlacesApiPrefs(code));
        return list;
    }

    @Test
    public void lsApiAndInHouseTakeTheFirstDecidingCode() {
        // WS_JSON does not decide, so LS_API answers before GOOGLE is reached; in the next list
        // GOOGLE comes first and the later LS_API never counts, and a null list gives false.
        assertTrue(PlaceUtils.isUseLsApi(new ArrayList<>(places("WS_JSON", "LS_API", "GOOGLE"))));
        assertFalse(PlaceUtils.isUseLsApi(Arrays.asList(new GeocodeApiPrefs("GOOGLE"), new GeocodeApiPrefs("LS_API"))));
        assertFalse(PlaceUtils.isUseLsApi(null));

        assertTrue(PlaceUtils.isUseInHousePlaceApi(new ArrayList<>(places("JLIMO_API", "WS_JSON"))));
        // A list with a plain String ahead of a GeocodeApiPrefs is accepted and gives false.
        assertFalse(PlaceUtils.isUseInHousePlaceApi(Arrays.asList("LS_API", new GeocodeApiPrefs("GOOGLE"))));
    }

    @Test
    public void osmAndJlimoLookOnlyAtTheFirstEntry() {
        // Only the first entry counts: JLIMO_API or WS_JSON first gives true, GOOGLE first gives
        // false even with LS_API behind it, and an empty list gives true.
        assertTrue(PlaceUtils.isUseOsmApi(places("JLIMO_API", "GOOGLE")));
        assertTrue(PlaceUtils.isUseOsmApi(places("WS_JSON")));
        assertFalse(PlaceUtils.isUseOsmApi(places("GOOGLE", "LS_API")));
        assertTrue(PlaceUtils.isUseOsmApi(Collections.emptyList()));

        // The JLIMO check also needs a non-empty url: the same list with "" gives false, as does
        // JLIMO_API in second place.
        assertTrue(PlaceUtils.isUseJlimoApi(places("JLIMO_API"), "http://jlimo"));
        assertFalse(PlaceUtils.isUseJlimoApi(places("GOOGLE", "JLIMO_API"), "http://jlimo"));
        assertFalse(PlaceUtils.isUseJlimoApi(places("JLIMO_API"), ""));
    }

    @Test
    public void getPlaceApiGivesTheFirstKnownProvider() {
        // OSM is passed over, so the first provider returned is WS_JSON; a list of only OSM gives
        // null.
        assertEquals(PlacesApi.WS_JSON, PlaceUtils.getPlaceApi(places("OSM", "WS_JSON", "GOOGLE")));
        assertNull(PlaceUtils.getPlaceApi(places("OSM")));
    }

    @Test
    public void addressToWsAddressCopiesEachField() {
        Address a = new Address();
        a.setAddressString("1 Main St, Springfield");
        a.setCoord(new Coord(40.5, -73.25));
        a.setBuilding("1");
        a.setStreet("Main St");
        a.setTown("Springfield");
        a.setCounty("Hampden");
        a.setStateCd("MA");
        a.setZip("01101");
        a.setCountryCd("US");
        a.setAirportCd("BDL");
        a.setNameOfPlace("Town Hall");

        // Lat and lon come from the Coord (40.5, -73.25), city from town, state from stateCd,
        // country from countryCd and airport from airportCd; precise is true because a building is
        // set.
        Ws_Address w = PlaceUtils.addressToWsAddress(a);
        assertEquals(Arrays.asList("1 Main St, Springfield", 40.5, -73.25, "1", true, "Main St", "Springfield", "Hampden", "MA", "01101", "US", "BDL", "Town Hall"),
                Arrays.asList(w.getAddress(), w.getLat(), w.getLon(), w.getBuilding(), w.getPrecise(), w.getStreet(), w.getCity(), w.getCounty(), w.getState(), w.getZip(), w.getCountry(), w.getAirport(), w.getNameOfPlace()));

        // With no building, precise is null rather than false.
        a.setBuilding(null);
        assertNull(PlaceUtils.addressToWsAddress(a).getPrecise());
    }
}

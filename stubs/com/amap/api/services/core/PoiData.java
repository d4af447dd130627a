// Part of the AMap stand-in (no AMap class): the places its search, tips and reverse geocoding
// answer from, read from stubs/amap/pois.json (run from the project root), and the distance rule.
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public final class PoiData {
    public static final String FILE = "stubs/amap/pois.json";

    public static class Poi {
        public String name, type, street, num, district;
        public double lat, lng;

        public String address() {
            return street + num;
        }
    }

    public String province, city;
    public List<Poi> pois;
    private static PoiData data;

    public static synchronized PoiData get() {
        if (data == null) {
            try (Reader r = new InputStreamReader(new FileInputStream(FILE), "UTF-8")) {
                data = new Gson().fromJson(r, PoiData.class);
            } catch (IOException e) {
                throw new IllegalStateException("AMap stand-in: can't read " + FILE, e);
            }
        }
        return data;
    }

    /** The place nearest to the point within maxMetres, or null. */
    public Poi nearest(double lat, double lng, double maxMetres) {
        Poi best = null;
        double bestD = maxMetres;
        for (Poi p : pois) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestD) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}

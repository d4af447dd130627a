// Stand-in for AMap's PoiSearch (a remote service): searches the places of stubs/amap/pois.json
// by keyword (name or address), type ("|"-separated categories, matched against the place's
// "category;subcategory"), city, and a bound (within radius metres, nearest first). Pages count
// from 0. The result (code 1000) arrives on the main looper, asynchronously.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The whole search, including the first read of the file, runs here on the calling thread
        // and only the callback is posted, whereas AMap searches on a worker thread.
        final PoiResult result = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private PoiResult search() {
        PoiData data = PoiData.get();
        List<PoiData.Poi> found = new ArrayList<>();
        for (PoiData.Poi p : data.pois) {
            // A blank keyword together with a blank type matches every place here, whereas AMap
            // needs a keyword or a type to search at all.
            if (matches(p.name + p.address(), query.keyword) && matchesType(p.type)
                    && (empty(query.city) || data.city.contains(query.city) || query.city.contains(data.city))
                    && (bound == null || distance(p) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiData.Poi>() {
                @Override
                public int compare(PoiData.Poi a, PoiData.Poi b) {
                    return Float.compare(distance(a), distance(b));
                }
            });
        }
        int size = Math.max(1, query.pageSize), from = Math.max(0, query.pageNum) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            PoiData.Poi p = found.get(i);
            page.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address()));
        }
        return new PoiResult(page, (found.size() + size - 1) / size);
    }

    private float distance(PoiData.Poi p) {
        return PoiData.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lng);
    }

    private boolean matchesType(String type) {
        if (empty(query.type)) {
            return true;
        }
        for (String t : query.type.split("\\|")) {
            if (!t.isEmpty() && type.contains(t)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String text, String keyword) {
        return empty(keyword) || text.contains(keyword.trim());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static class Query {
        final String keyword, type, city;
        int pageSize = 20, pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}

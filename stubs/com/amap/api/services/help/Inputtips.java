// Stand-in for AMap's Inputtips (a remote service): suggests the places of stubs/amap/pois.json
// whose name or address holds the typed text. The tips (code 1000) arrive on the main looper,
// asynchronously.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * The query's city is not used here: every place whose name or address holds the keyword is a tip,
 * whereas AMap uses the city to limit or favour that city's places.
 */
public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        PoiData data = PoiData.get();
        final List<Tip> tips = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (PoiData.Poi p : data.pois) {
            if (!keyword.isEmpty() && (p.name + p.address()).contains(keyword)) {
                tips.add(new Tip(p.name, data.province + data.city + p.district, p.address(), new LatLonPoint(p.lat, p.lng)));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}

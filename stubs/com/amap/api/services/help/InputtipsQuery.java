// Stand-in for AMap search's InputtipsQuery: the typed text and the city it prefers.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword, city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}

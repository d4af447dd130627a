// Stand-in for Umeng's UMImage: the image (a URL) attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}

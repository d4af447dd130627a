// Stand-in for ActivityRouter (com.github.mzule.activityrouter): router.RouterCallback, written from the app's callers.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

/** What Routers.open reports for one URL. */
public interface RouterCallback {
    /** No activity has a route for the URL (every http(s) URL no activity names in full). */
    void notFound(Context context, Uri uri);

    /** Before the activity starts; returning true stops the opening. */
    boolean beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    /** Opening failed, e.g. an intParams value that is not a number. */
    void error(Context context, Uri uri, Throwable e);
}

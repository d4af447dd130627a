// Stand-in for ActivityRouter (com.github.mzule.activityrouter): router.Routers, written from the app's callers.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Opens the activity whose @Router names the URL: the host for app schemes (jiaoji://shopDetail?..),
 * the whole scheme://host/path for http(s), in any case. The routes come from the @Router annotations of the
 * activities the package's manifest declares. Query parameters become extras.
 */
public class Routers {
    private static final Map<String, Map<String, Class<?>>> ROUTES = new HashMap<>();

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        Uri uri = Uri.parse(url);
        try {
            Class<?> target = routes(context).get(routeKey(uri).toLowerCase(Locale.ROOT));
            if (target == null) {
                if (callback != null) callback.notFound(context, uri);
                return false;
            }
            if (callback != null && callback.beforeOpen(context, uri)) return false;
            Intent intent = new Intent(context, target);
            List<String> intParams = Arrays.asList(target.getAnnotation(Router.class).intParams());
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if (intParams.contains(name)) intent.putExtra(name, Integer.parseInt(value));
                else intent.putExtra(name, value);
            }
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callback != null) callback.afterOpen(context, uri);
            return true;
        } catch (Exception e) {
            if (callback != null) callback.error(context, uri, e);
            return false;
        }
    }

    private static String routeKey(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return scheme + "://" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        }
        // Only the host is matched for app schemes. A route name with path segments or :name
        // placeholders, which the library supports, never matches here.
        return uri.getHost() == null ? "" : uri.getHost();
    }

    private static synchronized Map<String, Class<?>> routes(Context context) throws PackageManager.NameNotFoundException {
        String pkg = context.getPackageName();
        Map<String, Class<?>> routes = ROUTES.get(pkg);
        if (routes != null) return routes;
        routes = new HashMap<>();
        ActivityInfo[] activities = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
            Class<?> c;
            try {
                c = Class.forName(info.name, false, context.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Router router = c.getAnnotation(Router.class);
            if (router != null) for (String name : router.value()) routes.put(name.toLowerCase(Locale.ROOT), c);
        }
        ROUTES.put(pkg, routes);
        return routes;
    }
}

// Stand-in for ActivityRouter (com.github.mzule.activityrouter): annotation.Router, written from the app's callers.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route names of an activity (the host of a URL like jiaoji://name?a=1, or a whole
 * http(s)://host/path); query parameters named in intParams reach the activity as int extras,
 * the others as String extras. Read at run time by Routers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();

    String[] intParams() default {};
}

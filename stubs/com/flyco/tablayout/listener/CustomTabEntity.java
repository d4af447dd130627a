// Stand-in for FlycoTabLayout (com.flyco.tablayout): listener.CustomTabEntity, written from the app's callers.
package com.flyco.tablayout.listener;

/** Title and icons of one CommonTabLayout tab. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

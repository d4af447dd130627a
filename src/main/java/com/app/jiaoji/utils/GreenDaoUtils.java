package com.app.jiaoji.utils;

import android.content.Context;

import com.app.jiaoji.App;
import com.app.jiaoji.greendao.gen.DaoMaster;
import com.app.jiaoji.greendao.gen.DaoSession;

/**
 * Opens the app's database ("jiaoji.db") on first use through App.getContext() and keeps one
 * session for the process (a new application context, as each Robolectric test has, opens anew).
 */
public class GreenDaoUtils {

    private static GreenDaoUtils instance;
    private final Context context;
    private final DaoSession mDaoSession;

    private GreenDaoUtils(Context context) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "jiaoji.db");
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoUtils getInstance() {
        if (instance == null || instance.context != App.getContext()) {
            instance = new GreenDaoUtils(App.getContext());
        }
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}

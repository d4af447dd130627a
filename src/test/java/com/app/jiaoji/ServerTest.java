package com.app.jiaoji;

import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.JiaojiServer;

/** Base of the job tests: a freshly seeded backend stand-in in-process, and a fresh session. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public static final String PHONE = "13800000000";
    public static final String PWD = "123456";

    @Before
    public void startServer() throws Exception {
        JiaojiServer.start(18080);
        JRequest.setBaseUrl("http://127.0.0.1:18080/");
    }

    @After
    public void stopServer() {
        JiaojiServer.stop();
    }

    /** Logs the seeded user in on the server and stores it as LoginActivity does. */
    protected UserInfoData login() throws Exception {
        BaseData<UserInfoData> res = JRequest.getJiaojiApi().login(PHONE, PWD).execute().body();
        SpUtils.putBoolean("login", true);
        SpUtils.putBean("userData", res.data);
        return res.data;
    }
}

/*
 * Checks that MyUtils.getUserInfo refreshes a saved user from StubServer. It saves a user with an
 * old nickname, calls getUserInfo, waits for the UserVo that arrives on the default EventBus, and
 * checks the new name and expiry both in memory and, after userInfo is cleared, from storage.
 */
package com.solverio.inputmethod.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.privitor.watermark.utils.PropertyConfig;
import com.solverio.inputmethod.MyApplication;
import com.solverio.inputmethod.bean.response.UserVo;
import com.solverio.inputmethod.ui.fragment.FriendCircleFragmentTest;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GetUserInfoTest {
    /**
     * Written by onEvent and stays null until the refreshed user is posted, which is what the wait
     * below polls for.
     */
    private UserVo received;

    @Subscribe
    public void onEvent(UserVo vo) {
        received = vo;
    }

    @Test
    public void loggedInUserIsRefreshedStoredAndPosted() throws Exception {
        HttpServer server = StubServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        PropertyConfig.getAppConfig(app).setProperty("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Registered before getUserInfo is called, so a post that comes back quickly is not
        // missed.
        EventBus.getDefault().register(this);
        try {
            MyUtils.saveUser(new Gson().fromJson("{\"id\":2,\"nickname\":\"旧名字\",\"vip\":0}", UserVo.class));
            MyUtils.getUserInfo();
            FriendCircleFragmentTest.waitFor(() -> received != null);
            assertEquals("小红", received.getNickname());
            assertEquals("2099-12-31", MyApplication.userInfo.getVipExpireDate());
            // Clearing the in-memory user makes getNickName read the saved copy, which proves that
            // the refresh was also persisted.
            MyApplication.userInfo = null;
            assertEquals("小红", MyUtils.getNickName());
        } finally {
            // Unregistered in finally, so the default bus does not keep delivering to this test
            // object after a failure.
            EventBus.getDefault().unregister(this);
            MyApplication.userInfo = null;
            server.stop(0);
        }
    }
}

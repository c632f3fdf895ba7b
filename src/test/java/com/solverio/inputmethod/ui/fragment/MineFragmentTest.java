/*
 * Runs the "我的" tab of HomeActivity under Robolectric against a local StubServer, whose port is
 * written into the app config as server_url. The tests cover three flows: guest login, failed
 * payment and logout; the VIP labels and the contact-service link; and account cancellation
 * followed by feedback. Each test starts in openMineTab, which clears the static
 * MyApplication.userInfo, opens the tab and keeps its MineFragment. tearDown destroys the
 * activity, clears userInfo and PayStub's paid flag, and stops the server, so no test sees
 * another's user or payment result. The helpers click a view in the fragment, idle the main
 * looper, return the Intent that was started, build the target activity from it, and poll for
 * background work.
 */
package com.solverio.inputmethod.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.privitor.watermark.utils.PropertyConfig;
import com.solverio.billing.PayStub;
import com.solverio.inputmethod.MyApplication;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.response.UserVo;
import com.solverio.inputmethod.ui.activity.AdviceActivity;
import com.solverio.inputmethod.ui.activity.HomeActivity;
import com.solverio.inputmethod.ui.activity.LoginActivity;
import com.solverio.inputmethod.ui.activity.SettingActivity;
import com.solverio.inputmethod.ui.activity.VipUpdateActivity;
import com.solverio.inputmethod.utils.MyUtils;
import com.sun.net.httpserver.HttpServer;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Started anew for each test; port 0 is passed in and the real port is read back from the
     * server's address.
     */
    private HttpServer server;
    private ActivityController<HomeActivity> home;
    private MineFragment mine;

    @Before
    public void openMineTab() throws Exception {
        // Cleared first so the fragment comes up as a guest, whatever an earlier test left in this
        // static.
        MyApplication.userInfo = null;
        server = StubServer.start(0);
        // Set before the activity is built, so requests made from here on go to this test's
        // server.
        PropertyConfig.getAppConfig(RuntimeEnvironment.getApplication())
                .setProperty("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The navigation bar's child 1 is the tab row (child 0 is the content frame); the text
        // match returns the tab's TextView, and its grandparent is the tab cell that holds the
        // click listener.
        ArrayList<View> tabs = new ArrayList<>();
        ((ViewGroup) home.get().getNavigationBar().getChildAt(1)).findViewsWithText(tabs, "我的", View.FIND_VIEWS_WITH_TEXT);
        ((View) tabs.get(0).getParent().getParent()).performClick();
        // Looked up only after the click, because a tab's fragment is added when the tab is first
        // selected; get() throws if no MineFragment is present.
        mine = (MineFragment) home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the statics are reset, so nothing running during
        // teardown sees a half-reset state.
        home.pause().stop().destroy();
        MyApplication.userInfo = null;
        PayStub.setPaidForTest(false);
        server.stop(0);
    }

    @Test
    public void guestLogsInFailsToPayAndLogsOut() throws Exception {
        assertEquals(mine.getString(R.string.me_setting_login_default), text(R.id.tv_vip_user_name));
        assertEquals("游客用户", text(R.id.tv_vip_state));

        LoginActivity login = open(LoginActivity.class, R.id.iv_header_hit_for_login);
        login.findViewById(R.id.bt_login).performClick();
        // An empty phone field should only toast; the activity stays open, so the second click
        // below is on the same screen.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.bt_login).performClick();
        // The login reply comes back off the main thread, so the test polls instead of asserting
        // at once.
        waitUntil(login::isFinishing);
        assertEquals("小明", text(R.id.tv_vip_user_name));
        assertEquals("普通用户", text(R.id.tv_vip_state));
        MyApplication.userInfo = null; // as after a new launch: read back from storage
        assertTrue(MyUtils.isLogin());
        assertEquals("小明", MyUtils.getNickName());

        VipUpdateActivity vip = open(VipUpdateActivity.class, R.id.ll_vip_ad);
        // PayStub's paid flag is never set in this test, so the test expects the failure text and
        // no VIP.
        vip.findViewById(R.id.bt_pay).performClick();
        assertEquals("支付未成功，会员未开通", ((TextView) vip.findViewById(R.id.tv_pay_result)).getText().toString());
        assertFalse(MyUtils.isVip());

        SettingActivity setting = open(SettingActivity.class, R.id.menu_setting);
        setting.findViewById(R.id.menu_login_out).performClick();
        // Runs the work posted by the logout click before the checks.
        idle();
        assertTrue(setting.isFinishing());
        assertFalse(MyUtils.isLogin());
        assertEquals("游客用户", text(R.id.tv_vip_state));
        // With the in-memory user cleared again, isLogin can only be answered from storage, so
        // this proves that logout also removed the saved user.
        MyApplication.userInfo = null;
        assertFalse(MyUtils.isLogin());
    }

    @Test
    public void vipStatesAndContactService() throws Exception {
        // A guest who taps contact service is sent to LoginActivity with a toast instead of the
        // chat page.
        Intent toLogin = click(R.id.menu_contact_service);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // With a past expiry date the label shows that date as expired, the VIP flag icon stays
        // invisible and isVip is false.
        setUser("{\"id\":3,\"nickname\":\"小刚\",\"vip\":1,\"userType\":1,\"vipExpireDate\":\"2020-01-01\"}");
        assertEquals("您的vip专享已过期：2020-01-01", text(R.id.tv_vip_state));
        assertEquals(View.INVISIBLE, mine.getView().findViewById(R.id.iv_vip_flag).getVisibility());
        assertFalse(MyUtils.isVip());
        setUser("{\"id\":3,\"vip\":1,\"userType\":1}"); // no date: never passes the expiry check
        assertTrue(MyUtils.isExpired());
        assertFalse(MyUtils.isVip());

        // With a future expiry date the label shows the date and isVip is true.
        setUser("{\"id\":4,\"vip\":1,\"userType\":1,\"vipExpireDate\":\"2098-06-30\"}");
        assertEquals("会员有效期：2098-06-30", text(R.id.tv_vip_state));
        assertTrue(MyUtils.isVip());

        // For this user's expiry value the test expects the permanent-VIP label in place of the
        // date, and the VIP ad row to be gone.
        setUser("{\"id\":2,\"nickname\":\"小红\",\"vip\":1,\"userType\":1,\"vipExpireDate\":\"2099-12-31\"}");
        assertEquals("永久VIP至尊用户", text(R.id.tv_vip_state));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.iv_vip_flag).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.ll_vip_ad).getVisibility());

        Intent chat = click(R.id.menu_contact_service);
        Fhad_WebPageActivity page = Robolectric.buildActivity(Fhad_WebPageActivity.class, chat).setup().get();
        // The WebView is reached by its position in Fhad_WebPageActivity's layout, so a change to
        // that layout breaks this lookup.
        String url = shadowOf((WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getLastLoadedUrl();
        Uri query = Uri.parse(url);
        // The chat URL carries the id and nickname of the user set above, plus a fixed custom_id.
        assertEquals("2", query.getQueryParameter("user_id"));
        assertEquals("小红", query.getQueryParameter("nickname"));
        assertEquals("11555", query.getQueryParameter("custom_id"));
    }

    @Test
    public void cancelAccountAsksThenLogsOutAndFeedbackRefusesEmpty() throws Exception {
        // Stored straight through MyUtils, with no server login.
        setUser("{\"id\":1,\"nickname\":\"小明\",\"vip\":0,\"userType\":0}");
        SettingActivity setting = open(SettingActivity.class, R.id.menu_setting);
        setting.findViewById(R.id.menu_cancel_account).performClick();
        idle();
        assertTrue(MyUtils.isLogin());
        // The confirmation dialog is expected to be the first fragment of the settings activity;
        // the user is still logged in until it is confirmed.
        DialogFragment ask = (DialogFragment) setting.getSupportFragmentManager().getFragments().get(0);
        ask.getView().findViewById(R.id.nice_confirm).performClick();
        // The cancel request answers asynchronously; the settings screen finishing marks it as
        // done.
        waitUntil(setting::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(MyUtils.isLogin());
        assertEquals("游客用户", text(R.id.tv_vip_state));

        AdviceActivity advice = open(AdviceActivity.class, R.id.menu_feedback);
        // An empty feedback text is refused with a toast, and the activity does not finish.
        advice.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_advice)).setText("希望增加更多水印模板");
        advice.findViewById(R.id.bt_submit).performClick();
        waitUntil(advice::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls at most 500 times with 10 ms sleeps (about 5 s), idling the main looper each time so
     * callbacks posted from background threads run; the final assert fails the test if the
     * condition never became true.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Parses the JSON into a UserVo, saves it and posts it on the default EventBus; the following
     * idle lets main-thread delivery finish before the fragment's text is read.
     */
    private void setUser(String json) {
        UserVo user = new Gson().fromJson(json, UserVo.class);
        MyUtils.saveUser(user);
        EventBus.getDefault().post(user);
        idle();
    }

    /**
     * Reads from the fragment's current view; the id must belong to a TextView, or the cast
     * throws.
     */
    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    /**
     * Activities started by the fragment are recorded on the hosting HomeActivity;
     * getNextStartedActivity returns null if nothing was started and consumes the intent it
     * returns.
     */
    private Intent click(int id) {
        mine.getView().findViewById(id).performClick();
        idle();
        return shadowOf(home.get()).getNextStartedActivity();
    }

    /**
     * Fails unless the click started the expected screen, then builds that screen from the same
     * intent and runs it through create, start and resume.
     */
    private <T extends Activity> T open(Class<T> screen, int id) {
        Intent intent = click(id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

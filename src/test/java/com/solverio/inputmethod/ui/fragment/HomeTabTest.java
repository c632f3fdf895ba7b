/*
 * Exercises the home tab in a HomeActivity that is started fresh before each test. It covers the
 * simple-mode converter and its free-use count, the input-method status buttons and tutorial
 * video, the daily sign-in reward with its storage prompt and limit, and the signature editor.
 * startHome marks the agreement accepted, builds the activity and finds HomeFragment; tests reach
 * child fragments and dialogs through their FragmentManagers. The helpers idle the main looper
 * after clicking or before reading, so dialogs and toasts queued by a click exist when read.
 * Sign-in state lives in the time_and_frequency preferences under lastDay and frequency.
 */
package com.solverio.inputmethod.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.inputmethod.pinyin.helper.ClipBoardHelper;
import com.blankj.utilcode.util.Utils;
import com.common.nicedialog.BaseNiceDialog;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.ui.activity.HelpActivity;
import com.solverio.inputmethod.ui.activity.HomeActivity;
import com.solverio.inputmethod.ui.activity.SignSetting;
import com.solverio.inputmethod.ui.activity.VideoPlayActivity;
import com.solverio.inputmethod.utils.MyUtils;
import com.solverio.inputmethod.utils.SharePreferencesUtils;
import com.thl.commonframe.config.PreferenceConfig;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * JUnit makes a new instance for each test, so this initializer picks up the application
     * Robolectric created for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private HomeFragment homeFragment;

    @Before
    public void startHome() {
        Utils.init(app); // ToastUtils keeps the application of an earlier test otherwise
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // find idles first, so fragments added during setup are attached before the lookup.
        homeFragment = find(home.getSupportFragmentManager(), HomeFragment.class);
    }

    @Test
    public void simpleModeConvertsCopiesAndSpendsFreeUses() {
        ((ViewGroup) ((ViewGroup) homeFragment.getView().findViewById(R.id.tb_layout)).getChildAt(0)).getChildAt(1).performClick();
        SimpleModeFragment simple = find(homeFragment.getChildFragmentManager(), SimpleModeFragment.class);
        EditText input = simple.getView().findViewById(R.id.et_input_content);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        input.setText("");
        click(simple, R.id.btn_transform);
        assertEquals("请输入转换文案", toast());
        // Nine characters are still refused as too short, and nothing reaches the clipboard.
        input.setText("九个字的文案内容啊");
        click(simple, R.id.btn_transform);
        assertEquals("您的内容太少不需要转换", toast());
        assertFalse(clipboard.hasPrimaryClip());
        // the button ran HomeActivity.checkPermission: first launch, no award file -> 2 free uses
        assertEquals(2, MyUtils.getAwardNum(app));

        // Long enough to convert; recoverContent must give it back unchanged, newline included.
        String text = "今天天气很好，我们一起去爬山吧！\n明天见";
        input.setText(text);
        click(simple, R.id.btn_transform);
        String copied = clip(clipboard);
        assertEquals(text, ClipBoardHelper.recoverContent(copied));
        assertEquals("您的文案转换并复制成功啦,去发朋友圈吧", dialogText(simple.getChildFragmentManager(), R.id.nice_message));
        // A successful conversion spends one of the two free uses: 2 becomes 1.
        assertEquals(1, MyUtils.getAwardNum(app));

        // converted text is recovered first, not converted twice; the count stops at 0
        for (int i = 0; i < 2; i++) {
            input.setText(copied);
            click(simple, R.id.btn_transform);
            assertEquals(text, ClipBoardHelper.recoverContent(clip(clipboard)));
        }
        // The first pass spends the last use (1 to 0); the second still copies the recovered text
        // and leaves 0.
        assertEquals(0, MyUtils.getAwardNum(app));

        // tv_clear empties the input field.
        click(simple, R.id.tv_clear);
        assertEquals("", text(input));
    }

    @Test
    public void inputModeFollowsTheSystemAndOpensTheTutorialVideo() {
        InputModeFragment inputMode = find(homeFragment.getChildFragmentManager(), InputModeFragment.class);
        TextView add = inputMode.getView().findViewById(R.id.btn_add_input_method);
        TextView change = inputMode.getView().findViewById(R.id.btn_switch_input_method);
        // With no enabled input method, both buttons show their default labels.
        assertEquals("去添加", text(add));
        assertEquals("去切换", text(change));

        click(inputMode, R.id.btn_switch_input_method); // opens the system picker
        click(inputMode, R.id.btn_add_input_method);
        // The next recorded intent must be the input-method settings screen, so the switch click
        // queues no activity ahead of it.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // Makes this package's input method enabled and default; the pause and resume below let
        // the fragment read both states again.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app.getPackageName(), "Ime", "Ime", null)));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, app.getPackageName() + "/.Ime");
        controller.pause().resume();
        assertEquals("已添加", text(add));
        assertTrue(((CheckBox) inputMode.getView().findViewById(R.id.cb_add)).isChecked());
        assertEquals("已切换", text(change));

        click(inputMode, R.id.menu_tutorial);
        // HelpActivity is built from the intent the tutorial click recorded.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        click(help.findViewById(R.id.btn_play_video));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        ShadowVideoView view = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView));
        // The URI ends with the raw resource id, so the player loads send_pyq from the app's own
        // resources.
        assertTrue(view.getVideoURIString().endsWith("/" + R.raw.send_pyq));
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        click(player.findViewById(R.id.img_back));
        assertTrue(player.isFinishing());
    }

    @Test
    public void signInAsksForStorageThenRewardsThreeUses() {
        // Without storage permission the click first shows an explanation dialog instead of the
        // reward.
        click(homeFragment, R.id.img_ad_reward);
        assertEquals("文件存储权限说明", dialogText(homeFragment.getChildFragmentManager(), R.id.nice_title));
        // Permissions are granted before confirming, so the confirm leads straight to the reward.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        clickDialog(homeFragment.getChildFragmentManager(), R.id.nice_confirm);

        assertEquals("签到成功 奖励次数加3", toast());
        // frequency counts the sign-ins made on the day stored in lastDay.
        assertEquals(1, frequency());
        // The label is read after a pause and resume, which show the fragment again with the
        // stored count.
        controller.pause().resume();
        assertEquals("3次", text(homeFragment.getView().findViewById(R.id.tv_reward_num)));

        click(homeFragment, R.id.img_ad_reward); // granted now: straight to the reward
        assertEquals(2, frequency());
    }

    @Test
    public void signInIsLimitedToThreeADay() {
        // today % 366 + 1 always names a different day (day 365 gives 366, day 366 gives 1), so
        // the stored frequency of 3 belongs to an earlier day.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        put("lastDay", today % 366 + 1);
        put("frequency", 3);
        // On a new day the count restarts: 3 becomes 1, and lastDay is set to today.
        homeFragment.showVideoAd(true);
        assertEquals(1, frequency());
        assertEquals(today, get("lastDay"));

        // From 2, one more sign-in reaches the limit of 3; the six uses are the two rewards of
        // three granted in this test.
        put("frequency", 2);
        homeFragment.showVideoAd(true);
        assertEquals(3, frequency());
        assertEquals(6, MyUtils.getAwardNum(app));

        // A fourth attempt on the same day only shows the limit dialog and changes neither the
        // count nor the uses.
        homeFragment.showVideoAd(true);
        assertEquals("每天最多可签到3次\n请明天再来", dialogText(homeFragment.getChildFragmentManager(), R.id.nice_message));
        assertEquals(3, frequency());
        assertEquals(6, MyUtils.getAwardNum(app));
    }

    @Test
    public void signatureCountsSavesAndAsksOnBack() {
        // The signature entry sits in InputModeFragment; SignSetting is then built from the intent
        // it recorded.
        click(find(homeFragment.getChildFragmentManager(), InputModeFragment.class), R.id.menu_sign_setting);
        SignSetting sign = Robolectric.buildActivity(SignSetting.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) sign.findViewById(R.id.et_sign_content)).setText("我的签名");
        // The counter shows the length against the 200 limit, so four characters read 4/200.
        assertEquals("4/200", text(sign.findViewById(R.id.tv_cur_text_num)));

        // With unsaved edits, back is held and a save prompt is shown.
        sign.onBackPressed();
        assertFalse(sign.isFinishing());
        assertEquals("是否保存修改的内容？", dialogText(sign.getSupportFragmentManager(), R.id.nice_message));
        clickDialog(sign.getSupportFragmentManager(), R.id.nice_confirm);
        // Confirming stores the text, which reads back through the static getSignSetting, and then
        // finishes the activity.
        assertEquals("我的签名", SignSetting.getSignSetting());
        assertTrue(sign.isFinishing());
    }

    /** Text of the latest toast (ToastUtils puts it in the toast's own view). */
    private static String toast() {
        // Idles so a toast queued by the last action has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message));
    }

    private int frequency() {
        return get("frequency");
    }

    private int get(String key) {
        // Each key is an int in the time_and_frequency preference file that sign-in uses.
        return SharePreferencesUtils.getIntValue(app, "time_and_frequency", key);
    }

    private void put(String key, int value) {
        SharePreferencesUtils.putIntValue(app, "time_and_frequency", key, value);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String clip(ClipboardManager clipboard) {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void click(Fragment fragment, int id) {
        click(fragment.getView().findViewById(id));
    }

    /** Idling also lets ButterKnife take the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(FragmentManager manager, int id) {
        // Idles first so a dialog shown by the last click is attached to the manager.
        shadowOf(Looper.getMainLooper()).idle();
        return text(find(manager, BaseNiceDialog.class).getView().findViewById(id));
    }

    private static void clickDialog(FragmentManager manager, int id) {
        // find idles before the lookup and click idles after, so the dialog's result is in place
        // when this returns.
        click(find(manager, BaseNiceDialog.class).getView().findViewById(id));
    }

    /**
     * Searches only this manager's own fragments, not their child managers, and returns the first
     * match. It throws an AssertionError naming the type if none is found.
     */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

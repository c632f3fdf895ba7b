/*
 * Runs WaterMarkerActivity under Robolectric with native graphics on a blank 300x200 picture and
 * checks its flows end to end: choosing watermark templates, changing a mark's opacity and texts,
 * saving, filling cells from weather and location state, filters, cropping through UCrop, an
 * unreadable picture, and location names with weather against a local stub HTTP server. Marks are
 * read as children of the awm_pev_edit group, and the helpers drive tabs, taps and edit dialogs
 * and wait for background work by idling the main looper.
 */
package com.privitor.watermark.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;


import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ConvertUtils;
import com.privitor.watermark.constant.ConstantFilters;
import com.privitor.watermark.utils.PropertyConfig;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.config.MyConstant;
import com.solverio.inputmethod.utils.BitmapUtils;
import com.sun.net.httpserver.HttpServer;
import com.svg.library.svgmarkloader.SVGMarkDomParser;
import com.svg.library.svgmarkloader.cell.*;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File png(String name, int w, int h) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A new ARGB_8888 bitmap is fully transparent, so the picture is blank and only its
            // size matters.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void idle() {
        // Runs only tasks already due; unlike a timed idle it does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WaterMarkerActivity start() throws Exception {
        Intent intent = new Intent(app, WaterMarkerActivity.class)
                .putExtra(WaterMarkerActivity.IMAGE_PATH, png("photo.png", 300, 200).getPath());
        WaterMarkerActivity a = Robolectric.buildActivity(WaterMarkerActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** Opens a tool tab and taps the page item with that text. */
    private static void tapItem(Activity a, int tab, String text) {
        a.findViewById(tab).performClick();
        idle();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects views whose text contains the string, ignoring case, and the
        // first match is tapped.
        a.findViewById(R.id.view_pager_edit).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and UP 50 ms apart at 5,5 make a short tap rather than a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** The text fields of the edit dialog of a selected mark, opened by tapping it again. */
    private static List<EditText> editDialogTexts(View selectedMark) {
        // The mark must already be selected, so this tap opens its dialog; every child of the text
        // list is cast to EditText.
        tap(selectedMark);
        ViewGroup texts = ShadowDialog.getLatestDialog().findViewById(R.id.dwme_ll_texts);
        List<EditText> list = new ArrayList<>();
        for (int i = 0; i < texts.getChildCount(); i++) {
            list.add((EditText) texts.getChildAt(i));
        }
        return list;
    }

    private static List<String> contents(List<EditText> edits) {
        List<String> list = new ArrayList<>();
        for (EditText e : edits) {
            list.add(e.getText().toString());
        }
        return list;
    }

    private static <T> T until(java.util.concurrent.Callable<T> c) throws Exception {
        // Polls up to 200 times with 25 ms sleeps, about 5 seconds, running main-thread work
        // between tries so results posted from background threads arrive; a null result means not
        // ready yet.
        for (int i = 0; i < 200; i++) {
            T t = c.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(25);
            idle();
        }
        throw new AssertionError("timed out");
    }

    private static Bitmap shown(WaterMarkerActivity a) {
        Bitmap[] shown = new Bitmap[1];
        ((ImageGLSurfaceView) a.findViewById(R.id.awm_igsv_image)).getResultBitmap(b -> shown[0] = b);
        return shown[0];
    }

    @Test
    public void templateSelectAlphaEditAndSave() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        WaterMarkerActivity a = start();
        tapItem(a, R.id.cb_watermark, "模板1");
        tapItem(a, R.id.cb_watermark, "模板2");
        ViewGroup marks = a.findViewById(R.id.awm_pev_edit);
        assertEquals(2, marks.getChildCount());
        // The first template's mark is child 0; its dialog shows the time fields checked below.
        View timeMark = marks.getChildAt(0);

        tap(timeMark);
        assertEquals(View.VISIBLE, a.findViewById(R.id.seek_bar_root).getVisibility());
        ((SeekBar) a.findViewById(R.id.sb_spacty)).setProgress(40);
        // Progress 40 sets the mark's alpha to 40 / 100 = 0.4.
        assertEquals(0.4f, timeMark.getAlpha(), 0.001);

        // Expected texts use the activity's own currentDate, so the test does not race the clock;
        // the weekday indexes the string with DAY_OF_WEEK - 1, so Sunday (1) gives its first
        // character.
        Calendar now = a.currentDate;
        List<EditText> edits = editDialogTexts(timeMark);
        assertEquals(Arrays.asList(new SimpleDateFormat("HH:mm").format(now.getTime()),
                new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()),
                "星期" + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1), "地点"), contents(edits));
        // The fourth field holds the place text.
        edits.get(3).setText("公园");
        ShadowDialog.getLatestDialog().findViewById(R.id.dwme_btn_confirm).performClick();
        idle();
        // Confirming replaces the mark: the count stays 2, but a new view is appended at index 1
        // and the other mark shifts to index 0.
        assertEquals(2, marks.getChildCount());
        View edited = marks.getChildAt(1);
        assertNotSame(timeMark, edited);
        tap(edited);
        assertEquals("公园", contents(editDialogTexts(edited)).get(3));
        ShadowDialog.getLatestDialog().dismiss();

        View weatherMark = marks.getChildAt(0);
        tap(weatherMark);
        List<String> weather = contents(editDialogTexts(weatherMark));
        // Only the first two weather texts are compared.
        assertEquals(Arrays.asList("16°C", "天气错误"), weather.subList(0, 2));
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.pub_title_menu_text).performClick();
        idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        // Saving through the title menu starts the share screen with a non-empty picture file.
        assertTrue(new File(share.getStringExtra(MyConstant.IMG_PATH)).length() > 0);
    }

    @Test
    public void cellRulesAndWeatherIcon() throws Exception {
        WaterMarkerActivity a = start();
        CellText place = new CellText(1, "地点"), t7 = new CellText(7, ""), t10 = new CellText(10, "");
        CellWXB wxb = new CellWXB();
        wxb.setHeight(150);
        for (int i = 0; i < 5; i++) {
            wxb.getInfoCells().add(new CellText(0, "x"));
        }
        CellWeather rain = new CellWeather(""), unknown = new CellWeather("weather/w1/");
        // The weather string set before each update decides the icon chosen for that group.
        a.weatherStr = "小雨";
        // no location permission: the place cell keeps its text, the others are still filled
        a.updateCellGroup(new CellGroup(200, 200, new ArrayList<>(Arrays.asList(place, t7, t10, wxb, rain))));
        a.weatherStr = "沙尘";
        // A second group holding only the icon cell adds the second mark.
        a.updateCellGroup(new CellGroup(60, 60, new ArrayList<>(Arrays.asList(unknown))));

        // assets/appConfig.properties: five infos, the fifth hidden
        String[] infos = PropertyConfig.getAppConfig(app).getProperty("CellWXB_Info").split(",");
        // One mark is added per updateCellGroup call.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.awm_pev_edit)).getChildCount());
        assertEquals("地点", place.getContent());
        // Type 7 takes infos[1] and type 10 takes infos[4].
        assertEquals(infos[1], t7.getContent());
        assertEquals(infos[4], t10.getContent());
        // The info box becomes square, its width taken from its height of 150.
        assertEquals(150, wxb.getWidth(), 0);
        for (int i = 0; i < 5; i++) {
            assertEquals(infos[i], wxb.getInfoCells().get(i).getContent());
            // Info cells take the infos in order, and only the first four stay shown.
            assertEquals(i < 4, wxb.getInfoCells().get(i).isShow());
        }
        // An empty style falls back to weather/w1/; 小雨 picks 3.png and 沙尘 picks 0.png.
        assertEquals("weather/w1/", rain.getStyle());
        assertTrue(rain.getPngBitmap().sameAs(BitmapUtils.getBitmapFromAsset(a, "weather/w1/3.png")));
        assertTrue(unknown.getPngBitmap().sameAs(BitmapUtils.getBitmapFromAsset(a, "weather/w1/0.png")));
        assertFalse(rain.getPngBitmap().sameAs(unknown.getPngBitmap()));
    }

    @Test
    public void unreadablePictureClosesTheEditor() throws Exception {
        Intent intent = new Intent(app, WaterMarkerActivity.class)
                .putExtra(WaterMarkerActivity.IMAGE_PATH, new File(app.getCacheDir(), "deleted.png").getPath());
        WaterMarkerActivity a = Robolectric.buildActivity(WaterMarkerActivity.class, intent).setup().get();
        idle();
        // A picture that cannot be read makes the activity finish with a toast.
        assertTrue(a.isFinishing());
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterAndCrop() throws Exception {
        WaterMarkerActivity a = start();
        tapItem(a, R.id.cb_filter, ConstantFilters.NAMES[1]);
        // Choosing the second filter name applies the filter config at the same index.
        assertEquals(ConstantFilters.FILTERS[1],
                ((ImageGLSurfaceView) a.findViewById(R.id.awm_igsv_image)).getFilterConfig());

        tapItem(a, R.id.cb_crop, "1:1");
        // The crop intent may be started later than the tap, so until polls for it.
        ShadowActivity.IntentForResult crop = until(() -> shadowOf(a).getNextStartedActivityForResult());
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        Uri out = Uri.fromFile(png("cropped.png", 120, 120));
        // The file returned as UCrop's output URI replaces the shown image, recognised by its
        // 120x120 size.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        idle();
        assertEquals(120, shown(a).getWidth());
        assertEquals(120, shown(a).getHeight());
    }

    @Test
    public void locationFailureThenNameAndWeather() throws Exception {
        // Port 0 lets the system pick a free port; server_url in the app config points at it and
        // is restored in finally.
        HttpServer server = StubServer.start(0);
        String url = PropertyConfig.getAppConfig(app).getProperty("server_url");
        PropertyConfig.getAppConfig(app).setProperty("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            WaterMarkerActivity a = start();
            // setLocation is expected to toast about the location service switch here.
            a.setLocation();
            idle();
            assertTrue(ShadowToast.showedToast("请在设置中打开定位服务开关"));

            String[] names = {"万象城", "书店", "深南大道", "1号", "南山区", "广东省深圳市"};
            String[] expected = {"万象城", "书店", "深南大道1号", "南山区", "广东省深圳市"};
            // Each round blanks one more field in priority order, so the chosen name falls back
            // from aoiName to poiName, then street joined with number (深南大道 + 1号 = 深南大道1号), then
            // district, then the full address.
            for (int k = 0; k < expected.length; k++) {
                AMapLocation loc = new AMapLocation("");
                loc.setErrorCode(0);
                loc.setAdCode("440300");
                loc.setAoiName(k > 0 ? "" : names[0]);
                loc.setPoiName(k > 1 ? "" : names[1]);
                loc.setStreet(k > 2 ? "" : names[2]);
                loc.setNumber(k > 2 ? "" : names[3]);
                loc.setDistrict(k > 3 ? "" : names[4]);
                loc.setAddress(names[5]);
                // Cleared first so each round's value comes only from that round's location.
                a.locationStr = null;
                a.onLocationChanged(loc);
                assertEquals(expected[k], a.locationStr);
            }
            // Waits until temp becomes non-null.
            until(() -> a.temp);
            String svg = ConvertUtils.inputStream2String(app.getAssets().open("watermark/w2_weather.svg"), "UTF-8");
            CellGroup group = new SVGMarkDomParser().parse(svg).toCellGroup();
            // The parsed template's texts are filled from the state gathered above; index 3 gets
            // the last location, the full address.
            a.updateCellGroup(group);
            List<String> texts = new ArrayList<>();
            for (CellText t : group.getTexts()) {
                texts.add(t.getContent());
            }
            assertEquals("28°C", texts.get(0));
            assertEquals("小雨", texts.get(1));
            assertEquals("广东省深圳市", texts.get(3));
            CellWeather icon = (CellWeather) group.getChildrenCell().get(0);
            // 小雨 selects the same icon as in cellRulesAndWeatherIcon.
            assertTrue(icon.getPngBitmap().sameAs(BitmapUtils.getBitmapFromAsset(a, "weather/w1/3.png")));
        } finally {
            // Restoring the address keeps later tests off the stopped stub server.
            PropertyConfig.getAppConfig(app).setProperty("server_url", url);
            server.stop(0);
        }
    }
}

/*
 * Exercises PhotoShareActivity on a small JPEG in the cache: saving to the gallery, sharing
 * through three target activities, and the home button. A Sink on the default EventBus records
 * DataOperatMessage types so the test can count what saving posts, while Robolectric shadows
 * supply toasts, media-scanner paths and installed activities.
 */
package com.privitor.watermark.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.config.MyConstant;
import com.solverio.inputmethod.message.DataOperatMessage;
import com.solverio.inputmethod.utils.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoShareActivityTest {

    public static class Sink {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(DataOperatMessage m) {
            types.add(m.getType());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private File img;

    @Before
    public void picture() throws Exception {
        // Recreated before each test, so every test starts from the same picture.
        img = new File(app.getCacheDir(), "edited.jpeg");
        try (FileOutputStream os = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }

    private PhotoShareActivity start(String type) {
        Intent intent = new Intent(app, PhotoShareActivity.class).putExtra(MyConstant.IMG_PATH, img.getPath());
        if (type != null) intent.putExtra("type", type);
        return Robolectric.buildActivity(PhotoShareActivity.class, intent).setup().get();
    }

    /** Taps the view; returns the intent it started, checking it targets cls and carries a JPEG. */
    private Intent share(PhotoShareActivity a, int id, String cls) throws Exception {
        // Runs pending main-thread work before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls, sent.getComponent().getClassName());
        // The shared URI must open through the content resolver as a decodable picture, not merely
        // name a file.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri)));
        return sent;
    }

    @Test
    public void saveCopiesOnceAndEachShareSendsThePicture() throws Exception {
        PhotoShareActivity a = start(null);
        Sink sink = new Sink();
        EventBus.getDefault().register(sink);
        try {
            // a failed copy says so, posts nothing and is tried again on the next tap
            File away = new File(img.getPath() + ".away");
            assertTrue(img.renameTo(away));
            a.findViewById(R.id.arpa_btn_confirm).performClick();
            assertEquals("图片复制失败", ShadowToast.getTextOfLatestToast());
            assertTrue(sink.types.isEmpty());
            assertTrue(away.renameTo(img));
            // After restoring, each of two taps posts a type 21 message; the scanner then holds
            // exactly one path whose bytes equal the source.
            a.findViewById(R.id.arpa_btn_confirm).performClick();
            a.findViewById(R.id.arpa_btn_confirm).performClick();
        } finally {
            EventBus.getDefault().unregister(sink);
        }
        assertEquals(Arrays.asList(21, 21), sink.types);
        assertEquals("图片已保存至系统相册", ShadowToast.getTextOfLatestToast());
        Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
        assertEquals(1, scanned.size());
        assertArrayEquals(Files.readAllBytes(img.toPath()), Files.readAllBytes(new File(scanned.iterator().next()).toPath()));

        a.findViewById(R.id.aps_iv_share_qq).performClick();
        // No QQ activity is registered yet, so the tap starts nothing and reports that by toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        for (String cls : new String[]{ShareUtil.WX_MOMENTS, ShareUtil.WX_FRIEND}) {
            // Registering the target activities in the shadow package manager makes those apps
            // count as installed.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(ShareUtil.WX, cls));
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(ShareUtil.QQ, ShareUtil.QQ_FRIEND));
        // Each button has its own target: friend goes to WX_MOMENTS, qq to QQ_FRIEND and wx to
        // WX_FRIEND.
        share(a, R.id.aps_iv_share_friend, ShareUtil.WX_MOMENTS);
        share(a, R.id.aps_iv_share_qq, ShareUtil.QQ_FRIEND);
        share(a, R.id.aps_iv_share_wx, ShareUtil.WX_FRIEND);
    }

    @Test
    public void homeGoesBackToTheEditorOrInJigsawModeJustCloses() {
        PhotoShareActivity a = start(null);
        a.findViewById(R.id.aps_tv_home).performClick();
        Intent editor = shadowOf(a).getNextStartedActivity();
        // Without a type, home reopens the editor on the same picture path; in jigsaw mode it only
        // finishes.
        assertEquals(WaterMarkerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(img.getPath(), editor.getExtras().getString("0x01"));

        PhotoShareActivity jigsaw = start("jigsawType");
        jigsaw.findViewById(R.id.aps_tv_home).performClick();
        assertTrue(jigsaw.isFinishing());
        assertNull(shadowOf(jigsaw).getNextStartedActivity());
    }
}

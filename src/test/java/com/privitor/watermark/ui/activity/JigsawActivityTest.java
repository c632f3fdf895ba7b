/*
 * Drives JigsawActivity under Robolectric with native graphics, starting it on two solid-color
 * pictures and a two-cell SVG template copied from assets, and checks results by rendering views
 * to bitmaps and reading pixels. The tests cover filling the cells, adding a text and a watermark
 * template, drawing and erasing a doodle, saving into PhotoShareActivity, back handling of the
 * sliding panel, replacing one cell's picture by long press, and a template path with no file
 * behind it.
 */
package com.privitor.watermark.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.privitor.watermark.ui.fragment.JigsawTuyaFragment;
import com.privitor.watermark.ui.fragment.JigsawWordFragment;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.config.MyConstant;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private String image(String name, int color) throws Exception {
        // Each picture is a 40x30 PNG of one color, so any pixel inside a cell it fills shows
        // exactly that color.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(ctx.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private String template() throws Exception {
        File f = new File(ctx.getCacheDir(), "two.svg");
        // The activity takes a file path, so the asset is copied into the cache directory first.
        try (InputStream in = ctx.getAssets().open("jigsaw/two.svg")) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f.getPath();
    }

    private JigsawActivity start(String svgPath) throws Exception {
        Intent intent = new Intent(ctx, JigsawActivity.class)
                .putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList(image("a.png", Color.RED), image("b.png", Color.BLUE))))
                .putExtra("svgPath", svgPath);
        // setup() drives the activity through create, start, resume and becoming visible, so its
        // views are laid out before pixels are read.
        return Robolectric.buildActivity(JigsawActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Advances the main looper clock by one second and runs what became due, letting delayed
        // work such as posted fragment changes and long-press timeouts complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Animation frames: the panel slides in computeScroll, which nothing calls here otherwise. */
    private static void frames(JigsawActivity a) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            a.slidingLayout.computeScroll();
        }
    }

    private static int pixel(View v, int x, int y) {
        // The view draws itself into a fresh bitmap of its own size, so x and y are in its own
        // unscaled coordinates.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first search returning the first TextView whose whole text equals the given
        // string, or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // x and y are relative to the receiving view, since the event goes straight to its
        // dispatchTouchEvent.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void swipe(View v) {
        // The diagonal stroke from 20,20 to 60,60 passes through 40,40, the point the doodle
        // checks sample.
        touch(v, MotionEvent.ACTION_DOWN, 20, 20);
        touch(v, MotionEvent.ACTION_MOVE, 60, 60);
        touch(v, MotionEvent.ACTION_UP, 60, 60);
    }

    @Test
    public void collageIsFilledMarkedDoodledAndSaved() throws Exception {
        JigsawActivity a = start(template());
        // two.svg is 520x700: a top cell and a bottom cell.
        assertEquals(Color.RED, pixel(a.myMixView, 260, 177));
        assertEquals(Color.BLUE, pixel(a.myMixView, 260, 522));

        a.adWord.performClick();
        idle();
        ViewGroup word = (ViewGroup) a.getSupportFragmentManager()
                .findFragmentByTag(JigsawWordFragment.class.getName()).getView();
        ((EditText) word.getChildAt(0)).setText("你好");
        word.getChildAt(1).performClick();
        assertEquals(1, a.mAjhRlEdit.getChildCount());

        a.adWatermark.performClick();
        idle();
        // 模板3 has no place cell, which would need the location permission.
        withText(a.adFramelayout, "模板3").performClick();
        assertEquals(2, a.mAjhRlEdit.getChildCount());

        swipe(a.mAjhMvgEditGroup);
        // Before the doodle tab is opened, a swipe over the edit group leaves the doodle layer
        // transparent.
        assertEquals(0, Color.alpha(pixel(a.ajDvDoodlingView, 40, 40)));
        a.adDoodling.performClick();
        idle();
        ViewGroup brushes = (ViewGroup) ((ViewGroup) a.getSupportFragmentManager()
                .findFragmentByTag(JigsawTuyaFragment.class.getName()).getView()).getChildAt(0);
        brushes.getChildAt(2).performClick();  // brush/2.png, plain 1E88E5
        swipe(a.mAjhMvgEditGroup);
        // After a brush is chosen, the same stroke paints that opaque color at the sampled point.
        assertEquals(0xFF1E88E5, pixel(a.ajDvDoodlingView, 40, 40));
        brushes.getChildAt(0).performClick();  // 橡皮擦
        swipe(a.mAjhMvgEditGroup);
        // The eraser clears the stroke back to full transparency.
        assertEquals(0, Color.alpha(pixel(a.ajDvDoodlingView, 40, 40)));

        a.findViewById(R.id.pub_title_menu).performClick();
        // Saving starts the share screen with the jigsaw type and a non-empty saved picture.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jigsawType", next.getStringExtra("type"));
        assertTrue(new File(next.getStringExtra(MyConstant.IMG_PATH)).length() > 0);
    }

    @Test
    public void backCollapsesAnExpandedPanelFirst() throws Exception {
        JigsawActivity a = start(template());
        a.adWord.performClick();
        // frames() lets the panel's slide animation actually reach EXPANDED.
        frames(a);
        assertEquals(PanelState.EXPANDED, a.slidingLayout.getPanelState());
        // The first back only collapses the panel; the second, with the panel collapsed, finishes
        // the activity.
        a.onBackPressed();
        frames(a);
        assertEquals(PanelState.COLLAPSED, a.slidingLayout.getPanelState());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void longPressedCellTakesThePickedImage() throws Exception {
        JigsawActivity a = start(template());
        float scale = a.myMixView.getScaleX();
        // Only a DOWN is sent, and the one-second idle lets the long-press timeout fire and open
        // the picker. The position is the bottom cell's sample point scaled by myMixView's scaleX.
        touch(a.mAjhMvgEditGroup, MotionEvent.ACTION_DOWN, 260 * scale, 522 * scale);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked file comes back as the result, and only the pressed bottom cell turns green.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(image("c.png", Color.GREEN)))));
        assertEquals(Color.GREEN, pixel(a.myMixView, 260, 522));
        assertEquals(Color.RED, pixel(a.myMixView, 260, 177));
    }

    @Test
    public void unreadableTemplateLeavesNoFragments() throws Exception {
        // No file exists at this path, so the template cannot be read.
        JigsawActivity a = start(new File(ctx.getCacheDir(), "missing.svg").getPath());
        a.adWord.performClick();
        frames(a);
        // With no template read, opening the word tab adds no fragment and the panel stays
        // collapsed.
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.ad_framelayout));
        assertEquals(PanelState.COLLAPSED, a.slidingLayout.getPanelState());
    }
}

/*
 * Tests the "水印" tab's media grid under Robolectric. Pictures are inserted into MediaStore,
 * storage permissions are granted, cells are tapped, and the test checks what the title-bar
 * confirm button starts: WaterMarkerActivity with the picked path under the "0x01" extra, or
 * nothing and a toast. openTab sets the controller, home and page fields that the helpers and
 * tests use afterwards. The uris map links each returned path to its content URI, so a test can
 * delete a picture between pause and resume and check how the grid reloads.
 */
package com.solverio.inputmethod.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.privitor.watermark.ui.activity.WaterMarkerActivity;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.ui.activity.HomeActivity;
import com.thl.commonframe.config.PreferenceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatermarkFragmentTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private View page;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by the path that image() returns, because the tests hold paths and deleting needs the
     * URI.
     */
    private final Map<String, Uri> uris = new HashMap<>();

    /** Puts a picture into the device's MediaStore; returns its path. */
    private String image(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            uris.put(c.getString(0), uri);
            return c.getString(0);
        }
    }

    /** Storage granted, then the 水印 tab of the app's home, waiting for the grid to load. */
    private void openTab(int count) throws Exception {
        // Granted before the activity is built, so permission checks made while the tab loads pass
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        ArrayList<View> tabs = new ArrayList<>();
        ((ViewGroup) home.getNavigationBar().getChildAt(1)).findViewsWithText(tabs, "水印", View.FIND_VIEWS_WITH_TEXT);
        ((View) tabs.get(0).getParent().getParent()).performClick();
        idle();
        page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WatermarkFragment).findFirst().get().getView();
        RecyclerView rv = page.findViewById(R.id.rv_medias);
        // Keeps polling (at most 500 × 10 ms) while the empty-state text is hidden and the grid is
        // not yet filled; with count 0, the loop stops as soon as any adapter is set or the state
        // shows. The loop asserts nothing, so the tests check the result themselves.
        for (int i = 0; i < 500 && page.findViewById(R.id.tv_state).getVisibility() != View.VISIBLE
                && (rv.getAdapter() == null || rv.getChildCount() < count); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the text anywhere inside the latest toast's view; this throws a NullPointerException
     * if no toast was shown.
     */
    private static void assertToast(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowToast.getLatestToast().getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    private View cell(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // only works for visible cells.
        return ((RecyclerView) page.findViewById(R.id.rv_medias)).findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent confirm() {
        page.findViewById(R.id.pub_title_menu_text).performClick();
        idle();
        // Returns null when the confirm click started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void pickOpensTheEditorAndASecondPickReplacesTheFirst() throws Exception {
        String old = image("old.jpg");
        String newer = image("new.jpg");
        openTab(2);
        assertEquals(View.GONE, page.findViewById(R.id.bt_write).getVisibility());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_medias)).getAdapter().getItemCount());

        // The picture inserted later appears at position 0, so position 1 holds the older one.
        cell(1).performClick();
        idle();
        Intent editor = confirm();
        assertEquals(WaterMarkerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(old, editor.getExtras().getString("0x01"));

        // Picking a second cell clears the first; only one picture is picked at a time.
        cell(0).performClick();
        idle();
        assertFalse(cell(1).findViewById(R.id.iv_check).isSelected());
        assertTrue(cell(0).findViewById(R.id.iv_check).isSelected());
        assertEquals(newer, confirm().getExtras().getString("0x01"));

        // Tapping the picked cell again unpicks it, so confirm starts nothing and only shows the
        // toast.
        cell(0).performClick();
        idle();
        assertNull(confirm());
        assertToast("请选择图片");
    }

    @Test
    public void onResumeTheGridDropsDeletedPhotosAndTheirPickAndAppendsNewOnes() throws Exception {
        String gone = image("gone.jpg");
        String kept = image("kept.jpg");
        openTab(2);
        cell(1).performClick();
        idle();
        // Before the pause the grid is [kept, gone] with "gone" picked; the delete and the insert
        // happen while the activity is stopped.
        controller.pause().stop();
        app.getContentResolver().delete(uris.get(gone), null, null);
        String added = image("added.jpg");
        controller.restart().start().resume();
        // the grid reloads in the background; the pick of the deleted photo is cleared with it
        for (int i = 0; i < 500 && cell(1).findViewById(R.id.iv_check).isSelected(); i++) {
            Thread.sleep(10);
            idle();
        }
        // After the reload the grid is [kept, added]: the deleted photo is dropped and the new one
        // is appended at the end instead of being sorted to the front.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_medias)).getAdapter().getItemCount());
        // The pick of the deleted photo was cleared with it, so nothing is picked.
        assertNull(confirm());
        assertToast("请选择图片");

        cell(1).performClick();
        idle();
        assertEquals(added, confirm().getExtras().getString("0x01"));
        cell(0).performClick();
        idle();
        assertEquals(kept, confirm().getExtras().getString("0x01"));
    }

    @Test
    public void noImagesShowsTheStateAndNothingPickedOnlyToasts() throws Exception {
        // With no pictures inserted, openTab waits only until the empty-state text shows or an
        // adapter is set.
        openTab(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_state).getVisibility());
        assertNull(confirm());
        assertToast("请选择图片");
    }
}

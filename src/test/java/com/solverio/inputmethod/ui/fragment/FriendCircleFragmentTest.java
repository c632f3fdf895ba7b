/*
 * Tests the 文案 tab of HomeActivity against a local HTTP server: its type tabs, the paged list of
 * texts in the first tab, copying an item, and the toast shown when the server answers with a
 * non-success code. openTab sets server_url, marks the agreement accepted, starts HomeActivity and
 * clicks the tab. It also stores the server and controller, so tearDown can stop one and destroy
 * the other. waitFor polls the main looper because answers come back from another thread, and
 * scrollToEnd fakes the drag-then-idle scroll that loads the next page.
 */
package com.solverio.inputmethod.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.privitor.watermark.utils.PropertyConfig;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.ui.activity.HomeActivity;
import com.sun.net.httpserver.HttpServer;
import com.thl.commonframe.config.PreferenceConfig;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FriendCircleFragmentTest {
    /**
     * Set by openTab and stopped in tearDown after every test.
     */
    private HttpServer server;
    /**
     * Kept as a controller rather than the activity, so tearDown can destroy it through the
     * lifecycle.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void tearDown() {
        if (home != null) home.destroy();
        server.stop(0);
    }

    /** Answers arrive on an io thread, then on the paused main looper: run it until cond holds. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Up to 300 rounds, each sleeping 10 ms and advancing the looper by 20 ms: about 3 s of
        // wall time and 6 s of virtual time before the final assert reports the condition false.
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The app's home on the given server, 文案 tab clicked. */
    private FriendCircleFragment openTab(HttpServer s) {
        server = s;
        Context app = RuntimeEnvironment.getApplication();
        // Set before HomeActivity is built, so the app already points at this server when it
        // starts.
        PropertyConfig.getAppConfig(app).setProperty("server_url", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ArrayList<View> tabs = new ArrayList<>();
        ((ViewGroup) home.get().getNavigationBar().getChildAt(1)).findViewsWithText(tabs, "文案", View.FIND_VIEWS_WITH_TEXT);
        ((View) tabs.get(0).getParent().getParent()).performClick();
        // The fragment is looked up only after the click; get() throws if no FriendCircleFragment
        // was added.
        return (FriendCircleFragment) home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendCircleFragment).findFirst().get();
    }

    /** Shows the last item and lets the list come to rest, as a user's scroll to the end does. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // The last position is itemCount - 1; the 50 ms idle lets a layout pass place it before
        // the scroll states change.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // setScrollState is not public, so it is reached by reflection. Moving through DRAGGING to
        // IDLE makes RecyclerView report a finished scroll to its listeners, as a user's drag
        // would.
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the position has no view holder yet, so callers scroll or
        // idle first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsFromTypesAndPagesUntilShortPage() throws Exception {
        FriendCircleFragment fragment = openTab(StubServer.start(0));
        // A count of 3 means the types answer has arrived and been applied; the titles follow the
        // server's order.
        waitFor(() -> fragment.tabLayout.getTabCount() == 3);
        assertEquals("早安", fragment.tabLayout.getTabAt(0).getText());
        assertEquals("晚安", fragment.tabLayout.getTabAt(1).getText());
        assertEquals("励志", fragment.tabLayout.getTabAt(2).getText());

        CopyWriteItemFragment page = (CopyWriteItemFragment) ((FragmentPagerAdapter) fragment.viewPager.getAdapter()).getItem(0);
        RecyclerView list = page.recyclerView;
        // The first page brings 10 items, and the refresh indicator must have stopped before the
        // list counts as loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !page.swipeRefreshLayout.isRefreshing());
        // Lets the list lay out the new rows, so position 0 has a view holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("早安！新的一天，从一杯热茶和一个好心情开始。", text(list, 0, R.id.tv_copy_write_content));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_copy_write_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("早安！新的一天，从一杯热茶和一个好心情开始。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // page 2 holds the last 3 of 13: a short page, so the end of the list asks no more
        scrollToEnd(list);
        // Reaching the end of a full page starts the next load, which shows as refreshing.
        assertTrue(page.swipeRefreshLayout.isRefreshing());
        waitFor(() -> list.getAdapter().getItemCount() == 13 && !page.swipeRefreshLayout.isRefreshing());
        scrollToEnd(list);
        assertEquals("日出东方，万物可爱，你也一样。", text(list, 12, R.id.tv_copy_write_content));
        // This second scroll to the end must not start a load: refreshing stays off, and 200 ms
        // later the count is still 13.
        assertFalse(page.swipeRefreshLayout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void notSuccessAnswerShowsToastAndNoTabs() throws Exception {
        // Port 0 again; the handler answers HTTP 200 with a body whose code is 500, so the failure
        // lies in the JSON answer, not the transport.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            byte[] body = "{\"code\":500,\"message\":\"error\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        FriendCircleFragment fragment = openTab(failing);
        String invalid = fragment.getString(R.string.net_response_invalid);
        waitFor(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));
        // Without a valid answer no type tab is added.
        assertEquals(0, fragment.tabLayout.getTabCount());
    }
}

/*
 * Checks the promoted-apps grid on the home screen against a JDK HttpServer started on a free
 * local port before each test and stopped after it. The server answers the list path with a
 * details array built from the test's details string and the icon path with a stub image, and
 * ApiClient.baseUrl is pointed at it so both list and icon fetches land there. The static homelist
 * is cleared and AsyncTask work runs inline, so each test idles the main looper and then reads the
 * grid, the saved list from loadItems and the request count.
 */
package com.telvoria.multivideoeditor.SplashPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvoria.multivideoeditor.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The promoted-apps grid, fed by a list server that each test starts on this machine. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts list requests over a test, so a later resume can be shown not to fetch again.
     */
    private final AtomicInteger listRequests = new AtomicInteger();
    private HttpServer server;
    private String details;

    @Before
    public void startServer() throws IOException {
        // homelist is static, so it is emptied to keep one test's apps from reaching the next.
        HomeActivity.homelist.clear();
        // Background work runs at once, so that a test can idle the main looper for the results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        byte[] icon = Files.readAllBytes(Paths.get("stubs/appserver/icons/red.png"));
        // Port 0 lets the system choose a free port, which is read back below for baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photovideo.php", exchange -> {
            listRequests.incrementAndGet();
            // details is read when each request arrives, so a test sets it before starting home.
            send(exchange, ("{\"details\":[" + details + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icon.png", exchange -> send(exchange, icon));
        server.start();
        // baseUrl is a public static field, so this redirects every ApiClient request in the
        // process, and entries builds its icon URLs from it too.
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Each name becomes one object with hash_name, a store link in hash_url and this server's icon
     * in hash_img; entries("a", "b") yields two comma-joined objects.
     */
    private String entries(String... names) {
        List<String> entries = new ArrayList<>();
        for (String name : names) {
            entries.add("{\"hash_name\":\"" + name + "\",\"hash_url\":\"market://details?id=" + name
                    + "\",\"hash_img\":\"" + ApiClient.baseUrl + "icon.png\"}");
        }
        return String.join(",", entries);
    }

    private ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling runs what setup posted, including the results of the inline fetches, before the
        // grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ImprovedGridView grid(HomeActivity home) {
        return home.findViewById(R.id.listAppListFooter);
    }

    /**
     * Reads names from the grid's child views, so only cells actually created are counted.
     */
    private static List<String> shownNames(HomeActivity home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(home).getChildCount(); i++) {
            names.add(((TextView) grid(home).getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void firstResumeFetchesSavesAndShowsEveryApp() {
        details = entries("a", "b", "c");
        HomeActivity home = startHome().get();
        // Names must appear in the order the server sent them.
        assertEquals(List.of("a", "b", "c"), shownNames(home));
        ImageView icon = grid(home).getChildAt(0).findViewById(R.id.app_icon);
        // The icon must have been decoded and set, which needs the icon task to finish while the
        // cell's tag still matches its URL.
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adtitle).getVisibility());
        // loadItems with key applistmain returns the saved copy, so all three entries must have
        // been stored.
        assertEquals(3, HomeActivity.loadItems(app, "applistmain").size());
    }

    @Test
    public void laterResumeShowsTheListWithoutAnotherRequest() {
        details = entries("a", "b");
        ActivityController<HomeActivity> controller = startHome();
        // Pausing and resuming again must reuse the list: the server still counts a single
        // request.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listRequests.get());
        assertEquals(List.of("a", "b"), shownNames(controller.get()));
    }

    @Test
    public void offlineShowsTheSavedListOrNothing() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network and nothing saved, the grid gets no adapter and its title stays hidden.
        HomeActivity empty = startHome().get();
        assertNull(grid(empty).getAdapter());
        assertEquals(View.GONE, empty.findViewById(R.id.adtitle).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        details = entries("a", "b", "c", "d");
        // This online start fetches and saves four apps; the next offline start must show them
        // from the saved copy, compared as sets since order is not checked.
        startHome();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity offline = startHome().get();
        assertEquals(new HashSet<>(List.of("a", "b", "c", "d")), new HashSet<>(shownNames(offline)));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.adtitle).getVisibility());
    }

    @Test
    public void badEntryOrServerDownKeepsWhatWasParsed() {
        // The middle entry lacks hash_url and hash_img; only a is then shown and saved, and c
        // after it is dropped too.
        details = entries("a") + ",{\"hash_name\":\"b\"}," + entries("c");
        assertEquals(List.of("a"), shownNames(startHome().get()));
        assertEquals(1, HomeActivity.loadItems(app, "applistmain").size());

        // With the server stopped and the static list cleared, the fetch fails; the grid stays
        // empty, yet the one saved entry is still there.
        server.stop(0);
        HomeActivity.homelist.clear();
        HomeActivity home = startHome().get();
        assertEquals(0, grid(home).getChildCount());
        assertEquals(1, HomeActivity.loadItems(app, "applistmain").size());
    }

    @Test
    public void tappingAnAppOpensItsLink() {
        details = entries("a", "b");
        // A tap on the second cell must start ACTION_VIEW with that entry's hash_url.
        grid(startHome().get()).getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=b", opened.getDataString());
    }

    @Test
    public void gridShowsAllRowsInsideTheScrollViewFromTheTop() {
        // Sixteen entries check that every cell is laid out inside the scroll view: the grid's
        // height param equals its measured height, so it does not scroll on its own, and the
        // scroll view stays at the top.
        details = entries("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p");
        HomeActivity home = startHome().get();
        ScrollView scroll = home.findViewById(R.id.scrool);
        assertEquals(16, grid(home).getChildCount());
        assertEquals(grid(home).getMeasuredHeight(), grid(home).getLayoutParams().height);
        assertEquals(0, scroll.getScrollY());
    }
}

/*
 * Builds the fixtures the tests share. member() and schedule() give JSON records in the shape
 * ReportServer reads, and startServer loads them into a server on a loopback port. startServer and
 * replyServer write that server's address into the static setting.serverUrl, so the last server
 * started is the one the app is pointed at. storeMember writes the signed-in row through
 * UserDatabase. click and waitFor idle Robolectric's main looper so that work posted back to the
 * main thread runs before the test checks its result.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.quasarix.otoreport.library.UserDatabase;
import com.quasarix.otoreport.library.setting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import stubserver.ReportServer;

/**
 * Shared by the tests: the server stand-in with a known member, the stored member row, and a wait
 * for what the app does off the main thread.
 */
public final class TestSupport {
    /**
     * The same id, session, kunci and pin go into both member() and storeMember(), so the server
     * record and the stored row describe one member and the server can find that member by
     * session.
     */
    public static final String MEMBER = "AG0001";
    public static final String SESSION = "sesi-ag0001";
    public static final String KEY = "kunci-ag0001";
    public static final String PIN = "1234";

    private TestSupport() {
    }

    /**
     * Builds the member record that ReportServer looks up by session or idmember; filter goes into
     * filtermenu unchanged. Its saldo, komisi and poin (Rp 500, Rp 20, 7) differ from the stored
     * row's (Rp 100, Rp 5, 3).
     */
    public static JSONObject member(String filter) throws Exception {
        return new JSONObject().put("idmember", MEMBER).put("nama", "Toko Sinar").put("level", "Agen")
                .put("session", SESSION).put("kunci", KEY).put("pin", PIN).put("saldo", "Rp 500").put("komisi", "Rp 20")
                .put("poin", "7").put("flashnews", "Hai [nama] [idmember] [saldo] [komisi] [poin]").put("filtermenu", filter);
    }

    /**
     * With jenis "2" and frekuensi "2", ReportServer.row lists this as Mingguan on WEEKDAYS[hari -
     * 1], which is WEEKDAYS[2] for hari 3. The caller picks id; ids should be unique, since find
     * returns the first match.
     */
    public static JSONObject schedule(int id, String destination, String status) throws Exception {
        return new JSONObject().put("id", id).put("idmember", MEMBER).put("status", status).put("jenis", "2")
                .put("frekuensi", "2").put("tanggaltext", "1 Dec 2026").put("waktu", "07:00").put("hari", "3").put("tgl", "5")
                .put("kodeproduk", "S10").put("namaproduk", "Pulsa 10").put("namaprovider", "Tsel").put("tujuan", destination)
                .put("qty", "").put("enduser", "").put("descnotujuan", "Nomor").put("textnoenduser", "").put("textqty", "");
    }

    /** Starts the stand-in with one member and the given schedules, and points the app at it. */
    public static ReportServer startServer(JSONArray schedules) throws Exception {
        JSONObject data = new JSONObject().put("members", new JSONArray().put(member("")))
                .put("banners", new JSONArray()).put("schedules", schedules);
        return startServer(data);
    }

    /** Starts the stand-in with the given data and points the app at it. */
    public static ReportServer startServer(JSONObject data) throws Exception {
        // Port 0 lets the system pick a free port, so repeated tests do not collide; url() reports
        // the port that was chosen.
        ReportServer server = ReportServer.start(0, data);
        // This is a static field, and none of these helpers restore it, so it keeps this address
        // into later tests until another start overwrites it.
        setting.serverUrl = server.url();
        return server;
    }

    /** A loopback server that answers every request with the given reply; the app is pointed at it. */
    public static com.sun.net.httpserver.HttpServer replyServer(String reply) throws Exception {
        // Binds to loopback only, on a free port; a backlog of 0 leaves the system default.
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = reply.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // Drains the request body before replying and ignores it, so every request gets the
            // same reply whatever its command.
            exchange.getRequestBody().readAllBytes();
            // An exact length sends a fixed-length body. If reply is empty, body.length is 0,
            // which HttpServer takes to mean a chunked body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // The port comes from the bound address because 0 was asked for.
        setting.serverUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return http;
    }

    /** Stores the signed-in member row, as a sign-in would. */
    public static void storeMember(Context context, String session, String filter) {
        // The session is the caller's choice, so a test can store one that ReportServer.member
        // does not find, and the server then answers "04".
        ContentValues row = new ContentValues();
        row.put("id", 1);
        row.put("idmember", MEMBER);
        row.put("nama", "Toko Sinar");
        row.put("saldo", "Rp 100");
        row.put("komisi", "Rp 5");
        row.put("poin", "3");
        row.put("flashnews", "Hai [nama] [idmember] [saldo] [komisi] [poin]");
        row.put("filtermenu", filter);
        row.put("session", session);
        row.put("pin", PIN);
        row.put("kunci", KEY);
        // insertOrThrow raises SQLException on a failed insert, for example a clash with an
        // existing row, so the test fails instead of the failure passing unnoticed.
        new UserDatabase(context).getWritableDatabase().insertOrThrow("user", null, row);
    }

    /**
     * AndroidViewModelFactory keeps the first Application it is given in a static field; each
     * Robolectric test has a new Application, so the tests drop the kept one first.
     */
    public static void resetViewModelFactory() throws Exception {
        // Looks up the private field by name; if the lifecycle library names it differently,
        // getDeclaredField throws NoSuchFieldException and the test fails at setup.
        java.lang.reflect.Field instance = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The target is null because the field is static.
        instance.set(null, null);
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    public static void click(android.app.AlertDialog dialog, int which) {
        // getButton gives null for a dialog that has not been shown yet, so the dialog must
        // already be showing.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time. The sleep between polls leaves real time for the
        // app's work on other threads to finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle() runs only what is already queued, so the loop idles again after each sleep to
            // pick up messages that other threads posted in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline lets a condition that became true during the final
        // sleep still pass; otherwise the assertion fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}

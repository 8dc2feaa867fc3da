/*
 * Boots the app under Robolectric against a local ReportServer fed from a JSON file, then renders
 * two activities. start sets the server URL and seeds the local user table before building any
 * activity, so both exist when the screens begin loading. show then pumps the main looper until a
 * chosen TextView gets text, uses collect to walk the view tree depth-first for visible text, and
 * draws the window into a PNG.
 */
package com.quasarix.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarix.otoreport.library.UserDatabase;
import com.quasarix.otoreport.library.setting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.ReportServer;

/**
 * Starts the app in its host, Robolectric: the server stand-in on a loopback port with
 * stubs/stubserver/data.json, the first member of it stored as the signed-in user (the program has
 * no sign-in screen), then MainActivity and JadwalTrxActivity. Prints each screen's text and writes
 * target/main-screen.png and target/schedule-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/stubserver/data.json")), StandardCharsets.UTF_8));
        ReportServer server = ReportServer.start(0, data);
        // The address comes back from the running server rather than being built from a fixed
        // port.
        setting.serverUrl = server.url();
        JSONObject member = data.getJSONArray("members").getJSONObject(0);
        ContentValues row = new ContentValues();
        row.put("id", 1);
        for (String column : new String[]{"idmember", "nama", "level", "saldo", "komisi", "poin", "flashnews", "session", "pin", "kunci"}) {
            // getString throws a JSONException if the member lacks any listed column, so a missing
            // field stops the run here.
            row.put(column, member.getString(column));
        }
        // insertOrThrow makes a failed insert abort the test with an exception instead of
        // returning -1.
        new UserDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().insertOrThrow("user", null, row);

        // The third argument names a TextView that stays empty until the screen's data arrives,
        // which is how show tells that loading is done.
        show("main", Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.balance_text);
        show("schedule", Robolectric.buildActivity(JadwalTrxActivity.class).setup().get(), R.id.schedule_title);
        server.stop();
    }

    private static void show(String name, Activity activity, int loadedView) throws Exception {
        TextView loaded = activity.findViewById(loadedView);
        // Waits at most 10 seconds of wall time. Each pass advances the looper clock by 50 ms to
        // run due callbacks, then sleeps 20 ms so work on other threads can post results. If the
        // text never appears, the loop just ends and the screen is captured as it is.
        long end = System.currentTimeMillis() + 10000;
        while (loaded.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A further 500 ms of looper time lets callbacks posted just after the text appeared
        // finish before capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + name + " screen ==\n" + text);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w400dp-h800dp qualifier sets.
        // Native graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + "-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        // An INVISIBLE or GONE view is skipped along with its whole subtree, even if its children
        // are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so the printout has no blank lines. Buttons and EditTexts
        // are included, since they are TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

/*
 * Tests MenuNavigator, which turns menu codes into started activities, view intents or dialogs on
 * a host activity. open() calls handleMenuCode and returns the one intent it queued, or null. The
 * settings code 168093 is gated by the gunakanapplock and setpassword preferences, which lock()
 * writes. The right password opens settings, while a cancelled prompt or a second wrong entry
 * sends the exit intent that assertExit checks.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.TestSupport;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuNavigatorTest {
    /**
     * JUnit makes a new instance for each test, so every test has its own host and its own
     * started-intent queue.
     */
    private final Activity host = Robolectric.buildActivity(CsoActivity.class).setup().get();

    /**
     * Each call removes the intent it returns, so a code that starts nothing gives null even after
     * earlier codes started screens.
     */
    private Intent open(MenuNavigator navigator, String code) {
        navigator.handleMenuCode(code);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void codesOpenTheirScreensWithTheirExtras() {
        // The two-argument constructor gives modejadwal "0". The three-argument one passes its
        // third value through, which is "1" for the scheduled case below.
        MenuNavigator plain = new MenuNavigator(host, new MemberInfo());
        Intent product = open(plain, "168073");
        assertEquals(IsiPulsaActivity.class.getName(), target(product));
        assertEquals("PREPAID", product.getStringExtra("jenis"));
        assertEquals("Pulsa Reguler", product.getStringExtra("title"));
        assertEquals("5", product.getStringExtra("flowmenu"));
        assertEquals("", product.getStringExtra("tujuan"));
        assertEquals("0", product.getStringExtra("modejadwal"));
        Intent scheduled = open(new MenuNavigator(host, new MemberInfo(), "1"), "363879");
        assertEquals(PilihProdukActivity.class.getName(), target(scheduled));
        assertEquals("1", scheduled.getStringExtra("modejadwal"));

        Intent info = open(plain, "168085");
        assertEquals(CekSaldoActivity.class.getName(), target(info));
        assertEquals("Info Akun", info.getStringExtra("title"));
        // Code 168085 sends an empty jenis, and 168098 sends tukarkomisi.
        assertEquals("", info.getStringExtra("jenis"));
        assertEquals("tukarkomisi", open(plain, "168098").getStringExtra("jenis"));
        assertEquals(HistoryMutasiActivity.class.getName(), target(open(plain, "168097")));

        Intent web = open(plain, "168720");
        assertEquals(WebViewActivity.class.getName(), target(web));
        assertEquals("https://portal.example/", web.getStringExtra("target"));
        assertEquals("1", web.getStringExtra("modekhusus"));
        // Code 175118 starts an ACTION_VIEW intent on a link instead of one of the app's screens.
        Intent link = open(plain, "175118");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://t.me/exampleshop", link.getDataString());

        assertEquals(CsoActivity.class.getName(), target(open(plain, "sidemenu15056")));
        Intent settings2 = open(plain, "sidemenu15061");
        assertEquals(Settings2Activity.class.getName(), target(settings2));
        // sidemenu15061 opens Settings2Activity with no extras at all.
        assertNull(settings2.getExtras());
        Intent logout = open(plain, "sidemenu15062");
        assertEquals(MainActivity.class.getName(), target(logout));
        assertTrue(logout.getBooleanExtra("logout", false));
        assertExit(open(plain, "sidemenu15063"));

        // An empty code or an unknown code starts nothing.
        assertNull(open(plain, ""));
        assertNull(open(plain, "999999"));
    }

    private static void assertExit(Intent intent) {
        assertEquals(MainActivity.class.getName(), target(intent));
        assertTrue(intent.getBooleanExtra("keluar", false));
        // The exit intent must carry all four flags. Masking with flags ignores any other flags
        // the intent has.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_HISTORY;
        assertEquals(flags, intent.getFlags() & flags);
    }

    /**
     * commit() writes synchronously, so the navigator sees the new values on its next call.
     */
    private void lock(boolean on, String password) {
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("gunakanapplock", on)
                .putString("setpassword", password).commit();
    }

    private AlertDialog prompt(MenuNavigator navigator) {
        // With the lock on and a password stored, 168093 only shows a dialog that holds
        // et_password. Nothing starts until that dialog is answered.
        navigator.handleMenuCode("168093");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog.findViewById(R.id.et_password));
        assertNull(shadowOf(host).getNextStartedActivity());
        return dialog;
    }

    private static void enter(AlertDialog prompt, String password) {
        ((EditText) prompt.findViewById(R.id.et_password)).setText(password);
        TestSupport.click(prompt, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void settingsOpenAtOnceWithoutAStoredLock() {
        MenuNavigator navigator = new MenuNavigator(host, new MemberInfo());
        assertEquals(SettingsActivity.class.getName(), target(open(navigator, "168093")));
        lock(true, "");
        assertEquals(SettingsActivity.class.getName(), target(open(navigator, "168093")));
        lock(false, "rahasia");
        assertEquals(SettingsActivity.class.getName(), target(open(navigator, "168093")));
    }

    @Test
    public void passwordGateOpensSettingsOnlyForTheStoredPassword() {
        lock(true, "rahasia");
        MenuNavigator navigator = new MenuNavigator(host, new MemberInfo());
        // Entering the stored password and pressing the positive button opens SettingsActivity.
        enter(prompt(navigator), "rahasia");
        assertEquals(SettingsActivity.class.getName(), target(shadowOf(host).getNextStartedActivity()));

        // A wrong entry shows Password salah, and its negative button reopens the prompt. A second
        // wrong entry, followed by the error dialog's positive button, sends the exit intent.
        AlertDialog first = prompt(navigator);
        enter(first, "salah");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Password salah", shadowOf(error).getMessage().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
        TestSupport.click(error, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(retry.findViewById(R.id.et_password));
        enter(retry, "juga salah");
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertExit(shadowOf(host).getNextStartedActivity());

        // Cancelling the prompt with its negative button also sends the exit intent.
        TestSupport.click(prompt(navigator), AlertDialog.BUTTON_NEGATIVE);
        assertExit(shadowOf(host).getNextStartedActivity());
    }
}

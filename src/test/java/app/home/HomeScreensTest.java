/*
 * Runs MainActivity end to end under Robolectric against the test report server. Each case starts
 * the server with JSON data, stores a signed-in member in the local database, builds the activity
 * and idles the main looper, then checks the fragments in the home_top, home_bottom and
 * home_services containers. The cases cover the member figures and the menu filter, the balance
 * mask, the banner pager, replies that open dialogs, buttons and tiles that start screens, and the
 * keluar and logout extras. @Before resets the ViewModel factory and @After stops whichever server
 * the field still holds.
 */
package app.home;

import static com.quasarix.otoreport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.TestSupport;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinSaldoActivity;
import com.quasarix.otoreport.library.UserDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A test that restarts the server must stop the old one itself, because stopServer only stops
     * the server held here when the test ends.
     */
    private ReportServer server;

    @Before
    public void freshViewModels() throws Exception {
        // This runs before every test, ahead of building any activity.
        TestSupport.resetViewModelFactory();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The order matters: the server starts, then the member row is written, then the activity is
     * built. The final idle() runs posted main-thread work, so callers can assert on loaded values
     * as soon as this returns.
     */
    private MainActivity start(String filter, JSONObject data) throws Exception {
        server = TestSupport.startServer(data);
        TestSupport.storeMember(app, TestSupport.SESSION, filter);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainActivity start(String filter) throws Exception {
        // The first banner has jenis "menu" and a menu code as its linkweb, and the second has a
        // web address. The banner test expects a tap on page 0 to open IsiPulsaActivity, the
        // screen for code 168073.
        JSONArray banners = new JSONArray()
                .put(new JSONObject().put("gambar", "http://127.0.0.1:1/a.png").put("jenis", "menu").put("linkweb", "168073"))
                .put(new JSONObject().put("gambar", "http://127.0.0.1:1/b.png").put("jenis", "1").put("linkweb", "https://portal.example/"));
        return start(filter, new JSONObject().put("members", new JSONArray().put(TestSupport.member(filter))).put("banners", banners));
    }

    /**
     * The lookup is scoped to one container's view, so an id is found inside that fragment and
     * nowhere else in the activity.
     */
    private static View in(MainActivity activity, int container, int id) {
        return activity.findViewById(container).findViewById(id);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) in(activity, R.id.home_top, id)).getText().toString();
    }

    /**
     * This removes the next queued intent, so a second call returns null when a tap started
     * exactly one screen.
     */
    private static String started(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The provider is scoped to the activity, and updateTable through it changes what the home
     * fragments show. That is how the tests push database edits to the screen.
     */
    private static UserViewModel users(MainActivity activity) {
        return new ViewModelProvider(activity).get(UserViewModel.class);
    }

    @Test
    public void memberFiguresInfoTextAndFilterFollowTheStoredRow() throws Exception {
        // The filter lists menu codes separated by |. The figures and the info line come from the
        // row that TestSupport.member builds.
        MainActivity activity = start("168073|169137");
        assertEquals("Rp 100", text(activity, R.id.balance_text));
        assertEquals("Rp 5", text(activity, R.id.commission_text));
        assertEquals("3", text(activity, R.id.points_text));
        // The info line joins the greeting, name, member id and the three figures, separated by
        // single spaces.
        assertEquals("Hai Toko Sinar AG0001 Rp 100 Rp 5 3", text(activity, R.id.info_text));
        // Under this filter atm_order_menu and harga_termurah_menu are hidden and telkomsel_menu
        // is shown. The update below changes the filter to 168074 and reverses atm and telkomsel.
        assertEquals(View.GONE, in(activity, R.id.home_top, R.id.atm_order_menu).getVisibility());
        assertEquals(View.GONE, in(activity, R.id.home_top, R.id.harga_termurah_menu).getVisibility());
        assertEquals(View.VISIBLE, in(activity, R.id.home_top, R.id.telkomsel_menu).getVisibility());

        // Writes saldo and filtermenu into row 1. After idle() the balance text and the tile
        // visibility follow the new row without restarting the activity.
        users(activity).updateTable("user", "saldo='Rp 900', filtermenu='168074'", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rp 900", text(activity, R.id.balance_text));
        assertEquals(View.VISIBLE, in(activity, R.id.home_top, R.id.atm_order_menu).getVisibility());
        assertEquals(View.GONE, in(activity, R.id.home_top, R.id.telkomsel_menu).getVisibility());
    }

    @Test
    public void balanceTapMasksAndShowsItWithTheMatchingIcon() throws Exception {
        MainActivity activity = start("");
        HomeFragment2 home = (HomeFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.home_top);
        TextView balance = (TextView) in(activity, R.id.home_top, R.id.balance_text);
        // At start the balance shows maskIconAlt. The first tap masks the text to six stars and
        // shows visibleIcon, and the second restores Rp 100 with maskIcon, so the icon after an
        // unmask differs from the one at start.
        assertSame(home.maskIconAlt, balance.getCompoundDrawables()[0]);
        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("******", balance.getText().toString());
        assertSame(home.visibleIcon, balance.getCompoundDrawables()[0]);
        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rp 100", balance.getText().toString());
        assertSame(home.maskIcon, balance.getCompoundDrawables()[0]);
    }

    @Test
    public void bannersFillThePagerAdvanceAndOpenTheirMenuCode() throws Exception {
        MainActivity activity = start("");
        ViewPager pager = (ViewPager) in(activity, R.id.home_top, R.id.banner_pager);
        LinearLayout dots = (LinearLayout) in(activity, R.id.home_top, R.id.banner_indicator);
        // The banners load in the background, so the test polls until the adapter is set. Two
        // banners give two pages and two indicator dots.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // 4100 ms of looper time moves the automatic advance from page 0 to page 1. A tap on dot 0
        // then jumps straight back, with no idle needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(1, pager.getCurrentItem());
        dots.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        // instantiateItem returns the view for banner 0, whose click sends its linkweb down the
        // menu-code path.
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IsiPulsaActivity.class.getName(), started(activity));
        // The second read is null, so the code opened exactly one screen, and the HomeViewModel
        // action has been reset to the empty string.
        assertNull(started(activity));
        assertEquals("", new ViewModelProvider(activity).get(HomeViewModel.class).getAction().getValue());

        // A new view loads its banners although the phone gives no cell list, and the old view's
        // loop stops.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // The permissions granted above let the fragment reach TelephonyManager. Operator 51010
        // with a null cell list is the case the rebuilt view must handle while it still loads
        // banners.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkOperator("51010");
        shadowOf(phone).setAllCellInfo(null);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.home_top);
        // Detaching and then attaching with commitNow rebuilds the fragment view synchronously.
        // fresh is the new ViewPager, while pager still refers to the old one.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        ViewPager fresh = (ViewPager) in(activity, R.id.home_top, R.id.banner_pager);
        waitFor(() -> fresh.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        // After another 4100 ms the old pager stays at 0, where the dot tap left it, and only the
        // new pager has advanced to 1.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, fresh.getCurrentItem());
    }

    @Test
    public void updateAndLogoutRepliesOpenTheirDialogs() throws Exception {
        // With minVersion 13 in the server data, the first reply opens the dialog titled Versi
        // Baru.
        JSONObject old = new JSONObject().put("minVersion", 13).put("members", new JSONArray().put(TestSupport.member("")));
        start("", old);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Versi Baru", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The first server is stopped before the field is overwritten, so @After only has to stop
        // the second one.
        server.stop();

        // The empty members array gives a reply that opens the Sesi Berakhir dialog. Its positive
        // button restarts MainActivity with logout set to true.
        server = TestSupport.startServer(new JSONObject().put("members", new JSONArray()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait checks the title as well, because the latest dialog can still be the Versi Baru
        // one from the first activity.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Sesi Berakhir".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }

    @Test
    public void theThreeButtonsOpenTheirScreens() throws Exception {
        MainActivity activity = start("");
        // started removes each queued intent before the next click, so each assertion sees only
        // the screen its own button opened.
        in(activity, R.id.home_top, R.id.commission_exchange_button).performClick();
        assertEquals(TukarKomisiActivity.class.getName(), started(activity));
        in(activity, R.id.home_top, R.id.deposit_ticket_button).performClick();
        assertEquals(TiketDepositActivity.class.getName(), started(activity));
        in(activity, R.id.home_top, R.id.point_exchange_button).performClick();
        assertEquals(TukarPoinSaldoActivity.class.getName(), started(activity));
    }

    @Test
    public void homeFragmentShowsTheMemberHidesFilteredTilesAndOpensEachTile() throws Exception {
        // This filter hides ppob_tagihan and ppob_pln_token in home_bottom. The loop below still
        // clicks them, which shows that a hidden tile keeps its click handler.
        MainActivity activity = start("168087|168085");
        assertEquals("Toko Sinar", ((TextView) in(activity, R.id.home_bottom, R.id.title_text)).getText().toString());
        assertEquals("AG0001", ((TextView) in(activity, R.id.home_bottom, R.id.subtitle_text)).getText().toString());
        assertEquals(View.GONE, in(activity, R.id.home_bottom, R.id.ppob_tagihan).getVisibility());
        assertEquals(View.GONE, in(activity, R.id.home_bottom, R.id.ppob_pln_token).getVisibility());
        int[] tiles = {R.id.ppob_tagihan, R.id.ppob_paket_nelpon, R.id.ppob_ewallet, R.id.ppob_bpjs, R.id.ppob_kuota,
                R.id.ppob_pln_token, R.id.ppob_paket_data, R.id.ppob_game, R.id.ppob_pln_pascabayar, R.id.ppob_pln_tagihan,
                R.id.ppob_pln_pdam, R.id.ppob_pln_telepon, R.id.ppob_pln_topup, R.id.ppob_e_money, R.id.ppob_voucher,
                R.id.ppob_haji, R.id.ppob_vip};
        // Every tile must start some activity. getNextStartedActivity also empties the queue, so
        // the check after the loop sees only its own click.
        for (int tile : tiles) {
            in(activity, R.id.home_bottom, tile).performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        }
        // The intent from this tile names PilihKategoriActivity and carries its title as an extra.
        in(activity, R.id.home_bottom, R.id.ppob_paket_nelpon).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PilihKategoriActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DEPOSIT INDOMARET", next.getStringExtra("title"));
    }

    @Test
    public void serviceMenuOpensEachTileAndHidesTilesOfAChangedFilter() throws Exception {
        MainActivity activity = start("");
        // Each layout_menu_ id ends in a menu code. Code 363841 opens the category picker titled
        // Top Up OVO, and 169229 opens IsiPulsaActivity.
        in(activity, R.id.home_services, R.id.layout_menu_363841).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PilihKategoriActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Top Up OVO", next.getStringExtra("title"));
        in(activity, R.id.home_services, R.id.layout_menu_169229).performClick();
        assertEquals(IsiPulsaActivity.class.getName(), started(activity));

        // Once the looper idles, listing both codes in filtermenu hides both tiles, while
        // layout_menu_363840, which is not listed, stays visible.
        users(activity).updateTable("user", "filtermenu='363841|169229'", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, in(activity, R.id.home_services, R.id.layout_menu_363841).getVisibility());
        assertEquals(View.GONE, in(activity, R.id.home_services, R.id.layout_menu_169229).getVisibility());
        assertEquals(View.VISIBLE, in(activity, R.id.home_services, R.id.layout_menu_363840).getVisibility());
    }

    @Test
    public void aMenuCodeSetOnTheViewModelIsOpenedOnceThenCleared() throws Exception {
        MainActivity activity = start("");
        HomeViewModel model = new ViewModelProvider(activity).get(HomeViewModel.class);
        // No idle is needed because setting the action opens the screen straight away. The model
        // then clears the action to "", so the code cannot open a second time.
        model.setAction("169138");
        assertEquals(IsiPulsaActivity.class.getName(), started(activity));
        assertNull(started(activity));
        assertEquals("", model.getAction().getValue());
    }

    @Test
    public void mainActivityFinishesOnKeluarAndForgetsTheMemberOnLogout() throws Exception {
        // With keluar the activity is finishing right after create, and the stored member is kept.
        // With logout the row is deleted, so load returns an empty id and the balance text is
        // empty.
        TestSupport.storeMember(app, TestSupport.SESSION, "");
        Intent exit = new Intent(app, MainActivity.class).putExtra("keluar", true);
        assertTrue(Robolectric.buildActivity(MainActivity.class, exit).create().get().isFinishing());
        assertEquals(TestSupport.MEMBER, new UserDatabase(app).load().getMemberId());

        Intent logout = new Intent(app, MainActivity.class).putExtra("logout", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, logout).setup().get();
        assertEquals("", new UserDatabase(app).load().getMemberId());
        assertEquals("", text(activity, R.id.balance_text));
    }
}

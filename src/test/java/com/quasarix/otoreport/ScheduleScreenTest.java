/*
 * Runs JadwalTrxActivity against the test report server or against a server that sends one fixed
 * reply. open() starts the server with schedule rows, stores a signed-in member if the database
 * has no session, builds the activity and waits until the title is set, which marks the first load
 * as applied. The helpers find the open schedule dialog, wait for the next reply dialog, wait for
 * the list to reach a row count, and open a row's popup and choose an item. The tests cover paging
 * through a showmore row, search, the add and edit dialog, popup actions, refused and failed
 * replies, alert broadcasts and the inset-driven layout of the bottom sheet.
 */
package com.quasarix.otoreport;

import static com.quasarix.otoreport.TestSupport.schedule;
import static com.quasarix.otoreport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quasarix.otoreport.library.UserDatabase;

import app.home.UserViewModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ReportServer server;

    @Before
    public void freshViewModels() throws Exception {
        TestSupport.resetViewModelFactory();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private JadwalTrxActivity open(JSONArray schedules, Intent intent) throws Exception {
        server = TestSupport.startServer(schedules);
        return open(intent);
    }

    private JadwalTrxActivity open(Intent intent) throws Exception {
        // A member who is already stored is kept. Only an empty session writes the default member
        // with an empty filter.
        if (new UserDatabase(app).load().getSession().isEmpty()) {
            TestSupport.storeMember(app, TestSupport.SESSION, "");
        }
        JadwalTrxActivity activity = Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
        // The title stays empty until a load reply is applied, so a non-empty title shows the
        // first load finished. An empty list sets the no-data text, which also counts.
        waitFor(() -> !title(activity).isEmpty());
        return activity;
    }

    private static Intent plain() {
        return new Intent(RuntimeEnvironment.getApplication(), JadwalTrxActivity.class);
    }

    private static String title(JadwalTrxActivity activity) {
        return ((TextView) activity.findViewById(R.id.schedule_title)).getText().toString();
    }

    /**
     * Draws a new view for the position with no view to recycle, so assertions always see the
     * adapter's current data.
     */
    private static View row(JadwalTrxActivity activity, int position) {
        ListView list = activity.listView;
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The open schedule dialog: the shown dialog with a submit button. */
    private static AlertDialog scheduleDialog() {
        // Searches from newest to oldest for a dialog that is still showing and holds btn_submit.
        // This skips the confirm and reply dialogs opened on top of it.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.btn_submit) != null) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no schedule dialog");
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the next reply: a new latest dialog with an OK-type button. */
    private static AlertDialog awaitReplyDialog(AlertDialog before) throws InterruptedException {
        // A dialog counts as a reply only if it is newer than before and has a visible positive
        // button. With before set to null, the first such dialog is accepted.
        waitFor(() -> latest() != before && latest().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && latest().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        return latest();
    }

    private static void reloadDone(JadwalTrxActivity activity, int rows) throws InterruptedException {
        // Polls, because the list is refilled only when a background reply is applied. A given row
        // count is taken as the sign that the reload finished.
        waitFor(() -> activity.listView.getAdapter().getCount() == rows);
    }

    private PopupMenu popupFor(JadwalTrxActivity activity, int position) {
        // A click on a row opens a PopupMenu, which is read back as the latest popup.
        activity.listView.performItemClick(row(activity, position), position, position);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu popup, int itemId) {
        // Calls the popup's listener directly with the item, just as a tap on that menu entry
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void openLoadsFirstPageShowsRowsAndStoresMemberFields() throws Exception {
        JSONArray schedules = new JSONArray();
        // Statuses 1, 8, 9, empty and 5 show as Aktif, Gagal, Nonaktif, empty and Selesai, checked
        // in order below.
        String[] statuses = {"1", "8", "9", "", "5"};
        for (int i = 0; i < statuses.length; i++) {
            schedules.put(schedule(i + 1, "08120000000" + i, statuses[i]));
        }
        JadwalTrxActivity activity = open(schedules, plain());
        assertEquals("Jadwal Transaksi", title(activity));
        assertEquals(5, activity.listView.getAdapter().getCount());
        String[] labels = {"Aktif", "Gagal", "Nonaktif", "", "Selesai"};
        for (int i = 0; i < labels.length; i++) {
            View row = row(activity, i);
            assertEquals(labels[i], text(row, R.id.row_status));
            assertEquals("S10 ke 08120000000" + i, text(row, R.id.row_destination));
            assertEquals("Mingguan", text(row, R.id.row_kind));
            assertEquals("Setiap Rabu 07:00", text(row, R.id.row_time));
        }
        // Once the rows are shown, the loading dialog has closed.
        assertFalse(latest().isShowing());
        // The list reply also carries member fields, and they are written to row 1. The balance Rp
        // 500 comes from that reply.
        assertEquals("Rp 500", new UserDatabase(app).load().getBalance());
    }

    @Test
    public void showMoreRowLoadsTheNextPageInItsPlace() throws Exception {
        JSONArray schedules = new JSONArray();
        // 25 schedules give a first page of 20 rows plus one showmore row, 21 in all. Tapping the
        // footer loads the other 5 in its place, so the list holds 25 rows and no footer.
        for (int i = 1; i <= 25; i++) {
            schedules.put(schedule(i, "0812" + i, "1"));
        }
        JadwalTrxActivity activity = open(schedules, plain());
        assertEquals(21, activity.listView.getAdapter().getCount());
        View more = row(activity, 20);
        assertEquals("showmore", text(more, R.id.row_id));
        assertEquals("Tampilkan lebih banyak", text(more, R.id.row_kind));
        activity.listView.performItemClick(more, 20, 20);
        reloadDone(activity, 25);
        // Index 24 holds schedule 25, so the footer was replaced rather than kept.
        assertEquals("0812" + 25, ((java.util.HashMap<?, ?>) activity.items.get(24)).get("tujuan"));

        // A reload starts the count afresh, so the next show-more row is replaced again.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // After the reload, position 20 is a footer again. Once it is tapped, position 20 holds
        // schedule 21, the first row of page two.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_reload));
        reloadDone(activity, 21);
        activity.listView.performItemClick(row(activity, 20), 20, 20);
        reloadDone(activity, 25);
        assertEquals("0812" + 21, ((java.util.HashMap<?, ?>) activity.items.get(20)).get("tujuan"));
    }

    @Test
    public void emptyListShowsNoDataText() throws Exception {
        server = TestSupport.startServer(new JSONArray());
        TestSupport.storeMember(app, TestSupport.SESSION, "");
        JadwalTrxActivity activity = Robolectric.buildActivity(JadwalTrxActivity.class, plain()).setup().get();
        // The no-data text takes the place of the title when the reply has no schedules.
        waitFor(() -> title(activity).equals("Belum ada jadwal transaksi"));
        assertEquals(0, activity.listView.getAdapter().getCount());
    }

    @Test
    public void searchSubmitLoadsMatchesAndCloseReloadsAll() throws Exception {
        // Schedules 1 and 2 have different prefixes, so the query 0899 matches only schedule 2.
        // The 21 added rows make the full list more than one page long.
        JSONArray schedules = new JSONArray().put(schedule(1, "081211", "1")).put(schedule(2, "089922", "1"));
        for (int i = 3; i <= 23; i++) {
            schedules.put(schedule(i, "0813" + i, "1"));
        }
        JadwalTrxActivity activity = open(schedules, plain());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        android.view.MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        item.expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) item.getActionView();
        // Submitting the query loads the matches and sets the title to Jadwal ke followed by the
        // query. The close button reloads the first page, 21 rows.
        search.setQuery("0899", true);
        waitFor(() -> title(activity).equals("Jadwal ke 0899"));
        assertEquals(1, activity.listView.getAdapter().getCount());
        search.findViewById(R.id.search_close_btn).performClick();
        waitFor(() -> title(activity).equals("Jadwal Transaksi"));
        assertEquals(21, activity.listView.getAdapter().getCount());

        // A search that matches nothing after paging shows the no-data text and no rows.
        activity.listView.performItemClick(row(activity, 20), 20, 20);
        // There are 23 schedules, so tapping the footer brings in the last two.
        reloadDone(activity, 23);
        // A search after paging must replace the paged rows, leaving zero rows and the no-data
        // title.
        search.setQuery("0000", true);
        waitFor(() -> title(activity).equals("Belum ada jadwal transaksi"));
        assertEquals(0, activity.listView.getAdapter().getCount());
    }

    @Test
    public void searchLaunchLoadsMatchingRows() throws Exception {
        // An ACTION_SEARCH intent that carries a query loads the matches at start, without using
        // the search box.
        Intent intent = plain().setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "0812");
        JadwalTrxActivity activity = open(new JSONArray().put(schedule(1, "081211", "1")).put(schedule(2, "089922", "1")), intent);
        assertEquals("Jadwal ke 0812", title(activity));
        assertEquals(1, activity.listView.getAdapter().getCount());

        // A search launch without a query loads nothing; clearing the search box then keeps the screen.
        JadwalTrxActivity empty = Robolectric.buildActivity(JadwalTrxActivity.class, plain().setAction(Intent.ACTION_SEARCH)).setup().get();
        // This second activity is built without waiting. Closing its search box leaves the title
        // empty, which shows that no load was started.
        android.view.MenuItem item = ((Toolbar) empty.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        item.getActionView().findViewById(R.id.search_close_btn).performClick();
        assertEquals("", title(empty));
    }

    /** The view of one frequency tab, made and bound by the dialog's adapter. */
    private static View tab(RecyclerView tabs, int position) {
        // Creating and binding a holder by hand gives a tab view with its click handler, without
        // laying out the RecyclerView.
        RecyclerView.Adapter adapter = tabs.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(tabs, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Intent product() {
        // With these extras the activity opens the add dialog on start. id is sent as kodeproduk
        // and tujuan fills the destination.
        return plain().putExtra("id", "S5").putExtra("tujuan", "0813").putExtra("namaproduk", "Pulsa 5")
                .putExtra("namaprovider", "Tsel").putExtra("descnotujuan", "Nomor Tujuan");
    }

    @Test
    public void addFromProductExtrasSwitchesPanelsAndSavesTheSchedule() throws Exception {
        JadwalTrxActivity activity = open(new JSONArray(), product());
        AlertDialog dialog = scheduleDialog();
        assertEquals("0813", text(dialog.getWindow().getDecorView(), R.id.destination_text));
        assertEquals("Buat Jadwal", text(dialog.getWindow().getDecorView(), R.id.submit_label));
        View once = dialog.findViewById(R.id.once_panel);
        View repeat = dialog.findViewById(R.id.repeat_panel);
        // The dialog starts in once mode with the date already filled in.
        assertTrue(((RadioButton) dialog.findViewById(R.id.mode_once)).isChecked());
        assertEquals(View.VISIBLE, once.getVisibility());
        assertEquals(View.GONE, repeat.getVisibility());
        assertFalse(((EditText) dialog.findViewById(R.id.date_text)).getText().toString().isEmpty());

        ((RadioButton) dialog.findViewById(R.id.mode_repeat)).setChecked(true);
        // Repeat mode shows the weekly panel by default. Tab 2 shows the monthly panel and tab 0
        // the daily one, each hiding the others.
        assertEquals(View.GONE, once.getVisibility());
        assertEquals(View.VISIBLE, repeat.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.panel_weekly).getVisibility());
        RecyclerView tabs = dialog.findViewById(R.id.frequency_tabs);
        tab(tabs, 2).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.panel_monthly).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.panel_weekly).getVisibility());
        tab(tabs, 0).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.panel_daily).getVisibility());
        // Back to repeating after once shows weekly again, and weekly is what is sent.
        ((RadioButton) dialog.findViewById(R.id.mode_once)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.mode_repeat)).setChecked(true);
        // Switching once and back to repeat resets the frequency to weekly, even though daily was
        // the last tab chosen.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.panel_weekly).getVisibility());

        // Submit only asks for confirmation; the save is sent by the confirm dialog's positive
        // button.
        dialog.findViewById(R.id.btn_submit).performClick();
        AlertDialog confirm = latest();
        assertEquals("Konfirmasi", shadowOf(confirm).getTitle().toString());
        TestSupport.click(confirm, AlertDialog.BUTTON_POSITIVE);
        AlertDialog saved = awaitReplyDialog(confirm);
        assertEquals("Jadwal Tersimpan", shadowOf(saved).getTitle().toString());
        // The server stores jenis 2 for repeating and frekuensi 2 for weekly, which the reloaded
        // row shows as Mingguan.
        JSONObject stored = server.schedules().getJSONObject(0);
        assertEquals("S5", stored.getString("kodeproduk"));
        assertEquals("2", stored.getString("jenis"));
        assertEquals("2", stored.getString("frekuensi"));
        // Closing the saved dialog reloads the list, which now holds the one new schedule.
        TestSupport.click(saved, AlertDialog.BUTTON_POSITIVE);
        reloadDone(activity, 1);
        assertEquals("Mingguan", text(row(activity, 0), R.id.row_kind));
    }

    @Test
    public void submitWithoutAProductShowsTheIncompleteToast() throws Exception {
        // output carries product choices under key 0101. A single entry with an empty kode leaves
        // the schedule without a product.
        String output = new JSONObject().put("0101", new JSONArray().put(new JSONObject().put("kode", "").put("bnama", "")
                .put("nama", ""))).toString();
        JadwalTrxActivity activity = open(new JSONArray(), plain().putExtra("output", output));
        scheduleDialog().findViewById(R.id.btn_submit).performClick();
        // Confirming without a product shows the incomplete toast and sends nothing, so the server
        // still holds no schedule.
        TestSupport.click(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Data jadwal belum lengkap", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.schedules().length());
    }

    @Test
    public void popupCopyEditAndLongPress() throws Exception {
        // waktu 12:40 replaces the schedule's time so the edit dialog can be checked for it.
        JadwalTrxActivity activity = open(new JSONArray().put(schedule(7, "081277", "1").put("waktu", "12:40")), plain());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        choose(popupFor(activity, 0), R.id.action_copy);
        // Copy puts the row's product-and-destination line on the clipboard.
        assertEquals("S10 ke 081277", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing the clipboard first proves the long press wrote the text itself.
        clipboard.setText("");
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, row(activity, 0), 0, 0);
        assertEquals("S10 ke 081277", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        choose(popupFor(activity, 0), R.id.action_edit);
        AlertDialog dialog = scheduleDialog();
        // Edit fills the dialog from the row: repeat mode, weekly panel, weekday position 2 and
        // time 12:40, with the label Simpan Perubahan.
        assertEquals("Simpan Perubahan", text(dialog.getWindow().getDecorView(), R.id.submit_label));
        assertTrue(((RadioButton) dialog.findViewById(R.id.mode_repeat)).isChecked());
        assertEquals(2, ((Spinner) dialog.findViewById(R.id.weekday_spinner)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.panel_weekly).getVisibility());
        assertEquals("12:40", ((EditText) dialog.findViewById(R.id.time_once)).getText().toString());
        ((RadioButton) dialog.findViewById(R.id.mode_once)).setChecked(true);
        // Switching to once before saving sends jenis 1 with the same time. The server still holds
        // one schedule, so the edit replaced it instead of adding one.
        dialog.findViewById(R.id.btn_submit).performClick();
        AlertDialog confirm = latest();
        TestSupport.click(confirm, AlertDialog.BUTTON_POSITIVE);
        TestSupport.click(awaitReplyDialog(confirm), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(row(activity, 0), R.id.row_kind).equals("Sekali"));
        assertEquals(1, server.schedules().length());
        assertEquals("1", server.schedules().getJSONObject(0).getString("jenis"));
        assertEquals("12:40", server.schedules().getJSONObject(0).getString("waktu"));
    }

    @Test
    public void popupDeleteActivateAndDeactivateChangeTheSchedule() throws Exception {
        // Status 1 is active and 9 is inactive, so the first popup offers only deactivate and the
        // second only activate.
        JadwalTrxActivity activity = open(new JSONArray().put(schedule(1, "0811", "1")).put(schedule(2, "0822", "9")), plain());
        PopupMenu active = popupFor(activity, 0);
        assertNull(active.getMenu().findItem(R.id.action_activate));
        choose(active, R.id.action_deactivate);
        AlertDialog done = awaitReplyDialog(latest());
        assertEquals("Jadwal Nonaktif", shadowOf(done).getTitle().toString());
        TestSupport.click(done, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(row(activity, 0), R.id.row_status).equals("Nonaktif"));

        PopupMenu inactive = popupFor(activity, 1);
        assertNull(inactive.getMenu().findItem(R.id.action_deactivate));
        choose(inactive, R.id.action_activate);
        awaitReplyDialog(latest()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(row(activity, 1), R.id.row_status).equals("Aktif"));

        // Delete asks Apakah Anda yakin? before sending. Afterwards only schedule 2 remains on the
        // server.
        choose(popupFor(activity, 0), R.id.action_delete);
        AlertDialog ask = latest();
        assertEquals("Apakah Anda yakin?", shadowOf(ask).getMessage().toString());
        TestSupport.click(ask, AlertDialog.BUTTON_POSITIVE);
        TestSupport.click(awaitReplyDialog(ask), AlertDialog.BUTTON_POSITIVE);
        reloadDone(activity, 1);
        assertEquals(2, server.schedules().getJSONObject(0).getInt("id"));
    }

    @Test
    public void refusalsShowNoticeErrorUpdateAndLogout() throws Exception {
        JadwalTrxActivity activity = open(new JSONArray().put(schedule(1, "0811", "1")), plain());
        // A wrong pin: notice "01" with the server's message.
        new ViewModelProvider(activity).get(UserViewModel.class).updateTable("user", "pin='9999'", "1");
        // idle() lets the changed pin reach the activity before the next action sends it, and the
        // reply is the PIN salah notice.
        shadowOf(Looper.getMainLooper()).idle();
        choose(popupFor(activity, 0), R.id.action_deactivate);
        AlertDialog notice = awaitReplyDialog(latest());
        assertEquals("Gagal", shadowOf(notice).getTitle().toString());
        assertEquals("PIN salah.", shadowOf(notice).getMessage().toString());
        TestSupport.click(notice, AlertDialog.BUTTON_POSITIVE);

        // An unknown schedule: the same notice with its own message.
        new ViewModelProvider(activity).get(UserViewModel.class).updateTable("user", "pin='1234'", "1");
        shadowOf(Looper.getMainLooper()).idle();
        // A new server with no schedules makes the same action refer to an id the server does not
        // have.
        server.stop();
        server = TestSupport.startServer(new JSONArray());
        choose(popupFor(activity, 0), R.id.action_deactivate);
        // Passing notice makes the wait skip the first notice, which is still the latest dialog.
        assertEquals("Jadwal tidak ditemukan.", shadowOf(awaitReplyDialog(notice)).getMessage().toString());
        AlertDialog unknown = latest();

        // No reply at all: the error text.
        server.stop();
        // The server is stopped, so the request gets no reply and the screen shows its general
        // error text.
        choose(popupFor(activity, 0), R.id.action_deactivate);
        AlertDialog error = awaitReplyDialog(unknown);
        assertEquals("Terjadi kesalahan, silakan coba lagi", shadowOf(error).getMessage().toString());

        // An unknown session: the logout dialog, whose button returns to MainActivity with logout.
        server = TestSupport.startServer(new JSONArray());
        // The changed session is sent by calling loadSchedules directly, and the reply is the Sesi
        // Berakhir dialog.
        new ViewModelProvider(activity).get(UserViewModel.class).updateTable("user", "session='gone'", "1");
        shadowOf(Looper.getMainLooper()).idle();
        activity.loadSchedules("0", "", "", "");
        AlertDialog logout = awaitReplyDialog(error);
        assertEquals("Sesi Berakhir", shadowOf(logout).getTitle().toString());
        TestSupport.click(logout, AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }

    @Test
    public void repliesOfNoKnownShapeStillCloseTheLoadingDialog() throws Exception {
        JadwalTrxActivity activity = open(new JSONArray().put(schedule(1, "0811", "1")), plain());
        // Member fields with a code the app does not know: the action and the save show the error text.
        com.sun.net.httpserver.HttpServer http = TestSupport.replyServer(TestSupport.member("").put("0001", "02").toString());
        choose(popupFor(activity, 0), R.id.action_deactivate);
        AlertDialog action = awaitReplyDialog(latest());
        assertEquals("Terjadi kesalahan, silakan coba lagi", shadowOf(action).getMessage().toString());
        TestSupport.click(action, AlertDialog.BUTTON_POSITIVE);
        choose(popupFor(activity, 0), R.id.action_edit);
        scheduleDialog().findViewById(R.id.btn_submit).performClick();
        AlertDialog confirm = latest();
        TestSupport.click(confirm, AlertDialog.BUTTON_POSITIVE);
        AlertDialog save = awaitReplyDialog(confirm);
        assertEquals("Terjadi kesalahan, silakan coba lagi", shadowOf(save).getMessage().toString());
        http.stop(0);

        // A list reply with a code other than 04: the dialog back to the main screen.
        http = TestSupport.replyServer(new JSONObject().put("0001", "05").put("0101", "x").put("0102", "y").toString());
        // A list request answered with this body shows the dialog titled Gagal Memuat.
        activity.loadSchedules("0", "", "", "");
        assertEquals("Gagal Memuat", shadowOf(awaitReplyDialog(save)).getTitle().toString());
        http.stop(0);
    }

    @Test
    public void olderAppVersionGetsTheUpdateDialog() throws Exception {
        JSONObject data = new JSONObject().put("minVersion", 13).put("members", new JSONArray().put(TestSupport.member("")));
        server = TestSupport.startServer(data);
        TestSupport.storeMember(app, TestSupport.SESSION, "");
        Robolectric.buildActivity(JadwalTrxActivity.class, plain()).setup();
        // null accepts the first reply dialog. minVersion 13 makes it the update dialog, whose
        // positive button reads Perbarui.
        AlertDialog update = awaitReplyDialog(null);
        assertEquals("Versi Baru", shadowOf(update).getTitle().toString());
        assertEquals("Perbarui", update.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void tilesOpenTheirCodeInScheduleModeAndTheFilterHidesTiles() throws Exception {
        server = TestSupport.startServer(new JSONArray());
        // The filter hides tile_168073 and tile_169138. tile_168074 stays visible and opens
        // IsiPulsaActivity with modejadwal 1.
        TestSupport.storeMember(app, TestSupport.SESSION, "168073|169138");
        JadwalTrxActivity activity = Robolectric.buildActivity(JadwalTrxActivity.class, plain()).setup().get();
        waitFor(() -> !title(activity).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.tile_168073).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tile_169138).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tile_168074).getVisibility());
        activity.findViewById(R.id.tile_168074).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IsiPulsaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("modejadwal"));
    }

    @Test
    public void menuSheetOpensAndClosesAndBackHonoursIt() throws Exception {
        JadwalTrxActivity activity = open(new JSONArray(), plain().putExtra("back", "main"));
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Opens the sheet from the toolbar and idles two seconds so it settles at STATE_EXPANDED
        // before each way of closing it is tried.
        Runnable expand = () -> {
            activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_menu_sheet));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        };
        expand.run();
        // The sheet closes three ways: the toggle, a touch on the backdrop, and back.
        activity.findViewById(R.id.sheet_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

        expand.run();
        // Action 0 is ACTION_DOWN, here at point 5,5 on the backdrop.
        activity.findViewById(R.id.backdrop).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

        expand.run();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        // The first back only hides the open sheet. The second back, with the extra back set to
        // main, starts MainActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Reload shows the loading dialog at once and closes it when the reply is applied.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_reload));
        assertTrue(latest().isShowing());
        waitFor(() -> !latest().isShowing());
    }

    private static Intent alert(String message, String idtrx) {
        // The broadcast action is the package name plus .updsts with act set to alert. judul,
        // pesan and idtrx fill the dialog.
        return new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".updsts").putExtra("act", "alert")
                .putExtra("judul", "Info").putExtra("pesan", message).putExtra("idtrx", idtrx);
    }

    @Test
    public void alertBroadcastsShowTheirDialogs() throws Exception {
        JadwalTrxActivity activity = open(new JSONArray(), plain());
        activity.sendBroadcast(alert("Transaksi sukses", "42"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog success = latest();
        assertEquals("Transaksi sukses", shadowOf(success).getMessage().toString());
        // With idtrx 42 the negative button opens StrukTransaksi with kodedata 42.
        TestSupport.click(success, AlertDialog.BUTTON_NEGATIVE);
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrukTransaksi.class.getName(), receipt.getComponent().getClassName());
        assertEquals("42", receipt.getStringExtra("kodedata"));

        // gbc and lbc give the image dialog. Its link button, labelled with tb1, opens
        // WebViewActivity on lbc, and the close button dismisses it.
        activity.sendBroadcast(alert("Promo", "0").putExtra("gbc", "http://127.0.0.1:1/p.png").putExtra("lbc", "https://portal.example/")
                .putExtra("tb1", "Buka").putExtra("trgbc", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog image = ShadowDialog.getLatestDialog();
        assertEquals("Info", text(image.getWindow().getDecorView(), R.id.alert_title));
        Button link = image.findViewById(R.id.btn_alert_link);
        assertEquals("Buka", link.getText().toString());
        link.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/", web.getStringExtra("target"));
        image.findViewById(R.id.btn_alert_close).performClick();
        assertFalse(image.isShowing());

        activity.sendBroadcast(alert("Pesan biasa", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pesan biasa", shadowOf(latest()).getMessage().toString());
        // With idtrx 7 the message shows with the negative button hidden.
        assertEquals(View.GONE, latest().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void alertsSwitchedOffShowNothing() throws Exception {
        // pesanalertaktif set to false in the default preferences stops alert dialogs, so the
        // latest dialog is still the one from before.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pesanalertaktif", false).commit();
        JadwalTrxActivity activity = open(new JSONArray(), plain());
        AlertDialog before = latest();
        activity.sendBroadcast(alert("Transaksi sukses", "42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latest() == before);
    }

    private static void applyInsets(JadwalTrxActivity activity) {
        // System-bar insets of 30 left, 24 top, 0 right and 48 bottom are sent to root_layout.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(30, 24, 0, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(R.id.root_layout), insets);
    }

    @Test
    public void portraitInsetsSizeSheetAndContent() throws Exception {
        JadwalTrxActivity activity = open(new JSONArray(), plain());
        applyInsets(activity);
        // Density is cut to an int so that dp amounts become whole pixels; 20 dp at density 2 is
        // 40.
        int density = (int) android.content.res.Resources.getSystem().getDisplayMetrics().density;
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // In portrait the sheet scroll is half the screen height and the content fills the width.
        // The bottom padding is the 48 inset plus 20 dp, for example 88 at density 2.
        assertEquals(metrics.heightPixels / 2, activity.findViewById(R.id.sheet_scroll).getLayoutParams().height);
        View content = activity.findViewById(R.id.sheet_content);
        assertEquals(metrics.widthPixels, content.getLayoutParams().width);
        assertEquals(48 + density * 20, content.getPaddingBottom());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeInsetsCentreSheetAndContent() throws Exception {
        JadwalTrxActivity activity = open(new JSONArray(), plain());
        applyInsets(activity);
        int density = (int) android.content.res.Resources.getSystem().getDisplayMetrics().density;
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // In landscape the scroll height is 7/11 of the screen height and the content width is 5/9
        // of the width plus 20; for example, a width of 1100 gives 611 + 20 = 631. The bottom
        // padding is 50 dp with the inset ignored, and the 30 left inset pads both sides of
        // root_layout.
        assertEquals(metrics.heightPixels * 7 / 11, activity.findViewById(R.id.sheet_scroll).getLayoutParams().height);
        View content = activity.findViewById(R.id.sheet_content);
        assertEquals(metrics.widthPixels * 5 / 9 + 20, content.getLayoutParams().width);
        assertEquals(density * 50, content.getPaddingBottom());
        assertEquals(30, activity.findViewById(R.id.root_layout).getPaddingLeft());
        assertEquals(30, activity.findViewById(R.id.root_layout).getPaddingRight());
        assertNotNull(activity.findViewById(R.id.bottom_sheet));
    }
}

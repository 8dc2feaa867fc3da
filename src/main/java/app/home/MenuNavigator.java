/*
 * Turns a menu code string into a screen launch. handleMenuCode compares the code against a fixed
 * set of literals and, for the first match, builds an Intent and starts it from the held Activity.
 * The Intent may target one of the app's activities, the in-app WebViewActivity, or an external
 * ACTION_VIEW link. Most purchase, payment and deposit codes send the same block of extras, which
 * differ mainly in jenis, title, the destination prompt, flowmenu and the target screen, and each
 * forwards the schedule mode given at construction as modejadwal. The settings code reads two
 * app-lock preferences and, when a lock password is set, goes through showPasswordPrompt and
 * verifyPassword; a failed check shows an error dialog that either retries the prompt or restarts
 * the main task with the keluar flag. All state lives in the three fields set by the constructors,
 * and nothing is remembered between calls.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.WebViewActivity;

/**
 * One instance is tied to one Activity. Every Intent, preference read, string lookup and dialog it
 * makes uses that Activity as context, and the reference is kept for the navigator's whole
 * lifetime.
 */
public class MenuNavigator {
    /**
     * Context for Intents, SharedPreferences, string resources and AlertDialogs. Each
     * startActivity call is made on it, and each dialog is shown in its window.
     */
    Activity activity;
    BaseState session;
    /**
     * Forwarded unchanged as the modejadwal extra on every flow launch that sends the full extra
     * block. The two-argument constructor sets it to "0", while the three-argument one stores
     * whatever the caller passes, null included, and a null would then be sent as a null string
     * extra.
     */
    String scheduleMode;

    /**
     * Lets a caller choose the modejadwal value that every flow screen started through this
     * instance receives. The string is stored as is, with no check of its content.
     */
    public MenuNavigator(Activity activity, BaseState session, String mode) {
        this.activity = activity;
        this.session = session;
        this.scheduleMode = mode;
    }

    /**
     * Same as the three-argument form with the schedule mode fixed at "0", so every flow screen
     * started through this instance gets modejadwal "0".
     */
    public MenuNavigator(Activity activity, BaseState session) {
        this.activity = activity;
        this.session = session;
        this.scheduleMode = "0";
    }

    /**
     * Handler for the Cancel button of the password error dialog. It dismisses the dialog, then
     * launches MainActivity as the root of a fresh task, so the screens that led to the settings
     * attempt are dropped. The int argument is the clicked button's id and is ignored.
     */
    private void exitToMain(DialogInterface dialog, int i) {
        dialog.dismiss();
        // makeRestartActivityTask needs a ComponentName, so a throwaway explicit Intent is built
        // only to obtain MainActivity's component. The returned Intent already carries
        // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, which clear the existing task
        // before MainActivity starts.
        Intent intent = Intent.makeRestartActivityTask(
                new Intent(
                        activity,
                        MainActivity.class
                ).getComponent()
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY keeps this MainActivity instance out of the back stack once the user
        // navigates away from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The boolean keluar extra is left for MainActivity to read. quitToMain and the
        // sidemenu15063 branch send the same key, so renaming it means changing all three places.
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Retry handler of the password error dialog. It opens a brand-new prompt rather than reusing
     * the old one, and the error dialog itself closes through AlertDialog's default
     * dismiss-on-click behaviour. The dialog and button arguments are not used.
     */
    private void retryPasswordPrompt(DialogInterface dialog, int i) {
        showPasswordPrompt();
    }

    /**
     * Positive-button handler of the password prompt. It reads the EditText at click time, so the
     * compared value is whatever is typed when OK is pressed. The stored password is fetched from
     * default SharedPreferences on every call, so a password changed in settings applies from the
     * next attempt.
     */
    private void verifyPassword(EditText editText, DialogInterface dialog, int i) {
        String input = editText.getText().toString();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key yields null, and the check below treats null as a failed attempt.
        String storedPassword = sharedPreferences.getString("setpassword", null);

        // Access needs all three conditions: a stored value, that value non-empty, and an exact,
        // case-sensitive String.equals match. For example, stored "1234" with input "1234" opens
        // SettingsActivity. Input "1234 " with a trailing space fails, and so does any input when
        // no password is stored; both go to the error dialog.
        if (storedPassword != null && !storedPassword.isEmpty() && input.equals(storedPassword)) {
            dialog.dismiss();
            // Only this path opens SettingsActivity. Nothing records that the check passed, so
            // each later visit through the settings code asks again.
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        } else {
            // The failure path builds a second dialog with two ways out. The prompt that was just
            // closed is not reused.
            String err = activity.getString(R.string.password_error);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage(err);
            // The positive button is labelled Cancel and abandons the attempt by restarting the
            // main task through exitToMain. The negative button is the retry.
            builder.setPositiveButton("Cancel", (d, w) -> exitToMain(d, w));
            // Retry loops back to showPasswordPrompt, so the user can cycle from prompt to error
            // and back until the input matches or Cancel is chosen.
            builder.setNegativeButton(activity.getString(R.string.action_retry), (d, w) -> retryPasswordPrompt(d, w));
            AlertDialog dialog2 = builder.create();
            dialog2.show();
        }
    }

    /**
     * Cancel handler of the password prompt itself. It builds the same restart Intent as
     * exitToMain: MainActivity becomes the root of a new task, CLEAR_TOP and NO_HISTORY are added,
     * and keluar is set to true. Backing out of the prompt therefore also leaves the screens that
     * called it. Because the prompt is not cancelable, this button is the only way to close it
     * without submitting a password.
     */
    private void quitToMain(DialogInterface dialog, int i) {
        dialog.dismiss();
        Intent intent = Intent.makeRestartActivityTask(
                new Intent(
                        activity,
                        MainActivity.class
                ).getComponent()
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Dispatches one menu code per call. Each comparison is an exact, case-sensitive match against
     * a string literal, and the matching branch starts one activity. An empty code, or one that
     * matches no branch, does nothing and shows no error. A null code throws NullPointerException
     * at the isEmpty call, so callers must pass a non-null string. Codes are either plain digit
     * strings or strings starting with sidemenu, and both kinds share this single if-else chain.
     */
    public void handleMenuCode(String menuCode) {
        // Only the empty string is guarded. Whitespace such as " " is not empty and simply falls
        // through every branch.
        if (!menuCode.isEmpty()) {

            if (menuCode.equals("168073")) {
                // IsiPulsaActivity flow with jenis PREPAID and flowmenu "5". The keys from jenis
                // through modejadwal form the set every full flow branch below sends, so a key
                // renamed for the receiving screens must be renamed in each branch.
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                intent.putExtra("jenis", "PREPAID");
                intent.putExtra("title", "Pulsa Reguler");
                intent.putExtra("descnotujuan", "Pastikan Nomor Tujuan Sudah Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                // This textnoenduser contains an HTML line-break tag, while several later branches
                // join the same two sentences with a plain space, so receiving screens get
                // different text depending on the code.
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                // flowmenu varies by branch. IsiPulsaActivity codes use "5", except 169138 and
                // 169467, which use "1". PilihKategoriActivity codes use "4", except 363830, which
                // uses "3". Both PilihProdukActivity codes use "2".
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                // tujuan starts empty in every full flow branch. No code here pre-fills a
                // destination.
                intent.putExtra("tujuan", "");
                // The only per-instance value in the block; every other extra is a literal.
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169138")) {
                // Same IsiPulsaActivity screen as code 168073, but jenis is "Transfer Pulsa" and
                // flowmenu is "1". Among the IsiPulsaActivity branches, only code 169467 shares
                // that flowmenu value.
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                intent.putExtra("jenis", "Transfer Pulsa");
                intent.putExtra("title", "Transfer Pulsa");
                intent.putExtra("descnotujuan", "Pastikan Nomor Tujuan Sudah Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                // This textnoenduser has no HTML break tag, unlike the one sent for code 168073.
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("168074")) {
                // Identical to code 168073 except for jenis DATA and its title. flowmenu stays
                // "5", and the break tag in textnoenduser is kept.
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                intent.putExtra("jenis", "DATA");
                intent.putExtra("title", "Paket Internet");
                intent.putExtra("descnotujuan", "Pastikan Nomor Tujuan Sudah Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("168075")) {
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                // jenis TELPSMS; every other extra follows the 168073 layout.
                intent.putExtra("jenis", "TELPSMS");
                // The title carries the HTML entity "&amp;" as literal text, not a decoded
                // ampersand.
                intent.putExtra("title", "TELPON &amp; SMS");
                intent.putExtra("descnotujuan", "Pastikan Nomor Tujuan Sudah Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("168077")) {
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                // The destination prompt asks for a token number instead of a phone number. Apart
                // from jenis and title, every other extra matches the 168073 branch.
                intent.putExtra("jenis", "TOKENPLN");
                intent.putExtra("title", "Token PLN");
                intent.putExtra("descnotujuan", "Pastikan Nomor Token Sudah Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169137")) {
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                // jenis VOUCHER with the shorter "Nomor Tujuan:" prompt and flowmenu "5".
                intent.putExtra("jenis", "VOUCHER");
                intent.putExtra("title", "Voucher Internet");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169467")) {
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                // This jenis is paired with flowmenu "1", like code 169138 and unlike the other
                // IsiPulsaActivity branches.
                intent.putExtra("jenis", "Byu");
                intent.putExtra("title", "PULSA BYU");
                intent.putExtra("descnotujuan", "Nomor Tujuan Byu:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169140")) {
                // First branch routed to PilihKategoriActivity instead of IsiPulsaActivity. The
                // full extra block is still sent, with flowmenu "4".
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                intent.putExtra("jenis", "Game");
                intent.putExtra("title", "Game");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169218")) {
                // Category branch whose destination prompt asks for a voucher code. Codes 169219,
                // 169217, 169216, 169215 and 363711 below use the same prompt and flowmenu "4",
                // and differ only in jenis and title.
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                intent.putExtra("jenis", "Voucher Telkomsel");
                intent.putExtra("title", "Voucher Telkomsel");
                intent.putExtra("descnotujuan", "Masukan Kode Voucher Dengan Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            else if (menuCode.equals("169219")) {
                // Same shape as code 169218; only jenis and title change.
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                intent.putExtra("jenis", "Voucher Indosat");
                intent.putExtra("title", "Voucher Indosat");
                intent.putExtra("descnotujuan", "Masukan Kode Voucher Dengan Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169217")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // jenis and title are not the same string here, because the second word of jenis
                // is lower-case. The receiving screen gets each value exactly as typed, so any
                // comparison on jenis must use this spelling.
                intent.putExtra("jenis", "Voucher axis");
                intent.putExtra("title", "Voucher Axis");
                intent.putExtra("descnotujuan", "Masukan Kode Voucher Dengan Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            //Three
            else if (menuCode.equals("169216")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Voucher-code category branch laid out like code 169218.
                intent.putExtra("jenis", "Voucher Tri");
                intent.putExtra("title", "Voucher Tri");
                intent.putExtra("descnotujuan", "Masukan Kode Voucher Dengan Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            //XL
            else if (menuCode.equals("169215")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Voucher-code category branch laid out like code 169218, with its own jenis and
                // title.
                intent.putExtra("jenis", "Voucher XL");
                intent.putExtra("title", "Voucher XL");
                intent.putExtra("descnotujuan", "Masukan Kode Voucher Dengan Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            //SMARTFREN
            else if (menuCode.equals("363711")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // title and jenis carry different text here, unlike branches where both hold the
                // same words. Each is sent exactly as written.
                intent.putExtra("jenis", "Voucher Smart");
                intent.putExtra("title", "Smartfreen");
                intent.putExtra("descnotujuan", "Masukan Kode Voucher Dengan Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            //CEK VOUCHER
            else if (menuCode.equals("363879")) {
                // Routed to PilihProdukActivity with flowmenu "2". Only code 169232 uses the same
                // pairing.
                Intent intent = new Intent(
                        activity,
                        PilihProdukActivity.class
                );
                intent.putExtra("jenis", "Cek Voucher");
                intent.putExtra("title", "Cek Voucher");
                intent.putExtra("descnotujuan", "Masukan Kode Voucher Dengan Benar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "2");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            //LAINNYA
            else if (menuCode.equals("364639")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // jenis Lainnya1. Codes 363855 and 363830 use Lainnya2 and Lainnya3, so the
                // trailing digit is all that tells the three apart in jenis.
                intent.putExtra("jenis", "Lainnya1");
                intent.putExtra("title", "Lainnya Inject");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            //ONLINE
            else if (menuCode.equals("363880")) {
                // Opens a fixed external page inside WebViewActivity instead of a flow screen.
                // Only target and modekhusus "1" are sent, so modejadwal is not forwarded here.
                Intent intent = new Intent(
                        activity,
                        WebViewActivity.class
                );
                intent.putExtra("target", "https://www.telkomsel.com/shops/voucher/redeem");
                intent.putExtra("modekhusus", "1");
                activity.startActivity(intent);
            } else if (menuCode.equals("363840")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // First of the top-up codes from 363840 to 363855 handled below. All of them open
                // PilihKategoriActivity with flowmenu "4" and the generic "Nomor Tujuan:" prompt,
                // except 363844, whose prompts ask for an ID.
                intent.putExtra("jenis", "dana");
                intent.putExtra("title", "Top Up");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("363841")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Same layout as code 363840, with its own jenis and title.
                intent.putExtra("jenis", "Ovo");
                intent.putExtra("title", "Top Up OVO");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("363844")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Both descnotujuan and titlenoenduser ask for an account ID instead of a phone
                // number. textnoenduser keeps the phone-number wording shared by the other
                // branches.
                intent.putExtra("jenis", "Maxim");
                intent.putExtra("title", "Top Up maxim");
                intent.putExtra("descnotujuan", "Masukan ID Maxim:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Masukan ID Maxim");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("363845")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Top-up branch with the extras of code 363840.
                intent.putExtra("jenis", "Shopee Pay");
                intent.putExtra("title", "Top Up ShopeePay");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("363852")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Top-up branch; only jenis and title vary.
                intent.putExtra("jenis", "Gojek");
                intent.putExtra("title", "Top Up Gojek");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("363853")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Top-up branch; only jenis and title vary from code 363840.
                intent.putExtra("jenis", "Grab");
                intent.putExtra("title", "Top Up Grab");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("363854")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // jenis is the generic word emoney, while the title names something narrower. Code
                // that reads jenis and code that shows title therefore see different words.
                intent.putExtra("jenis", "emoney");
                intent.putExtra("title", "Top Up Brizzi");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("363855")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Top-up category Lainnya2 with the standard top-up extras.
                intent.putExtra("jenis", "Lainnya2");
                intent.putExtra("title", "Top Up Lainnya");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }



            else if (menuCode.equals("169229")) {
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                // Bill branch on IsiPulsaActivity with flowmenu "5". The prompt asks for a meter
                // or customer ID rather than a phone number.
                intent.putExtra("jenis", "PLNPASCA");
                intent.putExtra("title", "PLN Pasca Bayar");
                intent.putExtra("descnotujuan", "No.Meter/ID Pelanggan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169230")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Bill branch sent to the category picker with flowmenu "4" and a customer-ID
                // prompt.
                intent.putExtra("jenis", "Tagihan Internet");
                intent.putExtra("title", "Tagihan Internet");
                intent.putExtra("descnotujuan", "Masukan ID Pelanggan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169231")) {
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                // IsiPulsaActivity with flowmenu "5" and a prompt for a membership number.
                intent.putExtra("jenis", "Bpjs");
                intent.putExtra("title", "Bpjs Kesehatan");
                intent.putExtra("descnotujuan", "Masukan Nomor BPJS:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169232")) {
                Intent intent = new Intent(
                        activity,
                        PilihProdukActivity.class
                );
                // Second PilihProdukActivity branch, with flowmenu "2" as in code 363879.
                intent.putExtra("jenis", "Hp Pasca Bayar");
                intent.putExtra("title", "Hp Pasca Bayar");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "2");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169233")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Category picker with flowmenu "4" and a prompt for a customer number.
                intent.putExtra("jenis", "PDAM");
                intent.putExtra("title", "PDAM");
                intent.putExtra("descnotujuan", "Masukan Nomor PDAM:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169234")) {
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                // IsiPulsaActivity with flowmenu "5"; the prompt asks for a bill number.
                intent.putExtra("jenis", "Gas PGN");
                intent.putExtra("title", "Gas Negara");
                intent.putExtra("descnotujuan", "Masukan Nomor Tagihan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("169236")) {
                Intent intent = new Intent(
                        activity,
                        IsiPulsaActivity.class
                );
                // IsiPulsaActivity with flowmenu "5" and the generic destination prompt.
                intent.putExtra("jenis", "TV Berbayar");
                intent.putExtra("title", "TV Berbayar");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("363830")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                intent.putExtra("jenis", "Lainnya3");
                intent.putExtra("title", "Pascabayar Lainnya");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                // This is the only branch that passes flowmenu "3". Otherwise it mirrors the other
                // category branches, with jenis Lainnya3.
                intent.putExtra("flowmenu", "3");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            else if (menuCode.equals("470819")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Category branch whose prompts ask for a bank account number, while textnoenduser
                // still carries the phone-number text.
                intent.putExtra("jenis", "TFBANK");
                intent.putExtra("title", "TARIK DANA");
                intent.putExtra("descnotujuan", "MASUKAN REKENING DENGAN BENAR:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "MASUKAN REKENING");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            else if (menuCode.equals("168087")) {
                // The deposit ticket screen gets only a title and an empty jenis. No flow extras
                // and no modejadwal are sent.
                Intent intent = new Intent(
                        activity,
                        TiketDepositActivity.class
                );
                intent.putExtra("title", "Deposit Via Bank");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168667")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Deposit through the category picker with flowmenu "4"; code 168718 follows the
                // same layout with its own jenis.
                intent.putExtra("jenis", "INDOMARET");
                intent.putExtra("title", "DEPOSIT INDOMARET");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            } else if (menuCode.equals("168718")) {
                Intent intent = new Intent(
                        activity,
                        PilihKategoriActivity.class
                );
                // Same deposit layout as code 168667; only jenis and title differ.
                intent.putExtra("jenis", "ALFAMART");
                intent.putExtra("title", "Alfamart");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            //Bantuan
            else if (menuCode.equals("175118")) {
                // Hands the link to whichever installed app resolves ACTION_VIEW for it. If no app
                // does, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://t.me/exampleshop"));
                activity.startActivity(intent);
            } else if (menuCode.equals("175115")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Same ACTION_VIEW pattern with a messaging link that carries a fixed phone
                // parameter.
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=620000000001"));
                activity.startActivity(intent);
            }

            else if (menuCode.equals("168085")) {
                // Account info screen with a title and an empty jenis. Most of the account,
                // downline and history branches below send only this pair of extras.
                Intent intent = new Intent(
                        activity,
                        CekSaldoActivity.class
                );
                intent.putExtra("title", "Info Akun");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168089")) {
                // DaftarkanAgenActivity also opens for sidemenu15058 with a different title, so
                // two codes reach the same screen.
                Intent intent = new Intent(
                        activity,
                        DaftarkanAgenActivity.class
                );
                intent.putExtra("title", "Daftar Downline");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168092")) {
                // Downline list with title and empty jenis only.
                Intent intent = new Intent(
                        activity,
                        ListDownlineActivity.class
                );
                intent.putExtra("title", "List Downline");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168096")) {
                // Downline transactions with title and empty jenis only.
                Intent intent = new Intent(
                        activity,
                        TransaksiDownlineActivity.class
                );
                intent.putExtra("title", "Transaksi Downline");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168088")) {
                // Same TransferSaldoActivity as sidemenu15057; only the title text differs.
                Intent intent = new Intent(
                        activity,
                        TransferSaldoActivity.class
                );
                intent.putExtra("title", "Kirim Saldo");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168100")) {
                // Price list with title and empty jenis only.
                Intent intent = new Intent(
                        activity,
                        PriceListActivity.class
                );
                intent.putExtra("title", "Daftar Harga");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168090")) {
                // Chat transaction history with title and empty jenis only.
                Intent intent = new Intent(
                        activity,
                        HistoryInboxActivity.class
                );
                intent.putExtra("title", "Transaksi Via Chat");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168091")) {
                // Receipt printing screen with title and empty jenis only.
                Intent intent = new Intent(
                        activity,
                        StrukActivity.class
                );
                intent.putExtra("title", "Cetak Struk");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168095")) {
                // ListPengirim also opens for sidemenu15059, under a different title.
                Intent intent = new Intent(
                        activity,
                        ListPengirim.class
                );
                intent.putExtra("title", "List Pararel");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168093")) {
                // Settings are behind the password prompt when the app lock is on
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // Both preferences are read fresh on each tap. The lock flag defaults to false and
                // the password to null, so when neither key has been written, settings open
                // directly.
                boolean lock = sharedPreferences.getBoolean("gunakanapplock", false);
                String pass = sharedPreferences.getString("setpassword", null);
                // The prompt appears only when the lock is enabled and a non-empty password
                // exists. With the lock on but the password empty, settings open directly. A
                // prompt in that state could never succeed, because verifyPassword rejects an
                // empty stored password.
                if (lock && pass != null && !pass.isEmpty()) {
                    // Control returns at once, and the dialog callbacks decide later whether
                    // SettingsActivity opens.
                    showPasswordPrompt();
                } else {
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);
                }
            } else if (menuCode.equals("168720")) {
                // Shows a fixed portal address inside WebViewActivity with modekhusus "1".
                Intent intent = new Intent(
                        activity,
                        WebViewActivity.class
                );
                intent.putExtra("target", "https://portal.example/");
                intent.putExtra("modekhusus", "1");
                activity.startActivity(intent);
            } else if (menuCode.equals("364640")) {
                // External messaging link opened through ACTION_VIEW, with a different fixed phone
                // parameter from code 175115.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=620000000002"));
                activity.startActivity(intent);
            } else if (menuCode.equals("168102")) {
                // Transaction history opens with both title and jenis empty.
                Intent intent = new Intent(
                        activity,
                        HistoryTrxActivity.class
                );
                intent.putExtra("title", "");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("168103")) {
                // HistoryMutasiActivity serves three codes, and only jenis tells them apart:
                // tambahsaldo here, transfersaldo for 168097 and tukarkomisi for 168098. title
                // stays empty in all three.
                Intent intent = new Intent(
                        activity,
                        HistoryMutasiActivity.class
                );
                intent.putExtra("title", "");
                intent.putExtra("jenis", "tambahsaldo");
                activity.startActivity(intent);
            } else if (menuCode.equals("168097")) {
                // Mutation history with jenis transfersaldo.
                Intent intent = new Intent(
                        activity,
                        HistoryMutasiActivity.class
                );
                intent.putExtra("title", "");
                intent.putExtra("jenis", "transfersaldo");
                activity.startActivity(intent);
            } else if (menuCode.equals("168098")) {
                // Mutation history with jenis tukarkomisi.
                Intent intent = new Intent(
                        activity,
                        HistoryMutasiActivity.class
                );
                intent.putExtra("title", "");
                intent.putExtra("jenis", "tukarkomisi");
                activity.startActivity(intent);
            }

            //Sidemenu
            else if (menuCode.equals("sidemenu15056")) {
                // Side-menu codes start with sidemenu, so they cannot match any digit-only code
                // above, even where they open the same screens.
                Intent intent = new Intent(
                        activity,
                        CsoActivity.class
                );
                intent.putExtra("title", "Customer Service");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("sidemenu15058")) {
                // Same screen as code 168089, with the title "Daftarkan Agen".
                Intent intent = new Intent(
                        activity,
                        DaftarkanAgenActivity.class
                );
                intent.putExtra("title", "Daftarkan Agen");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("sidemenu15057")) {
                // Same screen as code 168088, under the title "Transfer Saldo".
                Intent intent = new Intent(
                        activity,
                        TransferSaldoActivity.class
                );
                intent.putExtra("title", "Transfer Saldo");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("sidemenu15059")) {
                // Same screen as code 168095, under the title "Pengirim Terdaftar".
                Intent intent = new Intent(
                        activity,
                        ListPengirim.class
                );
                intent.putExtra("title", "Pengirim Terdaftar");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
            } else if (menuCode.equals("sidemenu15064")) {
                // Opens the portal address in an external app through ACTION_VIEW, whereas code
                // 168720 shows the portal inside WebViewActivity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://portal.example"));
                activity.startActivity(intent);
            } else if (menuCode.equals("sidemenu15061")) {
                // Settings2Activity starts with no extras and without the app-lock check that code
                // 168093 applies to SettingsActivity.
                Intent intent = new Intent(
                        activity,
                        Settings2Activity.class
                );
                activity.startActivity(intent);
            } else if (menuCode.equals("sidemenu29637")) {
                // Shows the fixed privacy-policy address inside WebViewActivity with modekhusus
                // "1".
                Intent intent = new Intent(
                        activity,
                        WebViewActivity.class
                );
                intent.putExtra("target", "https://portal.example/privacypolicy.php");
                intent.putExtra("modekhusus", "1");
                activity.startActivity(intent);
            } else if (menuCode.equals("sidemenu15062")) {
                // Plain start of MainActivity with logout set to true and no task flags. Unlike
                // the keluar paths, the current back stack is not cleared here.
                Intent intent2 = new Intent(
                        activity,
                        MainActivity.class
                );
                intent2.putExtra("logout", true);
                activity.startActivity(intent2);
            } else if (menuCode.equals("sidemenu15063")) {
                // Performs the same restart as exitToMain and quitToMain: a new task, a cleared
                // stack, CLEAR_TOP and NO_HISTORY, and keluar set to true.
                Intent intent = Intent.makeRestartActivityTask(
                        new Intent(
                                activity,
                                MainActivity.class
                        ).getComponent()
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("keluar", true);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Shows a modal password dialog built from the password_prompt layout. It is called from the
     * settings branch of handleMenuCode and again on each retry. Because it is public it can also
     * be called directly, and then verifyPassword rejects every input when no password is stored.
     */
    public void showPasswordPrompt() {
        // Inflated with a null parent because the AlertDialog supplies the container, so layout
        // parameters on the root of password_prompt are not applied.
        final View promptsView = LayoutInflater.from(activity).inflate(R.layout.password_prompt, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setView(promptsView);

        // Looked up once here and captured by the OK lambda; its text is read only when OK is
        // clicked.
        final EditText inputPassword = promptsView.findViewById(R.id.et_password);

        // setCancelable(false) blocks the back key and outside taps. The dialog closes only
        // through OK, which runs verifyPassword, or Cancel, which restarts the main task via
        // quitToMain.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.action_ok), (d, w) -> verifyPassword(inputPassword, d, w))
                .setNegativeButton("Cancel", (d, w) -> quitToMain(d, w));
        // Each call builds a new dialog, so two calls in a row show two prompts stacked in the
        // activity's window.
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
}

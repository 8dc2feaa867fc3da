/*
 * Checks two list adapters that turn rows of string fields into views. Each test builds rows with
 * row(), including a footer row whose iddata is showmore, and draws each position with getView. It
 * then passes a drawn view back as convertView to prove that a recycled view is fully reset, from
 * footer to data row and from data row to footer. The CsoActivity built for each test gives the
 * adapters their context for inflation and colours.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly built
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(CsoActivity.class).setup().get();

    /**
     * Arguments are read as key, value pairs. For example, row("a", "1", "b", "2") maps a to 1 and
     * b to 2.
     */
    private static HashMap<String, String> row(String... pairs) {
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    /**
     * Returns the drawable resource id the view's background was inflated from, so the test can
     * tell row_background, row_background_failed and row_background_alt apart.
     */
    private static int background(View view) {
        return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void reportRowsShowMessageDateAndStatusAndRecycleCleanly() {
        // Status 20 shows Sukses and status 40 shows Gagal. A tanggal with | splits into a label
        // and a time, and one without | hides the label. The third row is the footer, whose status
        // text is the label it shows.
        ArrayList<HashMap<String, String>> rows = new ArrayList<>(Arrays.asList(
                row("iddata", "1", "pesan", "Isi S10 sukses", "tanggal", "Tgl|12:00", "status", "20"),
                row("iddata", "2", "pesan", "Isi S10 gagal", "tanggal", "12:30", "status", "40"),
                row("iddata", "showmore", "pesan", "", "tanggal", "", "status", "Lainnya")));
        ReportListAdapter adapter = new ReportListAdapter(activity, rows);

        View first = adapter.getView(0, null, null);
        assertEquals("Isi S10 sukses", text(first, R.id.report_message).getText().toString());
        // Tgl|12:00 splits at the bar: Tgl goes to report_date_label and 12:00 to date_text.
        assertEquals("Tgl", text(first, R.id.report_date_label).getText().toString());
        assertEquals(View.VISIBLE, text(first, R.id.report_date_label).getVisibility());
        assertEquals("12:00", text(first, R.id.date_text).getText().toString());
        assertEquals("Sukses", text(first, R.id.report_status).getText().toString());
        assertEquals(color(R.color.label_success), text(first, R.id.report_status).getCurrentTextColor());
        assertEquals(R.drawable.row_background, background(first.findViewById(R.id.row_card)));

        View second = adapter.getView(1, null, null);
        // 12:30 has no bar, so the label is hidden and the whole value goes to date_text.
        assertEquals(View.GONE, text(second, R.id.report_date_label).getVisibility());
        assertEquals("12:30", text(second, R.id.date_text).getText().toString());
        assertEquals("Gagal", text(second, R.id.report_status).getText().toString());
        assertEquals(color(R.color.label_failed), text(second, R.id.report_status).getCurrentTextColor());
        // A failed status changes both the text colour and the card background.
        assertEquals(R.drawable.row_background_failed, background(second.findViewById(R.id.row_card)));

        View more = adapter.getView(2, null, null);
        TextView label = text(more, R.id.report_status);
        assertEquals("Lainnya", label.getText().toString());
        // getRules is indexed by the RelativeLayout verb constant, and a non-zero entry means the
        // rule is set. The footer centres its status label horizontally.
        int[] rules = ((RelativeLayout.LayoutParams) label.getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.CENTER_HORIZONTAL] != 0);

        // Passing the footer as convertView must reuse that view and undo every footer change.
        // Text size, gravity, the bold typeface, the centring rule and the date label must all
        // match a freshly made data row.
        View recycled = adapter.getView(0, more, null);
        assertSame(more, recycled);
        label = text(recycled, R.id.report_status);
        assertEquals(text(first, R.id.report_status).getTextSize(), label.getTextSize(), 0f);
        assertEquals(text(first, R.id.report_status).getGravity(), label.getGravity());
        assertEquals("Sukses", label.getText().toString());
        assertEquals(Typeface.BOLD, label.getTypeface().getStyle());
        assertEquals(0, ((RelativeLayout.LayoutParams) label.getLayoutParams()).getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(View.VISIBLE, text(recycled, R.id.report_date_label).getVisibility());
    }

    @Test
    public void resellerRowsShowTheMemberAndRecycleTheirSections() {
        // Row 7 fills every field and has status 1. Row 8 has only a code, keterangan and status
        // 0. The footer puts its label in kodereseller.
        ArrayList<HashMap<String, String>> rows = new ArrayList<>(Arrays.asList(
                row("iddata", "7", "kodereseller", "AG7", "nama", "Toko Tujuh", "saldo", "Rp 70", "upline", "AG1",
                        "trxtoday", "5", "trxgagaltoday", "1", "downline", "3", "keterangan", "Aktif", "status", "1"),
                row("iddata", "8", "kodereseller", "AG8", "keterangan", "Nonaktif", "status", "0"),
                row("iddata", "showmore", "kodereseller", "Tampilkan lebih banyak")));
        ResellerAdapter adapter = new ResellerAdapter(activity, rows);

        View first = adapter.getView(0, null, null);
        assertEquals("AG7", text(first, R.id.tv_mmb_code).getText().toString());
        assertEquals("Toko Tujuh", text(first, R.id.tv_mmb_name).getText().toString());
        assertEquals("Rp 70", text(first, R.id.tv_mmb_balance).getText().toString());
        assertEquals("AG1", text(first, R.id.tv_mmb_agent_owner).getText().toString());
        assertEquals("5", text(first, R.id.tv_today_success_trx).getText().toString());
        assertEquals("1", text(first, R.id.tv_today_failed_trx).getText().toString());
        assertEquals("3", text(first, R.id.tv_mmb_downliner).getText().toString());
        assertEquals("Aktif", text(first, R.id.tv_mmb_status).getText().toString());
        assertEquals(color(R.color.label_success), text(first, R.id.tv_mmb_status).getCurrentTextColor());
        // tv_mmb_code2 is where the footer shows its label, and it stays hidden on data rows.
        assertEquals(View.GONE, text(first, R.id.tv_mmb_code2).getVisibility());
        // Status 0 colours the status label_failed, and status 1 colours it label_success.
        assertEquals(color(R.color.label_failed), text(adapter.getView(1, null, null), R.id.tv_mmb_status).getCurrentTextColor());

        // The footer hides the agent, balance and today sections and shows only tv_mmb_code2 with
        // the kodereseller text.
        View more = adapter.getView(2, null, null);
        assertEquals(View.GONE, more.findViewById(R.id.rsl_mmb_agent_seller).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.rsl_mmb_balance).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.rsl_mmb_today_status).getVisibility());
        assertEquals(View.VISIBLE, text(more, R.id.tv_mmb_code2).getVisibility());
        assertEquals("Tampilkan lebih banyak", text(more, R.id.tv_mmb_code2).getText().toString());
        // The footer's label shows once: code and status lie in a hidden section.
        assertEquals(View.GONE, ((View) text(more, R.id.tv_mmb_code).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) text(more, R.id.tv_mmb_status).getParent()).getVisibility());

        // Drawing row 1 on the footer's view shows the three sections again, hides tv_mmb_code2
        // and gives the row the row_background_alt stripe.
        View recycled = adapter.getView(1, more, null);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.rsl_mmb_agent_seller).getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.rsl_mmb_balance).getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.rsl_mmb_today_status).getVisibility());
        assertEquals(View.GONE, text(recycled, R.id.tv_mmb_code2).getVisibility());
        assertEquals(R.drawable.row_background_alt, background(recycled.findViewById(R.id.rsl_member_row)));

        // A footer drawn on a data row's view has no stripe, as a fresh footer.
        assertNull(adapter.getView(2, recycled, null).findViewById(R.id.rsl_member_row).getBackground());
    }
}

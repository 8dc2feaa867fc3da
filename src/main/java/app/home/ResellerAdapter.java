/*
 * Feeds a list view with one row per map in the list and fills each row's text fields from fixed
 * keys. getView reuses a recycled row when it is given one. It also sets the visibility of the
 * detail sections and the row background on every call in both branches, so a reused row does not
 * keep the look of its previous item. A row whose iddata is "showmore" collapses to one centered
 * line showing its code. Any other row shows its detail sections on a striped background.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Adapter over a list of HashMap<String, String> rows. Row count is the list size.
 */
public class ResellerAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * The list is kept by reference, so changes to it appear once the adapter is told its data
     * changed.
     */
    private final ArrayList<HashMap<String, String>> items;
    private final LayoutInflater inflater;

    public ResellerAdapter(Activity activity, ArrayList<HashMap<String, String>> items){
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * True for odd positions, found by testing the lowest bit: 3 gives true and 4 gives false.
     */
    boolean isAlternateRow (int position)
    {
        return (position & 1) != 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
        {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied at this point.
            vi = inflater.inflate(2131558650, null);
        }

        View rl = vi.findViewById(R.id.rsl_member_row);
        rl.setPadding(rl.getPaddingLeft(), rl.getPaddingTop(), rl.getPaddingRight(), rl.getPaddingBottom());

        TextView code = vi.findViewById(R.id.tv_mmb_code);
        TextView code2 = vi.findViewById(R.id.tv_mmb_code2);

        TextView name = vi.findViewById(R.id.tv_mmb_name);
        TextView balance = vi.findViewById(R.id.tv_mmb_balance);
        TextView status = vi.findViewById(R.id.tv_mmb_status);
        TextView txt_upliner = vi.findViewById(R.id.tv_mmb_agent_owner);

        TextView today_success_trx = vi.findViewById(R.id.tv_today_success_trx);
        TextView today_failed_trx = vi.findViewById(R.id.tv_today_failed_trx);

        TextView txt_downliner = vi.findViewById(R.id.tv_mmb_downliner);

        TextView txt_id = vi.findViewById(R.id.tv_mmb_id);

        // A missing key gives null, which a TextView shows as empty text.
        HashMap<String, String> detail = items.get( position );

        // Setting all values in listview
        code.setText(detail.get("kodereseller"));
        code2.setText(detail.get("kodereseller"));
        txt_id.setText(detail.get("iddata"));
        name.setText(detail.get("nama"));
        balance.setText(detail.get("saldo"));

        txt_upliner.setText(detail.get("upline"));
        today_success_trx.setText(detail.get("trxtoday"));
        today_failed_trx.setText(detail.get("trxgagaltoday"));
        txt_downliner.setText(detail.get("downline"));
        status.setText(detail.get("keterangan"));

        // Objects.equals also copes with a missing status key: only the exact string "1" picks the
        // first color, and anything else, including null, picks the second.
        if (Objects.equals(detail.get("status"), "1")){
            status.setTextColor(ContextCompat.getColor(activity,2131100519));
        }else{
            status.setTextColor(ContextCompat.getColor(activity,2131100517));
        }

        // Only a row whose iddata equals "showmore" takes this branch; a null iddata falls through
        // to the data-row branch.
        if (Objects.equals(detail.get("iddata"), "showmore")){

            // Hide the detail rows
            RelativeLayout rl_mmb_agent_seller = vi.findViewById(R.id.rsl_mmb_agent_seller);
            rl_mmb_agent_seller.setVisibility(View.GONE);

            RelativeLayout rl_mmb_balance = vi.findViewById(R.id.rsl_mmb_balance);
            rl_mmb_balance.setVisibility(View.GONE);

            RelativeLayout rl_mmb_today_status = vi.findViewById(R.id.rsl_mmb_today_status);
            rl_mmb_today_status.setVisibility(View.GONE);

            code2.setVisibility(View.VISIBLE);
            code2.setGravity(Gravity.CENTER);
            code2.setTextColor(ContextCompat.getColor(activity,2131100513));
            code2.setTypeface(null, Typeface.NORMAL);
            // No background, as a fresh row has.
            rl.setBackgroundResource(0);

        }else{
            // Striped backgrounds apply to data rows only.
            rl.setBackgroundResource(isAlternateRow(position)?2131230855:2131230854);
            // Show the detail rows
            RelativeLayout rl_mmb_agent_seller = vi.findViewById(R.id.rsl_mmb_agent_seller);
            rl_mmb_agent_seller.setVisibility(View.VISIBLE);

            RelativeLayout rl_mmb_balance = vi.findViewById(R.id.rsl_mmb_balance);
            rl_mmb_balance.setVisibility(View.VISIBLE);

            RelativeLayout rl_mmb_today_status = vi.findViewById(R.id.rsl_mmb_today_status);
            rl_mmb_today_status.setVisibility(View.VISIBLE);

            // The second code view is used only by the showmore row, so data rows hide it and show
            // the bold first code view instead.
            code2.setVisibility(View.GONE);
            code.setTextColor(ContextCompat.getColor(activity,2131100508));
            code.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)code.getLayoutParams();
            // A value of 0 removes the centering rules from the first code view, so in data rows
            // it sits at its normal place in the layout.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            params.addRule(RelativeLayout.CENTER_VERTICAL,0);
            code.setLayoutParams(params);
        }

        return vi;
    }
}

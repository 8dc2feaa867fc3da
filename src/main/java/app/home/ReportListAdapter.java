/*
 * Supplies list rows for report records, each a map of string fields, inflating the same row
 * layout whenever no recycled view is given. getView fills the row from the record at its position
 * and splits the "tanggal" value into an optional label and a date. It then styles the row either
 * as a "showmore" row or by its "status" value. Each branch sets every style it touches, so a
 * recycled row carries nothing over from its earlier use.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ReportListAdapter extends BaseAdapter {
	private final Activity activity;
	private final LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up on the next
	 * getCount and getView.
	 */
	private final ArrayList<HashMap<String, String>> items;
	public ReportListAdapter(Activity a, ArrayList<HashMap<String, String>> records) {
		activity = a;
		items = records;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * True for odd positions: position 3 gives 3 & 1 = 1 and position 4 gives 0. It is used to
	 * alternate row backgrounds.
	 */
	boolean isAlternate(int position){
		return (position & 1) != 0;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;

		// Only a fresh row is inflated; a recycled convertView is refilled below, so every text
		// and style must be set on each call.
		if(convertView==null)
			vi = inflater.inflate(2131558771, null);

		TextView iddata = vi.findViewById(2131362351);
		TextView pesan = vi.findViewById(2131362781);
		TextView dateText = vi.findViewById(2131363008);
		TextView dateLabel = vi.findViewById(2131362776);
		TextView statusText = vi.findViewById(2131362960);
		View card =  vi.findViewById(2131362770);
		card.setPadding(card.getPaddingLeft(),card.getPaddingTop(),card.getPaddingRight(),card.getPaddingBottom());

		HashMap<String, String> record = items.get(position);
		iddata.setText(record.get("iddata"));

		pesan.setText(record.get("pesan"));
		String tgl = record.get("tanggal");
		// A record without "tanggal" fails here with a NullPointerException rather than later at
		// split.
		Objects.requireNonNull(tgl);
		// Splits on a literal bar: "Due | 12:00" gives label "Due" and date "12:00", and "12:00"
		// alone hides the label. Parts after the second are ignored, and "Due|" loses its trailing
		// empty part, so "Due" becomes the date.
		String[] parts = tgl.split("\\|");
		String tglLabel;
		if (parts.length > 1) {
			tglLabel = parts[0].trim();
			tgl = parts[1].trim();
			dateLabel.setVisibility(View.VISIBLE);
		} else {
			dateLabel.setVisibility(View.GONE);
			tgl = parts[0].trim();
			tglLabel = "";
		}

        dateText.setText(tgl);
		dateLabel.setText(tglLabel);
		  // A "showmore" row shows the raw "status" value centred in normal type instead of a
		  // status resource string.
		  if (Objects.equals(record.get("iddata"), "showmore")){
			  statusText.setTextSize(17);
			  statusText.setText(record.get("status"));
			  statusText.setGravity(Gravity.CENTER_HORIZONTAL |  Gravity.CENTER_VERTICAL);

			  statusText.setTextColor(ContextCompat.getColor(activity, 2131100513));
			  statusText.setTypeface(null, Typeface.NORMAL);
			  card.setBackgroundResource(2131230859);
			  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
			  params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  params.addRule(RelativeLayout.CENTER_VERTICAL);
			  statusText.setLayoutParams(params);
		  }else {
			  // "20" and "21" share one status text and alternate the background by position; any
			  // other value, a missing one included, gets a fixed background and another text.
			  if (Objects.equals(record.get("status"), "20") || Objects.equals(record.get("status"), "21")){

				  statusText.setText(2131951664);
				  card.setBackgroundResource(isAlternate(position)?2131230855:2131230854);
				  statusText.setTextColor(ContextCompat.getColor(activity, 2131100519));
			  }else {

				  statusText.setText(2131951779);
				  card.setBackgroundResource(2131230932);
				  statusText.setTextColor(ContextCompat.getColor(activity, 2131100517));
			  }
			  statusText.setTypeface(null, Typeface.BOLD);
			  // The size and gravity that row_report gives a fresh label.
			  statusText.setTextSize(14);
			  statusText.setGravity(Gravity.TOP | Gravity.START);
			  // Passing 0 removes the centring rules that a recycled "showmore" row may have
			  // added.
			  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
			  params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			  params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			  statusText.setLayoutParams(params);

		  }

			


		return vi;
	}
}

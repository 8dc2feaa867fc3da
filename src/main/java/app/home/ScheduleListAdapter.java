/*
 * Supplies list rows for schedule records, each a map of string fields, inflating the same row
 * layout whenever no recycled view is given. getView copies the "jenisjadwal", "pesancp",
 * "keterangan", "waktujadwal" and "iddata" values into text views. It maps the "status" value to a
 * status text and colour. It then styles the kind label and card background either as a "showmore"
 * row or as an ordinary row whose background alternates with position.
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

public class ScheduleListAdapter extends BaseAdapter {
	private final Activity activity;
	private final LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so the caller's later changes to the list appear on the next
	 * getCount and getView.
	 */
	private final ArrayList<HashMap<String, String>> items;
	public ScheduleListAdapter(Activity a, ArrayList<HashMap<String, String>> records) {
		activity = a;
		items = records;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * True for odd positions, e.g. 5 & 1 = 1, so rows 0, 2 and 4 share one background and rows 1,
	 * 3 and 5 the other.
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

		// Only a fresh row is inflated; a recycled convertView keeps its earlier text and styling
		// until the code below overwrites it.
		if(convertView==null)
			vi = inflater.inflate(2131558640, null);

		TextView kindText = vi.findViewById(2131362428);
		TextView destinationText = vi.findViewById(2131362783);
		TextView descriptionText = vi.findViewById(2131362445);
		TextView timeText = vi.findViewById(2131363147);
		TextView statusText = vi.findViewById(2131362447);
		View card_view =  vi.findViewById(2131362770);
		TextView idText =  vi.findViewById(2131362348);



		HashMap<String, String> record = items.get(position);
			card_view.setPadding(card_view.getPaddingLeft(),card_view.getPaddingTop(),card_view.getPaddingRight(),card_view.getPaddingBottom());

			kindText.setText(record.get("jenisjadwal"));

			destinationText.setText(record.get("pesancp"));

			descriptionText.setText(record.get("keterangan"));

			timeText.setText(record.get("waktujadwal"));
		    idText.setText(record.get("iddata"));

			  // "1", "8" and "9" each pick their own string, and "8" and "9" share their colour
			  // with an empty status, which clears the text. Anything else gets the last string
			  // and colour, including a missing key, since null never equals "".
			  if (Objects.equals(record.get("status"), "1")){
                        statusText.setText(activity.getString(2131951846));
                        statusText.setTextColor(ContextCompat.getColor(activity, 2131100508));
				  }else if (Objects.equals(record.get("status"), "8")){
					  statusText.setText(activity.getString(2131952344));
					  statusText.setTextColor(ContextCompat.getColor(activity, 2131100517));
				  }else if (Objects.equals(record.get("status"), "9")){
					  statusText.setText(activity.getString(2131951845));
					  statusText.setTextColor(ContextCompat.getColor(activity, 2131100517));
				  }else if (Objects.equals(record.get("status"), "")){
					  statusText.setText("");
					  statusText.setTextColor(ContextCompat.getColor(activity, 2131100517));
				  }else {
			    statusText.setText(activity.getString(2131951843));
			    statusText.setTextColor(ContextCompat.getColor(activity, 2131100519));
				}

		  // The status styling above applies to "showmore" rows too; only the kind label and the
		  // card background differ between the branches.
		  if (Objects.equals(record.get("iddata"), "showmore")){

			  kindText.setGravity(Gravity.CENTER_HORIZONTAL |  Gravity.CENTER_VERTICAL);

			  kindText.setTextColor(ContextCompat.getColor(activity, 2131100513));
			  kindText.setTypeface(null, Typeface.NORMAL);
			  card_view.setBackgroundResource(2131230859);
			  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) kindText.getLayoutParams();
			  params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  params.addRule(RelativeLayout.CENTER_VERTICAL);
			  kindText.setLayoutParams(params);
		  }else {
		  // Ordinary rows alternate between two backgrounds by position parity, while a "showmore"
		  // row always gets its own background.
		  card_view.setBackgroundResource(isAlternate(position)?2131230855:2131230854);
			  kindText.setTextColor(ContextCompat.getColor(activity, 2131100508));

			  kindText.setTypeface(null, Typeface.BOLD);
			  // The gravity that row_schedule gives a fresh kind label.
			  kindText.setGravity(Gravity.TOP | Gravity.START);
			  // Passing 0 removes the centring rules, because a recycled row may have been a
			  // "showmore" row that added them.
			  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) kindText.getLayoutParams();
			  params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
			  params.addRule(RelativeLayout.CENTER_VERTICAL,0);
			  kindText.setLayoutParams(params);

		  }



		return vi;
	}
}

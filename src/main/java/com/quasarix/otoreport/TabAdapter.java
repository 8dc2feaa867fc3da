/*
 * Builds each tab in code as a padded TextView and colours it by comparing its position with
 * selectedPosition. Taps are only reported to the listener, and the adapter does not change the
 * selection itself. A new selection therefore shows only after setSelectedPosition and a rebind of
 * the rows.
 */
package com.quasarix.otoreport;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The frequency tabs of the schedule dialog. One position is marked selected; a position outside
 * the titles (such as 100) marks none. A tap hands position, title and view to the listener.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {

    public interface OnTabClickListener {
        void onTabClick(int position, String title, View view);
    }

    private final List<String> titles;
    private final OnTabClickListener listener;
    /**
     * 100 lies outside the titles for any list of under 101 entries, so no tab starts selected.
     */
    private int selectedPosition = 100;

    public TabAdapter(List<String> titles, OnTabClickListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * There is no notify call here; rows already on screen keep their old colours until they are
     * bound again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TabHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        // This is 12 dp in pixels: at density 2.0 it gives 24 px left and right and 12 px top and
        // bottom.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        title.setGravity(Gravity.CENTER);
        return new TabHolder(title);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        String title = titles.get(position);
        boolean selected = position == selectedPosition;
        holder.title.setText(title);
        holder.title.setSelected(selected);
        holder.title.setBackgroundColor(ContextCompat.getColor(holder.title.getContext(), selected ? R.color.tab_selected : R.color.tab_normal));
        holder.title.setTextColor(ContextCompat.getColor(holder.title.getContext(), selected ? R.color.search_text : R.color.Text));
        // The listener gets the position captured at bind time together with the tapped view.
        holder.title.setOnClickListener(v -> listener.onTabClick(position, title, v));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}

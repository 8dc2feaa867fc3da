/*
 * Feeds a ViewPager one ImageView per banner map: instantiateItem builds, loads and adds the page
 * and returns the view itself as the page key, and destroyItem removes it again. Taps go through
 * open, which either posts a menu code to the shared HomeViewModel for the fragments to act on or
 * starts an activity. Touches write false to the same model's refresh flag.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages of banner images. A banner's "jenis" says what a tap does with its "link": "menu" opens
 * the link as a menu code, "1" opens it in WebViewActivity and anything else hands it to
 * ACTION_VIEW. Each image loads at the given height and three times as wide; a touch pauses the
 * auto-advance.
 */
public class BannerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> banners;
    /**
     * Page height in pixels for the image request; the requested width is derived from it.
     */
    private final int size;
    private final HomeViewModel homeViewModel;

    public BannerAdapter(Activity activity, ArrayList<HashMap<String, String>> banners, int size, HomeViewModel homeViewModel) {
        this.activity = activity;
        this.banners = banners;
        this.size = size;
        this.homeViewModel = homeViewModel;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is enough.
        return view == object;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> banner = banners.get(position);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With size 200 the request is 600 by 200 pixels; FIT_CENTER then scales that into the
        // page.
        Glide.with(activity).load(banner.get("gambar")).override(size * 3, size).into(image);
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                homeViewModel.setRefresh(false);
            }
            // Returning false leaves the event unconsumed, so the click listener below still fires
            // after the pause.
            return false;
        });
        image.setOnClickListener(v -> open(banner.get("jenis"), banner.get("link")));
        container.addView(image);
        return image;
    }

    private void open(String kind, String link) {
        // A banner without a link ignores taps, whatever its kind.
        if (link == null || link.isEmpty()) {
            return;
        }
        if ("menu".equals(kind)) {
            homeViewModel.setAction(link);
        } else if ("1".equals(kind)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("target", link);
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

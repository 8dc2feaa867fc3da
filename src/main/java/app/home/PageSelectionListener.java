/*
 * Keeps the banner dots in step with the pager: whenever a page becomes selected, the fragment
 * redraws the dots for the adapter's current count with that page highlighted. Scroll progress and
 * scroll state changes are ignored.
 */
package app.home;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class PageSelectionListener implements ViewPager.OnPageChangeListener {
    final HomeFragment2 homeFragment;
    final LinearLayout layout;
    final BannerAdapter adapter;
    final ViewPager pager;

    PageSelectionListener(HomeFragment2 homeFragment, LinearLayout layout, BannerAdapter adapter, ViewPager pager) {
        this.homeFragment = homeFragment;
        this.layout = layout;
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        homeFragment.buildPageDots(layout, adapter.getCount(), position, pager);
    }
}

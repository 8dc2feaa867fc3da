/*
 * Shows a grid of menu tiles, each an image loaded with Glide into a layout from the view binding.
 * A tile's code goes to a MenuNavigator when the tile is tapped, or when HomeViewModel's action
 * value carries a code. Every tile is also registered as a MenuEntry, so the member's menu filter
 * can hide or show tiles by code. That filter arrives through UserViewModel in applyFilter and is
 * reapplied in onResume. HomeViewModel's refresh value drives setPaused, which schedules or
 * cancels a delayed requestRefresh. On newer Android releases the content padding follows the
 * orientation, and onDestroyView drops the references tied to the view.
 */
package app.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuEntry;
import com.quasarix.otoreport.library.IconDrawable;
import com.quasarix.otoreport.library.setting;

import app.databinding.FragmentServiceMenuBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and nulled in onDestroyView; onConfigurationChanged checks it for null
     * before padding.
     */
    LinearLayout contentLayout;
    /**
     * Display density truncated to an int, so 2.75 becomes 2 and the 30-unit bottom padding
     * becomes 60 px. It stays 0 below VANILLA_ICE_CREAM, where it is never set.
     */
    int densityPadding;
    private int homeId;
    private Handler mainHandler;
    /**
     * Non-null from setPaused(false) until setPaused(true) or onDestroy; while it exists, further
     * setPaused(false) calls schedule nothing more.
     */
    private Handler delayHandler;
    private HomeViewModel viewModel;
    private UserViewModel sharedViewModel;
    /**
     * Each tile's code and layout, filled in onViewCreated and walked by applyFilter and onResume
     * to hide or show tiles; emptied in onDestroyView.
     */
    private ArrayList<MenuEntry> itemViews;
    /**
     * The filter string last applied to the tiles, taken from filterData.
     */
    private String menuFilter;
    private FragmentServiceMenuBinding binding;
    int screenWidth;
    int itemWidth;
    int index = 0;

    HashMap dataMap = new HashMap();
    boolean ready, paused = false;
    IconDrawable primaryIcon;
    IconDrawable primaryIconAlt;
    IconDrawable secondaryIcon;
    IconDrawable secondaryIconAlt;
 
    /**
     * Starts as a new MemberInfo, so onResume and applyFilter can read its filter before any
     * member info arrives; applyFilter replaces it.
     */
    MemberInfo filterData = new MemberInfo();

    setting settings;
    String  labelOne="",labelTwo="",labelThree="",labelFour="",labelFive="",labelSix="";

    String memberId ="";
    /**
     * A true value cancels any pending refresh and drops delayHandler. A false value posts
     * requestRefresh to run on the main thread after 3000 ms. Example: the values false, false,
     * true schedule one refresh, ignore the second false, then cancel that refresh if the 3 s have
     * not yet passed.
     */
    private void setPaused(Boolean status){
        if (status){
            paused=true;
            if (delayHandler!=null){
                delayHandler.removeCallbacksAndMessages(null); // Hapus semua callback yang tertunda
                delayHandler = null;
            }
        }else {
            paused=false;
            if (delayHandler==null){
                delayHandler=new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(this::requestRefresh, 3000);
            }

        }
    }
    /**
     * The values go into the fragment's arguments Bundle, which survives the fragment being
     * recreated; onCreate reads them back under "home" and "idmem".
     */
    public static ServiceMenuFragment newInstance(int home,String memberId) {
        ServiceMenuFragment fragment = new ServiceMenuFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set as in newInstance; without them getArguments() returns null and
        // this line throws.
        homeId = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        screenWidth = AppUtils.getScreenWidth(requireActivity());
        // Example with a 1080 px screen: enough memory gives itemWidth 540, while a low-RAM device
        // or a memory class under 128 MB gives screenWidth 540 and itemWidth 270.
        if (hasEnoughMemory()) {
            itemWidth = screenWidth / 2;
        } else {
            // On low-memory devices the base width is halved as well
            screenWidth = screenWidth / 2;
            itemWidth = screenWidth / 2;
        }
        // Obtained from the activity scope, so fragments of the same activity share the same
        // member info.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentServiceMenuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        settings=new setting(requireActivity());
        paused = true;
        viewModel= new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        mainHandler=new Handler(Looper.getMainLooper());
        // Built once per view and captured by every tile listener and by the action observer,
        // together with the filterData instance current at this point.
        MenuNavigator navigator = new MenuNavigator(requireActivity(), filterData);
        itemViews=  new ArrayList<>();

        contentLayout=binding.layoutContent;
        // Padding is applied only on VANILLA_ICE_CREAM and newer. In landscape each side gets a
        // quarter of the screen width, e.g. 2400 px gives 600 px per side and leaves the middle
        // half for content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            densityPadding = (int) Resources.getSystem().getDisplayMetrics().density;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                      int w=AppUtils.getScreenWidth(requireActivity()) / 4;
                        contentLayout.setPadding(w, 0, w, 30* densityPadding);
                }else {
                    contentLayout.setPadding(0,0,0, 30* densityPadding);
                }
        }
        // The same two drawables are each loaded twice, and mutate() gives every copy its own
        // state, so tinting one pair does not recolour the other pair or other users of the
        // resource.
        Drawable primaryIc = ResourcesCompat.getDrawable(getResources(), 2131231099,     null);
        Drawable primaryIcAlt = ResourcesCompat.getDrawable(getResources(), 2131231100,  null);
        Drawable secondaryIc = ResourcesCompat.getDrawable(getResources(), 2131231099,     null);
        Drawable secondaryIcAlt = ResourcesCompat.getDrawable(getResources(), 2131231100,  null);
        // If either drawable of a pair is missing, both fields of that pair stay null.
        if (primaryIc != null && primaryIcAlt!=null) {
            DrawableCompat.setTint(primaryIc.mutate(), getResources().getColor(2131100474));
            DrawableCompat.setTint(primaryIcAlt.mutate(), getResources().getColor(2131100474));
            primaryIcon = new IconDrawable(primaryIc);
            primaryIconAlt = new IconDrawable(primaryIcAlt);
            // Both sides use the same dimension, so the icons are square.
            primaryIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(2131165362),
                    getResources().getDimensionPixelSize(2131165362));
            primaryIconAlt.setBounds(0, 0,
                    getResources().getDimensionPixelSize(2131165362),
                    getResources().getDimensionPixelSize(2131165362));


        }

        if (secondaryIc != null && secondaryIcAlt != null) {
            DrawableCompat.setTint(secondaryIc.mutate(), getResources().getColor(2131100471));
            DrawableCompat.setTint(secondaryIcAlt.mutate(), getResources().getColor(2131100471));
            secondaryIcon = new IconDrawable(secondaryIc);
            secondaryIconAlt = new IconDrawable(secondaryIcAlt);
            secondaryIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(2131165362),
                    getResources().getDimensionPixelSize(2131165362));
            secondaryIconAlt.setBounds(0, 0,
                    getResources().getDimensionPixelSize(2131165362),
                    getResources().getDimensionPixelSize(2131165362));
        }

    FeatureViewModel featureModel = new ViewModelProvider(requireActivity()).get(FeatureViewModel.class);
    // Each tile repeats three steps. It loads its image at a fixed size, routes taps to
    // onMenuClick with the tile's code, and registers a MenuEntry with that code so the filter can
    // hide it.
    Glide.with(requireActivity()).load( 2131755137)
            .override(144, 144)
            .into(binding.imageMenu363840);
    binding.layoutMenu363840.setOnClickListener(view1 -> onMenuClick(navigator,"363840"));
    itemViews.add(new MenuEntry("363840","",binding.layoutMenu363840));

    Glide.with(requireActivity()).load( 2131755138)
            .override(144, 144)
            .into(binding.imageMenu363841);
    binding.layoutMenu363841.setOnClickListener(view1 ->onMenuClick(navigator,"363841"));
    itemViews.add(new MenuEntry("363841","",binding.layoutMenu363841));

    Glide.with(requireActivity()).load( 2131755166)
            .override(144, 144)
            .into(binding.imageMenu363844);
    binding.layoutMenu363844.setOnClickListener(view1 ->onMenuClick(navigator,"363844"));
    itemViews.add(new MenuEntry("363844","",binding.layoutMenu363844));

    Glide.with(requireActivity()).load( 2131755139)
            .override(144, 144)
            .into(binding.imageMenu363845);
    binding.layoutMenu363845.setOnClickListener(view1 ->onMenuClick(navigator,"363845"));
    itemViews.add(new MenuEntry("363845","",binding.layoutMenu363845));

    Glide.with(requireActivity()).load( 2131755140)
            .override(144, 144)
            .into(binding.imageMenu363852);
    binding.layoutMenu363852.setOnClickListener(view1 ->onMenuClick(navigator,"363852"));
    itemViews.add(new MenuEntry("363852","",binding.layoutMenu363852));

    Glide.with(requireActivity()).load( 2131755141)
            .override(144, 144)
            .into(binding.imageMenu363853);
    binding.layoutMenu363853.setOnClickListener(view1 ->onMenuClick(navigator,"363853"));
    itemViews.add(new MenuEntry("363853","",binding.layoutMenu363853));

    Glide.with(requireActivity()).load( 2131755167)
            .override(144, 144)
            .into(binding.imageMenu363854);
    binding.layoutMenu363854.setOnClickListener(view1 ->onMenuClick(navigator,"363854"));
    itemViews.add(new MenuEntry("363854","",binding.layoutMenu363854));

    Glide.with(requireActivity()).load( 2131755142)
            .override(144, 144)
            .into(binding.imageMenu363855);
    binding.layoutMenu363855.setOnClickListener(view1 ->onMenuClick(navigator,"363855"));
    itemViews.add(new MenuEntry("363855","",binding.layoutMenu363855));



    Glide.with(requireActivity()).load( 2131755129)
            .override(144, 144)
            .into(binding.imageMenu169229);
    binding.layoutMenu169229.setOnClickListener(view1 ->onMenuClick(navigator,"169229"));
    itemViews.add(new MenuEntry("169229","",binding.layoutMenu169229));


    Glide.with(requireActivity()).load( 2131755130)
            .override(144, 144)
            .into(binding.imageMenu169230);
    binding.layoutMenu169230.setOnClickListener(view1 ->onMenuClick(navigator,"169230"));
    itemViews.add(new MenuEntry("169230","",binding.layoutMenu169230));

    Glide.with(requireActivity()).load( 2131755131)
            .override(144, 144)
            .into(binding.imageMenu169231);
    binding.layoutMenu169231.setOnClickListener(view1 ->onMenuClick(navigator,"169231"));
    itemViews.add(new MenuEntry("169231","",binding.layoutMenu169231));

    Glide.with(requireActivity()).load( 2131755132)
            .override(144, 144)
            .into(binding.imageMenu169232);
    binding.layoutMenu169232.setOnClickListener(view1 ->onMenuClick(navigator,"169232"));
    itemViews.add(new MenuEntry("169232","",binding.layoutMenu169232));

    Glide.with(requireActivity()).load( 2131755135)
            .override(144, 144)
            .into(binding.imageMenu169233);
    binding.layoutMenu169233.setOnClickListener(view1 ->onMenuClick(navigator,"169233"));
    itemViews.add(new MenuEntry("169233","",binding.layoutMenu169233));

    Glide.with(requireActivity()).load( 2131755136)
            .override(144, 144)
            .into(binding.imageMenu169234);
    binding.layoutMenu169234.setOnClickListener(view1 ->onMenuClick(navigator,"169234"));
    itemViews.add(new MenuEntry("169234","",binding.layoutMenu169234));

    Glide.with(requireActivity()).load( 2131755134)
            .override(144, 144)
            .into(binding.imageMenu169236);
    binding.layoutMenu169236.setOnClickListener(view1 ->onMenuClick(navigator,"169236"));
    itemViews.add(new MenuEntry("169236","",binding.layoutMenu169236));

    Glide.with(requireActivity()).load( 2131755133)
            .override(144, 144)
            .into(binding.imageMenu363830);
    binding.layoutMenu363830.setOnClickListener(view1 ->onMenuClick(navigator,"363830"));
    itemViews.add(new MenuEntry("363830","",binding.layoutMenu363830));

    // This tile's image is loaded at 500 by 200 instead of the 144 by 144 used for the icons
    // above.
    Glide.with(requireActivity()).load( 2131755170)
            .override(500, 200)
            .into(binding.imageMenu470819);
    binding.layoutMenu470819.setOnClickListener(view1 ->onMenuClick(navigator,"470819"));
    itemViews.add(new MenuEntry("470819","",binding.layoutMenu470819));
    // The observers are bound to the view lifecycle, so they stop with the view and are attached
    // again when onViewCreated runs for a new view; LiveData then hands the current value to each
    // new observer.
    sharedViewModel.getMemberInfo().observe(getViewLifecycleOwner(), filter->applyFilter(filter));
    viewModel.getAction().observe(getViewLifecycleOwner(),  code->handleAction(navigator,code));
    // In the shown code this observer is the only caller of setPaused, and requestRefresh writes
    // back into the same refresh value.
    viewModel.getRefresh().observe(getViewLifecycleOwner(),  state->setPaused(state));

}

    private void  onMenuClick(MenuNavigator navigator, String code){
                  navigator.handleMenuCode(code);
              }




    /**
     * True only when the device is not flagged as low-RAM and its per-app memory class is at least
     * 128 MB; a class of 96 MB on an ordinary device still counts as not enough.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return !activityManager.isLowRamDevice() && activityManager.getMemoryClass() >= 128; // MB
    }
    @Override
    public void onClick(View view) {

    }

    /**
     * Member info with an empty name is ignored, leaving filterData and tile visibility as they
     * were.
     */
    private void applyFilter(MemberInfo f){
        if (!f.getName().isEmpty()) {
            // Read before filterData is replaced; afterwards the comparison would always be equal.
            boolean filterChanged = !filterData.getMenuFilter().equals(f.getMenuFilter());
            filterData = f;
                      menuFilter=f.getMenuFilter();
            // Tiles are re-evaluated only when the filter string changed, so repeated deliveries
            // of the same filter touch no views.
            if (filterChanged && !itemViews.isEmpty()){
                for (int i=0; i<itemViews.size(); i++) {
                    MenuEntry l = itemViews.get(i);
                    // Entries for which AppUtils.contains(code, "|" + filter + "|") holds are
                    // hidden, and all others are made visible; with filter "363840" the pattern
                    // tested is "|363840|".
                    if (AppUtils.contains(l.getCode(), "|"+menuFilter+"|")){

                        l.getView().setVisibility(View.GONE);
                    }else{
                        l.getView().setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }


    /**
     * The action is reset to "" before navigating, so a value handed again to a new view's
     * observer does not open the same target twice; an empty value is ignored by the check.
     */
    private void handleAction(MenuNavigator navigator, String code) {
        if (code!=null && !code.equals("")) {
            viewModel.setAction("");
            navigator.handleMenuCode(code);

        }

    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the padding rule from onViewCreated for the new orientation; after onDestroyView
        // contentLayout is null and nothing is padded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (contentLayout !=null) {

                  if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            int w=AppUtils.getScreenWidth(requireActivity()) / 4;
                                contentLayout.setPadding(w, 0, w, 30* densityPadding);
                       }else {
                           contentLayout.setPadding(0,0,0, 30* densityPadding);
                       }

            }
        }
    }

    /**
     * Runs on delayHandler 3 s after setPaused(false) and writes to the refresh value whose
     * observer calls setPaused.
     */
    private void requestRefresh() {
        viewModel.setRefresh(true);
    }
    @Override
    public void onResume() {
        super.onResume();
        paused = true;

        // Reapplies the stored filter to every tile whether or not it changed, using the same test
        // as applyFilter, so the tiles match the filter when the fragment resumes; an empty filter
        // leaves visibility untouched.
        if (!filterData.getMenuFilter().isEmpty()) {
            menuFilter = filterData.getMenuFilter();
            for (int i = 0; i < itemViews.size(); i++) {
                MenuEntry l = itemViews.get(i);
                if (AppUtils.contains(l.getCode(), "|" + menuFilter + "|")) {
                    l.getView().setVisibility(View.GONE);
                } else {
                    l.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = false;
    }
    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the binding, contentLayout and the entries in
        // itemViews are dropped to stop it holding the old view hierarchy.
        super.onDestroyView();
        binding =null;
        contentLayout = null;
        itemViews.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paused = false;
        // This drops anything still queued on mainHandler, and a pending refresh, once the
        // fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }


    }

}

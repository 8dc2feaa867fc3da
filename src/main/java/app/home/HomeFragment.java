/*
 * Shows a home screen of menu tiles under a header that holds the member's name and id; tapping a
 * tile passes its fixed menu code to a MenuNavigator. onCreate reads the newInstance arguments,
 * sizes tiles from the screen width and fetches the activity-scoped UserViewModel. onCreateView
 * inflates the binding, and onViewCreated then builds the tiles into menuItems and registers the
 * observers. Member info from UserViewModel flows into updateInfo, which refreshes the header and
 * hides the tiles that AppUtils.contains matches against the member's menu filter; onResume
 * reapplies the same header and filter. HomeViewModel carries two more inputs: an action code that
 * runAction runs once, and a refresh flag that setRefreshing turns into a delayed re-request
 * through delayedHandler.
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
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.IconDrawable;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuEntry;
import com.quasarix.otoreport.library.setting;

import databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private int homeType;
    /**
     * Current menu filter, copied from info in updateInfo and onResume and wrapped in pipes when
     * it is matched against tile codes.
     */
    private String categoryCode;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is valid only between those two
     * calls; onViewCreated reads it inside that window.
     */
    private FragmentHomeBinding binding;
    LinearLayout contentLayout;
    /**
     * Screen density truncated to an int, so 2.75 becomes 2 and the 30-unit bottom padding becomes
     * 60 px; it is set and read only under the API 35 check.
     */
    int density;
    /**
     * Main-thread handler created in onViewCreated; onDestroy removes every callback and message
     * posted to it.
     */
    private Handler mainHandler;

    /**
     * Tinted icon pairs built in onViewCreated; a pair stays null if either of its drawable
     * resources fails to load.
     */
    IconDrawable normalIcon;
    IconDrawable normalIconPressed;
    IconDrawable accentIcon;
    IconDrawable accentIconPressed;

    /**
     * One entry per tile, in the order onViewCreated adds them; updateInfo and onResume walk this
     * list to show or hide tiles by code.
     */
    private ArrayList<MenuEntry> menuItems;

    /**
     * Header views assigned in onViewCreated; updateInfo and onResume write the member name and id
     * into them.
     */
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Activity-scoped, so any code in the same activity that gets HomeViewModel shares the same
     * action and refresh LiveData.
     */
    private HomeViewModel viewModel;
    /**
     * Activity-scoped source of MemberInfo, fetched in onCreate, which runs before onViewCreated
     * subscribes to it.
     */
    private UserViewModel dataViewModel;
    int pendingCount = 0;
    HashMap extras = new HashMap();

    int screenWidth;
    int tileWidth;

    /**
     * Set true in onViewCreated, onResume and on a true refresh value; set false on pause, stop,
     * destroy and on a false refresh value.
     */
    boolean isResumed = false;

    boolean ready = false;

    /**
     * Last accepted member info: starts as a fresh MemberInfo and is replaced only by updateInfo,
     * and only when the new info has a non-empty name.
     */
    MemberInfo info = new MemberInfo();
    String searchText = "";
    String filterText = "";
    String sortOrder = "";
    String statusText = "";
    String errorText = "";
    String labelText = "";
    String memberId = "";

    setting settings;


    /**
     * Turns the refresh flag into a polling loop. A false value schedules requestRefresh on the
     * main thread after 3000 ms, and the true value that comes back cancels and clears that
     * handler. Because a non-null delayedHandler marks a refresh as pending, repeated false values
     * never stack extra timers.
     */
    private void setRefreshing(Boolean refreshing) {
        if (refreshing){
            this.isResumed = true;
            if (this.delayedHandler != null){
                // Drops a refresh that is still waiting, for example when a true value arrives
                // from elsewhere before the 3 s delay ends.
                this.delayedHandler.removeCallbacksAndMessages(null);
                this.delayedHandler = null;
            }
        } else{
            this.isResumed = false;
            if (this.delayedHandler == null){
                this.delayedHandler = new Handler(Looper.getMainLooper());
                this.delayedHandler.postDelayed(() -> requestRefresh(), 3000);
            }
        }
    }

    // Each menu tile opens the menu with its own id
    private static void openPpobBpjs(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("175118");
    }

    private static void openPpobKuota(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("175115");
    }

    private static void openPpobPlnToken(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168085");
    }

    private static void openPpobPaketData(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168089");
    }

    private static void openPpobGame(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168092");
    }

    private static void openPpobPlnPascabayar(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168096");
    }

    private static void openPpobPlnTagihan(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168088");
    }

    /**
     * The bundle keys "home" and "idmem" must match the keys read back in onCreate.
     */
    public static HomeFragment newInstance (int home, String idmem) {

        HomeFragment fragment = new HomeFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("home", home);
        bundle.putString("idmem", idmem);
        fragment.setArguments(bundle);

        return fragment;
    }

    private static void openPpobTagihan(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168087");
    }

    private static void openPpobPaketNelpon(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168667");
    }

    private static void openPpobPlnPdam(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168100");
    }

    private static void openPpobPlnTelepon(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168090");
    }

    private static void openPpobPlnTopup(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168091");
    }

    private static void openPpobEMoney(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168095");
    }

    private static void openPpobVoucher(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168093");
    }

    private static void openPpobHaji(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168720");
    }

    private static void openPpobVip(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("364640");
    }
    /**
     * Accepts member info only when its name is non-empty; otherwise the header, filter and stored
     * info stay as they were. The old filter is read before this.info is replaced, so the tiles
     * are filtered again only when the filter actually changes.
     */
    private void updateInfo(MemberInfo info) {
        if (!info.getName().isEmpty()) {
            String previousCode = this.info.getMenuFilter();
            this.info = info;

            this.categoryCode = info.getMenuFilter();

            // Example: an old filter of "" and a new filter of "X" runs the loop; a repeat of "X"
            // leaves tile visibility untouched, and onResume covers rebuilt views in that case.
            if (!info.getMenuFilter().equals(previousCode)){
                if (!menuItems.isEmpty()) {
                    for (int i = 0; i < menuItems.size(); ++i) {
                        MenuEntry item = menuItems.get(i);
                        // The filter is wrapped in pipes, so 168087 is tested as |168087|;
                        // matching tiles are hidden and every other tile is shown again, which
                        // undoes earlier hides.
                        if (AppUtils.contains(item.getCode(), "|" + this.categoryCode + "|")) {
                            item.getView().setVisibility(View.GONE);
                        } else {
                            item.getView().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Writes to the header views, so this must run only after onViewCreated has assigned
            // them.
            this.titleView.setText(info.getName());
            this.subtitleView.setText(info.getMemberId());

        }
    }

    /**
     * Ignores null and empty codes. The action is reset to "" before navigating, so a LiveData
     * redelivery of the latest value, such as after the view is recreated, does not open the same
     * menu twice. That reset comes back here as "" and is ignored.
     */
    private void runAction(MenuNavigator navigator, String extra) {
        if(extra != null && !extra.equals("")) {
            viewModel.setAction("");
            navigator.handleMenuCode(extra);
        }
    }

    /**
     * Sets the shared refresh flag to true, which reaches setRefreshing(true) through the observer
     * registered in onViewCreated.
     */
    private void requestRefresh() {
        this.viewModel.setRefresh(true);
    }

    private static void openPpobEwallet(MenuNavigator navigator, View view) {
        navigator.handleMenuCode("168718");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root view itself.
        binding = FragmentHomeBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isResumed = false;
        // A pending delayed refresh is dropped too, so it cannot reach a destroyed screen.
        mainHandler.removeCallbacksAndMessages(null);
        if (this.delayedHandler != null) {
            this.delayedHandler.removeCallbacksAndMessages(null);
            this.delayedHandler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references held through the binding; the next onCreateView inflates a
        // new binding.
        binding = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused fragment does not count as resumed; onStop and onDestroy clear the flag again.
        this.isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.isResumed = true;

        // On every resume, the header and filter are reapplied from the stored info without
        // waiting for a new LiveData value.
        if (!this.info.getName().isEmpty()) {
            this.titleView.setText(this.info.getName());
            this.subtitleView.setText(this.info.getMemberId());
        }

        // Unlike updateInfo, this pass runs even when the filter is unchanged, so tiles in a
        // freshly rebuilt view are hidden as well. With an empty filter, the tiles keep their
        // current visibility.
        if (!this.info.getMenuFilter().isEmpty()) {

            this.categoryCode = info.getMenuFilter();

            for (int i = 0; i < menuItems.size(); ++i) {
                MenuEntry item = menuItems.get(i);
                if (AppUtils.contains(item.getCode(), "|" + this.categoryCode + "|")) {
                    item.getView().setVisibility(View.GONE);
                } else {
                    item.getView().setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        this.isResumed = false;
    }

    /**
     * Non-null from the moment setRefreshing(false) schedules a refresh until a true value or
     * onDestroy clears it.
     */
    private Handler delayedHandler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.settings = new setting(requireActivity());
        this.isResumed = true;
        this.viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // One navigator instance serves every tile listener and runAction.
        final MenuNavigator navigator = new MenuNavigator(requireActivity(), this.info);
        // A fresh list is built each time the view is created, so no entry points at views from a
        // destroyed layout.
        this.menuItems = new ArrayList<>();

        contentLayout = binding.contentLayout;

        // Padding is adjusted only on API 35 (VANILLA_ICE_CREAM) and above; older versions keep
        // the layout's own padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {

            density = (int) Resources.getSystem().getDisplayMetrics().density;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int screenWidth = AppUtils.getScreenWidth(requireActivity());
                // Landscape keeps the content in the middle half of the screen: a 2400 px wide
                // screen gets 600 px on each side, and with density 2 the bottom inset is 60 px.
                contentLayout.setPadding(screenWidth/4, 0, screenWidth/4, 30 * density);
            } else {
                contentLayout.setPadding(0, 0, 0, 30 * density);
            }
        }

        // Menu icons, tinted in two colors
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), 2131231099, null);
        Drawable pressed_drawable = ResourcesCompat.getDrawable(getResources(), 2131231100, null);

        Drawable img_accent = ResourcesCompat.getDrawable(getResources(), 2131231099, null);
        Drawable img_accent_pressed = ResourcesCompat.getDrawable(getResources(), 2131231100, null);

        // Both drawables of a pair must load. mutate() gives each drawable its own state, so the
        // tint does not spread to other users of the same resource.
        if (drawable != null && pressed_drawable != null) {
            DrawableCompat.setTint(drawable.mutate(), getResources().getColor(2131100474));
            DrawableCompat.setTint(pressed_drawable.mutate(), getResources().getColor(2131100474));

            this.normalIcon = new IconDrawable(drawable);
            this.normalIconPressed = new IconDrawable(pressed_drawable);
            // Each state's bounds are a square whose side comes from the same dimension resource.
            this.normalIcon.setBounds(0, 0, getResources().getDimensionPixelSize(2131165362), getResources().getDimensionPixelSize(2131165362));
            this.normalIconPressed.setBounds(0, 0, getResources().getDimensionPixelSize(2131165362), getResources().getDimensionPixelSize(2131165362));
        }

        if (img_accent != null && img_accent_pressed != null) {
            DrawableCompat.setTint(img_accent.mutate(), getResources().getColor(2131100471));
            DrawableCompat.setTint(img_accent_pressed.mutate(), getResources().getColor(2131100471));

            this.accentIcon = new IconDrawable(img_accent);
            this.accentIconPressed = new IconDrawable(img_accent_pressed);
            this.accentIcon.setBounds(0, 0, getResources().getDimensionPixelSize(2131165362), getResources().getDimensionPixelSize(2131165362));
            this.accentIconPressed.setBounds(0, 0, getResources().getDimensionPixelSize(2131165362), getResources().getDimensionPixelSize(2131165362));
        }

        ChatListViewModel chatListViewModel = new ViewModelProvider(requireActivity()).get(ChatListViewModel.class);

        // Glide loads each tile icon; most are resized to 144 x 144 px, while ppobBpjsIcon and
        // ppobKuotaIcon load at their own size.
        Glide
                .with(requireActivity())
                .load(2131755149)
                .override(144, 144)
                .into(binding.ppobTagihanIcon);

        LinearLayout ppob_tagihan = binding.ppobTagihan;
        // Each tile's lambda calls its static opener, and the MenuEntry added next carries the
        // same code, so filtering by code acts on the tile that opens that code.
        ppob_tagihan.setOnClickListener((view2) -> {
            openPpobTagihan(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168087", "", ppob_tagihan));

        Glide
                .with(requireActivity())
                .load(2131755147)
                .override(144, 144)
                .into(binding.ppobPaketNelponIcon);

        LinearLayout ppob_paket_nelpon = binding.ppobPaketNelpon;
        ppob_paket_nelpon.setOnClickListener((view2) -> {
            openPpobPaketNelpon(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168667", "", ppob_paket_nelpon));

        Glide
                .with(requireActivity())
                .load(2131755148)
                .override(144, 144)
                .into(binding.ppobEwalletIcon);

        LinearLayout ppob_ewallet = binding.ppobEwallet;
        ppob_ewallet.setOnClickListener((view2) -> {
            openPpobEwallet(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168718", "", ppob_ewallet));

        Glide.with(requireActivity()).load(2131755145).into(binding.ppobBpjsIcon);

        LinearLayout ppob_bpjs = binding.ppobBpjs;
        ppob_bpjs.setOnClickListener((view2) -> {
            openPpobBpjs(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("175118", "", ppob_bpjs));

        Glide.with(requireActivity()).load(2131755146).into(binding.ppobKuotaIcon);

        LinearLayout ppob_kuota = binding.ppobKuota;
        ppob_kuota.setOnClickListener((view2) -> {
            openPpobKuota(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("175115", "", ppob_kuota));

        Glide
                .with(requireActivity())
                .load(2131755154)
                .override(144, 144)
                .into(binding.ppobPlnTokenIcon);

        LinearLayout ppob_pln_token = binding.ppobPlnToken;
        ppob_pln_token.setOnClickListener((view2) -> {
            openPpobPlnToken(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168085", "", ppob_pln_token));

        Glide
                .with(requireActivity())
                .load(2131755150)
                .override(144, 144)
                .into(binding.ppobPaketDataIcon);

        LinearLayout ppob_paket_data = binding.ppobPaketData;
        ppob_paket_data.setOnClickListener((view2) -> {
            openPpobPaketData(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168089", "", ppob_paket_data));

        Glide
                .with(requireActivity())
                .load(2131755152)
                .override(144, 144)
                .into(binding.ppobGameIcon);

        LinearLayout ppob_game = binding.ppobGame;
        ppob_game.setOnClickListener((view2) -> {
            openPpobGame(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168092", "", ppob_game));


        Glide
                .with(requireActivity())
                .load(2131755153)
                .override(144, 144)
                .into(binding.ppobPlnPascabayarIcon);

        LinearLayout ppob_pln_pascabayar = binding.ppobPlnPascabayar;
        ppob_pln_pascabayar.setOnClickListener((view2) -> {
            openPpobPlnPascabayar(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168096", "", ppob_pln_pascabayar));

        Glide
                .with(requireActivity())
                .load(2131755151)
                .override(144, 144)
                .into(binding.ppobPlnTagihanIcon);

        LinearLayout ppob_pln_tagihan = binding.ppobPlnTagihan;
        ppob_pln_tagihan.setOnClickListener((view2) -> {
            openPpobPlnTagihan(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168088", "", ppob_pln_tagihan));

        Glide
                .with(requireActivity())
                .load(2131755155)
                .override(144, 144)
                .into(binding.ppobPlnPdamIcon);

        LinearLayout ppob_pln_pdam = binding.ppobPlnPdam;
        ppob_pln_pdam.setOnClickListener((view2) -> {
            openPpobPlnPdam(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168100", "", ppob_pln_pdam));

        Glide
                .with(requireActivity())
                .load(2131755156)
                .override(144, 144)
                .into(binding.ppobPlnTeleponIcon);

        LinearLayout ppob_pln_telepon = binding.ppobPlnTelepon;
        ppob_pln_telepon.setOnClickListener((view2) -> {
            openPpobPlnTelepon(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168090", "", ppob_pln_telepon));

        Glide
                .with(requireActivity())
                .load(2131755157)
                .override(144, 144)
                .into(binding.ppobPlnTopupIcon);

        LinearLayout ppob_pln_topup = binding.ppobPlnTopup;
        ppob_pln_topup.setOnClickListener((view2) -> {
            openPpobPlnTopup(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168091", "", ppob_pln_topup));

        Glide
                .with(requireActivity())
                .load(2131755158)
                .override(144, 144)
                .into(binding.ppobEMoneyIcon);

        LinearLayout ppob_e_money = binding.ppobEMoney;
        ppob_e_money.setOnClickListener((view2) -> {
            openPpobEMoney(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168095", "", ppob_e_money));

        Glide
                .with(requireActivity())
                .load(2131755159)
                .override(144, 144)
                .into(binding.ppobVoucherIcon);

        LinearLayout ppob_voucher = binding.ppobVoucher;
        ppob_voucher.setOnClickListener((view2) -> {
            openPpobVoucher(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168093", "", ppob_voucher));

        Glide
                .with(requireActivity())
                .load(2131755160)
                .override(144, 144)
                .into(binding.ppobHajiIcon);

        LinearLayout ppob_haji = binding.ppobHaji;
        ppob_haji.setOnClickListener((view2) -> {
            openPpobHaji(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("168720", "", ppob_haji));

        Glide
                .with(requireActivity())
                .load(2131755168)
                .override(144, 144)
                .into(binding.ppobVipIcon);

        LinearLayout ppob_vip = binding.ppobVip;
        ppob_vip.setOnClickListener((view2) -> {
            openPpobVip(navigator, view2);
        });
        this.menuItems.add(new MenuEntry("364640", "", ppob_vip));

        // assign views
        this.titleView = binding.titleText;
        this.subtitleView = binding.subtitleText;

        // These observers are tied to the view lifecycle, so they stop at onDestroyView and a
        // recreated view registers a fresh set. The header views above must be assigned first,
        // because updateInfo writes to them.
        this.dataViewModel.getMemberInfo().observe(getViewLifecycleOwner(), value ->
                updateInfo(value));

        this.viewModel.getAction().observe(getViewLifecycleOwner(), value ->
                runAction(navigator, value));

        this.viewModel.getRefresh().observe(getViewLifecycleOwner(), value ->
                setRefreshing(value));

    }

    /**
     * Returns false on any low-RAM device; otherwise true only when the per-app memory class is at
     * least 128 MB. For example, 256 gives true and 96 gives false.
     */
    boolean hasEnoughMemory() {

        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);

        if (!activityManager.isLowRamDevice()) {
            return activityManager.getMemoryClass() >= 128;
        }

        return false;

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Mirrors the padding logic of onViewCreated under the same API check and reuses the
        // density stored there; the null check covers calls made before the view exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Adjust padding when orientation changes
            if (contentLayout != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int screenWidth = AppUtils.getScreenWidth(requireActivity());
                    contentLayout.setPadding(screenWidth/4, 0, screenWidth/4, 30 * density);
                } else {
                    contentLayout.setPadding(0, 0, 0, 30 * density);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so a fragment
        // created any other way fails here.
        this.homeType = getArguments().getInt("home");
        this.memberId = getArguments().getString("idmem");

        screenWidth = AppUtils.getScreenWidth(requireActivity());

        // With enough memory, a tile is half the screen: 1080 px gives 540. Otherwise screenWidth
        // itself is halved and tileWidth is half of that, so 1080 becomes a screenWidth of 540 and
        // a tileWidth of 270.
        if (hasEnoughMemory()){
            tileWidth = (screenWidth / 2);
        }else{
            tileWidth = (screenWidth /= 2) / 2;
        }



        // Fetched here, before onViewCreated subscribes to its member info.
        this.dataViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
    }

}

/*
 * Shows a member's home screen with balance, commission and points, a scrolling info text, a grid
 * of menu tiles and a banner pager filled by a background request. onCreate reads the mode and
 * member id from the arguments and gets the activity-scoped UserViewModel. onViewCreated builds
 * the icons, wires each tile to MenuNavigator, records the tiles in menuItems, observes member
 * info and requests banners when a member id exists. The banner response either fills a ViewPager
 * with dots and an endless auto-scroll loop on mainHandler, or shows one of two popups. Member
 * data lands in homeData through applyHomeData so onResume can redraw, and HomeViewModel's refresh
 * value turns auto-scroll on or off.
 */
package app.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinSaldoActivity;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.IconDrawable;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuEntry;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.setting;

import databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each tile gets its own click lambda in onViewCreated, so the onClick required by
 * View.OnClickListener does nothing.
 */
public class HomeFragment2 extends Fragment implements View.OnClickListener {
    private FragmentHomeBinding binding;
    /**
     * autoScrollEnabled only decides whether advancePage moves the pager; the scroll loop keeps
     * rescheduling itself while it is false.
     */
    boolean autoScrollEnabled = false, pendingRefresh = false, firstLoad = true;
    private Handler mainHandler, autoScrollHandler;

    /**
     * In onCreate, screenWidth and itemWidth come from the screen width and hasEnoughMemory.
     * density is the display density cut to an int (2.75 becomes 2) and is set only on API 35 and
     * above, the same guard under which it is read.
     */
    int screenWidth, itemWidth, density;

    /**
     * Taken from the "home" argument, or 0 when the fragment has no arguments.
     */
    private int homeMode;

    private TextView balanceView, commissionView, pointsView, infoText;
    /**
     * The member's menu filter; a tile's visibility is decided by AppUtils.contains on its code
     * and this value wrapped in pipes, so filter X is matched as "|X|".
     */
    private String selectedFilter;
    private UserViewModel userViewModel;
    private HomeViewModel homeViewModel;

    /**
     * Replaced by each result with a member id in applyHomeData; onResume reads it to redraw the
     * views after the fragment comes back.
     */
    MemberInfo homeData = new MemberInfo();
    /**
     * One MenuEntry per tile, holding its code and layout, filled in onViewCreated and walked
     * whenever the menu filter is applied.
     */
    ArrayList<MenuEntry> menuItems;

    /**
     * memberId comes from the "idmem" argument and decides whether banners are requested;
     * HomeDataTask also sends it.
     */
    String cachedName = "", cachedPhone = "", cachedEmail = "", cachedAddress = "", cachedCity = "", cachedCode = "", memberId = "";

    LinearLayout contentLayout;
    setting settings;
    /**
     * Turns a menu code, from a tile or from a banner action, into navigation; it is built with
     * the homeData object present in onViewCreated.
     */
    MenuNavigator navigator;

    /**
     * Background request for the banner data of the member; sends GSM cell info
     * when location and phone state permissions are granted.
     */
    class HomeDataTask implements Callable<JSONObject> {
        /**
         * Passed through to requestData; loadPromoBanner uses "1".
         */
        private final String requestCode;

        public HomeDataTask(String requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * Collects GSM cell data when both precise location and phone-state permissions are
         * granted. Otherwise it sends cell ID and LAC as "0" and MCC and MNC as empty strings.
         */
        @Override
        public JSONObject call() {
            AppUtils libraryHelper = new AppUtils();

            // Null when no "regID" has been stored; it is sent as it is.
            String regID = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("regID",null);

            // These defaults are what gets sent whenever a permission is missing, the phone is not
            // GSM, or no usable GSM cell is found.
            String cellID = "0", lac = "0" ,  mcc = "" , mnc = "";
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {

                TelephonyManager tm = (TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE);

                // Cell data is read only on GSM phones; other phone types keep the defaults.
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = tm.getNetworkOperator();

                    // A null or empty operator string skips the cell scan.
                    if (networkOperator != null && !networkOperator.isEmpty()) {
                        List<CellInfo> cellInfoList = tm.getAllCellInfo();
                        int k = 0;

                        // All entries are scanned and each usable GSM cell overwrites the values,
                        // so the last one wins. For example, [GSM cid 10 lac 5, LTE, GSM with cid
                        // UNAVAILABLE] gives cellID "10" and lac "5".
                        while(cellInfoList != null && k < cellInfoList.size()){
                            if(cellInfoList.get(k) instanceof CellInfoGsm){
                                CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfoList.get(k);

                                // A cell is skipped when either its CID or its LAC is
                                // CellInfo.UNAVAILABLE, so the two values always come from the
                                // same cell.
                                if(cellInfoGsm.getCellIdentity().getCid() != CellInfo.UNAVAILABLE &&
                                        cellInfoGsm.getCellIdentity().getLac() != CellInfo.UNAVAILABLE ){
                                    cellID = String.valueOf(cellInfoGsm.getCellIdentity().getCid());
                                    lac = String.valueOf(cellInfoGsm.getCellIdentity().getLac());

                                    // From API 28 the MCC and MNC come as strings that may be
                                    // null, which become ""; older releases give ints converted
                                    // with String.valueOf.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        mnc = cellInfoGsm.getCellIdentity().getMncString();
                                        mcc = cellInfoGsm.getCellIdentity().getMccString();
                                        if(mnc == null) mnc = "";
                                        if (mcc == null) mcc = "";

                                    } else {
                                        mnc = String.valueOf(cellInfoGsm.getCellIdentity().getMnc());
                                        mcc = String.valueOf(cellInfoGsm.getCellIdentity().getMcc());
                                    }
                                }
                            }

                            k++;
                        }
                    }
                }
            }


            // Runs on the TaskRunner thread, so the fragment must still be attached here, because
            // requireActivity() throws otherwise. Every other request field is sent empty.
            return libraryHelper.requestData(memberId, regID,  "sldr2" , "", "", requestCode, "", cellID, lac, mcc, mnc);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    /**
     * Returns false on low-RAM devices or when the per-app memory class is below 128 MB; onCreate
     * then halves the width values.
     */
    boolean hasEnoughMemory() {
        ActivityManager am = (ActivityManager) requireActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am.isLowRamDevice()) {
            return false;
        }
        if (am.getMemoryClass() < 128) {
            return false;
        }

        return true;
    }

    /**
     * Clearing mainHandler stops every pending banner loop, and a pending auto-scroll timer is
     * dropped with it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        autoScrollEnabled = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler = null;
        }
    }

    /**
     * Any binding access after this point throws NullPointerException. The banner loop of this
     * view ends here; a new view starts its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainHandler.removeCallbacksAndMessages(null);
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing only freezes the pager; the loop on mainHandler keeps ticking and moves pages
        // again once onResume sets the flag.
        autoScrollEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        autoScrollEnabled = true;

        // Fills the placeholders of the stored info text, so "[poin] pts, [saldo]" with points
        // "12" and balance "50.000" becomes "12 pts, 50.000".
        if (!homeData.getInfoText().isEmpty()) {
            String infoData = homeData.getInfoText()
                    .replace("[idmember]", homeData.getMemberId())
                    .replace("[saldo]", homeData.getBalance())
                    .replace("[komisi]", homeData.getCommission())
                    .replace("[nama]", homeData.getName())
                    .replace("[poin]", homeData.getPoints());

            infoText.setText(infoData);
            // A TextView must be selected for a marquee to scroll.
            infoText.setSelected(true);
            if (!homeData.getMenuFilter().isEmpty()) {
                selectedFilter =  homeData.getMenuFilter();
            }
        }


        // An empty member id means no member data has arrived yet, so the text views keep their
        // layout values.
        if (!homeData.getMemberId().isEmpty()) {
            balanceView.setText(homeData.getBalance());

            if(homeData.canHideBalance()) {
                // "******" is the masked balance. onResume uses the Text-coloured alt icons, while
                // applyHomeData and onBalanceClick use the TextSelected ones.
                if(!homeData.getBalance().equals("******")){
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(maskIconAlt, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }else{
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleIconAlt, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }
            }

            commissionView.setText(homeData.getCommission());
            pointsView.setText(homeData.getPoints());
        }

        // Unlike applyHomeData, which applies the filter only when it changes, this applies it
        // again on every resume, so each tile's visibility matches the stored filter.
        if (!homeData.getMenuFilter().isEmpty()) {
            selectedFilter = homeData.getMenuFilter();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuEntry row = menuItems.get(i);

                if (AppUtils.contains(row.getCode(), "|" + selectedFilter + "|")) {
                    row.getView().setVisibility(View.GONE);
                } else {
                    row.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping also freezes the banner; the pending refresh timer in autoScrollHandler is left
        // in place.
        autoScrollEnabled = false;
    }

    /**
     * maskIcon and visibleIcon are tinted TextSelected and used by applyHomeData and
     * onBalanceClick, the Alt pair is tinted Text for onResume, and each is a small_icon_size
     * square. They stay null if their drawables fail to load.
     */
    IconDrawable maskIcon, visibleIcon, maskIconAlt, visibleIconAlt;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        settings = new setting(requireActivity());

        autoScrollEnabled = true;

        // Scoped to the activity, so the action and refresh values are shared with whatever else
        // in the activity sets them.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        // mainHandler must exist before loadPromoBanner, because the banner loop and the cleanup
        // in onDestroyView and onDestroy use it.
        mainHandler = new Handler(Looper.getMainLooper());

        navigator = new MenuNavigator(requireActivity(), homeData);
        menuItems = new ArrayList<>();

        contentLayout = binding.contentLayout;

        // On API 35 and above, landscape gets side padding of a quarter of the screen width on
        // each side and both orientations get bottom padding of 30 times density; a 2400 px wide
        // screen at density 3 gives 600 px sides and 90 px bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {

            density = (int) Resources.getSystem().getDisplayMetrics().density;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int width = AppUtils.getScreenWidth(requireActivity()) / 4;

                contentLayout.setPadding(width, 0, width, (30 * density));
            } else {
                contentLayout.setPadding(0, 0, 0, (30 * density));
            }
        }


        // Each icon is loaded twice and mutated before tinting, so the TextSelected pair and the
        // Text pair do not share one tint state.
        Drawable eyeClosed = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_visibility_off_24, null);
        Drawable eyeOpen = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_visibility_24, null);
        Drawable eyeClosedAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_visibility_off_24, null);
        Drawable eyeOpenAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_visibility_24, null);

        if (eyeClosed != null && eyeOpen != null) {

            DrawableCompat.setTint(eyeClosed.mutate(), getResources().getColor(R.color.TextSelected));
            DrawableCompat.setTint(eyeOpen.mutate(), getResources().getColor(R.color.TextSelected));

            maskIcon = new IconDrawable(eyeClosed);
            visibleIcon = new IconDrawable(eyeOpen);

            maskIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.small_icon_size), getResources().getDimensionPixelSize(R.dimen.small_icon_size));
            visibleIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.small_icon_size), getResources().getDimensionPixelSize(R.dimen.small_icon_size));
        }

        if (eyeClosedAlt != null && eyeOpenAlt != null) {

            DrawableCompat.setTint(eyeClosedAlt.mutate(), getResources().getColor(R.color.Text));
            DrawableCompat.setTint(eyeOpenAlt.mutate(), getResources().getColor(R.color.Text));

            maskIconAlt = new IconDrawable(eyeClosedAlt);
            visibleIconAlt = new IconDrawable(eyeOpenAlt);

            maskIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.small_icon_size), getResources().getDimensionPixelSize(R.dimen.small_icon_size));
            visibleIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.small_icon_size), getResources().getDimensionPixelSize(R.dimen.small_icon_size));
        }
        
        balanceView = binding.balanceText;
        commissionView = binding.commissionText;
        pointsView = binding.pointsText;

        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // new view; userViewModel must already be set in onCreate.
        userViewModel.getMemberInfo().observe(getViewLifecycleOwner(), result -> {

            applyHomeData(userViewModel, result);

        });


        // With no member id no banner request is made and the pager stays empty. The arguments are
        // request code "1", a 4000 ms page interval and size 160 for the adapter.
        if (!memberId.isEmpty()) {
            loadPromoBanner("1", binding.bannerPager, binding.bannerIndicator, 4000, 160);
        }


        binding.commissionExchangeButton.setOnClickListener(v -> { openCommissionExchange(v); });
        binding.depositTicketButton.setOnClickListener(v -> { openDeposit(v); });
        binding.pointExchangeButton.setOnClickListener(v -> { openPointExchange(v); });


        // Each tile follows the same pattern: Glide loads its icon from a fixed resource id at 144
        // x 144 px, its layout gets a click that forwards the tile's code to navigator, and a
        // MenuEntry records the code and layout for filtering.
        Glide.with(requireActivity()).load(2131755116)
                .override(144, 144)
                .into(binding.atmOrderIcon);

        LinearLayout layAtmOrder = binding.atmOrderMenu;
        layAtmOrder.setOnClickListener(view1 -> onMenu168073Click(view1));
        menuItems.add(new MenuEntry("168073", "", layAtmOrder));


        Glide.with(requireActivity()).load(2131755117)
                .override(144, 144)
                .into(binding.balanceTransferIcon);

        LinearLayout layBalanceTransfer = binding.balanceTransferMenu;
        layBalanceTransfer.setOnClickListener(view1 -> onMenu169138Click(view1));

        menuItems.add(new MenuEntry("169138", "", layBalanceTransfer));

        Glide.with(requireActivity()).load(2131755118)
                .override(144, 144)
                .into(binding.telkomselIcon);

        LinearLayout layTelkomsel = binding.telkomselMenu;
        layTelkomsel.setOnClickListener(view1 -> onMenu168074Click(view1));

        menuItems.add(new MenuEntry("168074", "", layTelkomsel));

        Glide.with(requireActivity()).load(2131755119)
                .override(144, 144)
                .into(binding.indosatIcon);

        LinearLayout layIndosat = binding.indosatMenu;
        layIndosat.setOnClickListener(view1 -> onMenu168075Click(view1));
        menuItems.add(new MenuEntry("168075", "", layIndosat));


        Glide.with(requireActivity()).load(2131755120)
                .override(144, 144)
                .into(binding.xlTelkomselIcon);

        LinearLayout layXLTelkomsel = binding.xlTelkomselMenu;
        layXLTelkomsel.setOnClickListener(view1 -> onMenu168077Click(view1));
        menuItems.add(new MenuEntry("168077", "", layXLTelkomsel));

        Glide.with(requireActivity()).load(2131755121)
                .override(144, 144)
                .into(binding.hargaTermurahIcon);

        LinearLayout layHargaTermurah = binding.hargaTermurahMenu;
        layHargaTermurah.setOnClickListener(view1 -> onMenu169137Click(view1));

        menuItems.add(new MenuEntry("169137", "", layHargaTermurah));

        Glide.with(requireActivity()).load(2131755122)
                .override(144, 144)
                .into(binding.grapariIcon);

        LinearLayout layGrapari = binding.grapariMenu;
        layGrapari.setOnClickListener(view1 -> onMenu169467Click(view1));
        menuItems.add(new MenuEntry("169467", "", layGrapari));

        Glide.with(requireActivity()).load(2131755169)
                .override(144, 144)
                .into(binding.im3Icon);

        LinearLayout layIm3 = binding.im3Menu;
        layIm3.setOnClickListener(view1 -> onMenu169140Click(view1));
        menuItems.add(new MenuEntry("169140", "", layIm3));

        Glide.with(requireActivity()).load(2131755127)
                .override(144, 144)
                .into(binding.etMobileIcon);

        LinearLayout layETMobile = binding.etMobileMenu;
        layETMobile.setOnClickListener(view1 -> onMenu169218Click(view1));
        menuItems.add(new MenuEntry("169218", "", layETMobile));

        Glide.with(requireActivity()).load(2131755124)
                .override(144, 144)
                .into(binding.myBcaIcon);

        LinearLayout layMyBCA = binding.myBcaMenu;
        layMyBCA.setOnClickListener(view1 -> onMenu169219Click(view1));

        menuItems.add(new MenuEntry("169219", "", layMyBCA));

        Glide.with(requireActivity()).load(2131755125)
                .override(144, 144)
                .into(binding.idMandiriIcon);

        LinearLayout layIDMandiri = binding.idMandiriMenu;
        layIDMandiri.setOnClickListener(view1 -> onMenu169217Click(view1));
        menuItems.add(new MenuEntry("169217", "", layIDMandiri));


        Glide.with(requireActivity()).load(2131755126)
                .override(144, 144)
                .into(binding.totalMobileIcon);

        LinearLayout layTotalMobile = binding.totalMobileMenu;
        layTotalMobile.setOnClickListener(view1 -> onMenu169216Click(view1));
        menuItems.add(new MenuEntry("169216", "", layTotalMobile));

        Glide.with(requireActivity()).load(2131755123)
                .override(144, 144)
                .into(binding.shopeePayIcon);

        LinearLayout layShopeePay = binding.shopeePayMenu;
        layShopeePay.setOnClickListener(view1 -> onMenu169215Click(view1));
        menuItems.add(new MenuEntry("169215", "", layShopeePay));

        Glide.with(requireActivity()).load(2131755128)
                .override(144, 144)
                .into(binding.indihomeIcon);

        LinearLayout layIndihome = binding.indihomeMenu;
        layIndihome.setOnClickListener(view1 -> onMenu363711Click(view1));
        menuItems.add(new MenuEntry("363711", "", layIndihome));


        Glide.with(requireActivity()).load(2131755143)
                .override(144, 144)
                .into(binding.tokenPlnIcon);

        LinearLayout layTokenPLN = binding.tokenPlnMenu;
        layTokenPLN.setOnClickListener(view1 -> onMenu363879Click(view1));
        menuItems.add(new MenuEntry("363879", "", layTokenPLN));

        Glide.with(requireActivity()).load(2131755165)
                .override(144, 144)
                .into(binding.pascabayarPlnIcon);

        LinearLayout laPascabayarPLN = binding.pascabayarPlnMenu;
        laPascabayarPLN.setOnClickListener(view1 -> onMenu364639Click(view1));
        menuItems.add(new MenuEntry("364639", "", laPascabayarPLN));

        // This tile's image is loaded at 500 x 200 px instead of the square tile size.
        Glide.with(requireActivity()).load(2131755144)
                .override(500, 200)
                .into(binding.bukaTerminalIcon);

        LinearLayout laBukaTerminal = binding.bukaTerminalMenu;
        laBukaTerminal.setOnClickListener(view1 -> onMenu363880Click(view1));
        menuItems.add(new MenuEntry("363880", "", laBukaTerminal));

        // Menu codes posted to the shared action value, such as from a banner tap, are routed
        // through onPromoSelected.
        homeViewModel.getAction().observe(getViewLifecycleOwner(), result -> {
            onPromoSelected(result);
        });

        // The refresh value decides whether the banner scrolls, through setAutoScroll.
        homeViewModel.getRefresh().observe(getViewLifecycleOwner(), result -> {
            setAutoScroll(result);
        });
    }

    /**
     * Each onMenu…Click handler only forwards its fixed tile code to navigator.
     */
    private void onMenu169137Click(View view1) {
        navigator.handleMenuCode("169137");
    }

    private void onMenu169467Click(View view1) {
        navigator.handleMenuCode("169467");
    }

    private void onMenu169140Click(View view1) {
        navigator.handleMenuCode("169140");
    }

    private void onMenu169218Click(View view1) {
        navigator.handleMenuCode("169218");
    }

    private void onMenu169219Click(View view1) {
        navigator.handleMenuCode("169219");
    }

    private void onMenu169217Click(View view1) {
        navigator.handleMenuCode("169217");
    }

    private void onMenu169216Click(View view1) {
        navigator.handleMenuCode("169216");
    }

    private void onMenu169215Click(View view1) {
        navigator.handleMenuCode("169215");
    }

    private void onMenu363711Click(View view1) {
        navigator.handleMenuCode("363711");
    }

    private void onMenu363879Click(View view1) {
        navigator.handleMenuCode("363879");
    }

    /**
     * The commission, deposit and point exchange buttons open their activities directly instead of
     * going through navigator.
     */
    private void openCommissionExchange(View view1) {
        startActivity(new Intent(requireActivity(), TukarKomisiActivity.class));
    }

    private void onMenu364639Click(View view1) {
        navigator.handleMenuCode("364639");
    }

    private void onMenu363880Click(View view1) {
        navigator.handleMenuCode("363880");
    }

    /**
     * The action is reset to "" before navigating, so a new observer (for example after the view
     * is recreated) does not receive and run the same code again; "" and null are ignored, which
     * makes the reset harmless.
     */
    private void onPromoSelected(String result) {
        if (result != null && !result.isEmpty()) {
            homeViewModel.setAction("");
            navigator.handleMenuCode(result);
        }
    }

    /**
     * The refresh observer in onViewCreated passes this true back into setAutoScroll, which turns
     * scrolling on again.
     */
    private void refreshBalance() {
        homeViewModel.setRefresh(true);
    }

    /**
     * When true, it turns scrolling on and cancels any pending timer. When false, it turns
     * scrolling off and, unless a timer is already waiting, posts refreshBalance after 3000 ms. A
     * false at t=0 and another at t=1 s give one timer, and at t=3 s the refresh sets scrolling on
     * again.
     */
    private void setAutoScroll(Boolean result) {
        if (result == true) {
            autoScrollEnabled = true;
            if(autoScrollHandler != null){
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler = null;
            }
        }else{
            autoScrollEnabled = false;

            if(autoScrollHandler == null) {
                autoScrollHandler = new Handler(Looper.getMainLooper());
                autoScrollHandler.postDelayed(() -> {
                    refreshBalance();
                }, 3000);
            }
        }
    }

    private void openDeposit(View v) {
        startActivity(new Intent(requireActivity(), TiketDepositActivity.class));
    }

    private void openPointExchange(View v) {
        startActivity(new Intent(requireActivity(), TukarPoinSaldoActivity.class));
    }

    private void onMenu168073Click(View view1) {
        navigator.handleMenuCode("168073");
    }

    private void onMenu169138Click(View view1) {
        navigator.handleMenuCode("169138");
    }

    private void onMenu168074Click(View view1) {
        navigator.handleMenuCode("168074");
    }

    private void onMenu168075Click(View view1) {
        navigator.handleMenuCode("168075");
    }

    private void onMenu168077Click(View view1) {
        navigator.handleMenuCode("168077");
    }

    @Override
    public void onClick(View v) {}


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */

    public static HomeFragment2 newInstance(int homeMode, String memberId) {
        HomeFragment2 fragment = new HomeFragment2();

        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate().
        args.putInt("home", homeMode);
        args.putString("idmem", memberId);

        fragment.setArguments(args);

        return fragment;
    }



    /**
     * mainHandler runs the banner loop. Only removeCallbacksAndMessages on it, as in
     * onDestroyView(), ends the loop.
     */
    private void scheduleAutoScroll(int speed, ViewPager vp, BannerAdapter adapter){
        mainHandler.postDelayed(() -> advancePage(vp, adapter, speed), speed);
    }

    /**
     * Moves to the next page when enabled and wraps at the end; with 3 pages, current page 2 gives
     * next 3, which becomes 0. It reschedules itself every time.
     */
    private void advancePage(ViewPager vp, BannerAdapter adapter, int speed) {

        if (autoScrollEnabled) {
            int next = vp.getCurrentItem() + 1;
            if (next >= adapter.getCount()) next = 0; // Loop back to the first page
            vp.setCurrentItem(next);
        }

        scheduleAutoScroll(speed, vp, adapter);
    }

    /**
     * HomeDataTask runs through TaskRunner, which hands its JSONObject back on the main thread.
     */
    private void loadPromoBanner(String code, ViewPager viewPager, LinearLayout pages, int speed, int size){

        new TaskRunner().execute(new HomeDataTask(code), (result -> {
            handlePromoResult(viewPager, size, pages, speed, result);
        })) ;
    }

    /**
     * The result is dropped unless isAdded() returns true.
     */
    private void handlePromoResult(ViewPager vp, int size, LinearLayout pages, int speed, JSONObject promo) {
        // Ensure UI updates run on the main thread
        if (isAdded()) {
            requireActivity().runOnUiThread(() -> {
                showPromoDialog(promo, vp, size, pages, speed);
            });
        }
    }

    /**
     * Handles three response shapes in order: a banner list when "0001" is present and "0102" is
     * absent; a popup whose button opens this app's store page when "0101", "0102" and "0103" are
     * all present; otherwise, when "0001", "0101" and "0102" are present but "0103" is not, a
     * logout popup, shown only when "0001" equals "04".
     */
    private void showPromoDialog(JSONObject promo, ViewPager vp, int size, LinearLayout pages, int speed){
        CryptoHelper decoder = new CryptoHelper();

        try {
            if (promo != null && !promo.isNull("0001") && promo.isNull("0102")) {
                String jenlist = promo.getString("0101");

                // "0101" is read first as text and must pass AppUtils.isJson, and "1001" must be
                // above zero, before the same key is read as an array.
                if (new AppUtils().isJson(jenlist) && promo.getInt("1001") > 0) {
                    // Parse banner list JSON
                    ArrayList<HashMap<String, String>> imgArray = new ArrayList<>();

                    JSONArray jArray = promo.getJSONArray("0101");

                    // Every item must have "gambar", "jenis" and "linkweb", the last stored under
                    // "link"; one missing key throws, the catch below runs, and no banner is set
                    // up.
                    if (jArray.length() > 0) {

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject promoitem = jArray.getJSONObject(i);
                            HashMap<String, String> m_li = new HashMap<>();

                            m_li.put("gambar", promoitem.getString("gambar"));
                            m_li.put("jenis", promoitem.getString("jenis"));
                            m_li.put("link", promoitem.getString("linkweb"));

                            imgArray.add(m_li);
                        }
                    }

                    if (vp != null) {
                        // Set up the ViewPager with the adapter
                        BannerAdapter adapter = new BannerAdapter(requireActivity(), imgArray, size, homeViewModel);

                        vp.setAdapter(adapter);
                        vp.setCurrentItem(0);

                        // Set up the indicator (dots)
                        if (pages != null) {
                            // Draws the dots with page 0 highlighted; the listener then redraws
                            // them on each later page change.
                            buildPageDots(pages, adapter.getCount(), 0, vp);

                            vp.addOnPageChangeListener(new PageSelectionListener(this, pages, adapter, vp));
                        }

                        // Start the auto-scroll loop
                        scheduleAutoScroll(speed, vp, adapter);
                    }
                }
            }else if (promo != null && !promo.isNull("0101") && !promo.isNull("0102") && !promo.isNull("0103")) {

                // The title, message and button label are decrypted through CryptoHelper before
                // display; popupAction becomes the button text.
                final String popupTitle = new String(decoder.decrypt(promo.getString("0101"),""));
                final String popupInfo = new String(decoder.decrypt(promo.getString("0102"),""));
                final String popupAction = new String(decoder.decrypt(promo.getString("0103"),""));

                final SpannableString popupDetails = new SpannableString(popupInfo);
                // Linkify.ALL turns web addresses, email addresses and phone numbers in the
                // message into links.
                Linkify.addLinks(popupDetails, Linkify.ALL);

// Build and show popup
                AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                        .setTitle(popupTitle)
                        .setMessage(popupDetails)
                        .setPositiveButton(
                                popupAction,
                                (dialogInterface, which) -> openAppStore(dialogInterface, which)
                        )
                        .create();
                // The message view is looked up after show(), when the dialog has built its
                // layout; the LinkMovementMethod makes the links tappable.
                dialog.show();

// Make popup message clickable
                View popupView = dialog.findViewById(android.R.id.message);
                if (popupView instanceof TextView) {
                    ((TextView) popupView).setTextIsSelectable(true);
                    ((TextView) popupView).setMovementMethod(LinkMovementMethod.getInstance());
                }
            }else if (promo != null && !promo.isNull("0001") && !promo.isNull("0101") && !promo.isNull("0102") ) {
                // Other values of "0001" in this shape show nothing.
                if(promo.getString("0001").equals("04")) {

                    final String popupTitle = new String(decoder.decrypt(promo.getString("0101"), ""));
                    final String popupInfo = new String(decoder.decrypt(promo.getString("0102"), ""));

                    final SpannableString popupDetails = new SpannableString(popupInfo);
                    Linkify.addLinks(popupDetails, Linkify.ALL);

// Build and show popup
                    AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                            .setTitle(popupTitle)
                            .setMessage(popupDetails)
                            .setPositiveButton(
                                    R.string.action_ok,
                                    (dialogInterface, which) -> logoutAndRestart(dialogInterface, which)
                            )
                            .create();
                    dialog.show();

// Make popup message clickable
                    View popupView = dialog.findViewById(android.R.id.message);
                    if (popupView instanceof TextView) {
                        ((TextView) popupView).setTextIsSelectable(true);
                        ((TextView) popupView).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON, decryption or dialog failure ends here and is only logged, leaving the
            // screen without a banner or popup.
            Log.e("exxx", "Gagal error", e); // Gunakan Logcat untuk debugging
        }
    }

    /**
     * Closes the popup and starts MainActivity with the "logout" extra set to true.
     */
    private void logoutAndRestart(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();

        Intent mainIntent = new Intent(requireActivity(), MainActivity.class);
        mainIntent.putExtra("logout", true);

        startActivity(mainIntent);
    }

    /**
     * The market: URI needs an installed store app. When none handles it,
     * ActivityNotFoundException leads to the https store page for the same package name instead.
     */
    private void openAppStore(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();

        final String appPackageName = requireActivity().getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appPackageName)));
        }
    }

    /**
     * A dot tap moves the pager and redraws the dots directly, which also covers tapping the
     * current page, where ViewPager sends no page-selected callback.
     */
    private void selectPage(ViewPager vp, int page, LinearLayout pages, int count, View widget) {
        vp.setCurrentItem(page);
        buildPageDots(pages, count, page, vp);
    }


    // Helper method to manage page indicators
    final void buildPageDots(LinearLayout lay, int count, int pos, ViewPager vp) {
        ImageView[] imgcircles;

        imgcircles = new ImageView[count];

        lay.removeAllViews();

        for (int i = 0; i < imgcircles.length; i++) {
            imgcircles[i] = new ImageView(requireActivity());

            // Create layout params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            params.setMargins(10, 10, 10, 10);

            imgcircles[i].setLayoutParams(params);
            imgcircles[i].setImageResource(R.drawable.non_slc);

            final int page = i;
            imgcircles[i].setOnClickListener(v -> selectPage(vp, page, lay, count, v));

            lay.addView(imgcircles[i]);
        }

        // With count 0 the row stays empty and pos is never indexed.
        if (count > 0)
            imgcircles[pos].setImageResource(R.drawable.main_menu_icon);
    }

    /**
     * Runs only through the listener set in applyHomeData. The text is set from data, and the
     * toggle and icon change happen only when the member may hide the balance. A balance shown as
     * "******" gets visibleIcon, otherwise maskIcon.
     */
    private void onBalanceClick(MemberInfo data, UserViewModel viewModel, View v){

        balanceView.setText(data.getBalance());

        if(data.canHideBalance()) {
            viewModel.toggleBalance();

            if(maskIcon != null && visibleIcon != null){
                if(!data.getBalance().equals("******")){
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(maskIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }else{
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }
            }
        }
    }

    /**
     * Results without a member id are ignored. filterChanged is computed before homeData is
     * replaced, so the tile loop runs only when the filter differs from the last stored one; from
     * "" to "A" it runs, from "A" to "A" it does not.
     */
    private void applyHomeData(UserViewModel viewModel, MemberInfo data){
        if (!data.getMemberId().isEmpty()) {
            boolean filterChanged = !homeData.getMenuFilter().equals(data.getMenuFilter());
            homeData = data;
            selectedFilter = data.getMenuFilter();

            if (filterChanged && !menuItems.isEmpty()) {

                for (int i = 0; i < menuItems.size(); i++) {
                    MenuEntry row = menuItems.get(i);

                    if (AppUtils.contains(row.getCode(), "|" + selectedFilter + "|")) {
                        row.getView().setVisibility(View.GONE);
                    } else {
                        row.getView().setVisibility(View.VISIBLE);
                    }
                }
            }

            balanceView.setText(data.getBalance());

            if(data.canHideBalance()) {
                if(!data.getBalance().equals("******")){
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(maskIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }else{
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }
            }

            // The listener captures this data object, so a tap uses it until the next emission
            // replaces the listener.
            balanceView.setOnClickListener(v ->{
                onBalanceClick(data, viewModel, v);
            });

            commissionView.setText(data.getCommission());
            pointsView.setText(data.getPoints());

            // infoText is first assigned here; onResume touches it only when homeData has info
            // text, which can only be true after this line has run.
            infoText = binding.infoText;

            if (!data.getInfoText().isEmpty()) {
                String infomessage = data.getInfoText();

                infomessage = infomessage.replace("[idmember]", data.getMemberId())
                        .replace("[saldo]", data.getBalance())
                        .replace("[komisi]", data.getCommission())
                        .replace("[poin]", data.getPoints())
                        .replace("[nama]", data.getName());

                infoText.setText(infomessage);

                infoText.setSelected(true);

                if (!data.getMenuFilter().isEmpty()) {
                    selectedFilter = data.getMenuFilter();
                }
            }
        }
    }

    /**
     * Reached when the activity handles the configuration change itself instead of being
     * recreated; the padding rule is the same as in onViewCreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (contentLayout != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int width = AppUtils.getScreenWidth(requireActivity()) / 4;

                    contentLayout.setPadding(width, 0, width, (30 * density));
                } else {
                    contentLayout.setPadding(0, 0, 0, (30 * density));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeMode = (getArguments() != null) ? getArguments().getInt("home") : 0;
        // Unlike homeMode, memberId is read without a check for missing arguments, so newInstance
        // is the expected way to create this fragment.
        memberId = getArguments().getString("idmem");

        // With enough memory, a 1080 px screen gives itemWidth 540; otherwise screenWidth becomes
        // 540 and itemWidth 270.
        screenWidth = AppUtils.getScreenWidth(requireActivity());
        if (hasEnoughMemory()) {
            itemWidth = screenWidth /2;
        } else {
            screenWidth = screenWidth / 2;
            itemWidth = screenWidth / 2;
        }

        // Created here, before onViewCreated observes it, and shared with the activity and its
        // other fragments.
        userViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
    }
}

/*
 * Lists a member's scheduled transactions from the server and lets the member create, edit, delete
 * and run actions on them, next to a bottom sheet of menu tiles. onSessionLoaded waits for a
 * non-empty session, filters the tiles and starts the first load. loadSchedules runs
 * ScheduleRequest through TaskRunner, and handleScheduleResult updates the user row and hands the
 * reply to onScheduleLoaded, which fills items and adds a paging row. showScheduleDialog copies
 * one schedule into shared fields (productId, transactionMode, frequency, dayValue, dateValue,
 * dateText, timeText and others), the dialog's pickers, tabs and spinners rewrite them, and
 * SaveScheduleRequest encrypts and posts them, so a save depends on the dialog having run first.
 * Row menus send an action code through ItemActionRequest, and every reply handler dismisses its
 * loading dialog before showing the outcome; while the activity is resumed, a receiver turns app
 * broadcasts into alert dialogs.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.MenuNavigator;
import app.home.ScheduleListAdapter;
import app.home.ScheduleLoadListener;
import app.home.UserViewModel;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MenuEntry;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ScheduleLoadListener, reached through resultListener, and as the
 * OnItemSelectedListener of both schedule spinners, so onScheduleLoaded and onItemSelected run
 * through those interfaces rather than through direct calls.
 */
public class JadwalTrxActivity extends AppCompatActivity implements ScheduleLoadListener, AdapterView.OnItemSelectedListener {
    /**
     * Static, so it outlives any one instance. SaveScheduleRequest and ItemActionRequest each
     * overwrite it with their POST reply, while ScheduleRequest leaves it as it is.
     */
    static JSONObject lastResponse;
    Toolbar toolbar;
    Window window;
    ListView listView;
    /**
     * Rebuilt together with items whenever a first page or an empty reply arrives. The paging code
     * relies on listAdapter and items pointing at the same list, because appended rows reach the
     * screen only through notifyDataSetChanged on this adapter.
     */
    ScheduleListAdapter listAdapter;
    GlobalVariables globals;
    setting appSetting;
    /**
     * Rows as string maps keyed like the reply fields (iddata, status, tujuan and so on). A row
     * whose iddata is showmore is the paging row and carries no schedule.
     */
    ArrayList<HashMap<String, String>> items;
    /**
     * The schedule dialog currently shown, if any. showScheduleDialog dismisses and replaces it,
     * and onSaveResultClose, onCloseSheet and onActionResultClose close it.
     */
    private AlertDialog dialog;
    /**
     * Written from the second argument of the last ScheduleRequest, for example tujuan=12345 after
     * a search or empty after a plain load. Because it starts as an empty string, onSearchCleared
     * can call isEmpty on it before any request has run.
     */
    String serviceCode = "";
    /**
     * serviceName and serviceGroup are written together with serviceCode and travel with it
     * through onListLoaded to onScheduleLoaded, which hands all three to the paging row's next
     * request.
     */
    String serviceName;
    String serviceGroup;
    private UserViewModel viewModel;
    /**
     * Non-null only between onResume and the following onPause or onStop. Both of those unregister
     * it and clear the field, so whichever runs second finds null and skips the call.
     */
    private BroadcastReceiver receiver;
    /**
     * Read once in onCreate from the pesanalertaktif preference, with true as the default. When
     * false, the receiver still runs but shows no dialog and cancels no notification.
     */
    boolean alertEnabled;
    /**
     * Seven weekday names with Monday at position 0, so onItemSelected stores position + 1: Monday
     * is 1 and Sunday is 7.
     */
    ArrayAdapter dayAdapter;
    /**
     * Holds only 28 day choices, so a dateValue chosen through the spinner never exceeds 28.
     */
    ArrayAdapter dateAdapter;
    /**
     * Day without padding, short English month name and four-digit year. It builds dateText, which
     * is sent as it is after encryption.
     */
    SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateTimeFormat;
    /**
     * Recreated for each schedule dialog. Positions 0, 1 and 2 stand for frequency 1, 2 and 3, and
     * position 100 is set when mode 1 needs no frequency tab.
     */
    private TabAdapter tabAdapter;
    /**
     * Rebound by every showScheduleDialog call to the date field of the dialog just built, and
     * read by showDatePicker when it opens the picker.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Created in onCreate from the sheet view. The callback, the back handler, the toggle and the
     * backdrop all move it between hidden and expanded.
     */
    private BottomSheetBehavior bottomSheet;
    MenuNavigator navigator;
    /**
     * Count from key 0110 of the last list reply, or 0 after an empty reply. It decides whether a
     * reply starts a new list (20 or less), whether a paging row is added, and the offset of the
     * next page.
     */
    int totalCount = 0;
    /**
     * totalCount at the last paging tap. Comparing against it means a second tap at the same count
     * sends another request but removes no further row.
     */
    int previousCount = 0;
    /**
     * Set to main when the launching intent had back=main. The back callback then starts
     * MainActivity instead of using the default back handling.
     */
    String backScreen = "";
    /**
     * Starts as an empty MemberInfo and is replaced by each value the view model delivers. The
     * three request classes read session, pin and key from it when they run, not when they are
     * built.
     */
    MemberInfo session = new MemberInfo();
    /**
     * One entry per tile, pairing its code with its layout so onSessionLoaded can show or hide the
     * tile by code.
     */
    List<MenuEntry> menudata;
    /**
     * Becomes true once the first non-empty session has started the initial load or search. Later
     * session updates then only refresh the tiles.
     */
    boolean searchHandled = false;
    /**
     * Points at this activity from onCreate onwards. onListLoaded calls it, so replacing it
     * redirects every list reply.
     */
    public ScheduleLoadListener resultListener = null;
    private final ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * 1 while the first radio button and panel are active and 2 for the second. An edit copies the
     * row's jenis value here, and SaveScheduleRequest sends it unencrypted under 3010.
     */
    private String transactionMode = "1";
    /**
     * Text in the d MMM yyyy pattern, set by the dialog defaults or by onDatePicked.
     * onSubmitConfirm requires it to be non-empty in mode 1.
     */
    private String dateText = "";
    /**
     * 1, 2 or 3, matching tab positions 0, 1 and 2. Switching to mode 2 resets it to 2.
     */
    private String frequency = "2";
    /**
     * The last time written by the dialog: HH:mm when defaulted, or hour:minute without padding
     * after a picker, for example 9:5 for five past nine.
     */
    private String timeText = "";
    /**
     * 1 to 7 with Monday as 1, from the weekday spinner or the dialog default.
     */
    private String dayValue = "";
    /**
     * 1 to 28 from the day-of-month spinner, or the stored tgl value of an edited row.
     */
    private String dateValue = "";
    /**
     * B for a new schedule and E for an edit. It is sent unencrypted under j101.
     */
    private String transactionType = "";
    /**
     * Id of the schedule being edited or acted on, and empty for a new schedule. Both the edit
     * dialog and the row actions write it.
     */
    private String scheduleId = "";
    /**
     * Holds the instant at which this field was initialised, and only onDatePicked changes it.
     * Every default that reads it is relative to that instant rather than to the moment a dialog
     * opens.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Mirrors whether the sheet is expanded. It is kept by the sheet callback and cleared directly
     * by the back and backdrop handlers.
     */
    boolean sheetOpen = false;
    /**
     * Holds the session's menu filter rather than a typed search; onSessionLoaded reads it to hide
     * tiles.
     */
    private String searchQuery = "";
    /**
     * productId through quantityLabel are filled from the launch extras in onCreate and
     * overwritten by each showScheduleDialog. SaveScheduleRequest encrypts each of them that is
     * non-empty.
     */
    private String productId = "";
    private String destination = "";
    private String endUser = "";
    private String quantity = "";
    private String description = "";
    private String noEndUserLabel = "";
    private String quantityLabel = "";

    /**
     * Builds the screen in a fixed order: layout and toolbar, session observer, menu tiles, bottom
     * sheet, list and spinner adapters, date formats, then the launch extras, which may open the
     * schedule dialog at once, and finally back handling and insets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge is enabled only from API 35, and before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(2131558448);
        window = getWindow();
        // The toolbar becomes the action bar. The next statement registers this activity with the
        // application object, which has to be a GlobalVariables for the cast to work; onResume
        // registers it again.
        setSupportActionBar(toolbar = findViewById(2131363078));
        (globals = (GlobalVariables) getApplicationContext()).setCurrentActivity(this);
        appSetting = new setting(this);
        toolbar.setNavigationIcon(2131755076);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        listView = findViewById(2131362542);
        Intent intent = getIntent();
        // Any other back value, or none, leaves backScreen empty.
        if (intent.getStringExtra("back") != null && Objects.equals(intent.getStringExtra("back"), "main")) {
            backScreen = "main";
        }
        // An ACTION_SEARCH launch leaves searchHandled false, so onSessionLoaded runs the search
        // from the intent's QUERY extra instead of a plain load.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchHandled = false;
        }
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The launching intent is captured here so that the first session can choose between a
        // search and a plain load.
        viewModel.getMemberInfo().observe(this, sessionData -> onSessionLoaded(intent, sessionData));

        // navigator receives the MemberInfo that session holds at this moment, along with the
        // fixed third argument 1.
        navigator = new MenuNavigator(this, session, "1");

        menudata = new ArrayList<>();

        // Each tile follows the same three steps: load its icon resource into its ImageView at 144
        // by 144 pixels, route a click to a handler that passes the tile's code to navigator, and
        // record code and layout in menudata for filtering. A new tile needs all three steps.
        Glide.with(this).load(2131755116).override(144, 144).into((ImageView) findViewById(2131362284));
        LinearLayout itemLayout = findViewById(2131362589);
        itemLayout.setOnClickListener(view -> onMenu168073Click(view));
        menudata.add(new MenuEntry("168073", "", itemLayout));

        Glide.with(this).load(2131755117).override(144, 144).into((ImageView) findViewById(2131362307));
        LinearLayout itemLayout2 = findViewById(2131362612);
        itemLayout2.setOnClickListener(view -> onMenu169138Click(view));
        menudata.add(new MenuEntry("169138", "", itemLayout2));

        Glide.with(this).load(2131755118).override(144, 144).into((ImageView) findViewById(2131362285));
        LinearLayout itemLayout3 = findViewById(2131362590);
        itemLayout3.setOnClickListener(view -> onMenu168074Click(view));
        menudata.add(new MenuEntry("168074", "", itemLayout3));

        Glide.with(this).load(2131755119).override(144, 144).into((ImageView) findViewById(2131362286));
        LinearLayout itemLayout4 = findViewById(2131362591);
        itemLayout4.setOnClickListener(view -> onMenu168075Click(view));
        menudata.add(new MenuEntry("168075", "", itemLayout4));

        Glide.with(this).load(2131755120).override(144, 144).into((ImageView) findViewById(2131362287));
        LinearLayout itemLayout5 = findViewById(2131362592);
        itemLayout5.setOnClickListener(view -> onMenu168077Click(view));
        menudata.add(new MenuEntry("168077", "", itemLayout5));

        Glide.with(this).load(2131755121).override(144, 144).into((ImageView) findViewById(2131362306));
        LinearLayout itemLayout6 = findViewById(2131362611);
        itemLayout6.setOnClickListener(view -> onMenu169137Click(view));
        menudata.add(new MenuEntry("169137", "", itemLayout6));

        Glide.with(this).load(2131755122).override(144, 144).into((ImageView) findViewById(2131362321));
        LinearLayout itemLayout7 = findViewById(2131362626);
        itemLayout7.setOnClickListener(view -> onMenu169467Click(view));
        menudata.add(new MenuEntry("169467", "", itemLayout7));

        Glide.with(this).load(2131755169).override(144, 144).into((ImageView) findViewById(2131362308));
        LinearLayout itemLayout8 = findViewById(2131362613);
        itemLayout8.setOnClickListener(view -> onMenu169140Click(view));
        menudata.add(new MenuEntry("169140", "", itemLayout8));

        Glide.with(this).load(2131755127).override(144, 144).into((ImageView) findViewById(2131362312));
        LinearLayout itemLayout9 = findViewById(2131362617);
        itemLayout9.setOnClickListener(view -> onMenu169218Click(view));
        menudata.add(new MenuEntry("169218", "", itemLayout9));

        Glide.with(this).load(2131755124).override(144, 144).into((ImageView) findViewById(2131362313));
        LinearLayout itemLayout10 = findViewById(2131362618);
        itemLayout10.setOnClickListener(view -> onMenu169219Click(view));
        menudata.add(new MenuEntry("169219", "", itemLayout10));

        Glide.with(this).load(2131755125).override(144, 144).into((ImageView) findViewById(2131362311));
        LinearLayout itemLayout11 = findViewById(2131362616);
        itemLayout11.setOnClickListener(view -> onMenu169217Click(view));
        menudata.add(new MenuEntry("169217", "", itemLayout11));

        Glide.with(this).load(2131755126).override(144, 144).into((ImageView) findViewById(2131362310));
        LinearLayout itemLayout12 = findViewById(2131362615);
        itemLayout12.setOnClickListener(view -> onMenu169216Click(view));
        menudata.add(new MenuEntry("169216", "", itemLayout12));

        Glide.with(this).load(2131755123).override(144, 144).into((ImageView) findViewById(2131362309));
        LinearLayout itemLayout13 = findViewById(2131362614);
        itemLayout13.setOnClickListener(view -> onMenu169215Click(view));
        menudata.add(new MenuEntry("169215", "", itemLayout13));

        Glide.with(this).load(2131755128).override(144, 144).into((ImageView) findViewById(2131362324));
        LinearLayout itemLayout14 = findViewById(2131362629);
        itemLayout14.setOnClickListener(view -> onMenu363711Click(view));
        menudata.add(new MenuEntry("363711", "", itemLayout14));

        Glide.with(this).load(2131755143).override(144, 144).into((ImageView) findViewById(2131362334));
        LinearLayout itemLayout15 = findViewById(2131362639);
        itemLayout15.setOnClickListener(view -> onMenu363879Click(view));
        menudata.add(new MenuEntry("363879", "", itemLayout15));

        Glide.with(this).load(2131755165).override(144, 144).into((ImageView) findViewById(2131362336));
        LinearLayout itemLayout16 = findViewById(2131362641);
        itemLayout16.setOnClickListener(view -> onMenu364639Click(view));
        menudata.add(new MenuEntry("364639", "", itemLayout16));

        Glide.with(this).load(2131755137).override(144, 144).into((ImageView) findViewById(2131362326));
        LinearLayout itemLayout17 = findViewById(2131362631);
        itemLayout17.setOnClickListener(view -> onMenu363840Click(view));
        menudata.add(new MenuEntry("363840", "", itemLayout17));

        Glide.with(this).load(2131755138).override(144, 144).into((ImageView) findViewById(2131362327));
        LinearLayout itemLayout18 = findViewById(2131362632);
        itemLayout18.setOnClickListener(view -> onMenu363841Click(view));
        menudata.add(new MenuEntry("363841", "", itemLayout18));

        Glide.with(this).load(2131755166).override(144, 144).into((ImageView) findViewById(2131362328));
        LinearLayout itemLayout19 = findViewById(2131362633);
        itemLayout19.setOnClickListener(view -> onMenu363844Click(view));
        menudata.add(new MenuEntry("363844", "", itemLayout19));

        Glide.with(this).load(2131755139).override(144, 144).into((ImageView) findViewById(2131362329));
        LinearLayout itemLayout20 = findViewById(2131362634);
        itemLayout20.setOnClickListener(view -> onMenu363845Click(view));
        menudata.add(new MenuEntry("363845", "", itemLayout20));

        Glide.with(this).load(2131755140).override(144, 144).into((ImageView) findViewById(2131362330));
        LinearLayout itemLayout21 = findViewById(2131362635);
        itemLayout21.setOnClickListener(view -> onMenu363852Click(view));
        menudata.add(new MenuEntry("363852", "", itemLayout21));

        Glide.with(this).load(2131755141).override(144, 144).into((ImageView) findViewById(2131362331));
        LinearLayout itemLayout22 = findViewById(2131362636);
        itemLayout22.setOnClickListener(view -> onMenu363853Click(view));
        menudata.add(new MenuEntry("363853", "", itemLayout22));

        Glide.with(this).load(2131755167).override(144, 144).into((ImageView) findViewById(2131362332));
        LinearLayout itemLayout23 = findViewById(2131362637);
        itemLayout23.setOnClickListener(view -> onMenu363854Click(view));
        menudata.add(new MenuEntry("363854", "", itemLayout23));

        Glide.with(this).load(2131755142).override(144, 144).into((ImageView) findViewById(2131362333));
        LinearLayout itemLayout24 = findViewById(2131362638);
        itemLayout24.setOnClickListener(view -> onMenu363855Click(view));
        menudata.add(new MenuEntry("363855", "", itemLayout24));

        Glide.with(this).load(2131755129).override(144, 144).into((ImageView) findViewById(2131362314));
        LinearLayout itemLayout25 = findViewById(2131362619);
        itemLayout25.setOnClickListener(view -> onMenu169229Click(view));
        menudata.add(new MenuEntry("169229", "", itemLayout25));

        Glide.with(this).load(2131755130).override(144, 144).into((ImageView) findViewById(2131362315));
        LinearLayout itemLayout26 = findViewById(2131362620);
        itemLayout26.setOnClickListener(view -> onMenu169230Click(view));
        menudata.add(new MenuEntry("169230", "", itemLayout26));

        Glide.with(this).load(2131755131).override(144, 144).into((ImageView) findViewById(2131362316));
        LinearLayout itemLayout27 = findViewById(2131362621);
        itemLayout27.setOnClickListener(view -> onMenu169231Click(view));
        menudata.add(new MenuEntry("169231", "", itemLayout27));

        Glide.with(this).load(2131755132).override(144, 144).into((ImageView) findViewById(2131362317));
        LinearLayout itemLayout28 = findViewById(2131362622);
        itemLayout28.setOnClickListener(view -> onMenu169232Click(view));
        menudata.add(new MenuEntry("169232", "", itemLayout28));

        Glide.with(this).load(2131755135).override(144, 144).into((ImageView) findViewById(2131362318));
        LinearLayout itemLayout29 = findViewById(2131362623);
        itemLayout29.setOnClickListener(view -> onMenu169233Click(view));
        menudata.add(new MenuEntry("169233", "", itemLayout29));

        Glide.with(this).load(2131755136).override(144, 144).into((ImageView) findViewById(2131362319));
        LinearLayout itemLayout30 = findViewById(2131362624);
        itemLayout30.setOnClickListener(view -> onMenu169234Click(view));
        menudata.add(new MenuEntry("169234", "", itemLayout30));

        Glide.with(this).load(2131755134).override(144, 144).into((ImageView) findViewById(2131362320));
        LinearLayout itemLayout31 = findViewById(2131362625);
        itemLayout31.setOnClickListener(view -> onMenu169236Click(view));
        menudata.add(new MenuEntry("169236", "", itemLayout31));

        Glide.with(this).load(2131755133).override(144, 144).into((ImageView) findViewById(2131362325));
        LinearLayout itemLayout32 = findViewById(2131362630);
        itemLayout32.setOnClickListener(view -> onMenu363830Click(view));
        menudata.add(new MenuEntry("363830", "", itemLayout32));

        Glide.with(this).load(2131755170).override(144, 144).into((ImageView) findViewById(2131362338));
        LinearLayout itemLayout33 = findViewById(2131362643);
        itemLayout33.setOnClickListener(view -> onMenu470819Click(view));
        menudata.add(new MenuEntry("470819", "", itemLayout33));

        Glide.with(this).load(2131755147).override(144, 144).into((ImageView) findViewById(2131362303));
        LinearLayout itemLayout34 = findViewById(2131362608);
        itemLayout34.setOnClickListener(view -> onMenu168667Click(view));
        menudata.add(new MenuEntry("168667", "", itemLayout34));

        Glide.with(this).load(2131755148).override(144, 144).into((ImageView) findViewById(2131362304));
        LinearLayout itemLayout35 = findViewById(2131362609);
        itemLayout35.setOnClickListener(view -> onMenu168718Click(view));
        menudata.add(new MenuEntry("168718", "", itemLayout35));

        // Read only here, so the receiver uses the preference as it stood when the activity was
        // created.
        alertEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pesanalertaktif", true);
        // Touching the view behind the sheet hides an open sheet and the keyboard. The listener
        // returns false, so the touch still reaches that view.
        findViewById(2131362504).setOnTouchListener((view, motionEvent) -> onBackdropTouch(view, motionEvent));

        // The sheet starts hidden and opens from the toolbar item or from the toggle view.
        View sheet = findViewById(2131361930);
        (bottomSheet = BottomSheetBehavior.from(sheet)).setState(BottomSheetBehavior.STATE_HIDDEN);
        // onSlide is left empty; only state changes matter here.
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View sheetView, float slideOffset) {
            }

            @Override
            public void onStateChanged(View sheetView, int newState) {
                // An expanded sheet cannot be dragged, so only the toggle, the backdrop or back
                // closes it. Any other state makes it draggable again and clears sheetOpen.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setDraggable(false);
                    sheetOpen = true;
                } else {
                    bottomSheet.setDraggable(true);
                    sheetOpen = false;
                }
            }
        });
        // The toggle expands the sheet from any state except expanded, which it hides.
        findViewById(2131361935).setOnClickListener(view -> onSheetToggle(view));

        // listView gets no adapter here. The first reply attaches one in onScheduleLoaded.
        items = new ArrayList<>();
        listAdapter = new ScheduleListAdapter(this, items);
        // Three tab titles for positions 0, 1 and 2, which onTabSelected maps to frequency 1, 2
        // and 3.
        tabTitles.add(getApplicationContext().getString(2131951802));
        tabTitles.add(getApplicationContext().getString(2131952038));
        tabTitles.add(getApplicationContext().getString(2131951676));

        // Weekday names, starting on Monday
        List weekdays = new ArrayList<>();
        weekdays.add(getApplicationContext().getString(2131952251));
        weekdays.add(getApplicationContext().getString(2131952247));
        weekdays.add(getApplicationContext().getString(2131952215));
        weekdays.add(getApplicationContext().getString(2131951887));
        weekdays.add(getApplicationContext().getString(2131951881));
        weekdays.add(getApplicationContext().getString(2131952231));
        weekdays.add(getApplicationContext().getString(2131952037));

        (dayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, weekdays))
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Twenty-eight padded labels. Only the chosen position is kept, as dateValue = position +
        // 1, so the spaces never reach the server.
        String[] dayNumbers = new String[]{
                "   1 ",
                "   2 ",
                "   3 ",
                "   4 ",
                "   5 ",
                "   6 ",
                "   7 ",
                "   8 ",
                "   9 ",
                "  10  ",
                "  11  ",
                "  12  ",
                "  13  ",
                "  14  ",
                "  15  ",
                "  16  ",
                "  17  ",
                "  18  ",
                "  19  ",
                "  20  ",
                "  21  ",
                "  22  ",
                "  23  ",
                "  24  ",
                "  25  ",
                "  26  ",
                "  27  ",
                "  28  "
        };

        (dateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dayNumbers))
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Locale.US keeps month names and digits in English whatever the device language.
        // dateTimeFormat parses the tanggal value of a stored schedule when it is edited.
        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        // Reset so that the first paging tap on a fresh list removes its paging row.
        previousCount = 0;

        // onListLoaded delivers list results through this field.
        resultListener = this;
        // A missing extra becomes an empty string, so these fields start as strings the dialog can
        // call isEmpty on.
        if (intent.hasExtra("id")) {
            productId = intent.getStringExtra("id");
        } else {
            productId = "";
        }
        String namaproduk = intent.hasExtra("namaproduk") ? intent.getStringExtra("namaproduk") : "";
        String namaprovider = intent.hasExtra("namaprovider") ? intent.getStringExtra("namaprovider") : "";
        if (intent.hasExtra("tujuan")) {
            destination = intent.getStringExtra("tujuan");
        } else {
            destination = "";
        }
        if (intent.hasExtra("qty")) {
            quantity = intent.getStringExtra("qty");
        } else {
            quantity = "";
        }
        if (intent.hasExtra("enduser")) {
            endUser = intent.getStringExtra("enduser");
        } else {
            endUser = "";
        }
        if (intent.hasExtra("descnotujuan")) {
            description = intent.getStringExtra("descnotujuan");
        } else {
            description = "";
        }
        if (intent.hasExtra("titleqty")) {
            quantityLabel = intent.getStringExtra("titleqty");
        } else {
            quantityLabel = "";
        }
        if (intent.hasExtra("titlenoenduser")) {
            noEndUserLabel = intent.getStringExtra("titlenoenduser");
        } else {
            noEndUserLabel = "";
        }
        // A non-empty output extra is parsed as JSON with an array under 0101. Every product whose
        // kode equals productId opens the dialog, with bnama as provider name and nama as product
        // name. Each match replaces the previous dialog, so the last match stays open, and a parse
        // failure is only logged.
        if (intent.hasExtra("output") && !Objects.equals(intent.getStringExtra("output"), "")) {
            try {
                JSONArray products = new JSONObject(intent.getStringExtra("output")).getJSONArray("0101");
                if (products.length() > 0) {
                    for (int i = 0; i < products.length(); ++i) {
                        JSONObject product = products.getJSONObject(i);
                        if (productId.equals(product.getString("kode"))) {
                            // Empty dataId and scheduleType make this a new schedule with type B
                            // and mode 1.
                            showScheduleDialog("", product.getString("kode"), product.getString("bnama"), product.getString("nama"), destination, quantity, endUser, description, quantityLabel, noEndUserLabel, "", "", "", "", "");
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("exxx", "Gagal error", e);
            }
        } else if (intent.hasExtra("id") && intent.hasExtra("tujuan") && !Objects.equals(intent.getStringExtra("id"), "")
                && !Objects.equals(intent.getStringExtra("tujuan"), "")) {
            // Without output, both id and tujuan have to be non-empty. The namaprovider and
            // namaproduk extras supply the names, and the dialog opens as a new schedule.
            showScheduleDialog("", productId, namaprovider, namaproduk, destination, quantity, endUser, description, quantityLabel, noEndUserLabel, "", "", "", "", "");
        }

        // Enabled from the start and bound to this activity's lifecycle by addCallback(this, ...).
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The first back press with the sheet open only hides the sheet.
                if (sheetOpen) {
                    sheetOpen = false;
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (backScreen.equals("main")) {
                    // With back=main the return flag is set and MainActivity is started; this
                    // callback does not call finish.
                    globals.setReturnToMain(Boolean.TRUE);
                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                } else {
                    // Let the default back handling run once without this callback
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    // Re-enabling after the dispatch keeps sheet closing and back=main handling
                    // active for later presses while the activity remains shown.
                    setEnabled(true);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        // Insets are handled only when this root LinearLayout exists in the layout. Otherwise the
        // window keeps fitting system windows by default.
        LinearLayout rootLayout = findViewById(2131362528);
        if (rootLayout != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            LinearLayout sheetContent = sheet.findViewById(2131362475);
            // Screen density truncated to an int, so 2.75 becomes 2. applyWindowInsets multiplies
            // it by 50 or 20 for the sheet's bottom padding.
            int bottomOffset = (int) Resources.getSystem().getDisplayMetrics().density;
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout,
                    (v, insets) -> applyWindowInsets(sheet, sheetContent, bottomOffset, v, insets));
        }
    }

    /**
     * Sets up the search action: text and hint colours, no full-screen keyboard, a clear button
     * that resets the list, and a submit path into searchDestination.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689507, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(2131362862).getActionView();

        if (searchView != null) {
            // Integer.MAX_VALUE lets the expanded SearchView use the full toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            EditText searchEditText = searchView.findViewById(2131362872);
            searchEditText.setHintTextColor(ContextCompat.getColor(this, 2131100498));
            searchEditText.setTextColor(ContextCompat.getColor(this, 2131100498));
            searchEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            ImageView searchCloseIcon = searchView.findViewById(2131362867);
            // setOnClickListener replaces the close button's own listener, so clearing goes
            // through onSearchCleared only.
            searchCloseIcon.setOnClickListener(v -> onSearchCleared(searchView, v));

            // Ties the view to the searchable configuration of this activity's component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint(getString(2131952240));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    if (s != null) {
                        searchDestination(s);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Returning false leaves typing to SearchView; the list reloads only on
                    // submit.
                    return false;
                }
            });

            searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        return true;
    }

    /**
     * Two toolbar items are handled here and all others go to the superclass. The first expands
     * the sheet of menu tiles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2131362994) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            return true;
        }
        if (item.getItemId() == 2131362827) {
            // Reloads from offset 0 with no filter, which also drops any destination search.
            loadSchedules("0", "", "", "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops alert dialogs as soon as the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Unregistering in both onPause and onStop works because the field is cleared after the
        // first call, so the second finds null.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * A fresh receiver is built and registered on every resume, so broadcasts turn into dialogs
     * only while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        globals.setCurrentActivity(this);
        BroadcastReceiver statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only alert broadcasts with judul and pesan are handled. The action has to be the
                // package name followed by .updsts, and act has to equal alert.
                if (intent.getAction() != null && intent.getAction().equals(getPackageName() + ".updsts")
                        && Objects.equals(intent.getStringExtra("act"), "alert")
                        && intent.getStringExtra("judul") != null && intent.getStringExtra("pesan") != null) {
                    // With alerts switched off, nothing happens. Otherwise notification id 0 is
                    // cancelled before any dialog is built.
                    if (alertEnabled) {
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                        String messages = intent.getStringExtra("pesan");
                        // The receipt dialog needs an idtrx that passes StringUtils.isNumeric and
                        // is not 0, plus a message containing sukses, berhasil or success after
                        // lower-casing. A message with SUKSES therefore qualifies, and an idtrx of
                        // 0 never does.
                        if (messages != null && intent.getStringExtra("idtrx") != null
                                && StringUtils.isNumeric(intent.getStringExtra("idtrx"))
                                && !Objects.equals(intent.getStringExtra("idtrx"), "0")
                                && (messages.toLowerCase().contains("sukses") || messages.toLowerCase().contains("berhasil")
                                || messages.toLowerCase().contains("success"))) {

                            SpannableString s = new SpannableString(messages);
                            Linkify.addLinks(s, Linkify.ALL);
                            AlertDialog.Builder builder = new AlertDialog.Builder(JadwalTrxActivity.this);
                            builder.setTitle(intent.getStringExtra("judul"))
                                    .setMessage(s)
                                    .setPositiveButton("OK", (dialog1, which) -> dialog1.cancel())
                                    .setNegativeButton(getApplicationContext().getString(2131951695), (dialog13, i) -> {
                                        // The second button opens StrukTransaksi with the idtrx as
                                        // kodedata, then closes the alert.
                                        Intent directintent = new Intent(getApplicationContext(), StrukTransaksi.class);
                                        directintent.putExtra("kodedata", intent.getStringExtra("idtrx"));
                                        startActivity(directintent);
                                        dialog13.cancel();
                                    });
                            Dialog alert = builder.create();
                            alert.show();
                            // The message view only exists once show() has run. Making it
                            // selectable with LinkMovementMethod lets the links that Linkify added
                            // be tapped.
                            View messageView = alert.findViewById(android.R.id.message);
                            if (messageView instanceof TextView) {
                                TextView messageText = (TextView) messageView;
                                messageText.setTextIsSelectable(true);
                                messageText.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        } else if (intent.getStringExtra("gbc") != null && !Objects.equals(intent.getStringExtra("gbc"), "")) {

                            // The image dialog comes second: it applies when gbc is non-empty and
                            // the receipt conditions failed.
                            String imgurl = intent.getStringExtra("gbc") != null ? intent.getStringExtra("gbc") : "";

                            String linkBtn = "";
                            if (intent.getStringExtra("lbc") != null) {
                                linkBtn = intent.getStringExtra("lbc");
                            }

                            String titleBtn1 = "";
                            if (intent.getStringExtra("tb1") != null) {
                                titleBtn1 = intent.getStringExtra("tb1");
                            }

                            String titleBtn2 = "";
                            if (intent.getStringExtra("tb2") != null) {
                                titleBtn2 = intent.getStringExtra("tb2");
                            }

                            // The target defaults to 2. Only 1 opens WebViewActivity with the link
                            // as target, and any other value hands the link to ACTION_VIEW.
                            String targetToGo = "2";
                            if (intent.getStringExtra("trgbc") != null) {
                                targetToGo = intent.getStringExtra("trgbc");
                            }

                            Dialog imageDialog = new Dialog(JadwalTrxActivity.this);
                            imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            imageDialog.setContentView(2131558574);
                            // Nothing is shown when the dialog has no window.
                            if (imageDialog.getWindow() != null) {

                                SpannableString s = new SpannableString(messages);
                                Linkify.addLinks(s, Linkify.ALL);

                                // The transparent background lets the custom layout's own shape
                                // show.
                                imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                // The user has to pick one of the buttons
                                imageDialog.setCancelable(false);

                                Button btn1 = imageDialog.findViewById(2131361988);
                                Button btn2 = imageDialog.findViewById(2131361989);

                                ImageView fullImg = imageDialog.findViewById(2131362365);
                                TextView alertTitle = imageDialog.findViewById(2131363072);
                                TextView alertDesc = imageDialog.findViewById(2131362445);

                                alertTitle.setText(intent.getStringExtra("judul"));

                                alertDesc.setText(s);
                                alertDesc.setTextIsSelectable(true);
                                alertDesc.setMovementMethod(LinkMovementMethod.getInstance());

                                fullImg.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(JadwalTrxActivity.this).load(imgurl).into(fullImg);

                                // The image opens the link only when lbc is non-empty.
                                if (linkBtn != null && !linkBtn.isEmpty()) {
                                    // Copied into effectively final locals so the click lambda can
                                    // capture them.
                                    String finalLinkBtn = linkBtn;
                                    String finalTargetToGo = targetToGo;

                                    fullImg.setOnClickListener(view -> {
                                        Intent intents;
                                        if (finalTargetToGo != null && finalTargetToGo.equals("1")) {
                                            intents = new Intent(getApplicationContext(), WebViewActivity.class);
                                            intents.putExtra("target", finalLinkBtn);
                                        } else {
                                            intents = new Intent(Intent.ACTION_VIEW);
                                            intents.setData(Uri.parse(finalLinkBtn));
                                        }
                                        startActivity(intents);
                                    });
                                }

                                // The first button appears only when both a tb1 title and a link
                                // exist; otherwise it is hidden.
                                if (titleBtn1 != null && linkBtn != null && !titleBtn1.isEmpty() && !linkBtn.isEmpty()) {
                                    btn1.setText(titleBtn1);
                                    btn1.setVisibility(View.VISIBLE);

                                    String finalLinkBtn1 = linkBtn;
                                    String finalTargetToGo1 = targetToGo;
                                    btn1.setOnClickListener(view -> {
                                        Intent intents;
                                        if (finalTargetToGo1 != null && finalTargetToGo1.equals("1")) {
                                            intents = new Intent(getApplicationContext(), WebViewActivity.class);
                                            intents.putExtra("target", finalLinkBtn1);
                                        } else {
                                            intents = new Intent(Intent.ACTION_VIEW);
                                            intents.setData(Uri.parse(finalLinkBtn1));
                                        }
                                        startActivity(intents);
                                    });
                                } else {
                                    btn1.setVisibility(View.GONE);
                                }
                                // Without tb2 the second button keeps its text from the layout. In
                                // either case it only closes the dialog.
                                if (titleBtn2 != null && !titleBtn2.isEmpty()) {
                                    btn2.setText(titleBtn2);
                                }
                                btn2.setOnClickListener(view -> imageDialog.cancel());

                                imageDialog.show();
                            }
                        } else {

                            // Plain alert for any other message, with a single OK button.
                            SpannableString s = new SpannableString(messages);
                            Linkify.addLinks(s, Linkify.ALL);

                            AlertDialog.Builder builder = new AlertDialog.Builder(JadwalTrxActivity.this);
                            builder.setTitle(intent.getStringExtra("judul")).setMessage(s)
                                    .setPositiveButton("OK", (dialog12, which) -> dialog12.cancel());
                            Dialog alert = builder.create();
                            alert.show();
                            View messageView = alert.findViewById(android.R.id.message);
                            if (messageView instanceof TextView) {
                                TextView messageText = (TextView) messageView;
                                messageText.setTextIsSelectable(true);
                                messageText.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                    }
                }
            }
        };
        // Stored so that onPause or onStop can unregister it.
        receiver = statusReceiver;

        // A failed registration is only logged, and the field still holds the receiver.
        try {
            // The receiver is not exported, so other apps cannot send to it: from API 33 by the
            // flag, below it through the app's own signature permission that ContextCompat adds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(statusReceiver, new IntentFilter(getPackageName() + ".updsts"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(this, statusReceiver, new IntentFilter(getPackageName() + ".updsts"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
        }
    }

    /**
     * Unregisters the receiver if it is still registered at this point.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Only the two schedule spinners are handled. The first child is the view of the selected
     * item, which is recoloured, and the position becomes a 1-based value: position 4 gives 5.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (parent.getId() == 2131362941) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(2131100505));
            dayValue = String.valueOf(position + 1);
        } else if (parent.getId() == 2131362942) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(2131100505));
            dateValue = String.valueOf(position + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Reads its arguments in order as offset, filter, name and group, the order in which
     * loadSchedules builds them.
     */
    class ScheduleRequest implements Callable<JSONObject> {

        /**
         * The list comes from loadSchedules and is read but never changed here.
         */
        private final ArrayList<String> requestArgs;

        public ScheduleRequest(ArrayList<String> listItems) {
            requestArgs = listItems;
        }

        @Override
        public JSONObject call() {
            // regID is read from the default preferences and may be null when that preference is
            // missing.
            String mysession = session.getSession();
            AppUtils core = new AppUtils();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);

            // These fields are written from call(), and onListLoaded passes them to
            // onScheduleLoaded, so they describe the last request made.
            serviceCode = requestArgs.get(1);
            serviceName = requestArgs.get(2);
            serviceGroup = requestArgs.get(3);

            // Serving GSM cell, when the permissions allow it
            int cid = 0;
            int lac = 0;
            String mnc = "";
            String mcc = "";
            // Cell details are collected only with both the fine location and phone state
            // permissions granted, on a GSM phone with a non-empty operator. Otherwise cid and lac
            // stay 0 and mcc and mnc stay empty.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String networkOperator;
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM
                        && (networkOperator = telephonyManager.getNetworkOperator()) != null && !networkOperator.isEmpty()) {
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    // The loop does not stop at a match, so the last GSM cell with known cid and
                    // lac wins. Integer.MAX_VALUE is the value CellIdentityGsm reports for an
                    // unknown field.
                    for (int s = 0; cellInfoList != null && s < cellInfoList.size(); s++) {
                        if (cellInfoList.get(s) instanceof CellInfoGsm) {
                            CellInfoGsm cellInfo = (CellInfoGsm) cellInfoList.get(s);
                            if (cellInfo.getCellIdentity().getCid() != Integer.MAX_VALUE && cellInfo.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                cid = cellInfo.getCellIdentity().getCid();
                                lac = cellInfo.getCellIdentity().getLac();
                                // From API 28 the string getters are used; they may return null,
                                // which becomes an empty string. Older versions format the int
                                // getters, so 510 becomes "510".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    mnc = cellInfo.getCellIdentity().getMncString();
                                    mcc = cellInfo.getCellIdentity().getMccString();
                                    if (mnc == null) {
                                        mnc = "";
                                    }
                                    if (mcc == null) {
                                        mcc = "";
                                    }
                                } else {
                                    mnc = String.valueOf(cellInfo.getCellIdentity().getMnc());
                                    mcc = String.valueOf(cellInfo.getCellIdentity().getMcc());
                                }
                            }
                        }
                    }
                }
            }
            // The offset is the number of rows already loaded, for example 0 for a fresh list or
            // 20 for the second page. cid and lac are passed as decimal strings.
            String offset = requestArgs.get(0);
            return core.requestData(mysession, regId, "jdwl", offset, serviceCode, serviceName, serviceGroup, Integer.toString(cid), Integer.toString(lac), mcc, mnc);
        }
    }

    /**
     * Reads the activity's schedule fields when it runs, so they must already hold the dialog's
     * values when submitSchedule starts it.
     */
    class SaveScheduleRequest implements Callable<JSONObject> {
        @Override
        public JSONObject call() {
            ApiClient connect = new ApiClient();
            String mysession = session.getSession();
            String mypin = session.getPin();
            String memberKey = session.getKey();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);

            // Same cell lookup as ScheduleRequest: both permissions, a GSM phone, and the last
            // cell with known cid and lac.
            int cid = 0;
            int lac = 0;
            String mcc = "";
            String mnc = "";
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String networkOperator;
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM
                        && (networkOperator = telephonyManager.getNetworkOperator()) != null && !networkOperator.isEmpty()) {
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    for (int s = 0; cellInfoList != null && s < cellInfoList.size(); s++) {
                        if (cellInfoList.get(s) instanceof CellInfoGsm) {
                            CellInfoGsm cellInfo = (CellInfoGsm) cellInfoList.get(s);
                            if (cellInfo.getCellIdentity().getCid() != Integer.MAX_VALUE && cellInfo.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                cid = cellInfo.getCellIdentity().getCid();
                                lac = cellInfo.getCellIdentity().getLac();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    mnc = cellInfo.getCellIdentity().getMncString();
                                    mcc = cellInfo.getCellIdentity().getMccString();
                                    if (mnc == null) {
                                        mnc = "";
                                    }
                                    if (mcc == null) {
                                        mcc = "";
                                    }
                                } else {
                                    mnc = String.valueOf(cellInfo.getCellIdentity().getMnc());
                                    mcc = String.valueOf(cellInfo.getCellIdentity().getMcc());
                                }
                            }
                        }
                    }
                }
            }
            // cid and lac are always encrypted, even when they are 0, while mcc and mnc are
            // encrypted only when non-empty.
            String loc1 = Integer.toString(cid);
            String loc2 = Integer.toString(lac);
            HashMap<String, String> map = new HashMap<>();
            CryptoHelper crypto = new CryptoHelper();
            String sessionPlain = "";
            String sessionKeyed = "";
            String regIdValue = "";
            String scheduleIdValue = "";
            String productIdValue = "";
            String destinationValue = "";
            String endUserValue = "";
            String quantityValue = "";
            String descriptionValue = "";
            String noEndUserLabelValue = "";
            String quantityLabelValue = "";
            String dateTextValue = "";
            String frequencyValue = "";
            String timeTextValue = "";
            String dayValueEnc = "";
            String dateValueEnc = "";
            // The session is encrypted twice, once with an empty key and once with the member key.
            // The other member values use the member key and the device values use the empty key,
            // and empty values are sent as empty strings without encryption. If any step throws,
            // the map is still built and posted with whatever each variable holds at that point.
            try {
                sessionPlain = CryptoHelper.encode(crypto.encrypt(mysession, ""));
                sessionKeyed = CryptoHelper.encode(crypto.encrypt(mysession, memberKey));
                regIdValue = CryptoHelper.encode(crypto.encrypt(regId, ""));
                if (mypin != null && !mypin.isEmpty()) {
                    mypin = CryptoHelper.encode(crypto.encrypt(mypin, memberKey));
                }
                scheduleIdValue = scheduleId != null && !scheduleId.isEmpty() ? CryptoHelper.encode(crypto.encrypt(scheduleId, memberKey)) : "";
                productIdValue = productId != null && !productId.isEmpty() ? CryptoHelper.encode(crypto.encrypt(productId, memberKey)) : "";
                destinationValue = destination != null && !destination.isEmpty() ? CryptoHelper.encode(crypto.encrypt(destination, memberKey)) : "";
                endUserValue = endUser != null && !endUser.isEmpty() ? CryptoHelper.encode(crypto.encrypt(endUser, memberKey)) : "";
                quantityValue = quantity != null && !quantity.isEmpty() ? CryptoHelper.encode(crypto.encrypt(quantity, memberKey)) : "";
                descriptionValue = description != null && !description.isEmpty() ? CryptoHelper.encode(crypto.encrypt(description, memberKey)) : "";
                noEndUserLabelValue = noEndUserLabel != null && !noEndUserLabel.isEmpty() ? CryptoHelper.encode(crypto.encrypt(noEndUserLabel, memberKey)) : "";
                quantityLabelValue = quantityLabel != null && !quantityLabel.isEmpty() ? CryptoHelper.encode(crypto.encrypt(quantityLabel, memberKey)) : "";
                dateTextValue = dateText != null && !dateText.isEmpty() ? CryptoHelper.encode(crypto.encrypt(dateText, memberKey)) : "";
                frequencyValue = frequency != null && !frequency.isEmpty() ? CryptoHelper.encode(crypto.encrypt(frequency, memberKey)) : "";
                timeTextValue = timeText != null && !timeText.isEmpty() ? CryptoHelper.encode(crypto.encrypt(timeText, memberKey)) : "";
                dayValueEnc = dayValue != null && !dayValue.isEmpty() ? CryptoHelper.encode(crypto.encrypt(dayValue, memberKey)) : "";
                dateValueEnc = dateValue != null && !dateValue.isEmpty() ? CryptoHelper.encode(crypto.encrypt(dateValue, memberKey)) : "";
                loc1 = CryptoHelper.encode(crypto.encrypt(loc1, ""));
                loc2 = CryptoHelper.encode(crypto.encrypt(loc2, ""));
                if (!mcc.isEmpty()) {
                    mcc = CryptoHelper.encode(crypto.encrypt(mcc, ""));
                }
                if (!mnc.isEmpty()) {
                    mnc = CryptoHelper.encode(crypto.encrypt(mnc, ""));
                }
            } catch (Exception ex) {
                Log.e("exxx", "Gagal error", ex);
            }
            // The D0001 value here differs from the 1001s that ItemActionRequest sends to the same
            // setting.serverUrl.
            map.put("D0001", "1001j");
            map.put("1001", sessionPlain);
            map.put("1011", sessionKeyed);
            map.put("1110", mypin);
            // transactionType and transactionMode go into the map as they are, without encryption.
            map.put("j101", transactionType);
            map.put("1101", productIdValue);
            map.put("0101", destinationValue);
            map.put("1010", endUserValue);
            map.put("0100", quantityValue);
            map.put("k001", scheduleIdValue);
            map.put("3010", transactionMode);
            map.put("3110", dateTextValue);
            map.put("3101", frequencyValue);
            map.put("3011", timeTextValue);
            map.put("3001", dayValueEnc);
            map.put("3111", dateValueEnc);
            map.put("4001", descriptionValue);
            map.put("4010", noEndUserLabelValue);
            map.put("4110", quantityLabelValue);
            map.put("1111", regIdValue);
            map.put("2020", loc1);
            map.put("2121", loc2);
            map.put("2222", mcc);
            map.put("1212", mnc);
            // Client key, name and code come from static fields of setting, and the V100x entries
            // are fixed values.
            map.put("K0101", setting.clientKey);
            map.put("N0101", setting.clientName);
            map.put("N0111", setting.clientCode);
            map.put("V1001", "12");
            map.put("V1002", "12");
            map.put("V1003", "1");
            map.put("V1004", "1");
            // The reply is kept in lastResponse and also returned to the TaskRunner callback,
            // which passes it to handleSaveResponse.
            return lastResponse = connect.post(setting.serverUrl, map);
        }
    }

    /**
     * Posts one action code for one schedule id: D after a delete confirmation, or A or N straight
     * from the row menu.
     */
    class ItemActionRequest implements Callable<JSONObject> {

        private final String actionCode;
        private final String idData;

        public ItemActionRequest(String actionItem, String idItem) {
            actionCode = actionItem;
            idData = idItem;
        }

        @Override
        public JSONObject call() {
            ApiClient connect = new ApiClient();
            String mysession = session.getSession();
            String mypin = session.getPin();
            String memberKey = session.getKey();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);

            // Same cell lookup and fallbacks as the other two requests.
            int cid = 0;
            int lac = 0;
            String mcc = "";
            String mnc = "";
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String networkOperator;
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM
                        && (networkOperator = telephonyManager.getNetworkOperator()) != null && !networkOperator.isEmpty()) {
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    for (int s = 0; cellInfoList != null && s < cellInfoList.size(); s++) {
                        if (cellInfoList.get(s) instanceof CellInfoGsm) {
                            CellInfoGsm cellInfo = (CellInfoGsm) cellInfoList.get(s);
                            if (cellInfo.getCellIdentity().getCid() != Integer.MAX_VALUE && cellInfo.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                cid = cellInfo.getCellIdentity().getCid();
                                lac = cellInfo.getCellIdentity().getLac();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    mnc = cellInfo.getCellIdentity().getMncString();
                                    mcc = cellInfo.getCellIdentity().getMccString();
                                    if (mnc == null) {
                                        mnc = "";
                                    }
                                    if (mcc == null) {
                                        mcc = "";
                                    }
                                } else {
                                    mnc = String.valueOf(cellInfo.getCellIdentity().getMnc());
                                    mcc = String.valueOf(cellInfo.getCellIdentity().getMcc());
                                }
                            }
                        }
                    }
                }
            }
            String loc1 = Integer.toString(cid);
            String loc2 = Integer.toString(lac);
            HashMap<String, String> map = new HashMap<>();
            CryptoHelper crypto = new CryptoHelper();
            String sessionPlain = "";
            String sessionKeyed = "";
            String regIdValue = "";
            String actionValue = "";
            String idValue = "";
            // The action code and id are encrypted with the member key only when non-empty;
            // otherwise they are sent as empty strings.
            try {
                sessionPlain = CryptoHelper.encode(crypto.encrypt(mysession, ""));
                sessionKeyed = CryptoHelper.encode(crypto.encrypt(mysession, memberKey));
                regIdValue = CryptoHelper.encode(crypto.encrypt(regId, ""));
                if (mypin != null && !mypin.isEmpty()) {
                    mypin = CryptoHelper.encode(crypto.encrypt(mypin, memberKey));
                }
                if (idData != null && !idData.isEmpty()) {
                    idValue = CryptoHelper.encode(crypto.encrypt(idData, memberKey));
                }
                if (actionCode != null && !actionCode.isEmpty()) {
                    actionValue = CryptoHelper.encode(crypto.encrypt(actionCode, memberKey));
                }
                loc1 = CryptoHelper.encode(crypto.encrypt(loc1, ""));
                loc2 = CryptoHelper.encode(crypto.encrypt(loc2, ""));
                if (!mcc.isEmpty()) {
                    mcc = CryptoHelper.encode(crypto.encrypt(mcc, ""));
                }
                if (!mnc.isEmpty()) {
                    mnc = CryptoHelper.encode(crypto.encrypt(mnc, ""));
                }
            } catch (Exception ex) {
                Log.e("exxx", "Gagal error", ex);
            }

            // Same envelope as SaveScheduleRequest but with D0001 set to 1001s. Here 0101 carries
            // the action code and k001 the schedule id.
            map.put("D0001", "1001s");
            map.put("1001", sessionPlain);
            map.put("1011", sessionKeyed);
            map.put("1110", mypin);
            map.put("0101", actionValue);
            map.put("k001", idValue);
            map.put("1111", regIdValue);
            map.put("2020", loc1);
            map.put("2121", loc2);
            map.put("2222", mcc);
            map.put("1212", mnc);
            map.put("K0101", setting.clientKey);
            map.put("N0101", setting.clientName);
            map.put("N0111", setting.clientCode);
            map.put("V1001", "12");
            map.put("V1002", "12");
            map.put("V1003", "1");
            map.put("V1004", "1");
            return lastResponse = connect.post(setting.serverUrl, map);
        }
    }

    /**
     * Dismisses the loading dialog, then passes the reply on together with the filter fields that
     * the last ScheduleRequest wrote.
     */
    private void onListLoaded(AlertDialog closer, JSONObject reply) {
        closer.dismiss();
        resultListener.onScheduleLoaded(reply, serviceCode, serviceName, serviceGroup);
    }

    /**
     * Builds the column list that viewModel.updateTable receives from six reply keys, each quoted
     * by DatabaseUtils.sqlEscapeString. That call wraps a value in single quotes and doubles any
     * inside, so A'B becomes 'A''B'. A missing key throws JSONException, which each caller's outer
     * catch turns into its error dialog.
     */
    private static String userUpdateClause(JSONObject reply) throws JSONException {
        return "level=" + DatabaseUtils.sqlEscapeString(reply.getString("level"))
                + ", saldo=" + DatabaseUtils.sqlEscapeString(reply.getString("saldo"))
                + ", komisi=" + DatabaseUtils.sqlEscapeString(reply.getString("komisi"))
                + ", poin=" + DatabaseUtils.sqlEscapeString(reply.getString("poin"))
                + ", nama=" + DatabaseUtils.sqlEscapeString(reply.getString("nama"))
                + ", flashnews=" + DatabaseUtils.sqlEscapeString(reply.getString("flashnews"));
    }

    /**
     * Handles the reply to SaveScheduleRequest. With both 0001 and saldo present, the user row is
     * updated first. Then 0001 "00" shows the message and title, and "01" shows a notice. Without
     * them, 0101, 0102 and 0103 together open the store dialog, and 0001 "04" with 0101 and 0102
     * opens the logout dialog. Anything else shows an error text, or a string resource when 0101
     * is absent.
     */
    private void handleSaveResponse(AlertDialog closer, JSONObject reply) {
        try {
            CryptoHelper dec = new CryptoHelper();
            if (reply != null && !reply.isNull("0001") && !reply.isNull("saldo")) {
                String resultCode = reply.getString("0001");
                // The user row is updated before the result code is examined, so a 01 or an
                // unknown code also refreshes level, saldo and the other columns.
                viewModel.updateTable("user", userUpdateClause(reply), "1");
                if (resultCode.equals("00")) {
                    try {
                        // In this branch the title comes from key 1001, decrypted with an empty
                        // key like every other reply value. A decryption failure leads to the
                        // generic error dialog.
                        String messages = new String(dec.decrypt(reply.getString("0101"), ""));
                        String title = new String(dec.decrypt(reply.getString("1001"), ""));
                        runOnUiThread(() -> showOkMessage(closer, messages, title));
                    } catch (Exception ex) {
                        Log.e("exxx", "Gagal error", ex);
                        runOnUiThread(() -> showSaveError(closer, getApplicationContext().getString(2131952120)));
                    }
                } else if (resultCode.equals("01")) {
                    try {
                        // A 01 reply without 0101 still gets a notice, using the same string
                        // resource as the error path.
                        String messages = !reply.isNull("0101") ? new String(dec.decrypt(reply.getString("0101"), ""))
                                : getApplicationContext().getString(2131952120);
                        runOnUiThread(() -> showSaveNotice(closer, messages));
                    } catch (Exception ex) {
                        Log.e("exxx", "Gagal error", ex);
                        runOnUiThread(() -> showSaveError(closer, getApplicationContext().getString(2131952120)));
                    }
                } else {
                    runOnUiThread(() -> showSaveError(closer, getApplicationContext().getString(2131952120)));
                }
            } else if (reply != null && !reply.isNull("0101") && !reply.isNull("0102") && !reply.isNull("0103")) {
                // This check comes before the 04 check, so a reply with 0101, 0102 and 0103 opens
                // the store dialog even when 0001 is 04.
                String title = new String(dec.decrypt(reply.getString("0101"), ""));
                String messages = new String(dec.decrypt(reply.getString("0102"), ""));
                String buttonText = new String(dec.decrypt(reply.getString("0103"), ""));
                runOnUiThread(() -> showSaveStoreDialog(closer, messages, title, buttonText));
            } else if (reply != null && !reply.isNull("0001") && !reply.isNull("0101") && !reply.isNull("0102")) {
                if (reply.getString("0001").equals("04")) {
                    String title = new String(dec.decrypt(reply.getString("0101"), ""));
                    String messages = new String(dec.decrypt(reply.getString("0102"), ""));
                    runOnUiThread(() -> showSaveLogoutDialog(closer, messages, title));
                } else {
                    runOnUiThread(() -> showSaveError(closer, getApplicationContext().getString(2131952120)));
                }
            } else {
                // Last resort: the decrypted 0101 when present, otherwise the string resource.
                String messages = reply != null && !reply.isNull("0101") ? new String(dec.decrypt(reply.getString("0101"), ""))
                        : getApplicationContext().getString(2131952120);
                runOnUiThread(() -> showSaveError(closer, messages));
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
            runOnUiThread(() -> showSaveError(closer, getApplicationContext().getString(2131952120)));
        }
    }

    /**
     * Packs the arguments in the order ScheduleRequest reads them. Callers pass 0 with an empty
     * filter for a refresh, tujuan=... for a search, or the current count for the next page.
     */
    public void loadSchedules(String countitem, String id, String jenis, String nama) {
        ArrayList<String> requestArgs = new ArrayList<>();
        requestArgs.add(countitem);
        requestArgs.add(id);
        requestArgs.add(jenis);
        requestArgs.add(nama);
        requestSchedules(requestArgs);
    }

    /**
     * The user cannot dismiss the loading dialog. Every path of handleScheduleResult ends in a
     * method that dismisses it.
     */
    private void requestSchedules(ArrayList<String> requestArgs) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setView(2131558582);
        AlertDialog loadingAlert = alert.create();
        runOnUiThread(loadingAlert::show);
        // The reply handler receives the loading dialog so that it can close it on every outcome.
        new TaskRunner().execute(new ScheduleRequest(requestArgs), reply -> handleScheduleResult(loadingAlert, reply));
    }

    /**
     * The dispatch matches handleSaveResponse, but for a list load. Success goes to onListLoaded, and
     * a reply that matches no known shape offers a way back to the main screen.
     */
    private void handleScheduleResult(AlertDialog closer, JSONObject reply) {
        CryptoHelper dec = new CryptoHelper();
        try {
            if (reply != null && !reply.isNull("0001") && !reply.isNull("saldo")) {
                // updateTable runs before the hand-off to the UI thread. A missing user key skips
                // the list entirely through the outer catch.
                viewModel.updateTable("user", userUpdateClause(reply), "1");
                runOnUiThread(() -> onListLoaded(closer, reply));
            } else if (reply != null && !reply.isNull("0101") && !reply.isNull("0102") && !reply.isNull("0103")) {
                String title = new String(dec.decrypt(reply.getString("0101"), ""));
                String messages = new String(dec.decrypt(reply.getString("0102"), ""));
                String buttonText = new String(dec.decrypt(reply.getString("0103"), ""));
                runOnUiThread(() -> showListStoreDialog(closer, messages, title, buttonText));
            } else if (reply != null && !reply.isNull("0001") && !reply.isNull("0101") && !reply.isNull("0102")) {
                if (reply.getString("0001").equals("04")) {
                    String title = new String(dec.decrypt(reply.getString("0101"), ""));
                    String messages = new String(dec.decrypt(reply.getString("0102"), ""));
                    runOnUiThread(() -> showListLogoutDialog(closer, messages, title));
                } else {
                    // A 0001 other than 04, with both message keys present, is treated like
                    // missing data.
                    runOnUiThread(() -> showMissingDataDialog(closer));
                }
            } else {
                runOnUiThread(() -> showMissingDataDialog(closer));
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
            runOnUiThread(() -> showMissingDataDialog(closer));
        }
    }

    /**
     * The dispatch matches handleSaveResponse, but for an item action. actionCode is passed on to
     * showActionResult so that a delete also closes the edit dialog.
     */
    private void handleActionResponse(AlertDialog closer, String actionCode, JSONObject reply) {
        try {
            CryptoHelper dec = new CryptoHelper();
            if (reply != null && !reply.isNull("0001") && !reply.isNull("saldo")) {
                String resultCode = reply.getString("0001");
                // As in the save path, the user row is refreshed before the code is checked.
                viewModel.updateTable("user", userUpdateClause(reply), "1");
                if (resultCode.equals("00")) {
                    try {
                        String messages = new String(dec.decrypt(reply.getString("0101"), ""));
                        String title = new String(dec.decrypt(reply.getString("1001"), ""));
                        runOnUiThread(() -> showActionResult(closer, messages, title, actionCode));
                    } catch (Exception ex) {
                        Log.e("exxx", "Gagal error", ex);
                        runOnUiThread(() -> showOkNotice(closer, getApplicationContext().getString(2131952120)));
                    }
                } else if (resultCode.equals("01")) {
                    try {
                        String messages = !reply.isNull("0101") ? new String(dec.decrypt(reply.getString("0101"), ""))
                                : getApplicationContext().getString(2131952120);
                        // A 01 result only shows a notice. Unlike 00, closing it does not reload
                        // the list.
                        runOnUiThread(() -> showNoticeDialog(closer, messages));
                    } catch (Exception ex) {
                        Log.e("exxx", "Gagal error", ex);
                        runOnUiThread(() -> showOkNotice(closer, getApplicationContext().getString(2131952120)));
                    }
                } else {
                    runOnUiThread(() -> showOkNotice(closer, getApplicationContext().getString(2131952120)));
                }
            } else if (reply != null && !reply.isNull("0101") && !reply.isNull("0102") && !reply.isNull("0103")) {
                String title = new String(dec.decrypt(reply.getString("0101"), ""));
                String messages = new String(dec.decrypt(reply.getString("0102"), ""));
                String buttonText = new String(dec.decrypt(reply.getString("0103"), ""));
                runOnUiThread(() -> showActionStoreDialog(closer, messages, title, buttonText));
            } else if (reply != null && !reply.isNull("0001") && !reply.isNull("0101") && !reply.isNull("0102")) {
                if (reply.getString("0001").equals("04")) {
                    String title = new String(dec.decrypt(reply.getString("0101"), ""));
                    String messages = new String(dec.decrypt(reply.getString("0102"), ""));
                    runOnUiThread(() -> showActionLogoutDialog(closer, messages, title));
                } else {
                    runOnUiThread(() -> showOkNotice(closer, getApplicationContext().getString(2131952120)));
                }
            } else {
                String messages = reply != null && !reply.isNull("0101") ? new String(dec.decrypt(reply.getString("0101"), ""))
                        : getApplicationContext().getString(2131952120);
                runOnUiThread(() -> showOkNotice(closer, messages));
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
            runOnUiThread(() -> showOkNotice(closer, getApplicationContext().getString(2131952120)));
        }
    }

    /**
     * Turns a list reply into rows. Paging example: with 1001 = 45, the first reply has 0110 = 20,
     * so the list restarts with 20 rows plus a paging row. Tapping that row asks for offset 20,
     * the reply with 0110 = 40 is appended, and the reply with 0110 = 45 adds no paging row.
     */
    @Override
    public void onScheduleLoaded(JSONObject json, String scCode, String scName, String scGrp) {
        int available = 0;
        try {
            // A 0101 that AppUtils.isJson rejects, or a 1001 of 0 or less, gives an empty list
            // with a string-resource heading. available stays 0, so no paging row follows.
            if (!new AppUtils().isJson(json.getString("0101")) || json.getInt("1001") <= 0) {
                items = new ArrayList<>();
                listAdapter = new ScheduleListAdapter(this, items);
                // A count of 0 lets the empty adapter be attached below.
                totalCount = 0;
                ((TextView) findViewById(2131362266)).setText(getString(2131952115));
            } else {
                // 0111 becomes the heading, 1001 the available total and 0110 the count loaded so
                // far.
                String title = json.getString("0111");
                available = json.getInt("1001");
                totalCount = json.getInt("0110");
                ((TextView) findViewById(2131362266)).setText(title);
                // A first page starts a fresh list and count; later pages are appended
                if (totalCount <= 20) {
                    previousCount = 0;
                    items = new ArrayList<>();
                    listAdapter = new ScheduleListAdapter(this, items);
                }
                // Each row copies 21 fields. infotujuan fills both keterangan and pesancp, and
                // pesancp is what the clipboard item in onScheduleMenuItem copies. A JSONException
                // part way through keeps the rows already added.
                JSONArray schedules = json.getJSONArray("0101");
                if (schedules.length() > 0) {
                    for (int i = 0; i < schedules.length(); ++i) {
                        JSONObject schedule = schedules.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("iddata", schedule.getString("id"));
                        map.put("kodereseller", schedule.getString("kode_reseller"));
                        map.put("keterangan", schedule.getString("infotujuan"));
                        map.put("pesancp", schedule.getString("infotujuan"));
                        map.put("jenisjadwal", schedule.getString("jenistxt"));
                        map.put("waktujadwal", schedule.getString("infowaktu"));
                        map.put("jenis", schedule.getString("jenis"));
                        map.put("frekuensi", schedule.getString("frekuensi"));
                        map.put("tanggal", schedule.getString("tanggal"));
                        map.put("tgl", schedule.getString("tgl"));
                        map.put("hari", schedule.getString("hari"));
                        map.put("status", schedule.getString("status"));
                        map.put("kodeproduk", schedule.getString("kodeproduk"));
                        map.put("tujuan", schedule.getString("tujuan"));
                        map.put("qty", schedule.getString("qty"));
                        map.put("enduser", schedule.getString("enduser"));
                        map.put("namaproduk", schedule.getString("namaproduk"));
                        map.put("namaprovider", schedule.getString("namaprovider"));
                        map.put("descnotujuan", schedule.getString("descnotujuan"));
                        map.put("textnoenduser", schedule.getString("textnoenduser"));
                        map.put("textqty", schedule.getString("textqty"));
                        items.add(map);
                    }
                }
            }
        } catch (JSONException ex) {
            Log.e("exxx", "Gagal error", ex);
        }

        // Row that loads the next page when tapped
        if (totalCount > 0 && totalCount < available) {
            // The paging row carries every key a real row has, all empty except iddata showmore
            // and the jenisjadwal label, so code that reads a row's keys finds each one.
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("iddata", "showmore");
            map2.put("kodereseller", "");
            map2.put("keterangan", "");
            map2.put("keterangan2", "");
            map2.put("pesancp", "");
            map2.put("jenisjadwal", getString(2131952260));
            map2.put("waktujadwal", "");
            map2.put("jenis", "");
            map2.put("frekuensi", "");
            map2.put("tanggal", "");
            map2.put("tgl", "");
            map2.put("hari", "");
            map2.put("status", "");
            map2.put("kodeproduk", "");
            map2.put("tujuan", "");
            map2.put("qty", "");
            map2.put("enduser", "");
            map2.put("namaproduk", "");
            map2.put("namaprovider", "");
            map2.put("descnotujuan", "");
            map2.put("textnoenduser", "");
            map2.put("textqty", "");
            items.add(map2);
        }

        // Refreshes the attached adapter when a page is appended. For a new list, the adapter is
        // attached just below.
        listAdapter.notifyDataSetChanged();

        // The listeners are set again on every reply. The click listener captures this reply's
        // filter arguments for the next paging request.
        listView.setOnItemLongClickListener((adapv, v, i, l) -> onItemLongCopy(adapv, v, i, l));
        listView.setOnItemClickListener((adapv, v, i, l) -> onScheduleItemClick(scCode, scName, scGrp, adapv, v, i, l));

        // Only a new list (count 20 or less) attaches listAdapter. An appended page keeps the
        // adapter already attached, which shares the items list that was just extended.
        if (totalCount <= 20) {
            listView.setAdapter(listAdapter);
        }
    }

    /**
     * Opens the create or edit dialog and copies its arguments into the fields that
     * SaveScheduleRequest sends. An empty scheduleType means a new schedule: type "B", mode "1" and no id. Otherwise
     * the type is "E", the mode is scheduleType and the id is dataId. Empty schedule arguments
     * fall back to defaults taken from calendar. dataId, quantityValue, enduserValue, scheduleType
     * and the date, day-of-month and weekday arguments must not be null.
     */
    private void showScheduleDialog(String dataId, String productCode, String providerName, String productName, String targetValue, String quantityValue, String enduserValue, String descNoTujuanValue, String textquantityValue, String textenduserValue, String scheduleType, String scheduleFrequency, String scheduleDate, String scheduleDayOfMonth, String scheduleWeekday) {
        this.productId = productCode;
        this.destination = targetValue;
        this.quantity = quantityValue;
        this.endUser = enduserValue;
        this.description = descNoTujuanValue;
        this.quantityLabel = textquantityValue;
        this.noEndUserLabel = textenduserValue;
        // When editing, scheduleType is the row's jenis, so an edit keeps its stored mode.
        if (scheduleType.isEmpty()) {
            this.transactionType = "B";
            this.transactionMode = "1";
            this.scheduleId = "";
        } else {
            this.transactionType = "E";
            this.transactionMode = scheduleType;
            this.scheduleId = dataId;
        }

        // Only one dialog is kept in this field. A second call, for example when several products
        // match in onCreate, replaces the first. onSaveResultClose, onCloseSheet and
        // onActionResultClose dismiss whichever dialog is current.
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(this).create();
        View layout = getLayoutInflater().inflate(2131558578, null);

        TextView providerText = layout.findViewById(2131362756);
        TextView productIdText = layout.findViewById(2131362470);
        TextView productNameText = layout.findViewById(2131362461);
        TextView submitLabel = layout.findViewById(2131361797);
        TextView destinationDescription = layout.findViewById(2131363047);
        TextView destinationProduct = layout.findViewById(2131362707);
        TextView labelTextQuantitySchedule = layout.findViewById(2131363054);
        TextView displayTextQuantitySchedule = layout.findViewById(2131362437);
        TextView labelNoEndUser = layout.findViewById(2131363026);
        TextView displayNoEndUser = layout.findViewById(2131362708);
        LinearLayout labelQtyNotNull = layout.findViewById(2131363006);
        LinearLayout labelEndUserNotNull = layout.findViewById(2131363002);

        destinationDescription.setText(this.description);
        destinationProduct.setText(this.destination);
        // The quantity row shows only when quantity is neither empty nor 0; the end-user row shows
        // when endUser is non-empty.
        if (!this.quantity.isEmpty() && !this.quantity.equals("0")) {
            labelQtyNotNull.setVisibility(View.VISIBLE);
            labelTextQuantitySchedule.setText(this.quantityLabel);
            displayTextQuantitySchedule.setText(this.quantity);
        } else {
            labelQtyNotNull.setVisibility(View.GONE);
        }

        if (!this.endUser.isEmpty()) {
            labelEndUserNotNull.setVisibility(View.VISIBLE);
            labelNoEndUser.setText(this.noEndUserLabel);
            displayNoEndUser.setText(this.endUser);
        } else {
            labelEndUserNotNull.setVisibility(View.GONE);
        }

        providerText.setText(providerName);
        productIdText.setText(this.productId);
        productNameText.setText(productName);

        LinearLayout oncePanel = layout.findViewById(2131362889);
        LinearLayout repeatPanel = layout.findViewById(2131362879);

        LinearLayout dailyPanel = layout.findViewById(2131362208);
        LinearLayout weeklyPanel = layout.findViewById(2131362209);
        LinearLayout monthlyPanel = layout.findViewById(2131362207);

        RecyclerView scheduleTabs = layout.findViewById(2131362824);

        // Tab clicks go to onTabSelected with this dialog's three frequency panels.
        tabAdapter = new TabAdapter(tabTitles, (p, title, v) -> onTabSelected(dailyPanel, weeklyPanel, monthlyPanel, p, title, v));

        // Default weekday is today, Monday being 1
        if (scheduleWeekday.isEmpty()) {
            // Calendar.DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Subtracting 2 and wrapping -1
            // to 6 gives Monday 0 to Sunday 6, then + 1: a Sunday gives 7 and a Wednesday gives 3.
            int day = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            this.dayValue = String.valueOf((day == -1 ? 6 : day) + 1);
        } else {
            this.dayValue = scheduleWeekday;
        }
        Spinner daySpinner = layout.findViewById(2131362941);
        Spinner dateSpinner = layout.findViewById(2131362942);

        daySpinner.setAdapter(dayAdapter);
        // dayValue has to parse as a whole number; a stored hari that is not one throws
        // NumberFormatException here. 3 selects the third name.
        daySpinner.setSelection(Integer.parseInt(dayValue) - 1);
        daySpinner.setOnItemSelectedListener(this);

        // Default day of month is today, capped to the 28 choices
        if (scheduleDayOfMonth.isEmpty()) {
            // The 1st to the 28th map to themselves. The 29th, 30th and 31st give 1, because a
            // value above 27 resets to 0 before + 1.
            int date = calendar.get(Calendar.DATE) - 1;
            this.dateValue = String.valueOf((date > 27 ? 0 : date) + 1);
        } else {
            this.dateValue = scheduleDayOfMonth;
        }
        dateSpinner.setAdapter(dateAdapter);
        // As with the weekday, dateValue has to parse as a whole number, and 1 selects the first
        // choice.
        dateSpinner.setSelection(Integer.parseInt(dateValue) - 1);
        dateSpinner.setOnItemSelectedListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scheduleTabs.setLayoutManager(layoutManager);
        scheduleTabs.setItemAnimator(new DefaultItemAnimator());
        scheduleTabs.setAdapter(tabAdapter);

        RadioGroup modeGroup = layout.findViewById(2131362820);
        RadioButton modeOnce = layout.findViewById(2131362821);
        RadioButton modeRepeat = layout.findViewById(2131362819);

        // Mode 1 shows the first panel and hides the second and all three frequency panels. It
        // parks the tab selection at 100, beyond the three titles.
        if (transactionMode.equals("1")) {
            modeOnce.setChecked(true);
            modeRepeat.setChecked(false);

            oncePanel.setVisibility(View.VISIBLE);
            repeatPanel.setVisibility(View.GONE);

            tabAdapter.setSelectedPosition(100);
            tabAdapter.notifyDataSetChanged();

            dailyPanel.setVisibility(View.GONE);
            weeklyPanel.setVisibility(View.GONE);
            monthlyPanel.setVisibility(View.GONE);
        } else {
            modeRepeat.setChecked(true);
            modeOnce.setChecked(false);

            oncePanel.setVisibility(View.GONE);
            repeatPanel.setVisibility(View.VISIBLE);

            // A mode other than 1 with no stored frequency starts at frequency 2 on tab 1. A
            // stored frequency selects tab frequency - 1, so 3 selects tab 2 and the third panel.
            if (scheduleFrequency.isEmpty()) {
                this.frequency = "2";
                tabAdapter.setSelectedPosition(1);
                dailyPanel.setVisibility(View.GONE);
                weeklyPanel.setVisibility(View.VISIBLE);
                monthlyPanel.setVisibility(View.GONE);
            } else {
                this.frequency = scheduleFrequency;
                // A stored frequency has to parse as a whole number.
                tabAdapter.setSelectedPosition(Integer.parseInt(scheduleFrequency) - 1);
                if (scheduleFrequency.equals("1")) {
                    dailyPanel.setVisibility(View.VISIBLE);
                    weeklyPanel.setVisibility(View.GONE);
                    monthlyPanel.setVisibility(View.GONE);
                }
                if (scheduleFrequency.equals("2")) {
                    dailyPanel.setVisibility(View.GONE);
                    weeklyPanel.setVisibility(View.VISIBLE);
                    monthlyPanel.setVisibility(View.GONE);
                }
                if (scheduleFrequency.equals("3")) {
                    dailyPanel.setVisibility(View.GONE);
                    weeklyPanel.setVisibility(View.GONE);
                    monthlyPanel.setVisibility(View.VISIBLE);
                }
            }
            tabAdapter.notifyDataSetChanged();
        }

        // Radio changes go to onModeChanged, which rewrites transactionMode and the panels.
        modeGroup.setOnCheckedChangeListener((radioGroup, i) -> onModeChanged(oncePanel, repeatPanel, dailyPanel, weeklyPanel, monthlyPanel, radioGroup, i));

        EditText dateField = layout.findViewById(2131363008);
        EditText timeField1 = layout.findViewById(2131362423);
        EditText timeField2 = layout.findViewById(2131362425);
        EditText timeField3 = layout.findViewById(2131362426);
        EditText timeField4 = layout.findViewById(2131362424);

        // An empty scheduleDate uses calendar plus five minutes. If calendar holds 10:00, the
        // fields show 10:05 and that moment's date; at 23:57 the date moves to the next day.
        if (scheduleDate.isEmpty()) {
            // New schedule: default to five minutes from now
            dateText = dateFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5));
            timeText = timeFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5));
        } else {
            // A stored tanggal is parsed with the yyyy-MM-dd HH:mm:ss pattern. If parsing fails,
            // dateText and timeText keep their earlier values, which are empty strings if nothing
            // has set them yet.
            Date dateTime = null;
            try {
                dateTime = dateTimeFormat.parse(scheduleDate);
            } catch (ParseException ex) {
                Log.e("exxx", "error exception", ex);
            }
            if (dateTime != null) {
                dateText = dateFormat.format(dateTime);
                timeText = timeFormat.format(dateTime);
            }
        }
        // All four time fields start with the same timeText. Whichever field is picked last sets
        // the timeText that gets saved.
        dateField.setText(dateText);
        timeField1.setText(timeText);
        timeField2.setText(timeText);
        timeField3.setText(timeText);
        timeField4.setText(timeText);

        // Replacing the shared listener here ties the next date pick to this dialog's date field.
        dateSetListener = (v, year, month, dayOfMonth) -> onDatePicked(dateField, v, year, month, dayOfMonth);

        dateField.setOnClickListener(view -> showDatePicker(view));
        timeField1.setOnClickListener(view -> showStartTimePicker(timeField1, view));
        timeField2.setOnClickListener(view -> showSecondTimePicker(timeField2, view));
        timeField3.setOnClickListener(view -> showThirdTimePicker(timeField3, view));
        timeField4.setOnClickListener(view -> showFourthTimePicker(timeField4, view));

        View cancel = layout.findViewById(2131361946);
        View update = layout.findViewById(2131361974);

        // The submit label uses one string resource for a new schedule and another for an edit,
        // chosen by whether dataId is empty.
        if (dataId.isEmpty()) {
            submitLabel.setText(2131952301);
        } else {
            submitLabel.setText(2131951765);
        }

        // Cancel only dismisses the dialog; the schedule fields keep the values this dialog gave
        // them.
        cancel.setOnClickListener(v -> onCloseSheet(v));
        // dataId reaches onSubmitConfirm, where an empty one marks a new schedule.
        update.setOnClickListener(v -> showSubmitConfirm(dataId, v));

        dialog.setView(layout);
        dialog.show();
    }

    /**
     * Same loading pattern as requestSchedules. SaveScheduleRequest reads the shared schedule
     * fields when it runs, and handleSaveResponse closes the loading dialog on every path.
     */
    private void submitSchedule() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setView(2131558582);
        AlertDialog loadingAlert = alert.create();
        runOnUiThread(loadingAlert::show);
        new TaskRunner().execute(new SaveScheduleRequest(), reply -> handleSaveResponse(loadingAlert, reply));
    }

    /**
     * The action code goes both into the request and to the reply handler, so that a D reply can
     * close the schedule dialog.
     */
    private void submitScheduleAction(String actionCode, String idData) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setView(2131558582);
        AlertDialog loadingAlert = alert.create();
        runOnUiThread(loadingAlert::show);
        new TaskRunner().execute(new ItemActionRequest(actionCode, idData), reply -> handleActionResponse(loadingAlert, actionCode, reply));
    }

    /**
     * Sets the global return flag before starting MainActivity, as the back paths do.
     */
    private void onBackToHome(DialogInterface dialog1, int which) {
        dialog1.cancel();
        globals.setReturnToMain(Boolean.TRUE);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Shown for list replies that match no handled shape. Its only button leads back to
     * MainActivity through onBackToHome.
     */
    private void showMissingDataDialog(AlertDialog closer) {
        closer.dismiss();
        SpannableString s = new SpannableString(getApplicationContext().getString(2131952120));
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131951767).setMessage(s).setPositiveButton(2131951889, (dialog1, which) -> onBackToHome(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Closes the message and the schedule dialog, then reloads from offset 0. dialog is set here,
     * because a schedule is only saved from the schedule dialog.
     */
    private void onSaveResultClose(DialogInterface dialog1, int which) {
        dialog1.cancel();
        dialog.dismiss();
        loadSchedules("0", "", "", "");
    }

    /**
     * Shown after a 00 save. Its OK button closes both dialogs and reloads through
     * onSaveResultClose.
     */
    private void showOkMessage(AlertDialog closer, String messages, String title) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(s).setPositiveButton("OK", (dialog1, which) -> onSaveResultClose(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void onCancelSaveNotice(DialogInterface dialog1, int which) {
        dialog1.cancel();
    }

    /**
     * Shown after a 01 save with a fixed title resource. OK only closes this alert, so the
     * schedule dialog stays open for changes.
     */
    private void showSaveNotice(AlertDialog closer, String messages) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131951779).setMessage(s).setPositiveButton("OK", (dialog1, which) -> onCancelSaveNotice(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void onCancelSaveError(DialogInterface dialog1, int which) {
        dialog1.cancel();
    }

    /**
     * As with the notice, the schedule dialog stays open after an error, with its values kept.
     */
    private void showSaveError(AlertDialog closer, String messages) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131951779).setMessage(s).setPositiveButton("OK", (dialog1, which) -> onCancelSaveError(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * dialog may still be null when no schedule dialog has been created, hence the check. Every
     * action code reloads from offset 0.
     */
    private void onActionResultClose(String actionCode, DialogInterface dialog1, int which) {
        dialog1.cancel();
        if (actionCode.equals("D")) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        loadSchedules("0", "", "", "");
    }

    /**
     * Shown after a 00 action reply. The title comes from key 1001 of that reply.
     */
    private void showActionResult(AlertDialog closer, String messages, String title, String actionCode) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(s).setPositiveButton("OK", (dialog1, which) -> onActionResultClose(actionCode, dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void onCancelNotice(DialogInterface dialog1, int which) {
        dialog1.cancel();
    }

    /**
     * Shown after a 01 action reply with a fixed title resource; closing it changes nothing else.
     */
    private void showNoticeDialog(AlertDialog closer, String messages) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131951779).setMessage(s).setPositiveButton("OK", (dialog1, which) -> onCancelNotice(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void onCancelOkNotice(DialogInterface dialog1, int which) {
        dialog1.cancel();
    }

    /**
     * The common action error dialog, with a fixed title resource and a message that is either
     * decrypted or a string resource.
     */
    private void showOkNotice(AlertDialog closer, String messages) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131951779).setMessage(s).setPositiveButton("OK", (dialog1, which) -> onCancelOkNotice(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Tries the market: scheme for this app's package name first, and falls back to the store's
     * web page when no app handles that scheme.
     */
    private void openStoreFromList(DialogInterface dialog1, int which) {
        dialog1.cancel();
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The parameter named actionCode holds the decrypted 0103 text, which becomes the button
     * label.
     */
    private void showListStoreDialog(AlertDialog closer, String messages, String title, String actionCode) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        Dialog alert = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(s)
                .setPositiveButton(actionCode, (dialog1, which) -> openStoreFromList(dialog1, which)).create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same store opening as openStoreFromList, reached from a save reply.
     */
    private void openStoreFromSave(DialogInterface dialog1, int which) {
        dialog1.cancel();
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Same store dialog, reached from a save reply; the button label again comes from 0103.
     */
    private void showSaveStoreDialog(AlertDialog closer, String messages, String title, String actionCode) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        Dialog alert = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(s)
                .setPositiveButton(actionCode, (dialog1, which) -> openStoreFromSave(dialog1, which)).create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same store opening, reached from an action reply.
     */
    private void openStoreFromAction(DialogInterface dialog1, int which) {
        dialog1.cancel();
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Same store dialog, reached from an action reply.
     */
    private void showActionStoreDialog(AlertDialog closer, String messages, String title, String actionCode) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        Dialog alert = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(s)
                .setPositiveButton(actionCode, (dialog1, which) -> openStoreFromAction(dialog1, which)).create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Starts MainActivity with the boolean extra logout set to true.
     */
    private void logoutFromList(DialogInterface dialog1, int which) {
        dialog1.cancel();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Shown for a list reply with 0001 equal to 04. Its single button leads to logoutFromList.
     */
    private void showListLogoutDialog(AlertDialog closer, String messages, String title) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(s).setPositiveButton(2131952135, (dialog1, which) -> logoutFromList(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same logout start as logoutFromList, reached from an action reply.
     */
    private void logoutFromAction(DialogInterface dialog1, int which) {
        dialog1.cancel();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Logout dialog for an action reply with 0001 equal to 04.
     */
    private void showActionLogoutDialog(AlertDialog closer, String messages, String title) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(s).setPositiveButton(2131952135, (dialog1, which) -> logoutFromAction(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same logout start, reached from a save reply.
     */
    private void logoutFromSave(DialogInterface dialog1, int which) {
        dialog1.cancel();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Logout dialog for a save reply with 0001 equal to 04.
     */
    private void showSaveLogoutDialog(AlertDialog closer, String messages, String title) {
        closer.dismiss();
        SpannableString s = new SpannableString(messages);
        Linkify.addLinks(s, Linkify.ALL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(s).setPositiveButton(2131952135, (dialog1, which) -> logoutFromSave(dialog1, which));
        Dialog alert = builder.create();
        alert.show();
        View messageView = alert.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextIsSelectable(true);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Runs only from the confirmation's positive button. The row's iddata becomes scheduleId and
     * is sent with action D.
     */
    private void onDeleteConfirm(HashMap<String, String> scheduleInf, DialogInterface dialog1, int which) {
        scheduleId = scheduleInf.get("iddata");
        submitScheduleAction("D", scheduleId);
    }

    private static void onCancelDelete(DialogInterface dialog1, int which) {
        dialog1.cancel();
    }

    /**
     * rows is the list captured when the row was tapped, and i is the row's position in it. Every
     * branch returns true, including an unrecognised item.
     */
    private boolean onScheduleMenuItem(ArrayList<HashMap<String, String>> rows, int i, MenuItem menu) {
        HashMap<String, String> scheduleInf = rows.get(i);
        if (menu.getItemId() == 2131362065) {
            // pesancp holds the row's infotujuan value.
            String pes = scheduleInf.get("pesancp");
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("dikopi", pes));
            Toast.makeText(getApplicationContext(), pes + " " + getApplicationContext().getString(2131951754), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (menu.getItemId() == 2131362148) {
            String idpesan = scheduleInf.get("iddata");
            String kodeproduk = scheduleInf.get("kodeproduk");
            String namaprovider = scheduleInf.get("namaprovider");
            String namaproduk = scheduleInf.get("namaproduk");
            String tujuan = scheduleInf.get("tujuan");
            String qty = scheduleInf.get("qty");
            String enduser = scheduleInf.get("enduser");
            String descnotujuan = scheduleInf.get("descnotujuan");
            String textqty = scheduleInf.get("textqty");
            String textenduser = scheduleInf.get("textnoenduser");
            String jenis = scheduleInf.get("jenis");
            // A missing jenis throws NullPointerException here, before any dialog opens.
            Objects.requireNonNull(jenis);
            // When non-empty, "hari" and "tgl" must be whole numbers in 1 to 7 and 1 to 28 for the
            // spinner selections. "tanggal" is parsed with the yyyy-MM-dd HH:mm:ss pattern.
            showScheduleDialog(idpesan, kodeproduk, namaprovider, namaproduk, tujuan, qty, enduser, descnotujuan, textqty, textenduser, jenis, scheduleInf.get("frekuensi"), scheduleInf.get("tanggal"), scheduleInf.get("tgl"), scheduleInf.get("hari"));
            return true;
        }
        // Deleting asks for confirmation first; onDeleteConfirm sends the request.
        if (menu.getItemId() == 2131362256) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(2131951918);
            builder.setMessage(2131951653);
            builder.setPositiveButton(2131952386, (dialog14, which) -> onDeleteConfirm(scheduleInf, dialog14, which));
            builder.setNegativeButton(2131952322, (dialog15, which) -> onCancelDelete(dialog15, which));
            builder.show();
            return true;
        }
        // A and N skip confirmation and are sent at once.
        if (menu.getItemId() == 2131361872) {
            scheduleId = scheduleInf.get("iddata");
            submitScheduleAction("A", scheduleId);
            return true;
        }
        // N follows the same path as A, with its own code.
        if (menu.getItemId() == 2131362713) {
            scheduleId = scheduleInf.get("iddata");
            submitScheduleAction("N", scheduleId);
        }
        return true;
    }

    private static void onCancelAction(DialogInterface dialog1, int which) {
        dialog1.cancel();
    }

    /**
     * Java's && binds tighter than ||, so the inner test reads as (mode 1 with date and time) or
     * (mode 2 with frequency and time). Mode 2 with frequency 3 and time 8:30 passes, while an
     * edit whose stored mode is neither 1 nor 2 always gets the toast.
     */
    private void onSubmitConfirm(String dataId, DialogInterface dialog1, int which) {
        // Either an existing schedule id or a product code is required.
        if (!transactionMode.isEmpty() && (!dataId.isEmpty() || !productId.isEmpty())) {
            if (transactionMode.equals("1") && !dateText.isEmpty() && !timeText.isEmpty()
                    || transactionMode.equals("2") && !frequency.isEmpty() && !timeText.isEmpty()) {
                submitSchedule();
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(2131952250), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(2131952250), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * dataId is the schedule id, which is empty for a new schedule.
     */
    private void showSubmitConfirm(String dataId, View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(2131951918);
        alert.setMessage(2131951653);
        alert.setPositiveButton(2131952386, (dialog1, which) -> onSubmitConfirm(dataId, dialog1, which));
        alert.setNegativeButton(2131952322, (dialog1, which) -> onCancelAction(dialog1, which));
        alert.show();
    }

    /**
     * Dismisses the schedule dialog; the shared schedule fields keep the values it set.
     */
    private void onCloseSheet(View v) {
        dialog.dismiss();
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever view has focus.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Writes hours and minutes without zero padding, so 9 and 5 give 9:5 and 14 and 30 give 14:30.
     * The same text goes to the field and to timeText.
     */
    private void onStartTimeSet(EditText field, TimePicker picker, int hours, int minute) {
        field.setText(timeText = hours + ":" + minute);
    }

    /**
     * Splits the field's text at the colon to seed the picker, which reads both the HH:mm default
     * and the unpadded form. The false argument asks for a 12-hour clock display.
     */
    private void showStartTimePicker(EditText field, View element) {
        String[] psplit = field.getText().toString().split(":");
        int pHour = Integer.parseInt(psplit[0]);
        int pMinute = Integer.parseInt(psplit[1]);
        new TimePickerDialog(this, (picker, hours, minute) -> onStartTimeSet(field, picker, hours, minute), pHour, pMinute, false)
                .show();
        hideKeyboard();
    }

    /**
     * Same as onStartTimeSet for the second field, and it also overwrites the shared timeText.
     */
    private void onSecondTimeSet(EditText field, TimePicker picker, int hours, int minute) {
        field.setText(timeText = hours + ":" + minute);
    }

    /**
     * Same seeding and picker as showStartTimePicker, for the second field.
     */
    private void showSecondTimePicker(EditText field, View element) {
        String[] psplit1 = field.getText().toString().split(":");
        int pHour1 = Integer.parseInt(psplit1[0]);
        int pMinute1 = Integer.parseInt(psplit1[1]);
        new TimePickerDialog(this, (picker, hours, minute) -> onSecondTimeSet(field, picker, hours, minute), pHour1, pMinute1, false)
                .show();
        hideKeyboard();
    }

    /**
     * Same as onStartTimeSet for the third field.
     */
    private void onThirdTimeSet(EditText field, TimePicker picker, int hours, int minute) {
        field.setText(timeText = hours + ":" + minute);
    }

    /**
     * Same seeding and picker, for the third field.
     */
    private void showThirdTimePicker(EditText field, View element) {
        String[] psplit1 = field.getText().toString().split(":");
        int pHour1 = Integer.parseInt(psplit1[0]);
        int pMinute1 = Integer.parseInt(psplit1[1]);
        new TimePickerDialog(this, (picker, hours, minute) -> onThirdTimeSet(field, picker, hours, minute), pHour1, pMinute1, false)
                .show();
        hideKeyboard();
    }

    /**
     * Same as onStartTimeSet for the fourth field.
     */
    private void onFourthTimeSet(EditText field, TimePicker picker, int hours, int minute) {
        field.setText(timeText = hours + ":" + minute);
    }

    /**
     * Same seeding and picker, for the fourth field.
     */
    private void showFourthTimePicker(EditText field, View element) {
        String[] psplit1 = field.getText().toString().split(":");
        int pHour1 = Integer.parseInt(psplit1[0]);
        int pMinute1 = Integer.parseInt(psplit1[1]);
        new TimePickerDialog(this, (picker, hours, minute) -> onFourthTimeSet(field, picker, hours, minute), pHour1, pMinute1, false)
                .show();
        hideKeyboard();
    }

    /**
     * Opens at calendar's date, which is the last one picked, or the creation instant if no date
     * has been picked.
     */
    private void showDatePicker(View element) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // The minimum is one second before now, so today stays selectable and earlier days do not.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        datePickerDialog.show();
        hideKeyboard();
    }

    /**
     * Moves the shared calendar to the picked day and keeps its time of day, so later dialog
     * defaults and the next picker start from it. A new SimpleDateFormat with the same pattern as
     * dateFormat produces the text.
     */
    private void onDatePicked(EditText field, DatePicker picker, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);
        field.setText(dateText = new SimpleDateFormat("d MMM yyyy", Locale.US).format(calendar.getTimeInMillis()));
    }

    private void onModeChanged(LinearLayout oncePanel, LinearLayout repeatPanel, LinearLayout dailyPanel, LinearLayout weeklyPanel, LinearLayout monthlyPanel, RadioGroup group, int checkedId) {
        // The button with this id selects mode "1", which shows the first time row and selects no
        // tab. Any other checked button selects mode "2", with frequency "2", tab position 1 and the
        // second panel shown.
        if (checkedId == 2131362821) {
            transactionMode = "1";

            oncePanel.setVisibility(View.VISIBLE);
            repeatPanel.setVisibility(View.GONE);

            tabAdapter.setSelectedPosition(100);
            tabAdapter.notifyDataSetChanged();

            dailyPanel.setVisibility(View.GONE);
            weeklyPanel.setVisibility(View.GONE);
            monthlyPanel.setVisibility(View.GONE);
        } else {
            // Switching to mode 2 resets frequency to 2, whichever tab was chosen before.
            transactionMode = "2";

            oncePanel.setVisibility(View.GONE);
            repeatPanel.setVisibility(View.VISIBLE);

            frequency = "2";
            tabAdapter.setSelectedPosition(1);
            tabAdapter.notifyDataSetChanged();

            dailyPanel.setVisibility(View.GONE);
            weeklyPanel.setVisibility(View.VISIBLE);
            monthlyPanel.setVisibility(View.GONE);
        }
    }

    /**
     * p is the tapped tab position. A position outside 0 to 2 only moves the selection and leaves
     * frequency and panels unchanged.
     */
    private void onTabSelected(LinearLayout dailyPanel, LinearLayout weeklyPanel, LinearLayout monthlyPanel, int p, String title, View v) {
        tabAdapter.setSelectedPosition(p);
        tabAdapter.notifyDataSetChanged();

        if (p == 0) {
            this.frequency = "1";
            dailyPanel.setVisibility(View.VISIBLE);
            weeklyPanel.setVisibility(View.GONE);
            monthlyPanel.setVisibility(View.GONE);
        } else if (p == 1) {
            this.frequency = "2";
            dailyPanel.setVisibility(View.GONE);
            weeklyPanel.setVisibility(View.VISIBLE);
            monthlyPanel.setVisibility(View.GONE);
        } else if (p == 2) {
            this.frequency = "3";
            dailyPanel.setVisibility(View.GONE);
            weeklyPanel.setVisibility(View.GONE);
            monthlyPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false so the backdrop still receives the touch after the sheet and keyboard are
     * hidden.
     */
    private boolean onBackdropTouch(View v, MotionEvent event) {
        if (sheetOpen) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            sheetOpen = false;
        }
        hideKeyboard();
        return false;
    }

    /**
     * Any state other than expanded, hidden or settling alike, expands the sheet.
     */
    private void onSheetToggle(View v) {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * The EditText is looked up from the activity with the same id the search text uses in
     * onCreateOptionsMenu. A reload happens only when the last request carried a filter, for
     * example after a search set tujuan=...; the query is then emptied and the action view
     * collapsed.
     */
    private void onSearchCleared(SearchView searchView, View q) {
        ((EditText) findViewById(2131362872)).setText("");
        if (!serviceCode.isEmpty()) {
            loadSchedules("0", "", "", "");
        }
        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();
    }

    /**
     * The toolbar icon always returns to MainActivity, whatever backScreen holds.
     */
    private void onBackClick(View v) {
        globals.setReturnToMain(Boolean.TRUE);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Stores the delivered MemberInfo even when its session string is empty.
     */
    private void onSessionLoaded(Intent intent, MemberInfo sessionData) {
        session = sessionData;
        // An empty session string leaves the tiles as they are and starts no load until a later
        // value arrives.
        if (!sessionData.getSession().isEmpty()) {
            searchQuery = sessionData.getMenuFilter();
            // Hide the menu entries listed in the session's filter
            for (int i = 0; i < menudata.size(); ++i) {
                MenuEntry entry = menudata.get(i);
                // The filter is wrapped in bars before the check, so 168073|169138 becomes
                // |168073|169138|.
                if (AppUtils.contains(entry.getCode(), "|" + searchQuery + "|")) {
                    entry.getView().setVisibility(View.GONE);
                } else {
                    entry.getView().setVisibility(View.VISIBLE);
                }
            }
            // Only the first valid session triggers the initial load
            if (!searchHandled) {
                searchHandled = true;
                if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                    // A search launch without a QUERY extra starts no load at all.
                    String query = intent.getStringExtra(SearchManager.QUERY);
                    if (query != null) {
                        searchDestination(query);
                    }
                } else {
                    loadSchedules("0", "", "", "");
                }
            }
        }
    }

    /**
     * Runs on every insets pass. In landscape, the larger side inset pads both sides of the root
     * and the toolbar and sets both sheet margins, and the sheet content is narrowed and centred.
     */
    private WindowInsetsCompat applyWindowInsets(View sheet, LinearLayout sheetContent, int bottomOffset, View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int deviceWidth = AppUtils.getScreenWidth(this);
        int deviceHeight = AppUtils.getScreenHeight(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int maxHorizontal = Math.max(bars.left, bars.right);
            v.setPadding(maxHorizontal, 0, maxHorizontal, 0);
            toolbar.setPadding(maxHorizontal, 0, maxHorizontal, 0);
            // A 1080-pixel height gives 687 in landscape (integer 7/11) and 540 in portrait.
            sheet.findViewById(2131362857).getLayoutParams().height = deviceHeight * 7 / 11;
            sheet.setPadding(0, 0, 0, 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
            params.leftMargin = maxHorizontal;
            params.rightMargin = maxHorizontal;
            sheet.setLayoutParams(params);
            // A 2400-pixel width gives 1333 + 20 = 1353. With bottomOffset 2 the bottom padding
            // becomes 100.
            sheetContent.getLayoutParams().width = deviceWidth * 5 / 9 + 20;
            ((FrameLayout.LayoutParams) sheetContent.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            sheetContent.setPadding(0, 0, 0, bottomOffset * 50);
        } else {
            v.setPadding(0, 0, 0, 0);
            toolbar.setPadding(0, 0, 0, 0);
            sheet.findViewById(2131362857).getLayoutParams().height = deviceHeight / 2;
            sheet.setPadding(0, 0, 0, 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            sheet.setLayoutParams(params);
            sheetContent.getLayoutParams().width = deviceWidth;
            ((FrameLayout.LayoutParams) sheetContent.getLayoutParams()).gravity = Gravity.START;
            // A 48-pixel bottom bar with bottomOffset 2 gives 48 + 40 = 88.
            sheetContent.setPadding(0, 0, 0, bars.bottom + bottomOffset * 20);
        }

        // Returning CONSUMED stops the insets from reaching child views, which rely on the padding
        // set above.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Empty queries are ignored. Otherwise the filter tujuan=<query> starts a fresh list, so 12345
     * gives tujuan=12345.
     */
    private void searchDestination(String s) {
        if (!s.isEmpty()) {
            loadSchedules("0", "tujuan=" + s, "", "");
        }
    }

    /**
     * Copies the text of one TextView in the long-pressed row. Returning true consumes the long
     * press, so no click follows.
     */
    private boolean onItemLongCopy(AdapterView v, View view, int i, long l) {
        String pes = ((TextView) view.findViewById(2131362783)).getText().toString();
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("dikopi", pes));
        Toast.makeText(getApplicationContext(), pes + " " + getApplicationContext().getString(2131951753), Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * rows captures the current items list, and the popup's listener later indexes it with the
     * same i.
     */
    private void onScheduleItemClick(String sc, String scName, String scGroup, AdapterView v, View view, int i, long l) {
        hideKeyboard();

        ArrayList<HashMap<String, String>> rows = items;
        // Recognising the paging row depends on this TextView showing showmore for that row.
        String rowId = ((TextView) view.findViewById(2131362348)).getText().toString();
        HashMap<String, String> currentInf = rows.get(i);

        // Paging row: requests the next page from offset totalCount with this list's filter, then
        // drops the paging row. With totalCount 20 and previousCount 0 the row is removed and
        // previousCount becomes 20, so a second tap before the reply sends another request without
        // removing a row.
        if (rowId.equals("showmore")) {
            loadSchedules(Integer.toString(totalCount), sc, scName, scGroup);

            // The removal runs right after the request is started, before its reply arrives.
            if (previousCount != totalCount) {
                items.remove(i);
            }
            previousCount = totalCount;

            listAdapter.notifyDataSetChanged();
        } else {
            TextView textView = view.findViewById(2131363147);
            PopupMenu popupMenu = new PopupMenu(getApplicationContext(), textView);

            // The popup's menu depends on status: 9 and 1 each have their own menu resource and
            // any other value gets a third.
            if (Objects.equals(currentInf.get("status"), "9")) {
                popupMenu.getMenuInflater().inflate(2131689491, popupMenu.getMenu());
            } else if (Objects.equals(currentInf.get("status"), "1")) {
                popupMenu.getMenuInflater().inflate(2131689492, popupMenu.getMenu());
            } else {
                popupMenu.getMenuInflater().inflate(2131689490, popupMenu.getMenu());
            }
            popupMenu.show();

            // The listener is attached after show(), and is in place before any item can be
            // picked.
            popupMenu.setOnMenuItemClickListener(menu -> onScheduleMenuItem(rows, i, menu));
        }
    }

    /**
     * Each tile handler passes its fixed code to navigator. The code matches the one stored with
     * that tile in menudata, which is what lets onSessionLoaded hide it.
     */
    private void onMenu168073Click(View v) {
        navigator.handleMenuCode("168073");
    }

    private void onMenu169138Click(View v) {
        navigator.handleMenuCode("169138");
    }

    private void onMenu168074Click(View v) {
        navigator.handleMenuCode("168074");
    }

    private void onMenu168075Click(View v) {
        navigator.handleMenuCode("168075");
    }

    private void onMenu168077Click(View v) {
        navigator.handleMenuCode("168077");
    }

    private void onMenu169137Click(View v) {
        navigator.handleMenuCode("169137");
    }

    private void onMenu169467Click(View v) {
        navigator.handleMenuCode("169467");
    }

    private void onMenu169140Click(View v) {
        navigator.handleMenuCode("169140");
    }

    private void onMenu169218Click(View v) {
        navigator.handleMenuCode("169218");
    }

    private void onMenu169219Click(View v) {
        navigator.handleMenuCode("169219");
    }

    private void onMenu169217Click(View v) {
        navigator.handleMenuCode("169217");
    }

    private void onMenu169216Click(View v) {
        navigator.handleMenuCode("169216");
    }

    private void onMenu169215Click(View v) {
        navigator.handleMenuCode("169215");
    }

    private void onMenu363711Click(View v) {
        navigator.handleMenuCode("363711");
    }

    private void onMenu363879Click(View v) {
        navigator.handleMenuCode("363879");
    }

    private void onMenu364639Click(View v) {
        navigator.handleMenuCode("364639");
    }

    private void onMenu363840Click(View v) {
        navigator.handleMenuCode("363840");
    }

    private void onMenu363841Click(View v) {
        navigator.handleMenuCode("363841");
    }

    private void onMenu363844Click(View v) {
        navigator.handleMenuCode("363844");
    }

    private void onMenu363845Click(View v) {
        navigator.handleMenuCode("363845");
    }

    private void onMenu363852Click(View v) {
        navigator.handleMenuCode("363852");
    }

    private void onMenu363853Click(View v) {
        navigator.handleMenuCode("363853");
    }

    private void onMenu363854Click(View v) {
        navigator.handleMenuCode("363854");
    }

    private void onMenu363855Click(View v) {
        navigator.handleMenuCode("363855");
    }

    private void onMenu169229Click(View v) {
        navigator.handleMenuCode("169229");
    }

    private void onMenu169230Click(View v) {
        navigator.handleMenuCode("169230");
    }

    private void onMenu169231Click(View v) {
        navigator.handleMenuCode("169231");
    }

    private void onMenu169232Click(View v) {
        navigator.handleMenuCode("169232");
    }

    private void onMenu169233Click(View v) {
        navigator.handleMenuCode("169233");
    }

    private void onMenu169234Click(View v) {
        navigator.handleMenuCode("169234");
    }

    private void onMenu169236Click(View v) {
        navigator.handleMenuCode("169236");
    }

    private void onMenu363830Click(View v) {
        navigator.handleMenuCode("363830");
    }

    private void onMenu470819Click(View v) {
        navigator.handleMenuCode("470819");
    }

    private void onMenu168667Click(View v) {
        navigator.handleMenuCode("168667");
    }

    private void onMenu168718Click(View v) {
        navigator.handleMenuCode("168718");
    }
}

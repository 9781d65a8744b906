/*
 * Shows a paged list of objects for one form, identified by the static fId, fType and version
 * taken from the launching intent. Online, pages come from the server into mData and
 * NewBpmListAdapter; offline, rows are rebuilt from records saved in Realm and shown through
 * OfflineNewBpmListAdapter. Each list request serializes the static bpmObjectfilters, which
 * applyFilter rebuilds from the selections in mdynamicResponseDataModel plus any carried-over
 * search text, and which the search box edits before a debounced reload. Online row actions first
 * post a context-menu check and open a dialog or EditBpmActivity only when the server grants that
 * action. The floating button leads through an optional image pick and a paged project dialog to
 * EditBpmActivity in create mode, and results returned under request code 2000 with RESULT_OK or
 * RESULT_CLEAR rerun applyFilter.
 */
package com.selvoza.teamspaceLT;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.gun0912.tedpicker.Config;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.DynamicFilterDataResponse;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.SavedAppliedfilter;
import com.selvoza.teamspaceLT.models.OfflineModel.SavedOfflineData;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadMainColumnDatum;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadProjectListForBpmObject;
import com.selvoza.teamspaceLT.models.project_list.ProjectItemListModel;
import com.selvoza.teamspaceLT.newfilter.FilterNew;
import com.selvoza.teamspaceLT.newfilter.TopFilterNew;
import com.selvoza.teamspaceLT.utils.Utils;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLightBold;
import com.selvoza.teamspaceLT.widgets.PaginationScrollListener;
import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.util.Log;
import com.google.gson.GsonBuilder;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmDataItemModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmSubColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.NEWBpmListResponseModel;
import com.selvoza.teamspaceLT.models.newobjectlisting.NewObjectListingResponse;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;
import java.util.stream.Collectors;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadBpmListResponseModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.TemplateOfflineDb;
import com.selvoza.teamspaceLT.models.project_list.ProjectListResponse;
import com.selvoza.teamspaceLT.models.create_edit_bpm.CreateEditBpmResponse;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadSubColumnDatum;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.selvoza.teamspaceLT.models.ContextMenuModel.CheckContextMenuModel;
import com.selvoza.teamspaceLT.models.ContextMenuModel.ContextMenuResponseModel;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.DynamicSubDataModel;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataDropDownListItemType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataHierarchyDropDownListItemType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataRangeTypeControlFilterType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.SelectListDataSource;
import com.selvoza.teamspaceLT.newfilter.FilterDataHierarchyDropDownListItemTypenew;
import com.selvoza.teamspaceLT.newfilter.FilterDataRangeTypeControlFilterTypePost;
import com.selvoza.teamspaceLT.newfilter.SelectListDataSourcenew;
import com.selvoza.teamspaceLT.models.IsObejctCreatorModel.ObjectCreatorResponseModel;
import android.content.pm.PackageManager;
import android.widget.Button;
import com.selvoza.teamspaceLT.models.bpm_approve_reject.BpmApproveRejectResponseModel;
import com.selvoza.teamspaceLT.models.bpm_delete.BpmDeleteResponseModel;
import com.selvoza.teamspaceLT.widgets.CalibriEditTextLight;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The activity is its own listener for the online adapter, the offline adapter and the project
 * picker adapter, so row taps in either list and project choices in the dialog call straight back
 * into the action methods near the end of the class, with the adapter position as the only
 * argument for row actions.
 */
public class NewBpmListActivity extends BaseActivity implements
        NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    /**
     * Request code for the image picker started in getImages; onActivityResult matches it together
     * with RESULT_OK to store the chosen uris in TeamSpace_MenuActivity.image_uris and then open
     * the project dialog.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Adapter for online rows. It is built over mData, so each change to mData in the send methods
     * is followed by onDataChange, and the positions it reports to the row actions index into
     * mData.
     */
    protected NewBpmListAdapter mAdapter;
    /**
     * Adapter for offline rows. Each offline load creates a new one and sets it on bpmListView in
     * place of mAdapter; the positions it reports index into mdownloadBpmObjectFormData and the
     * matching Realm records.
     */
    OfflineNewBpmListAdapter mOfflineAdapter;

    ImageView BackArrow, Searchicon, ShowImg, PIN, ViewClose, Searchimg, FilterIcon;
    RecyclerView listView;
    View footer;
    CalibriTextviewLightBold HeaderText;
    /**
     * Static flag read in onResume; when it is true on return, it is cleared and the list reloads
     * from the first page once.
     */
    public static boolean IsEditDetails = false;
    /**
     * Static form identity shared with other screens. onCreate fills fId, fType, menuName and
     * version from the intent extras, and every request, Realm lookup and editor intent in this
     * class reads them; OBJECTCODE is cleared and refilled per row in editBpmObject.
     */
    public static String fId = "", fType = "", menuName = "",
            OBJECTCODE = "", version = "";
    /**
     * Realm records saved for this fId and fType. Each offline load clears this static list and
     * refills it in the order Realm returns the matching records, and builds one offline row per
     * entry in that same order.
     */
    public static ArrayList<SavedOfflineData> savedOfflineRecords = new ArrayList<>();
    /**
     * Request body of every list call. The send methods write token, node ids, company, form
     * identity, sort key, page number and page size into it just before serializing, so only its
     * filter list carries state from call to call; applyFilter, the search box and the cancel icon
     * replace or edit that list.
     */
    public static TopFilterNew bpmObjectfilters = new TopFilterNew();
    public Boolean mLoadingFlag, mLoadingFlagProject;
    /**
     * Server filter definitions with the user's selections. The field is static: onCreate restores
     * it from a SavedAppliedfilter record for this fId and fType, sendDynamicFilterRequest fills
     * it, and applyFilter writes it back to Realm. When no saved record matches, whatever value it
     * already held stays in place.
     */
    public static DynamicFilterDataResponse mdynamicResponseDataModel;
    /**
     * Page number sent for the first page. loadNewData and PulltorefreshloadNewData reset
     * currentPage to it and each scroll-triggered load adds one, so the second page is requested
     * as 1002 and the third as 1003.
     */
    private static final int PAGE_START = 1001;
    /**
     * PaginationScrollListener reads isLoading and isLastPage through the overrides in onCreate
     * and calls loadMoreItems only while both are false. sendRequestPaging clears isLoading only
     * after a response it could turn into rows or an empty grid.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = PAGE_START;
    /**
     * Chosen by onActivityResult just before applyFilter runs: true when the filter screen
     * returned RESULT_CLEAR, which makes applyFilter empty the search box and drop every filter
     * instead of rebuilding them.
     */
    private boolean isClearFilter = false;
    /**
     * Taken from the launching intent; it decides whether the floating create button is shown and
     * is copied onto rows added to the recent list in editBpmObject.
     */
    private Boolean ISObjectCreator = false;
    LinearLayout SearchLayout, ShowView, PinnedView;
    TextView CancelIocn;
    EditText et_search;
    EditText searchBox;
    RecyclerView bpmListView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ObjectAnimator objectAnimator1;
    /**
     * Static id of the last object confirmed for deletion in getDeleteDailog. While it is
     * non-zero, each online list load that finds recently viewed entries removes that id from
     * TeamSpace_MenuActivity.RecentData and RecentHashMap and saves both to POPreferences.
     */
    public static int OBJ_ID;
    int index = 1;
    int viewType;
    private static int id = 1;
    /**
     * Rows of the online list, shared by reference with mAdapter. First-page loads empty it, the
     * paging load appends to it, and the row actions read their cells by the position the adapter
     * reports.
     */
    List<BpmColumnDataModel> mData = new ArrayList<>();
    long delay = 1000; // milliseconds after user stops typing
    /**
     * Time of the last keystroke in either search box. Both debounce runnables compare against
     * this one value, so typing in the project search also moves the main list's deadline and the
     * other way round.
     */
    long last_text_edit = 0;
    public static Boolean isGalllery = false;
    public int mPageNumber = PAGE_START;
    /**
     * Sent as the page size in every list request, while the client decides that the first page is
     * the whole list when fewer than 10 rows come back.
     */
    private int REQUEST_PAGE_SIZE = 1010;
    /**
     * Returned to the object list's PaginationScrollListener as its total page count.
     */
    int PageSize = 10;
    String WFStatus = "All";
    /**
     * Offline rows built from the saved records. Each offline load assigns a new list here and
     * hands it to mOfflineAdapter through onDataChange; editOfflineBpmObject reads it by adapter
     * position.
     */
    List<DownloadMainColumnDatum> mdownloadBpmObjectFormData = new ArrayList<>();
    /**
     * Filters built by the last applyFilter run, a carried-over search included. After
     * applyFilter, bpmObjectfilters holds this same list, and the search box copies it into a new
     * list with the fresh search entry in front, so the applied filters survive typing.
     */
    List<FilterNew> subBpmObject = new ArrayList<>();
    /**
     * Pinned projects, read from POPreferences each time the project dialog is built for a page
     * and each time one of its two tabs is tapped.
     */
    List<ProjectItemListModel> pinnedIndexes = new ArrayList<>();
    HashMap<String, List<DynamicFilterDataResponse>> appliedfiltermap = new HashMap<>();
    /**
     * Project list paging: ProjectPage_Size items per request, and ProjectCurrent_Size is the page
     * number, starting at 1, reset by loadProjectDataVIEW and loadProjectData and raised by one
     * per scroll-triggered load.
     */
    int ProjectPage_Size = 10;
    int ProjectCurrent_Size = 1;
    /**
     * Search text sent with every project page request; the project search box stores it before
     * posting the debounced reload.
     */
    String ProjectSearchkey = "";
    /**
     * Project pagination state read by the dialog's scroll listener; getDailog sets
     * isLastPageProject when a first page has fewer than 10 items or a later page is empty.
     */
    private boolean isLoadingProject = false;
    private boolean isLastPageProject = false;
    /**
     * True while the pinned tab of the project dialog is shown: scrolling then requests no more
     * project pages and the project search box filters the adapter locally instead of asking the
     * server.
     */
    boolean IsPinnedScroll = false;

    /**
     * Both handlers are created with the activity on the main thread, so the debounce runnables
     * run there; handler serves the object search and handler_Project the project search, and each
     * is cleared of its own runnable only.
     */
    Handler handler_Project = new Handler();
    Handler handler = new Handler();
    private KProgressHUD hud;

    // reloads the list once typing has paused for the delay
    private Runnable input_finish_checker = new Runnable() {
        @Override
        public void run() {
            // Runs one delay after the last keystroke, because every new keystroke removes the
            // pending run first. The check passes once more than 500 ms have passed since
            // last_text_edit: an edit at 10,000 ms posts a run for about 11,000 ms, and 11,000 >
            // 10,000 + 1,000 − 500 = 10,500, so the list reloads with the current filters.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                loadNewData("");
            }
        }
    };

    // reloads the project list once typing has paused for the delay
    private Runnable input_finish_checker_Project = new Runnable() {
        @Override
        public void run() {
            // Same timing test as the object search; passing it restarts the project list at page
            // 1 with the ProjectSearchkey that the project search box stored, keeping the open
            // dialog.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                loadProjectData();
            }
        }
    };

    /**
     * Shared layout manager field. onCreate assigns the object list's manager and hands it to the
     * object list's scroll listener; loadProjectDataVIEW later replaces the field with the project
     * list's manager, which getDailog passes to the project scroll listener, so the dialog must be
     * set up before getDailog runs.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Static value from the launching intent; it is passed on to the editor and stored on rows
     * added to the recent list.
     */
    public static Boolean isWF_Available = false;
    List<DownloadProjectListForBpmObject> mdownloadProjectListForBpmObjects;
    View v1, v2, v3, v4, v5, v6, v7, v8, v9;
    View[] views;
    /**
     * Default Realm instance used on the main thread for saved filters, offline templates and
     * offline records. Each use opens a transaction only when none is active and commits it once
     * the data is read or written.
     */
    private Realm myRealm;

    Dialog loaderdailog;

    /**
     * Current project picker dialog. loadProjectDataVIEW creates it, getDailog wires and shows it,
     * and projectclick or CheckIsobjectCreator dismiss it once a project choice leads to the
     * editor.
     */
    Dialog projectDialog;
    ProjectRecycleAdapter projectsSpinnerAdapter;
    /**
     * Accumulates every project page received since the last reset. getDailog reorders it with
     * pinned projects first and copies it into the static TeamSpace_MenuActivity.mProjectData,
     * which the project adapter displays.
     */
    List<ProjectItemListModel> mProjectDataTemp;

    @Override
    protected void onResume() {
        super.onResume();
        // Flags set by other screens are each cleared before their reload, so a return reloads
        // once per flag. When both are set, two first-page requests go out, and the first-page
        // handling in sendRequest replaces mData instead of adding to it.
        if (IsEditDetails) {
            IsEditDetails = false;
            loadNewData("");
        }
        if (EditBpmActivity.IsApply) {
            EditBpmActivity.IsApply = false;
            loadNewData("");
        }

    }

    @Override
    public void onBackPressed() {
        // Back finishes with RESULT_OK without calling the superclass, so the caller gets the same
        // result as from the back arrow in the header.
        setResult(Activity.RESULT_OK);
        finish();

    }

    private void goToFilterScreen() {
        // Request code 2000 is shared with the editor and the create flow; onActivityResult
        // answers RESULT_OK and ProjectFilterActivity.RESULT_CLEAR under this code by running
        // applyFilter.
        Intent intentCat = new Intent(this, ProjectFilterActivity.class);
        startActivityForResult(intentCat, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the form identity from the extras, binds the object list, restores a saved filter
        // for this form and starts the first load, then wires search, pull-to-refresh, paging and
        // the create button. The first load starts before et_search is bound; applyFilter touches
        // et_search only when isClearFilter is true, which it is not on this path.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bpm);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();

        // Without extras, the static form identity keeps the values left by an earlier instance of
        // this screen.
        if (extras != null) {
            fId = extras.getString("fId");
            fType = extras.getString("fType");
            menuName = extras.getString("menuName");
            version = extras.getString("version");
            isGalllery = extras.getBoolean("GalleryAvailable");
            isWF_Available = extras.getBoolean("isWF_Available");
            ISObjectCreator = extras.getBoolean("ISObjectCreator");
            viewType = extras.getInt("viewType");

        }
        // The shared project list is emptied here and by every project dialog load, because the
        // project adapter reads that static list directly.
        TeamSpace_MenuActivity.mProjectData = new ArrayList<>();
        mProjectDataTemp = new ArrayList<>();
        mdownloadProjectListForBpmObjects = new ArrayList<>();
        // Realm.init must run before getDefaultInstance; the instance is kept for the lifetime of
        // the activity and reused by every Realm read and write below.
        Realm.init(this);
        myRealm = Realm.getDefaultInstance();
        bpmListView = findViewById(R.id.allBpmObjectsList);
        mAdapter = new NewBpmListAdapter(this, mData, this);
        bpmListView.setLayoutManager(new LinearLayoutManager(this));
        // This second layout manager replaces the one set just above, and it is the instance that
        // the pagination listener added further down watches.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bpmListView.setLayoutManager(linearLayoutManager);
        bpmListView.setItemAnimator(new DefaultItemAnimator());
        bpmListView.setAdapter(mAdapter);
        FilterIcon = findViewById(R.id.filtericon);
        FilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen opens directly only when definitions with at least one entry
                // are already held. With none held or an empty list, they are fetched first, and
                // sendDynamicFilterRequest opens the screen itself on success.
                if (mdynamicResponseDataModel == null) {
                    sendDynamicFilterRequest();
                } else if (mdynamicResponseDataModel.getData().size() > 0) {
                    goToFilterScreen();
                } else {
                    sendDynamicFilterRequest();
                }
            }
        });
        HeaderText = findViewById(R.id.textView2);
        HeaderText.setText(menuName);
        SearchLayout = findViewById(R.id.search_layout);
        Searchicon = findViewById(R.id.imageView3);
        CancelIocn = findViewById(R.id.cancel);

        //Find Saved Applied filter
        if (!myRealm.isInTransaction())
            myRealm.beginTransaction();
        RealmResults<SavedAppliedfilter> savedAppliedfilters = myRealm.where(SavedAppliedfilter.class).findAll();

        // Every saved filter record is scanned, and each one whose SaveFID and SaveFtype match fId
        // and fType, ignoring case, is parsed in turn, so the last matching record in the results
        // wins.
        if (savedAppliedfilters.size() > 0) {
            for (int i = 0; i < savedAppliedfilters.size(); i++) {
                if (savedAppliedfilters.get(i).getSaveFID().equalsIgnoreCase(fId) && savedAppliedfilters.get(i).getSaveFtype().equalsIgnoreCase(fType)) {
                    mdynamicResponseDataModel = new Gson().fromJson(savedAppliedfilters.get(i).getJsonstring(), DynamicFilterDataResponse.class);
                }
            }
        }
        // The read-only lookup is committed here so no transaction stays open while the first load
        // starts.
        if (myRealm.isInTransaction())
            myRealm.commitTransaction();

        // With no filter definitions held, the list loads unfiltered. Otherwise applyFilter
        // rebuilds the request filters from the restored selections, saves them again for this
        // form and loads the first page.
        if (mdynamicResponseDataModel == null) {
            loadNewData("");
        } else {
            applyFilter();
        }
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh needs a network. Offline the spinner is stopped at once and the
                // offline rows already shown stay as they are.
                if (isNetworkAvailable()) {
                    PulltorefreshloadNewData();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        Searchimg = findViewById(R.id.searchimg);
        Searchimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        BackArrow = findViewById(R.id.backarrow);
        BackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // The search icon gets its click listener only if a network is present while the screen is
        // created; starting offline leaves the search bar closed for the whole life of this
        // instance.
        if (isNetworkAvailable()) {
            Searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchLayout.setVisibility(View.VISIBLE);
                    SearchLayout.startAnimation(inFromRightAnimation());
                }
            });
        }
        CancelIocn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no filters held, the bar is hidden without touching the search text.
                // Otherwise clearing the text fires the watcher below, which drops the search
                // filter and posts a reload; this handler then repeats the removal and posts a run
                // of its own.
                if (bpmObjectfilters.getFilters().size() > 0) {
                    et_search.setText("");
                    // drop the search filter
                    for (int i = 0; i < bpmObjectfilters.getFilters().size(); i++) {
                        if (bpmObjectfilters.getFilters().get(i).getFilterName().equalsIgnoreCase("SearchBO")) {
                            bpmObjectfilters.getFilters().remove(i);
                        }
                    }
                    last_text_edit = System.currentTimeMillis();
                    handler.postDelayed(input_finish_checker, delay);
                }
                SearchLayout.setVisibility(View.GONE);
                SearchLayout.startAnimation(outToRightAnimation());
            }
        });

        //Search Bar
        et_search = findViewById(R.id.search);
        // The search box edits the filter list in bpmObjectfilters and reloads through the
        // debounce runnable instead of requesting on each keystroke.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending reload, so only the run posted for the latest
                // keystroke survives. The text is trimmed, so a box holding only spaces counts as
                // empty.
                handler.removeCallbacks(input_finish_checker);
                String search = s.toString().trim();
                if (search.isEmpty()) {
                    // drop the search filter
                    if (bpmObjectfilters.getFilters().size() > 0) {
                        for (int i = 0; i < bpmObjectfilters.getFilters().size(); i++) {
                            if (bpmObjectfilters.getFilters().get(i).getFilterName().equalsIgnoreCase("SearchBO")) {
                                bpmObjectfilters.getFilters().remove(i);
                            }
                        }
                        last_text_edit = System.currentTimeMillis();
                        handler.postDelayed(input_finish_checker, delay);
                    } else {
                        handler.removeCallbacks(input_finish_checker);
                    }
                } else {
                    //apply search here with all others.
                    List<FilterNew> removePrevSearchFiltes = new ArrayList<>();
                    // The search travels as a pseudo filter: caId and filter type -1000, name
                    // SearchBO and id searchInBpmObject, with the trimmed text as its single-line
                    // value. applyFilter recognizes it later by that name.
                    FilterNew newFilters = new FilterNew();
                    newFilters.setCaId(-1000);
                    newFilters.setFormType(fType);
                    newFilters.setFilterType(-1000);
                    newFilters.setApplied(true);
                    newFilters.setFilterName("SearchBO");
                    newFilters.setId("searchInBpmObject");

                    newFilters.setFilterDataSingleLineTextBox(search);
                    // The new search goes first, followed by the filters of the last applyFilter
                    // run. With applied filters A and B and an old search in subBpmObject, the
                    // list is new search, old search, A, B, and after the removal below it is new
                    // search, A, B.
                    removePrevSearchFiltes.add(newFilters);
                    removePrevSearchFiltes.addAll(subBpmObject);
                    // subBpmObject also holds the search that applyFilter carried over; drop it.
                    removePrevSearchFiltes.removeIf(f -> f != newFilters && f.getFilterName().equalsIgnoreCase("SearchBO"));
                    // The filter list is replaced, not edited, so subBpmObject keeps only the
                    // applied filters and the next keystroke starts again from them.
                    bpmObjectfilters.setFilters(removePrevSearchFiltes);
                    last_text_edit = System.currentTimeMillis();
                    // The time is stamped just before posting, which is what lets the runnable's
                    // age check pass when it fires one delay later.
                    handler.postDelayed(input_finish_checker, delay);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bpmListView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is set before the request so the listener does not fire again for the
                // same scroll until the response handling clears it.
                isLoading = true;
                // The page number rises before the request is built, since sendRequestPaging reads
                // currentPage when filling the body.
                currentPage += 1;
                loadNewDataPaging();
            }

            @Override
            public int getTotalPageCount() {
                return PageSize;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);

        // The create button is visible only when the intent marked the user as an object creator.
        if (ISObjectCreator) {
            fab.show();
        } else {
            fab.hide();
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the form accepts images, a bottom sheet offers camera, skip and cancel
                // before the project dialog; otherwise the project dialog opens straight away with
                // whatever images were picked earlier.
                if (isGalllery) {

                    final BottomSheetDialog projectDialog = new BottomSheetDialog(NewBpmListActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                    projectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    projectDialog.setContentView(R.layout.activity_isgallary);
                    CalibriTextviewLight camera = projectDialog.findViewById(R.id.camera);
                    CalibriTextviewLight Skip = projectDialog.findViewById(R.id.skip);
                    CalibriTextviewLight cancel = projectDialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            projectDialog.dismiss();
                        }
                    });

                    camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            projectDialog.dismiss();
                            // Passed to Utils.checkForCamaraWritePermissions as its callback; when
                            // it runs, it discards earlier picks and opens the picker for one to
                            // five images with the flash on.
                            WorkFinish finish = b -> {
                                TeamSpace_MenuActivity.image_uris = new ArrayList<>();
                                Config config = new Config();
                                config.setSelectionMin(1);
                                config.setSelectionLimit(5);
                                config.setFlashOn(true);
                                getImages(config);
                            };
                            Utils.checkForCamaraWritePermissions(NewBpmListActivity.this, finish);
                        }
                    });

                    Skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Skipping empties the static image list, so the editor reached from
                            // the project dialog starts with no images.
                            TeamSpace_MenuActivity.image_uris = new ArrayList<>();

                            loadProjectDataVIEW();
                            projectDialog.dismiss();
                        }
                    });

                    // The sheet can be dismissed by back or an outside tap, unlike the project
                    // dialog, which is not cancelable.
                    projectDialog.setCancelable(true);
                    projectDialog.getWindow().setBackgroundDrawableResource(R.color.projectlistcolor);
                    projectDialog.show();
                } else {
                    loadProjectDataVIEW();
                }
            }
        });

    }

    
    public void loadNewDataPaging() {
        // Entry point for the scroll listener, which has already raised currentPage and set
        // isLoading before calling here.
        mLoadingFlag = false;
        sendRequestPaging();
    }

    // Loads the next page of BPM objects and merges them with the recently viewed objects.
    private void sendRequestPaging() {
        Log.e("loading", "loading data");
        try {
            // Offline nothing is requested, so isLoading, set by the scroll listener, stays true
            // and no further page is asked for.
            if (isNetworkAvailable()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();

                // The request fields are rewritten on every call from POPreferences and the intent
                // values, so a token or node change stored in preferences takes effect with the
                // next page.
                bpmObjectfilters.setToken(POPreferences.getToken(this));
                bpmObjectfilters.setItemListViewType(viewType);
                bpmObjectfilters.setObsEnabled(POPreferences.getISOBCENABLED(this));
                bpmObjectfilters.setObsStru(POPreferences.getOBSSTRUCTURE(this));
                bpmObjectfilters.setObsNodeId0thLavel(POPreferences.getParentSelectedNodePLElement(this));
                bpmObjectfilters.setObsNodeIdChildLavel(POPreferences.getLastchildSelectedNodePLElement(this));
                bpmObjectfilters.setCompanyId(POPreferences.getCompanyId(this));
                bpmObjectfilters.setFormType(fType);
                bpmObjectfilters.setFormId(fId);
                bpmObjectfilters.setFormVersion(version);
                bpmObjectfilters.setShortingKey("s_prog_azd_nom");
                bpmObjectfilters.setPageNumber(currentPage);
                bpmObjectfilters.setPageSize(REQUEST_PAGE_SIZE);

                // Gson with serializeNulls writes unset fields as JSON nulls, and the pass through
                // JSONObject re-serializes that content before it becomes the request body.
                String json = gson.toJson(bpmObjectfilters);
                String jsonstr = new JSONObject(json).toString();

                // The filter icon turns green whenever the request carries any filter, the search
                // pseudo filter included, and white when the list is empty.
                if (bpmObjectfilters.getFilters().size() > 0) {
                    if (FilterIcon != null) {
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filtergreen));
                    }
                } else {
                    if (FilterIcon != null) {
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filterwhite));
                    }
                }

                // Block touches while the request is running
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                ApiClient.getClient(this).create(ApiInterface.class).
                        getNewBpmListResponse1(
                                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonstr))
                        .enqueue(new Callback<NewObjectListingResponse>() {
                            @Override
                            public void onResponse(Call<NewObjectListingResponse> call, Response<NewObjectListingResponse> response) {
                                // Touches come back first in the callback, before the body is
                                // checked, so the screen is usable again on every answer.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                NewObjectListingResponse objBpmListResponseModel = response.body();
                                if (objBpmListResponseModel != null) {
                                    if (objBpmListResponseModel.getSuccess()) {
                                        NEWBpmListResponseModel model = new NEWBpmListResponseModel();
                                        BpmDataItemModel bpmDataItemModel = new BpmDataItemModel();
                                        List<BpmColumnDataModel> bpmColumnDataModelList = new ArrayList<>();
                                        try {
                                            // Each grid row carries a JSON object in json_value
                                            // whose keys are lower-case column names; rows without
                                            // json_value are skipped and produce no list entry.
                                            if (objBpmListResponseModel.getData().getGridRowData().size() > 0) {
                                                for (int i = 0; i < objBpmListResponseModel.getData().getGridRowData().size(); i++) {
                                                    BpmColumnDataModel bpmColumnDataModel = new BpmColumnDataModel();
                                                    ArrayList<BpmSubColumnDataModel> subcolumnArr = new ArrayList<BpmSubColumnDataModel>();
                                                    if (objBpmListResponseModel.getData().getGridRowData().get(i).getJson_value() != null) {
                                                        JSONObject json_value = new JSONObject(objBpmListResponseModel.getData().getGridRowData().get(i).getJson_value());
                                                        for (int j = 0; j < objBpmListResponseModel.getData().getGridColumns().size(); j++) {
                                                            // A grid column becomes a cell only when its
                                                            // lower-cased name is a key of the row; the cell
                                                            // keeps the server label as title, the original
                                                            // column name as key and the row's value as text.
                                                            if (json_value.has(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName().toLowerCase())) {
                                                                if (objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName().equalsIgnoreCase("S_NOM")) {
                                                                    BpmSubColumnDataModel subColumnDataModel = new BpmSubColumnDataModel();
                                                                    subColumnDataModel.setObj_Title(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnLabel());
                                                                    subColumnDataModel.setColumnKey(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName());
                                                                    subColumnDataModel.setColumnValue(json_value.getString(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                                    subcolumnArr.add(subColumnDataModel);
                                                                } else {
                                                                    BpmSubColumnDataModel subColumnDataModel = new BpmSubColumnDataModel();
                                                                    subColumnDataModel.setObj_Title(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnLabel());
                                                                    subColumnDataModel.setColumnKey(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName());
                                                                    subColumnDataModel.setColumnValue(json_value.getString(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                                    subcolumnArr.add(subColumnDataModel);
                                                                }
                                                            }
                                                        }

                                                        // After the grid columns, fixed cells are appended
                                                        // that the row actions look up by key. getString
                                                        // throws JSONException when a key such as
                                                        // form_version is missing, and the catch below then
                                                        // abandons the whole page, leaving isLoading true.
                                                        BpmSubColumnDataModel subColumnDataModelFormVersion = new BpmSubColumnDataModel();
                                                        subColumnDataModelFormVersion.setColumnKey("FORM_VERSION");
                                                        subColumnDataModelFormVersion.setObj_Title("FORM_VERSION");
                                                        subColumnDataModelFormVersion.setColumnValue(json_value.getString("form_version"));
                                                        subcolumnArr.add(subColumnDataModelFormVersion);

                                                        BpmSubColumnDataModel subColumnDataModelObjectID = new BpmSubColumnDataModel();
                                                        subColumnDataModelObjectID.setColumnKey("OBJ_ID");
                                                        subColumnDataModelObjectID.setObj_Title("OBJ_ID");
                                                        // OBJ_ID is also kept as an int on the row;
                                                        // recent-list matching and the delete cleanup
                                                        // compare against this int. A non-numeric id throws
                                                        // NumberFormatException and ends the page like a
                                                        // missing key.
                                                        bpmColumnDataModel.setOBJID(Integer.parseInt(json_value.getString("obj_id")));
                                                        subColumnDataModelObjectID.setColumnValue(json_value.getString("obj_id"));
                                                        subcolumnArr.add(subColumnDataModelObjectID);

                                                        BpmSubColumnDataModel subColumnDataModelWFID = new BpmSubColumnDataModel();
                                                        subColumnDataModelWFID.setColumnKey("WF_ID");
                                                        subColumnDataModelWFID.setObj_Title("WF_ID");
                                                        subColumnDataModelWFID.setColumnValue(json_value.getString("wf_id"));
                                                        subcolumnArr.add(subColumnDataModelWFID);

                                                        BpmSubColumnDataModel subColumnDataModelWFStep = new BpmSubColumnDataModel();
                                                        subColumnDataModelWFStep.setColumnKey("WF_STEP");
                                                        subColumnDataModelWFStep.setObj_Title("WF_STEP");
                                                        subColumnDataModelWFStep.setColumnValue(json_value.getString("wf_step"));
                                                        subcolumnArr.add(subColumnDataModelWFStep);

                                                        BpmSubColumnDataModel subColumnDataModelCProg = new BpmSubColumnDataModel();
                                                        subColumnDataModelCProg.setColumnKey("C_PROG");
                                                        subColumnDataModelCProg.setObj_Title("C_PROG");
                                                        subColumnDataModelCProg.setColumnValue(json_value.getString("c_prog"));
                                                        subcolumnArr.add(subColumnDataModelCProg);

                                                        BpmSubColumnDataModel subColumnDataModelThumbnilURL = new BpmSubColumnDataModel();
                                                        subColumnDataModelThumbnilURL.setColumnKey("Thumbnail_Url");
                                                        subColumnDataModelThumbnilURL.setObj_Title("Thumbnail_Url");
                                                        subColumnDataModelThumbnilURL.setThumbnil_url(objBpmListResponseModel.getData().getGridRowData().get(i).getThumbnil_url());
                                                        // The thumbnail cell is inserted at index 0, ahead
                                                        // of all grid columns, and carries the row's
                                                        // thumbnail list rather than a column value.
                                                        subcolumnArr.add(0, subColumnDataModelThumbnilURL);

                                                        BpmSubColumnDataModel subColumnDataModelIsDelete = new BpmSubColumnDataModel();
                                                        subColumnDataModelIsDelete.setColumnKey("isDeleteAvilable");
                                                        subColumnDataModelIsDelete.setObj_Title("isDeleteAvilable");
                                                        // isDeleteAvilable holds the raw is_delete text. The
                                                        // row actions read it with Boolean.parseBoolean, so
                                                        // only "true" in any letter case counts, while "1"
                                                        // reads as false.
                                                        subColumnDataModelIsDelete.setColumnValue(json_value.getString("is_delete"));
                                                        subcolumnArr.add(subColumnDataModelIsDelete);

                                                        BpmSubColumnDataModel bpmSubColumnDataModelEdit = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModelEdit.setColumnKey("isEdit");
                                                        bpmSubColumnDataModelEdit.setObj_Title("isEdit");
                                                        // isEdit, isRelease, isReject and isDelete come from
                                                        // the grid row object itself, not from json_value,
                                                        // so they are present even when json_value lacks
                                                        // them.
                                                        bpmSubColumnDataModelEdit.setColumnValue(objBpmListResponseModel.getData().getGridRowData().get(i).getIsEdit());
                                                        subcolumnArr.add(bpmSubColumnDataModelEdit);

                                                        BpmSubColumnDataModel bpmSubColumnDataModelRelese = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModelRelese.setColumnKey("isRelease");
                                                        bpmSubColumnDataModelRelese.setObj_Title("isRelease");
                                                        bpmSubColumnDataModelRelese.setColumnValue(objBpmListResponseModel.getData().getGridRowData().get(i).getIsRelease());

                                                        // Release and reject are also kept as booleans on
                                                        // the row: only the text "1" sets true; "0", "true"
                                                        // or null give false.
                                                        if ("1".equalsIgnoreCase(objBpmListResponseModel.getData().getGridRowData().get(i).getIsRelease())) {
                                                            bpmColumnDataModel.setRelease(true);
                                                        } else {
                                                            bpmColumnDataModel.setRelease(false);
                                                        }

                                                        subcolumnArr.add(bpmSubColumnDataModelRelese);

                                                        BpmSubColumnDataModel bpmSubColumnDataModelReject = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModelReject.setColumnKey("isReject");
                                                        bpmSubColumnDataModelReject.setObj_Title("isReject");
                                                        bpmSubColumnDataModelReject.setColumnValue(objBpmListResponseModel.getData().getGridRowData().get(i).getIsReject());

                                                        if ("1".equalsIgnoreCase(objBpmListResponseModel.getData().getGridRowData().get(i).getIsReject())) {
                                                            bpmColumnDataModel.setReject(true);
                                                        } else {
                                                            bpmColumnDataModel.setReject(false);
                                                        }

                                                        subcolumnArr.add(bpmSubColumnDataModelReject);

                                                        BpmSubColumnDataModel bpmSubColumnDataModelIsDelete = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModelIsDelete.setColumnKey("isDelete");
                                                        bpmSubColumnDataModelIsDelete.setObj_Title("isDelete");
                                                        bpmSubColumnDataModelIsDelete.setColumnValue(objBpmListResponseModel.getData().getGridRowData().get(i).getIsDelete());
                                                        subcolumnArr.add(bpmSubColumnDataModelIsDelete);
                                                        bpmColumnDataModel.setColumnData(subcolumnArr);
                                                        bpmColumnDataModelList.add(bpmColumnDataModel);
                                                        // The data model is set again after every row. When
                                                        // no row had json_value, model.getData() stays null,
                                                        // the code below throws, and the catch only prints
                                                        // it, so nothing is added.
                                                        bpmDataItemModel.setColumnData(bpmColumnDataModelList);

                                                        model.setData(bpmDataItemModel);
                                                    }
                                                }

                                                // The recently viewed objects saved in POPreferences
                                                // are matched against this page by object id, so
                                                // their saved entries pick up the freshly loaded
                                                // cells.
                                                List<BpmColumnDataModel> RecentList = POPreferences.getRecentObejctList(NewBpmListActivity.this);
                                                if (RecentList.size() > 0) {
                                                    for (int i = 0; i < RecentList.size(); i++) {
                                                        List<BpmSubColumnDataModel> ColumnSubDat = new ArrayList<>();
                                                        ColumnSubDat = RecentList.get(i).getColumnData();
                                                        if (ColumnSubDat != null && ColumnSubDat.size() > 0) {
                                                            // The values of the saved entry's OBJ_ID cells are
                                                            // concatenated; with the usual single cell this is
                                                            // just the id, such as "4711", which is compared as
                                                            // text with each loaded row's int id.
                                                            String abc = ColumnSubDat.stream()
                                                                    .filter(dt -> dt.getColumnKey().equalsIgnoreCase("OBJ_ID"))
                                                                    .map(BpmSubColumnDataModel::getColumnValue)
                                                                    .collect(Collectors.joining());
                                                            List<BpmColumnDataModel> vc = model.getData().getColumnData().stream()
                                                                    .filter(rd -> String.valueOf(rd.getOBJID()).equalsIgnoreCase(abc)).collect(Collectors.toList());
                                                            if (vc.size() > 0) {
                                                                // The fresh row takes over the saved entry's
                                                                // context: form identity, view type, version, menu
                                                                // name, release, reject, C_PROG and workflow flag.
                                                                // It then replaces the entry at the same index in
                                                                // TeamSpace_MenuActivity.RecentData, which is saved
                                                                // again, so RecentData and the stored list are taken
                                                                // to share one order.
                                                                vc.get(0).setfId(RecentList.get(i).getfId());
                                                                vc.get(0).setfType(RecentList.get(i).getfType());
                                                                vc.get(0).setViewType(RecentList.get(i).getViewType());
                                                                vc.get(0).setVersion(RecentList.get(i).getVersion());
                                                                vc.get(0).setMenuName(RecentList.get(i).getMenuName());
                                                                vc.get(0).setRelease(RecentList.get(i).getRelease());
                                                                vc.get(0).setReject(RecentList.get(i).getReject());
                                                                vc.get(0).setCPROG(RecentList.get(i).getCPROG());
                                                                vc.get(0).setWF_Available(RecentList.get(i).getWF_Available());
                                                                TeamSpace_MenuActivity.RecentData.set(i, vc.get(0));
                                                                POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                            }
                                                        }
                                                    }
                                                    // The object deleted last is removed from RecentData
                                                    // and RecentHashMap and both are saved, on each page
                                                    // whose load finds recent entries while OBJ_ID stays
                                                    // non-zero.
                                                    if (OBJ_ID != 0 && TeamSpace_MenuActivity.RecentHashMap != null && TeamSpace_MenuActivity.RecentData.size() > 0) {
                                                        TeamSpace_MenuActivity.RecentData.removeIf(bpmdat -> bpmdat.getOBJID() == OBJ_ID);
                                                        TeamSpace_MenuActivity.RecentHashMap.remove(Integer.valueOf(OBJ_ID));
                                                        POPreferences.setViewedHashMap(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentHashMap);
                                                        POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                    }
                                                }

                                                // The footer is taken off before the rows are
                                                // appended and put back only if the page had rows.
                                                // Unlike the first page, a short page still gets the
                                                // footer; only an empty page ends paging.
                                                mAdapter.removeLoadingFooter();
                                                if (model.getData().getColumnData().size() > 0) {
                                                    mLoadingFlag = false;
                                                }
                                                isLoading = false;
                                                mData.addAll(model.getData().getColumnData());
                                                mAdapter.onDataChange(mData);

                                                if (model.getData().getColumnData().size() != 0) {
                                                    mAdapter.addLoadingFooter();
                                                } else {
                                                    isLastPage = true;
                                                }
                                            } else {
                                                // An empty grid ends paging: the footer goes,
                                                // isLoading is cleared and isLastPage is set, so the
                                                // listener asks for no more.
                                                mAdapter.removeLoadingFooter();
                                                isLoading = false;
                                                isLastPage = true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // An unsuccessful answer or a missing body only shows a
                                        // toast; isLoading stays true, so the scroll listener asks
                                        // for no further pages.
                                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                    }
                                } else {
                                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<NewObjectListingResponse> call, Throwable t) {
                                // A failed call re-enables touches and shows the error toast;
                                // isLoading is left set here as well.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker configuration is set statically before the picker starts. Any previously chosen
     * image uris are passed along. The result comes back with INTENT_REQUEST_GET_IMAGES.
     */
    private void getImages(Config config) {
        ImagePickerActivity.setConfig(config);

        Intent intent = new Intent(this, ImagePickerActivity.class);
        if (TeamSpace_MenuActivity.image_uris != null) {
            intent.putParcelableArrayListExtra("image_uris", TeamSpace_MenuActivity.image_uris);
        }
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
    }

    /**
     * Opens the project picker from scratch: cancels a pending project search, resets the page,
     * flags and search key, empties both project lists, builds the dialog and binds its views into
     * fields that getDailog wires, then loads page 1. The dialog is shown by getDailog, not here.
     */
    public void loadProjectDataVIEW() {
        handler_Project.removeCallbacks(input_finish_checker_Project);
        ProjectCurrent_Size = 1;
        isLastPageProject = false;
        mProjectDataTemp.clear();
        TeamSpace_MenuActivity.mProjectData.clear();
        ProjectSearchkey = "";

        projectDialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        projectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        projectDialog.setContentView(R.layout.load_project);
        PinnedView = projectDialog.findViewById(R.id.pinnedview);
        PIN = projectDialog.findViewById(R.id.pinimg);
        ShowImg = projectDialog.findViewById(R.id.showimg);
        ShowView = projectDialog.findViewById(R.id.showview);

        ViewClose = projectDialog.findViewById(R.id.cancel);
        listView = projectDialog.findViewById(R.id.list);
        searchBox = projectDialog.findViewById(R.id.searchBox);

        listView.setLayoutManager(new LinearLayoutManager(this));
        // From here the field linearLayoutManager points at the project list's manager
        // (orientation 1 is vertical), and the dialog's scroll listener is built from the field.
        linearLayoutManager = new LinearLayoutManager(this,1,false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter reads the static TeamSpace_MenuActivity.mProjectData, so getDailog updates
        // the display by refilling that list and calling onDataChange.
        projectsSpinnerAdapter = new ProjectRecycleAdapter(this, TeamSpace_MenuActivity.mProjectData, this);
        listView.setAdapter(projectsSpinnerAdapter);

        loadprojectlist();}

    public void loadProject_Paging() {
        // Called by the dialog's scroll listener right after it raised ProjectCurrent_Size.
        mLoadingFlagProject = false;
        loadprojectPaging();
    }

    private void loadprojectPaging() {
        if (isNetworkAvailable()) {
            ApiInterface apiInterface = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);
            // Touches on the activity are blocked while a page loads, until a callback clears the
            // flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Same request as loadprojectlist, sent with the raised page number and the current
            // ProjectSearchkey.
            Call<ProjectListResponse> callproject = apiInterface.getProjectListResponse(POPreferences.getToken(NewBpmListActivity.this), fId, fType, version, POPreferences.getOBSSTRUCTURE(NewBpmListActivity.this), String.valueOf(POPreferences.getParentSelectedNodePLElement(NewBpmListActivity.this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(NewBpmListActivity.this)), ProjectPage_Size, ProjectCurrent_Size, ProjectSearchkey);

            callproject.enqueue(new Callback<ProjectListResponse>() {
                @Override
                public void onResponse(Call<ProjectListResponse> call, retrofit2.Response<ProjectListResponse> response) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    ProjectListResponse projectListResponse = response.body();
                    if (projectListResponse != null) {
                        // Every page arriving here goes to getDailog as a load-more page, which
                        // appends it to the accumulated list and updates the footer. A null body
                        // leaves isLoadingProject set, so no more project pages are requested.
                        if (projectListResponse.getData().size() <= 0) {
                            getDailog(true, true, projectListResponse.getData()).show();
                        }else{
                            getDailog(true, false, projectListResponse.getData()).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ProjectListResponse> call, Throwable t) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    hideProgress();
                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }

            });
        } else {
            // Offline, stored templates are read inside a Realm transaction. It is committed
            // before the dialog shows, and on every other path once the templates are read.
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();
            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).findAll();
            if (templateOfflineDbRealmResults.size() > 0) {
                Gson gson = new Gson();
                TeamSpace_MenuActivity.downloadBpmListResponseModel = null;
                for (int i = 0; i < templateOfflineDbRealmResults.size(); i++) {
                    // The loop does not break, so the last matching record wins. If no record
                    // matches, the static model stays null and the offline message shows.
                    if (templateOfflineDbRealmResults.get(i).getFType().equalsIgnoreCase(fType) && templateOfflineDbRealmResults.get(i).getFID().equalsIgnoreCase(fId)) {
                        TeamSpace_MenuActivity.downloadBpmListResponseModel = gson.fromJson(templateOfflineDbRealmResults.get(i).getOfflinetemplate(), DownloadBpmListResponseModel.class);
                    }
                }
                if (TeamSpace_MenuActivity.downloadBpmListResponseModel != null) {
                    mdownloadProjectListForBpmObjects.clear();
                    Gson oxGson = new Gson();
                    ProjectListResponse projectListResponse = new ProjectListResponse();
                    List<ProjectItemListModel> items = new ArrayList<ProjectItemListModel>();
                    // Each stored project entry is turned into a ProjectItemListModel by
                    // serializing it to JSON and parsing it back, which maps fields that share
                    // JSON names.
                    for (int i = 0; i < TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size(); i++) {
                        ProjectItemListModel colModel = oxGson.fromJson(oxGson.toJson(TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().get(i)), ProjectItemListModel.class);
                        items.add(colModel);
                        projectListResponse.setData(items);
                    }

                    // Only a non-empty stored project list leads to the dialog. Both project lists
                    // are emptied first because getDailog appends the items to mProjectDataTemp,
                    // and the stored list is the whole offline list.
                    if (TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size() > 0) {
                        if (myRealm.isInTransaction())
                            myRealm.commitTransaction();

                        TeamSpace_MenuActivity.mProjectData.clear();
                        mProjectDataTemp.clear();

                        getDailog(false, false, projectListResponse.getData()).show();
                    } else showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
            } else {
                // With no offline template saved at all, the user is told to download the form
                // first and the picker stays closed.
                showToast("Please download the form for offline.", NewBpmListActivity.this);
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
            }
        }
    }

    public void loadProjectData() {
        // Run by the project search debounce: restarts the project list at page 1 with the
        // ProjectSearchkey stored by the search box, reusing the dialog that is already open.
        handler_Project.removeCallbacks(input_finish_checker_Project);
        ProjectCurrent_Size = 1;
        isLastPageProject = false;
        TeamSpace_MenuActivity.mProjectData.clear();
        mProjectDataTemp.clear();
        loadprojectlist();
    }

    /**
     * Loads the first project page: online behind a progress indicator, offline from the stored
     * template of this form. Its callers empty both project lists beforehand, so the page handed
     * to getDailog becomes the whole displayed list.
     */
    private void loadprojectlist() {
        if (isNetworkAvailable()) {
            ApiInterface apiInterface = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);
            Call<ProjectListResponse> callproject = apiInterface.getProjectListResponse(POPreferences.getToken(NewBpmListActivity.this), fId, fType, version, POPreferences.getOBSSTRUCTURE(NewBpmListActivity.this), String.valueOf(POPreferences.getParentSelectedNodePLElement(NewBpmListActivity.this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(NewBpmListActivity.this)), ProjectPage_Size, ProjectCurrent_Size, ProjectSearchkey);

            showProgress();

            callproject.enqueue(new Callback<ProjectListResponse>() {
                @Override
                public void onResponse(Call<ProjectListResponse> call, retrofit2.Response<ProjectListResponse> response) {
                    hideProgress();
                    ProjectListResponse projectListResponse = response.body();
                    if (projectListResponse != null) {
                        // A first page goes to getDailog with isLoadMore false, which replaces the
                        // displayed list and decides about paging from its size. A null body
                        // leaves the dialog unshown.
                        getDailog(false, false, projectListResponse.getData()).show();
                    }

                }

                @Override
                public void onFailure(Call<ProjectListResponse> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }

            });
        } else {
            // The offline branch reads the stored template the same way loadprojectPaging does:
            // the last matching record wins, and each branch below commits the transaction if it
            // is still open.
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();
            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).findAll();
            if (templateOfflineDbRealmResults.size() > 0) {
                Gson gson = new Gson();
                TeamSpace_MenuActivity.downloadBpmListResponseModel = null;
                for (int i = 0; i < templateOfflineDbRealmResults.size(); i++) {
                    if (templateOfflineDbRealmResults.get(i).getFType().equalsIgnoreCase(fType) && templateOfflineDbRealmResults.get(i).getFID().equalsIgnoreCase(fId)) {
                        TeamSpace_MenuActivity.downloadBpmListResponseModel = gson.fromJson(templateOfflineDbRealmResults.get(i).getOfflinetemplate(), DownloadBpmListResponseModel.class);
                    }
                }
                if (TeamSpace_MenuActivity.downloadBpmListResponseModel != null) {
                    mdownloadProjectListForBpmObjects.clear();
                    Gson oxGson = new Gson();
                    ProjectListResponse projectListResponse = new ProjectListResponse();
                    List<ProjectItemListModel> items = new ArrayList<ProjectItemListModel>();
                    for (int i = 0; i < TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size(); i++) {
                        ProjectItemListModel colModel = oxGson.fromJson(oxGson.toJson(TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().get(i)), ProjectItemListModel.class);
                        items.add(colModel);
                        projectListResponse.setData(items);
                    }

                    if (TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size() > 0) {
                        if (myRealm.isInTransaction())
                            myRealm.commitTransaction();
                        getDailog(false, false, projectListResponse.getData()).show();
                    } else showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
            } else {
                showToast("Please download the form for offline.", NewBpmListActivity.this);
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
            }
        }
    }
    /*project name list end*/

    public void PulltorefreshloadNewData() {
        // remove any pending posts of Runnable r that are in the message queue
        handler.removeCallbacks(input_finish_checker);
        mData.clear();
        // Paging restarts at PAGE_START with isLastPage cleared; mData is emptied now, and the
        // adapter learns of it when the response arrives.
        currentPage = PAGE_START;
        isLastPage = false;
        sendRequestPullTorefresh();
    }

    public void loadNewData(String key) {
        // remove any pending posts of Runnable r that are in the message queue
        handler.removeCallbacks(input_finish_checker);
        // Entry point for every full reload: search debounce, filters, returns from other screens
        // and row actions. It cancels a pending search reload first, so one already due from
        // typing does not run on top of this one.
        mData.clear();
        currentPage = PAGE_START;
        isLastPage = false;
        sendRequest();
    }

    /**
     * Same request as sendRequest, for the pull-to-refresh gesture: it shows no progress
     * indicator, leaves touches enabled and stops the refresh spinner on each outcome.
     */
    private void sendRequestPullTorefresh() {
        Log.e("loading", "loading data");
        try {
            if (isNetworkAvailable()) {

                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();

                bpmObjectfilters.setToken(POPreferences.getToken(NewBpmListActivity.this));
                bpmObjectfilters.setItemListViewType(viewType);
                bpmObjectfilters.setObsEnabled(POPreferences.getISOBCENABLED(this));
                bpmObjectfilters.setObsStru(POPreferences.getOBSSTRUCTURE(this));
                bpmObjectfilters.setObsNodeId0thLavel(POPreferences.getParentSelectedNodePLElement(this));
                bpmObjectfilters.setObsNodeIdChildLavel(POPreferences.getLastchildSelectedNodePLElement(this));
                bpmObjectfilters.setCompanyId(POPreferences.getCompanyId(NewBpmListActivity.this));
                bpmObjectfilters.setFormType(fType);
                bpmObjectfilters.setFormId(fId);
                bpmObjectfilters.setFormVersion(version);

                bpmObjectfilters.setShortingKey("s_prog_azd_nom");
                bpmObjectfilters.setPageNumber(currentPage);
                // REQUEST_PAGE_SIZE, 1010, is sent as the page size, while currentPage, starting at
                // 1001, is sent as the page number.
                bpmObjectfilters.setPageSize(REQUEST_PAGE_SIZE);

                String json = gson.toJson(bpmObjectfilters);

                JSONObject jobj = new JSONObject(json);

                if (bpmObjectfilters.getFilters().size()>0) {
                    if (FilterIcon!=null){
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filtergreen));
                    }
                }else{
                    if (FilterIcon!=null){
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filterwhite));
                    }
                }

                ApiClient.getClient(this).create(ApiInterface.class)
                        .getNewBpmListResponse1(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jobj.toString()))
                        .enqueue(new Callback<NewObjectListingResponse>() {
                            @Override
                            public void onResponse(Call<NewObjectListingResponse> call, Response<NewObjectListingResponse> response) {
                                // A body whose success flag is true is required; both other cases
                                // stop the spinner and show the fetch error toast.
                                NewObjectListingResponse res = response.body();
                                if (res != null) {
                                    if (res.getSuccess()) {
                                        NEWBpmListResponseModel itemListingResponse = new NEWBpmListResponseModel();
                                        BpmDataItemModel bpmDataItemModel = new BpmDataItemModel();

                                        try {

                                            List<BpmColumnDataModel> columnDataList = new ArrayList<>();

                                            if (res.getData().getGridRowData().size() > 0) {
                                                for (int i = 0; i < res.getData().getGridRowData().size(); i++) {
                                                    BpmColumnDataModel bpmColumnDataModel = new BpmColumnDataModel();
                                                    ArrayList<BpmSubColumnDataModel> bpmSubColumnDataModelArrayList = new ArrayList<>();

                                                    // Rows are built as in sendRequestPaging: grid
                                                    // columns present in json_value, then the fixed
                                                    // cells, with the thumbnail cell moved to the front.
                                                    if (res.getData().getGridRowData().get(i).getJson_value() != null) {

                                                        JSONObject jsonValue = new JSONObject(res.getData().getGridRowData().get(i).getJson_value());

                                                        for (int j = 0; j < res.getData().getGridColumns().size(); j++) {

                                                            if (jsonValue.has(res.getData().getGridColumns().get(j).getColumnName().toLowerCase())) {

                                                                if (res.getData().getGridColumns().get(j).getColumnName().equalsIgnoreCase("S_NOM")) {

                                                                    BpmSubColumnDataModel bpmSubColumnDataModel1 = new BpmSubColumnDataModel();
                                                                    bpmSubColumnDataModel1.setObj_Title(res.getData().getGridColumns().get(j).getColumnLabel());
                                                                    bpmSubColumnDataModel1.setColumnKey(res.getData().getGridColumns().get(j).getColumnName());
                                                                    bpmSubColumnDataModel1.setColumnValue(jsonValue.getString(res.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel1);
                                                                } else {

                                                                    BpmSubColumnDataModel bpmSubColumnDataModel1 = new BpmSubColumnDataModel();
                                                                    bpmSubColumnDataModel1.setObj_Title(res.getData().getGridColumns().get(j).getColumnLabel());
                                                                    bpmSubColumnDataModel1.setColumnKey(res.getData().getGridColumns().get(j).getColumnName());
                                                                    bpmSubColumnDataModel1.setColumnValue(jsonValue.getString(res.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel1);
                                                                }

                                                            }
                                                        }

                                                         // A missing fixed key throws JSONException; the
                                                         // catch below prints it, the rows of this answer are
                                                         // dropped and only the spinner is stopped.
                                                         BpmSubColumnDataModel bpmSubColumnDataModel1 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel1.setColumnKey("FORM_VERSION");
                                                        bpmSubColumnDataModel1.setObj_Title("FORM_VERSION");
                                                        bpmSubColumnDataModel1.setColumnValue(jsonValue.getString("form_version"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel1);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel2 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel2.setColumnKey("OBJ_ID");
                                                        bpmSubColumnDataModel2.setObj_Title("OBJ_ID");
                                                        bpmColumnDataModel.setOBJID(Integer.parseInt(jsonValue.getString("obj_id")));
                                                        bpmSubColumnDataModel2.setColumnValue(jsonValue.getString("obj_id"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel2);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel4 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel4.setColumnKey("WF_ID");
                                                        bpmSubColumnDataModel4.setObj_Title("WF_ID");
                                                        bpmSubColumnDataModel4.setColumnValue(jsonValue.getString("wf_id"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel4);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel5 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel5.setColumnKey("WF_STEP");
                                                        bpmSubColumnDataModel5.setObj_Title("WF_STEP");
                                                        bpmSubColumnDataModel5.setColumnValue(jsonValue.getString("wf_step"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel5);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel6 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel6.setColumnKey("C_PROG");
                                                        bpmSubColumnDataModel6.setObj_Title("C_PROG");
                                                        bpmSubColumnDataModel6.setColumnValue(jsonValue.getString("c_prog"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel6);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel.setColumnKey("Thumbnail_Url");
                                                        bpmSubColumnDataModel.setObj_Title("Thumbnail_Url");
                                                        bpmSubColumnDataModel.setThumbnil_url(res.getData().getGridRowData().get(i).getThumbnil_url());
                                                        bpmSubColumnDataModelArrayList.add(0,bpmSubColumnDataModel);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel7 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel7.setColumnKey("isDeleteAvilable");
                                                        bpmSubColumnDataModel7.setObj_Title("isDeleteAvilable");
                                                        bpmSubColumnDataModel7.setColumnValue(jsonValue.getString("is_delete"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel7);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel8 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel8.setColumnKey("isEdit");
                                                        bpmSubColumnDataModel8.setObj_Title("isEdit");
                                                        bpmSubColumnDataModel8.setColumnValue(res.getData().getGridRowData().get(i).getIsEdit());
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel8);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel9 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel9.setColumnKey("isRelease");
                                                        bpmSubColumnDataModel9.setObj_Title("isRelease");
                                                        bpmSubColumnDataModel9.setColumnValue(res.getData().getGridRowData().get(i).getIsRelease());

                                                        if ("1".equalsIgnoreCase(res.getData().getGridRowData().get(i).getIsRelease())){
                                                            bpmColumnDataModel.setRelease(true);
                                                        }else {
                                                            bpmColumnDataModel.setRelease(false);
                                                        }

                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel9);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel10 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel10.setColumnKey("isReject");
                                                        bpmSubColumnDataModel10.setObj_Title("isReject");
                                                        bpmSubColumnDataModel10.setColumnValue(res.getData().getGridRowData().get(i).getIsReject());
                                                        if ("1".equalsIgnoreCase(res.getData().getGridRowData().get(i).getIsReject())){
                                                            bpmColumnDataModel.setReject(true);
                                                        }else {
                                                            bpmColumnDataModel.setReject(false);
                                                        }
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel10);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel11 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel11.setColumnKey("isDelete");
                                                        bpmSubColumnDataModel11.setObj_Title("isDelete");
                                                        bpmSubColumnDataModel11.setColumnValue(res.getData().getGridRowData().get(i).getIsDelete());
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel11);

                                                        bpmColumnDataModel.setColumnData(bpmSubColumnDataModelArrayList);

                                                        columnDataList.add(bpmColumnDataModel);
                                                        bpmDataItemModel.setColumnData(columnDataList);
                                                        itemListingResponse.setData(bpmDataItemModel);

                                                    }
                                                }

                                                // Recent entries matched by OBJ_ID text against this
                                                // page take over the fresh row at the same index, as
                                                // in the paging load.
                                                List<BpmColumnDataModel> recentViewdItems = POPreferences.getRecentObejctList(NewBpmListActivity.this);
                                                if (recentViewdItems.size() > 0) {
                                                    for (int rv = 0; rv < recentViewdItems.size(); rv++) {
                                                        List<BpmSubColumnDataModel> dialogList = new ArrayList<>();
                                                        dialogList = recentViewdItems.get(rv).getColumnData();
                                                        if (dialogList != null && dialogList.size() > 0) {
                                                            String OBJ_IDs = dialogList
                                                                    .stream()
                                                                    .filter(sibling -> sibling.getColumnKey().equalsIgnoreCase("OBJ_ID"))
                                                                    .map(filter -> filter.getColumnValue())
                                                                    .collect(Collectors.joining());

                                                            List<BpmColumnDataModel> bpmColumnDataModelList = itemListingResponse.getData().getColumnData()
                                                                    .stream()
                                                                    .filter(sibling -> String.valueOf(sibling.getOBJID()).equalsIgnoreCase(OBJ_IDs))
                                                                    .collect(Collectors.toList());
                                                            if (bpmColumnDataModelList.size() > 0) {
                                                                bpmColumnDataModelList.get(0).setfId(recentViewdItems.get(rv).getfId());
                                                                bpmColumnDataModelList.get(0).setfType(recentViewdItems.get(rv).getfType());
                                                                bpmColumnDataModelList.get(0).setViewType(recentViewdItems.get(rv).getViewType());
                                                                bpmColumnDataModelList.get(0).setVersion(recentViewdItems.get(rv).getVersion());
                                                                bpmColumnDataModelList.get(0).setMenuName(recentViewdItems.get(rv).getMenuName());
                                                                bpmColumnDataModelList.get(0).setRelease(recentViewdItems.get(rv).getRelease());
                                                                bpmColumnDataModelList.get(0).setReject(recentViewdItems.get(rv).getReject());
                                                                bpmColumnDataModelList.get(0).setCPROG(recentViewdItems.get(rv).getCPROG());
                                                                bpmColumnDataModelList.get(0).setWF_Available(recentViewdItems.get(rv).getWF_Available());
                                                                TeamSpace_MenuActivity.RecentData.set(rv, bpmColumnDataModelList.get(0));
                                                                POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                            }
                                                        }

                                                    }
                                                    // While a deleted object's id is held, each load
                                                    // with recent entries also removes it from
                                                    // RecentData and RecentHashMap and saves both.
                                                    if (OBJ_ID!=0 && TeamSpace_MenuActivity.RecentHashMap!=null && TeamSpace_MenuActivity.RecentData.size()>0) {
                                                        TeamSpace_MenuActivity.RecentData.removeIf(n -> n.getOBJID() == OBJ_ID);
                                                        TeamSpace_MenuActivity.RecentHashMap.remove(OBJ_ID);
                                                        POPreferences.setViewedHashMap(NewBpmListActivity.this,TeamSpace_MenuActivity.RecentHashMap);
                                                        POPreferences.setRecentObjectList(NewBpmListActivity.this,TeamSpace_MenuActivity.RecentData);
                                                    }
                                                }

                                                // Rows are appended to mData, which
                                                // PulltorefreshloadNewData emptied before sending.
                                                mData.addAll(itemListingResponse.getData().getColumnData());
                                                mAdapter.onDataChange(mData);

                                                // A first page with fewer than 10 rows is the whole
                                                // list; 10 or more adds the footer so scrolling can
                                                // request page 1002. For example, 7 rows set
                                                // isLastPage and 10 rows add the footer.
                                                if (itemListingResponse.getData().getColumnData().size() < 10) {
                                                    isLastPage = true;
                                                } else {

                                                    mAdapter.addLoadingFooter();

                                                }
                                            } else {
                                                // An empty grid shows the emptied list and ends
                                                // paging.
                                                isLastPage = true;
                                                mAdapter.onDataChange(mData);
                                            }

                                        } catch (Exception ex) {

                                            ex.printStackTrace();
                                        }
                                        // The spinner stops after the try, so it also stops when
                                        // building the rows threw.
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    } else {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                    }
                                } else {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<NewObjectListingResponse> call, Throwable t) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        });

            } else {
                // Offline the list switches to a new offline adapter. It is built with the list
                // held before the reassignment below, and the rows reach it through onDataChange
                // at the end.
                mOfflineAdapter = new OfflineNewBpmListAdapter(NewBpmListActivity.this, mdownloadBpmObjectFormData, this);
                bpmListView.setAdapter(mOfflineAdapter);
                mdownloadBpmObjectFormData = new ArrayList<>();
                savedOfflineRecords.clear();
                mdownloadBpmObjectFormData.clear();
                // A transaction is started only if none is open. Both branches below, and the catch
                // after a record that cannot be read, commit it if it is still open.
                if (!myRealm.isInTransaction()) {
                    myRealm.beginTransaction();
                }
                RealmResults<SavedOfflineData> savedOfflineData = myRealm.where(SavedOfflineData.class).findAll();
                if (savedOfflineData.size() > 0) {
                    for (int i = 0; i < savedOfflineData.size(); i++) {
                        // Records belong to this form when SaveFID and SaveFtype match fId and
                        // fType, ignoring case.
                        if (savedOfflineData.get(i).getSaveFID().equalsIgnoreCase(fId) && savedOfflineData.get(i).getSaveFtype().equalsIgnoreCase(fType)) {
                            savedOfflineRecords.add(savedOfflineData.get(i));
                        }
                    }

                    for (int i = 0; i < savedOfflineRecords.size(); i++) {
                        DownloadMainColumnDatum downloadMainColumnDatum = new DownloadMainColumnDatum();
                        ArrayList<DownloadSubColumnDatum> downloadSubColumnDatumArrayList = new ArrayList<>();

                        Gson son = new Gson();
                        // Each record holds the JSON of a create or edit response; its form
                        // controls are scanned by label to build the few cells an offline row
                        // shows.
                        CreateEditBpmResponse details = son.fromJson(savedOfflineRecords.get(i).getJsonstring(), CreateEditBpmResponse.class);

                        for (int o = 0; o < details.getData().getBpmObjectFormSections().size(); o++) {

                            for (int p = 0; p < details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().size(); p++) {

                                    // A row is marked offline once its record has at least one
                                    // control; editOfflineBpmObject acts only on rows marked so.
                                    downloadMainColumnDatum.setOffline(true);

                                    // Labels are compared ignoring case: Title gives OBJ_TITLE and
                                    // Project Name gives WF_OWNER from the first entry of the
                                    // control's list source. An empty list source throws, and the
                                    // catch at the end commits the transaction without passing
                                    // rows to the adapter.
                                    if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Title")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("OBJ_TITLE");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    } else if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Project Name")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("WF_OWNER");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getListDataSource().get(0).getText());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    }

                                    // A second, separate chain of label tests: code, Opening Date,
                                    // Request By and Contractor Response each give a cell of their
                                    // own, and an empty code is shown as NA.
                                    if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("code")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("OBJ_CODE");
                                        if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc().equalsIgnoreCase("")) {
                                            downloadSubColumnDatum.setColumnValue("NA");
                                        } else {
                                            downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        }
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    } else if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Opening Date")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("OBJ_DATE");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    } else if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Request By")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("Request By");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    } else if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Contractor Response")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("Contractor Response");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    }

                                }
                            }

                            // When the record has attachments, a Thumbnail_Url cell listing all
                            // their file names goes to the front, its value being the first file
                            // name.
                            if (details.getData().getBpmDocAttachments().size() > 0) {
                                List<String> picarray = new ArrayList<>();
                                DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                downloadSubColumnDatum.setColumnKey("Thumbnail_Url");
                                for (int s = 0; s < details.getData().getBpmDocAttachments().size(); s++) {
                                    picarray.add(details.getData().getBpmDocAttachments().get(s).getFilename());
                                }

                                downloadSubColumnDatum.setThumbnil_url(picarray);
                                downloadSubColumnDatum.setColumnValue(details.getData().getBpmDocAttachments().get(0).getFilename());
                                downloadSubColumnDatumArrayList.add(0, downloadSubColumnDatum);
                            }

                            downloadMainColumnDatum.setColumnData(downloadSubColumnDatumArrayList);

                            mdownloadBpmObjectFormData.add(downloadMainColumnDatum);

                        }

                        // The transaction is committed before the adapter update on both branches;
                        // with no matching records the offline list shows empty.
                        if (myRealm.isInTransaction()) {
                            myRealm.commitTransaction();
                        }
                        mOfflineAdapter.onDataChange(mdownloadBpmObjectFormData);
                    } else {
                        if (myRealm.isInTransaction()) {
                            myRealm.commitTransaction();
                        }
                        mOfflineAdapter.onDataChange(mdownloadBpmObjectFormData);
                    }

                }
            } catch(Exception e){
                // After an exception no rows are passed to the offline adapter for this load.
                e.printStackTrace();
                if (myRealm.isInTransaction()) {
                    myRealm.commitTransaction();
                }
            }

    }

    // Loads the BPM list: from the server when online, otherwise from the offline data saved in Realm.
    private void sendRequest() {
        Log.e("loading","loading data");
        try {
            // Online, the first page is requested behind a progress indicator; the paging and
            // pull-to-refresh loaders send the same body with their own page handling.
            if (isNetworkAvailable()) {
                final GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                final Gson gson = gsonBuilder.create();
                bpmObjectfilters.setToken(POPreferences.getToken(this));
                bpmObjectfilters.setItemListViewType(viewType);
                bpmObjectfilters.setObsEnabled(POPreferences.getISOBCENABLED(this));
                bpmObjectfilters.setObsStru(POPreferences.getOBSSTRUCTURE(this));
                bpmObjectfilters.setObsNodeId0thLavel(POPreferences.getParentSelectedNodePLElement(this));
                bpmObjectfilters.setObsNodeIdChildLavel(POPreferences.getLastchildSelectedNodePLElement(this));
                bpmObjectfilters.setCompanyId(POPreferences.getCompanyId(this));
                // update main data with filter.
                bpmObjectfilters.setFormType(fType);
                bpmObjectfilters.setFormId(fId);
                bpmObjectfilters.setFormVersion(version);
                bpmObjectfilters.setShortingKey("s_prog_azd_nom");
                bpmObjectfilters.setPageNumber(currentPage);
                // REQUEST_PAGE_SIZE is sent as the page size, while currentPage is sent as the page
                // number.
                bpmObjectfilters.setPageSize(REQUEST_PAGE_SIZE);
                String json = gson.toJson(bpmObjectfilters);
                JSONObject jsonObject = new JSONObject(json);

                String jsonString = jsonObject.toString();

                if (bpmObjectfilters.getFilters().size() > 0) {
                    if (FilterIcon != null) {
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filtergreen));
                    }

                } else {
                    if (FilterIcon != null) {
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filterwhite));

                    }
                }

                ApiInterface apiService = ApiClient
                        .getClient(this)
                        .create(ApiInterface.class);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

                Call<NewObjectListingResponse> call = apiService.getNewBpmListResponse1(body);
// The progress indicator shown here is hidden first thing in both callbacks.
showProgress();
                call.enqueue(new retrofit2.Callback<NewObjectListingResponse>() {
                    @Override
                    public void onResponse(Call<NewObjectListingResponse> call, Response<NewObjectListingResponse> response) {
                        hideProgress();
                        NewObjectListingResponse jsonobj = response.body();
                        if (jsonobj != null) {
                            if (jsonobj.getSuccess()) {
                                NEWBpmListResponseModel model = new NEWBpmListResponseModel();
                                BpmDataItemModel bpmDataItemModel = new BpmDataItemModel();
                                List<BpmColumnDataModel> bpmDocAttachmentList = new ArrayList<>();
                                try {

                                    // Rows are built as in the other loaders; a missing fixed key
                                    // throws, and the catch drops the whole answer, leaving mData
                                    // as loadNewData emptied it.
                                    if (jsonobj.getData().getGridRowData().size() > 0) {
                                        for (int i = 0; i < jsonobj.getData().getGridRowData().size(); i++) {

                                            BpmColumnDataModel bpmColumnDataModel = new BpmColumnDataModel();

                                            ArrayList<BpmSubColumnDataModel> bpmSubColumnDataModelArrayList = new ArrayList<>();

                                            // jsonObject1 stays null for a row without json_value,
                                            // but each use of it sits inside the null check, so
                                            // such rows are skipped.
                                            JSONObject jsonObject1 = null;
                                            if (jsonobj.getData().getGridRowData().get(i).getJson_value() != null) {
                                                jsonObject1 = new JSONObject(jsonobj.getData().getGridRowData().get(i).getJson_value());
                                                for (int j = 0; j < jsonobj.getData().getGridColumns().size(); j++) {

                                                    if (jsonObject1.has(jsonobj.getData().getGridColumns().get(j).getColumnName().toLowerCase())) {

                                                        if (jsonobj.getData().getGridColumns().get(j).getColumnName().equalsIgnoreCase("S_NOM")) {
                                                            BpmSubColumnDataModel bpmSubColumnDataModel = new BpmSubColumnDataModel();
                                                            bpmSubColumnDataModel.setObj_Title(jsonobj.getData().getGridColumns().get(j).getColumnLabel());
                                                            bpmSubColumnDataModel.setColumnKey(jsonobj.getData().getGridColumns().get(j).getColumnName());
                                                            bpmSubColumnDataModel.setColumnValue(jsonObject1.getString(jsonobj.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                            bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel);
                                                        } else {
                                                            BpmSubColumnDataModel bpmSubColumnDataModel = new BpmSubColumnDataModel();
                                                            bpmSubColumnDataModel.setObj_Title(jsonobj.getData().getGridColumns().get(j).getColumnLabel());

                                                            bpmSubColumnDataModel.setColumnKey(jsonobj.getData().getGridColumns().get(j).getColumnName());
                                                            bpmSubColumnDataModel.setColumnValue(jsonObject1.getString(jsonobj.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                            bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel);
                                                        }
                                                    }
                                                }

                                                BpmSubColumnDataModel bpmSubColumnDataModelformVersion = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelformVersion.setColumnKey("FORM_VERSION");
                                                bpmSubColumnDataModelformVersion.setObj_Title("FORM_VERSION");
                                                bpmSubColumnDataModelformVersion.setColumnValue(jsonObject1.getString("form_version"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelformVersion);
                                                BpmSubColumnDataModel bpmSubColumnDataModelOb_id = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelOb_id.setColumnKey("OBJ_ID");
                                                bpmSubColumnDataModelOb_id.setObj_Title("OBJ_ID");
                                                bpmColumnDataModel.setOBJID(Integer.parseInt(jsonObject1.getString("obj_id")));
                                                bpmSubColumnDataModelOb_id.setColumnValue(jsonObject1.getString("obj_id"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelOb_id);
                                                BpmSubColumnDataModel bpmSubColumnDataModelwfId = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelwfId.setColumnKey("WF_ID");
                                                bpmSubColumnDataModelwfId.setObj_Title("WF_ID");
                                                bpmSubColumnDataModelwfId.setColumnValue(jsonObject1.getString("wf_id"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelwfId);
                                                BpmSubColumnDataModel bpmSubColumnDataModelwfStep = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelwfStep.setColumnKey("WF_STEP");
                                                bpmSubColumnDataModelwfStep.setObj_Title("WF_STEP");
                                                bpmSubColumnDataModelwfStep.setColumnValue(jsonObject1.getString("wf_step"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelwfStep);
                                                BpmSubColumnDataModel bpmSubColumnDataModelcProg = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelcProg.setColumnKey("C_PROG");
                                                bpmSubColumnDataModelcProg.setObj_Title("C_PROG");
                                                bpmSubColumnDataModelcProg.setColumnValue(jsonObject1.getString("c_prog"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelcProg);
                                                BpmSubColumnDataModel bpmSubColumnDataModelThumnail = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelThumnail.setColumnKey("Thumbnail_Url");
                                                bpmSubColumnDataModelThumnail.setObj_Title("Thumbnail_Url");
                                                bpmSubColumnDataModelThumnail.setThumbnil_url(jsonobj.getData().getGridRowData().get(i).getThumbnil_url());
                                                bpmSubColumnDataModelArrayList.add(0, bpmSubColumnDataModelThumnail);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisDelete = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisDelete.setColumnKey("isDeleteAvilable");
                                                bpmSubColumnDataModelisDelete.setObj_Title("isDeleteAvilable");
                                                bpmSubColumnDataModelisDelete.setColumnValue(jsonObject1.getString("is_delete"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisDelete);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisEdit = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisEdit.setColumnKey("isEdit");
                                                bpmSubColumnDataModelisEdit.setObj_Title("isEdit");
                                                bpmSubColumnDataModelisEdit.setColumnValue(jsonobj.getData().getGridRowData().get(i).getIsEdit());
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisEdit);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisRelease = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisRelease.setColumnKey("isRelease");
                                                bpmSubColumnDataModelisRelease.setObj_Title("isRelease");
                                                bpmSubColumnDataModelisRelease.setColumnValue(jsonobj.getData().getGridRowData().get(i).getIsRelease());
                                                if ("1".equalsIgnoreCase(jsonobj.getData().getGridRowData().get(i).getIsRelease())) {
                                                    bpmColumnDataModel.setRelease(true);

                                                } else {
                                                    bpmColumnDataModel.setRelease(false);

                                                }
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisRelease);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisReject = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisReject.setColumnKey("isReject");
                                                bpmSubColumnDataModelisReject.setObj_Title("isReject");
                                                bpmSubColumnDataModelisReject.setColumnValue(jsonobj.getData().getGridRowData().get(i).getIsReject());
                                                if ("1".equalsIgnoreCase(jsonobj.getData().getGridRowData().get(i).getIsReject())) {
                                                    bpmColumnDataModel.setReject(true);

                                                } else {
                                                    bpmColumnDataModel.setReject(false);

                                                }
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisReject);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisDelete1 = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisDelete1.setColumnKey("isDelete");
                                                bpmSubColumnDataModelisDelete1.setObj_Title("isDelete");
                                                bpmSubColumnDataModelisDelete1.setColumnValue(jsonobj.getData().getGridRowData().get(i).getIsDelete());
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisDelete1);

                                                bpmColumnDataModel.setColumnData(bpmSubColumnDataModelArrayList);
                                                bpmDocAttachmentList.add(bpmColumnDataModel);
                                                bpmDataItemModel.setColumnData(bpmDocAttachmentList);
                                                model.setData(bpmDataItemModel);
                                            }

                                        }
                                        // Refresh the recently viewed objects with the freshly loaded rows.
                                        List<BpmColumnDataModel> recentObejctList = POPreferences.getRecentObejctList(NewBpmListActivity.this);
                                        if (recentObejctList.size() > 0) {
                                            for (int i = 0; i < recentObejctList.size(); i++) {
                                                List<BpmColumnDataModel> collect1 = new ArrayList<>();
                                                List<BpmSubColumnDataModel> collect = recentObejctList.get(i).getColumnData();
                                                if (collect != null && collect.size() > 0) {
                                                    // The values of the entry's OBJ_ID cells are joined
                                                    // into one string and compared as text with each
                                                    // loaded row's int id.
                                                    String obj_id = collect.stream().filter(cn -> cn.getColumnKey().equalsIgnoreCase("OBJ_ID")).map(cd -> cd.getColumnValue()).collect(Collectors.joining());

                                                    collect1 = model.getData().getColumnData().stream().filter(cn -> String.valueOf(cn.getOBJID()).equalsIgnoreCase(obj_id)).collect(Collectors.toList());
                                                    if (collect1.size() > 0) {
                                                        collect1.get(0).setfId(recentObejctList.get(i).getfId());
                                                        collect1.get(0).setfType(recentObejctList.get(i).getfType());
                                                        collect1.get(0).setViewType(recentObejctList.get(i).getViewType());
                                                        collect1.get(0).setVersion(recentObejctList.get(i).getVersion());
                                                        collect1.get(0).setMenuName(recentObejctList.get(i).getMenuName());
                                                        collect1.get(0).setRelease(recentObejctList.get(i).getRelease());
                                                        collect1.get(0).setReject(recentObejctList.get(i).getReject());
                                                        collect1.get(0).setCPROG(recentObejctList.get(i).getCPROG());
                                                        collect1.get(0).setWF_Available(recentObejctList.get(i).getWF_Available());
                                                        // Index i of the stored list and of
                                                        // TeamSpace_MenuActivity.RecentData are treated as
                                                        // the same entry.
                                                        TeamSpace_MenuActivity.RecentData.set(i, collect1.get(0));
                                                        POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                    }

                                                }

                                            }
                                            // The id held in OBJ_ID comes from the last delete
                                            // confirmed in getDeleteDailog.
                                            if (OBJ_ID != 0) {
                                                if (TeamSpace_MenuActivity.RecentHashMap != null && TeamSpace_MenuActivity.RecentData.size() > 0) {
                                                    TeamSpace_MenuActivity.RecentData.removeIf(cn -> cn.getOBJID() == NewBpmListActivity.OBJ_ID);
                                                    TeamSpace_MenuActivity.RecentHashMap.remove(OBJ_ID);
                                                    POPreferences.setViewedHashMap(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentHashMap);
                                                    POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                }

                                            }
                                        }
                                        // This answer is always the first page, so it replaces mData: a reload
                                        // that overlapped it (the editor's IsApply and its RESULT_OK both
                                        // reload) must not add it twice.
                                        mData.clear();
                                        mData.addAll(model.getData().getColumnData());
                                        mAdapter.onDataChange(mData);
                                        // Fewer than 10 rows means no further page; otherwise the
                                        // footer is added and the scroll listener may ask for
                                        // currentPage + 1.
                                        if (model.getData().getColumnData().size() < 10) {
                                            isLastPage = true;
                                        } else {
                                            mAdapter.addLoadingFooter();
                                        }
                                    } else {
                                        // An empty grid shows the list emptied by loadNewData and
                                        // ends paging.
                                        isLastPage = true;
                                        mAdapter.onDataChange(mData);
                                    }

                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // the service reported an unsuccessful request
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }

                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<NewObjectListingResponse> call, Throwable t) {
                        hideProgress();
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                });
            } else {
                // Offline the screen swaps in a new offline adapter; the rows built below reach it
                // through onDataChange.
                mOfflineAdapter = new OfflineNewBpmListAdapter(this, mdownloadBpmObjectFormData, NewBpmListActivity.this);
                bpmListView.setAdapter(mOfflineAdapter);
                mdownloadBpmObjectFormData = new ArrayList<DownloadMainColumnDatum>();
                savedOfflineRecords.clear();
                mdownloadBpmObjectFormData.clear();
                // A transaction is opened only if none is active. It is committed below, or in the
                // catch after an entry that cannot be read, only while it is still open.
                if (!myRealm.isInTransaction()) {
                    myRealm.beginTransaction();
                }
                RealmResults<SavedOfflineData> datas = myRealm.where(SavedOfflineData.class).findAll();
                if (datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getSaveFID().equalsIgnoreCase(fId) && datas.get(i).getSaveFtype().equalsIgnoreCase(fType)) {

                            savedOfflineRecords.add(datas.get(i));

                        }
                    }
                    for (int i = 0; i < savedOfflineRecords.size(); i++) {
                        ArrayList<DownloadSubColumnDatum> bpmSubColumnDataModelArrayList = new ArrayList<>();
                        DownloadMainColumnDatum bpmColumnDataModel = new DownloadMainColumnDatum();
                        Gson gson = new Gson();
                        final CreateEditBpmResponse response = gson.fromJson(savedOfflineRecords.get(i).getJsonstring(), CreateEditBpmResponse.class);
                        for (int j = 0; j < response.getData().getBpmObjectFormSections().size(); j++) {
                            for (int k = 0; k < response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().size(); k++) {
                                // A row is marked offline as soon as its record has one control.
                                bpmColumnDataModel.setOffline(true);
                                if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Title")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelCode = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelCode.setColumnKey("OBJ_TITLE");
                                    bpmSubColumnDataModelCode.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelCode);
                                } else if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Project Name")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelCode = new DownloadSubColumnDatum();
                                    // Here the project name goes under the key Project, taken from
                                    // the first entry of the control's list source; an empty
                                    // source throws into the catch at the end.
                                    bpmSubColumnDataModelCode.setColumnKey("Project");
                                    bpmSubColumnDataModelCode.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getListDataSource().get(0).getText());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelCode);
                                }
                                if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("code")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelCode = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelCode.setColumnKey("OBJ_CODE");
                                    // A code control with an empty value is shown as NA.
                                    if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc().equalsIgnoreCase("")) {
                                        bpmSubColumnDataModelCode.setColumnValue("NA");
                                    } else {
                                        bpmSubColumnDataModelCode.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());

                                    }
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelCode);
                                } else if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Opening Date")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelCode = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelCode.setColumnKey("OBJ_DATE");
                                    bpmSubColumnDataModelCode.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelCode);

                                } else if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Request By")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelRequestBy = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelRequestBy.setColumnKey("Request By");
                                    bpmSubColumnDataModelRequestBy.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelRequestBy);

                                } else if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Contractor Response")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelRequestBy = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelRequestBy.setColumnKey("Contractor Response");
                                    bpmSubColumnDataModelRequestBy.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelRequestBy);

                                }
                            }
                        }
                        // Attachments give a Thumbnail_Url cell at the front that lists every file
                        // name, its value being the first.
                        if (response.getData().getBpmDocAttachments().size() > 0) {
                            List<String> file = new ArrayList<>();
                            DownloadSubColumnDatum bpmSubColumnDataModelThumnail = new DownloadSubColumnDatum();
                            bpmSubColumnDataModelThumnail.setColumnKey("Thumbnail_Url");
                            for (int l = 0; l < response.getData().getBpmDocAttachments().size(); l++) {

                                file.add(response.getData().getBpmDocAttachments().get(l).getFilename());
                            }
                            bpmSubColumnDataModelThumnail.setThumbnil_url(file);
                            bpmSubColumnDataModelThumnail.setColumnValue(response.getData().getBpmDocAttachments().get(0).getFilename());
                            bpmSubColumnDataModelArrayList.add(0, bpmSubColumnDataModelThumnail);
                        }
                        bpmColumnDataModel.setColumnData(bpmSubColumnDataModelArrayList);
                        mdownloadBpmObjectFormData.add(bpmColumnDataModel);
                    }
                    if (myRealm.isInTransaction()) {
                        myRealm.commitTransaction();
                    }
                    mOfflineAdapter.onDataChange(mdownloadBpmObjectFormData);
                } else {
                    if (myRealm.isInTransaction()) {
                        myRealm.commitTransaction();
                    }
                    mOfflineAdapter.onDataChange(mdownloadBpmObjectFormData);
                }

            }

        } catch (Exception e) {
            // Parsing and Realm failures land here; the list is not updated for this load.
            e.printStackTrace();
            if (myRealm.isInTransaction()) {
                myRealm.commitTransaction();
            }
        }
    }

    private Animation outToRightAnimation() {
        // Slides a view out to the right by its own width over 500 ms, accelerating; used when the
        // search bar closes.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromRightAnimation() {
        // Slides a view in from one own width to the right to its place over 500 ms, accelerating;
        // used when the search bar opens.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    @Override
    public void approveRejectBpm(final int position) {

        try {
            if (isNetworkAvailable()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                CheckContextMenuModel checkContextMenuModel = new CheckContextMenuModel();
                checkContextMenuModel.setToken((POPreferences.getToken(this)));
                // fId and the Uten preference are parsed as numbers; a non-numeric value throws,
                // and the outer catch only prints it, so the tap has no visible effect.
                checkContextMenuModel.setF_ID(Integer.parseInt(fId));
                checkContextMenuModel.setF_TYPE(fType);
                checkContextMenuModel.setWidget(true);
                checkContextMenuModel.setAccount(Long.parseLong(POPreferences.getUten(this)));
                checkContextMenuModel.setGroupPermission(POPreferences.getParentSelectedNodePLElement(this));
                checkContextMenuModel.setAZD(POPreferences.getCompanyId(this));
                // Grant flags are set only when the stored grant list is non-empty; each is true
                // when its grant number is in the list. With an empty list the flags are not set
                // here.
                if (POPreferences.getGrantList(this).size() > 0) {
                    List<Integer> grantNumberList = POPreferences.getGrantList(this);
                    if (grantNumberList.contains(405)) {
                        checkContextMenuModel.setGrants405(true);
                    } else {
                        checkContextMenuModel.setGrants405(false);
                    }

                    if (grantNumberList.contains(1)) {
                        checkContextMenuModel.setGrants1(true);
                    } else {
                        checkContextMenuModel.setGrants1(false);
                    }

                    if (grantNumberList.contains(12)) {
                        checkContextMenuModel.setGrants12(true);
                    } else {
                        checkContextMenuModel.setGrants12(false);
                    }
                }
                // The row's cells are scanned by key. Numeric cells are parsed, so a non-numeric
                // value such as an empty WF_STEP throws and ends the call in the catch before any
                // request is sent.
                for (int i = 0; i < mData.get(position).getColumnData().size(); i++) {
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                        checkContextMenuModel.setOBJ_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("C_PROG")) {
                        checkContextMenuModel.setC_PROG(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_ID")) {
                        checkContextMenuModel.setWF_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                        checkContextMenuModel.setWF_STEP(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                        checkContextMenuModel.setIs_Delete(Boolean.parseBoolean(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                }

                String sObject = gson.toJson(checkContextMenuModel);
                JSONObject jsonObject = new JSONObject(sObject);
                String jsonString = jsonObject.toString();
                RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

                ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
                Call<ContextMenuResponseModel> call = apiService.getContextMenuResponse(request);
                showProgress();
                call.enqueue(new Callback<ContextMenuResponseModel>() {
                    @Override
                    public void onResponse(Call<ContextMenuResponseModel> call, Response<ContextMenuResponseModel> response) {
                        hideProgress();
                        List<Object> projectList = new ArrayList<>();
                        projectList.clear();
                        ContextMenuResponseModel berthListModel = response.body();
                        if (berthListModel != null) {
                            if (berthListModel.getSuccess()) {

                                // Only the release permission in the answer is read here; the
                                // dialog then asks for a comment before anything is sent.
                                if (berthListModel.getData().getRelease()) { // If Release Permission is available

                                    getInfoDialog(true, position).show();
                                } else {
                                    // show TOAST and not show dialogue
                                    showToast("You don't have permission to release this object.", NewBpmListActivity.this);
                                }
                            } else {
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<ContextMenuResponseModel> call, Throwable t) {
                        hideProgress();
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                });
            } else {
                showToast(R.string.network_error, NewBpmListActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void RejectBpm(final int position) {

        try {
            if (isNetworkAvailable()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                CheckContextMenuModel checkContextMenuModel = new CheckContextMenuModel();
                checkContextMenuModel.setToken((POPreferences.getToken(this)));
                checkContextMenuModel.setF_ID(Integer.parseInt(fId));
                checkContextMenuModel.setF_TYPE(fType);
                checkContextMenuModel.setWidget(true);
                checkContextMenuModel.setAccount(Long.parseLong(POPreferences.getUten(this)));
                checkContextMenuModel.setGroupPermission(POPreferences.getParentSelectedNodePLElement(this));
                checkContextMenuModel.setAZD(POPreferences.getCompanyId(this));
                if (POPreferences.getGrantList(this).size() > 0) {
                    List<Integer> grantNumberList = POPreferences.getGrantList(this);
                    if (grantNumberList.contains(405)) {
                        checkContextMenuModel.setGrants405(true);
                    } else {
                        checkContextMenuModel.setGrants405(false);
                    }

                    if (grantNumberList.contains(1)) {
                        checkContextMenuModel.setGrants1(true);
                    } else {
                        checkContextMenuModel.setGrants1(false);
                    }

                    if (grantNumberList.contains(12)) {
                        checkContextMenuModel.setGrants12(true);
                    } else {
                        checkContextMenuModel.setGrants12(false);
                    }
                }
                for (int i = 0; i < mData.get(position).getColumnData().size(); i++) {
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                        checkContextMenuModel.setOBJ_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("C_PROG")) {
                        checkContextMenuModel.setC_PROG(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_ID")) {
                        checkContextMenuModel.setWF_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                        checkContextMenuModel.setWF_STEP(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                        checkContextMenuModel.setIs_Delete(Boolean.parseBoolean(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                }

                String sObject = gson.toJson(checkContextMenuModel);
                JSONObject jsonObject = new JSONObject(sObject);
                String jsonString = jsonObject.toString();
                RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

                ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
                Call<ContextMenuResponseModel> call = apiService.getContextMenuResponse(request);
                showProgress();
                call.enqueue(new Callback<ContextMenuResponseModel>() {
                    @Override
                    public void onResponse(Call<ContextMenuResponseModel> call, Response<ContextMenuResponseModel> response) {
                        hideProgress();
                        List<Object> projectList = new ArrayList<>();
                        projectList.clear();
                        ContextMenuResponseModel berthListModel = response.body();
                        if (berthListModel != null) {
                            if (berthListModel.getSuccess()) {
                                if (berthListModel.getData().getReject()) {
                                    getInfoDialog(false, position).show();
                                } else {
                                    // show TOAST and not show dialogue
                                    showToast("You don't have permission to reject this object.", NewBpmListActivity.this);
                                }
                            } else {
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<ContextMenuResponseModel> call, Throwable t) {
                        hideProgress();
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                });
            } else {
                showToast(R.string.network_error, NewBpmListActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteBpmObject(final int position) {

        try {
            if (isNetworkAvailable()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                CheckContextMenuModel checkContextMenuModel = new CheckContextMenuModel();
                checkContextMenuModel.setToken((POPreferences.getToken(this)));
                checkContextMenuModel.setF_ID(Integer.parseInt(fId));
                checkContextMenuModel.setF_TYPE(fType);
                checkContextMenuModel.setWidget(true);
                checkContextMenuModel.setAccount(Long.parseLong(POPreferences.getUten(this)));
                checkContextMenuModel.setGroupPermission(POPreferences.getParentSelectedNodePLElement(this));
                checkContextMenuModel.setAZD(POPreferences.getCompanyId(this));
                if (POPreferences.getGrantList(this).size() > 0) {
                    List<Integer> grantNumberList = POPreferences.getGrantList(this);
                    if (grantNumberList.contains(405)) {
                        checkContextMenuModel.setGrants405(true);
                    } else {
                        checkContextMenuModel.setGrants405(false);
                    }

                    if (grantNumberList.contains(1)) {
                        checkContextMenuModel.setGrants1(true);
                    } else {
                        checkContextMenuModel.setGrants1(false);
                    }

                    if (grantNumberList.contains(12)) {
                        checkContextMenuModel.setGrants12(true);
                    } else {
                        checkContextMenuModel.setGrants12(false);
                    }
                }
                for (int i = 0; i < mData.get(position).getColumnData().size(); i++) {
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                        checkContextMenuModel.setOBJ_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("C_PROG")) {
                        checkContextMenuModel.setC_PROG(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_ID")) {
                        checkContextMenuModel.setWF_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                        checkContextMenuModel.setWF_STEP(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                        checkContextMenuModel.setIs_Delete(Boolean.parseBoolean(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                }

                String sObject = gson.toJson(checkContextMenuModel);
                JSONObject jsonObject = new JSONObject(sObject);
                String jsonString = jsonObject.toString();
                RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

                ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
                Call<ContextMenuResponseModel> call = apiService.getContextMenuResponse(request);
                showProgress();
                call.enqueue(new Callback<ContextMenuResponseModel>() {
                    @Override
                    public void onResponse(Call<ContextMenuResponseModel> call, Response<ContextMenuResponseModel> response) {
                        hideProgress();
                        List<Object> projectList = new ArrayList<>();
                        projectList.clear();
                        ContextMenuResponseModel berthListModel = response.body();
                        if (berthListModel != null) {
                            if (berthListModel.getSuccess()) {
                                if (berthListModel.getData().getDelete()) {
                                    getDeleteDailog(position).show();
                                } else {
                                    // show TOAST and not show dialogue
                                    showToast("You don't have permission to delete this object.", NewBpmListActivity.this);
                                }
                            } else {
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<ContextMenuResponseModel> call, Throwable t) {
                        hideProgress();
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                });
            } else {
                showToast(R.string.network_error, NewBpmListActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void editBpmObject(int position) {
        try {
            if (isNetworkAvailable()) {
                Gson gson;
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                gson = gsonBuilder.create();
                CheckContextMenuModel checkContextMenuModel = new CheckContextMenuModel();
                checkContextMenuModel.setToken(POPreferences.getToken(NewBpmListActivity.this));
                checkContextMenuModel.setF_ID(Integer.parseInt(fId));
                checkContextMenuModel.setF_TYPE(fType);
                checkContextMenuModel.setWidget(true);
                checkContextMenuModel.setAccount(Long.parseLong(POPreferences.getUten(NewBpmListActivity.this)));
                checkContextMenuModel.setGroupPermission(POPreferences.getParentSelectedNodePLElement(NewBpmListActivity.this));
                checkContextMenuModel.setAZD(POPreferences.getCompanyId(NewBpmListActivity.this));
                int list_size = POPreferences.getGrantList(NewBpmListActivity.this).size();
                if (list_size > 0) {
                    List<Integer> list = POPreferences.getGrantList(NewBpmListActivity.this);
                    if (list.contains(405)) {
                        checkContextMenuModel.setGrants405(true);
                    } else {
                        checkContextMenuModel.setGrants405(false);
                    }
                    if (list.contains(1)) {
                        checkContextMenuModel.setGrants1(true);
                    } else {
                        checkContextMenuModel.setGrants1(false);
                    }
                    if (list.contains(12)) {
                        checkContextMenuModel.setGrants12(true);
                    } else {
                        checkContextMenuModel.setGrants12(false);
                    }
                }
                for (int j = 0; j < mData.get(position).getColumnData().size(); j++) {
                    if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                        checkContextMenuModel.setOBJ_ID(Integer.parseInt(mData.get(position).getColumnData().get(j).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("C_PROG")) {
                        checkContextMenuModel.setC_PROG(Integer.parseInt(mData.get(position).getColumnData().get(j).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("WF_ID")) {
                        checkContextMenuModel.setWF_ID(Integer.parseInt(mData.get(position).getColumnData().get(j).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                        checkContextMenuModel.setWF_STEP(Integer.parseInt(mData.get(position).getColumnData().get(j).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                        checkContextMenuModel.setIs_Delete(Boolean.parseBoolean(mData.get(position).getColumnData().get(j).getColumnValue()));
                    }
                }
                String json = gson.toJson(checkContextMenuModel);
                String tempJson = new JSONObject(json).toString();
                Call<ContextMenuResponseModel> data = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class).getContextMenuResponse(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tempJson));
                showProgress();
                data.enqueue(new Callback<ContextMenuResponseModel>() {
                    @Override
                    public void onResponse(Call<ContextMenuResponseModel> call, Response<ContextMenuResponseModel> response) {
                        hideProgress();
                        List<String> valueOFIsWfAvailable = new ArrayList<>();
                        valueOFIsWfAvailable.clear();
                        ContextMenuResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.getSuccess()) {
                                if (responseModel.getData().getEdit()) {
                                    // The editor's release and reject permissions come from this
                                    // answer, not from the row's own isRelease and isReject cells.
                                    boolean isRelease = responseModel.getData().getRelease();
                                    boolean isReject = responseModel.getData().getReject();
                                    String WF_Id = "";
                                    String WF_Step = "";
                                    String Objectname = "";
                                    int objId = 0;
                                    int cpro = 0;
                                    boolean Is_Delete = false;
                                    OBJECTCODE = "";
                                    // The cells are read again from the row. OBJ_TITLE, if
                                    // present, becomes the editor's menuName; otherwise an empty
                                    // string is passed.
                                    for (int j = 0; j < mData.get(position).getColumnData().size(); j++) {
                                        if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                                            objId = Integer.parseInt(mData.get(position).getColumnData().get(j).getColumnValue());
                                        }
                                        if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("C_PROG")) {
                                            cpro = Integer.parseInt(mData.get(position).getColumnData().get(j).getColumnValue());
                                        }
                                        if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("OBJ_CODE")) {
                                            // OBJECTCODE is static; it is reset above, so a row
                                            // without OBJ_CODE passes an empty code, not the
                                            // previous object's.
                                            OBJECTCODE = mData.get(position).getColumnData().get(j).getColumnValue();
                                        }
                                        if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("OBJ_TITLE")) {
                                            Objectname = mData.get(position).getColumnData().get(j).getColumnValue();
                                        }
                                        if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("WF_ID")) {
                                            WF_Id = mData.get(position).getColumnData().get(j).getColumnValue();
                                        }
                                        if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                                            WF_Step = mData.get(position).getColumnData().get(j).getColumnValue();
                                        }
                                        if (mData.get(position).getColumnData().get(j).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                                            Is_Delete = Boolean.parseBoolean(mData.get(position).getColumnData().get(j).getColumnValue());
                                        }
                                    }
                                    // The row is added to the recent list only when the stored
                                    // viewed map lacks its id; with no stored map it is added
                                    // unconditionally. The row object itself is decorated with the
                                    // form context, stored in RecentData and RecentHashMap, and
                                    // both are saved.
                                    if (POPreferences.getViewedHashMap(NewBpmListActivity.this) != null) {
                                        if (!POPreferences.getViewedHashMap(NewBpmListActivity.this).containsKey(objId)) {
                                            mData.get(position).setfId(fId);
                                            mData.get(position).setfType(fType);
                                            mData.get(position).setGalllery(isGalllery);
                                            mData.get(position).setISObjectCreator(ISObjectCreator);
                                            mData.get(position).setMenuName(menuName);
                                            mData.get(position).setCPROG(cpro);
                                            mData.get(position).setReject(isReject);
                                            mData.get(position).setRelease(isRelease);
                                            mData.get(position).setWF_Available(isWF_Available);
                                            mData.get(position).setViewType(viewType);
                                            mData.get(position).setOBJID(objId);
                                            TeamSpace_MenuActivity.RecentData.add(mData.get(position));
                                            TeamSpace_MenuActivity.RecentHashMap.put(objId, mData.get(position));
                                            POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                            POPreferences.setViewedHashMap(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentHashMap);

                                        }
                                    } else {
                                        mData.get(position).setfId(fId);
                                        mData.get(position).setfType(fType);
                                        mData.get(position).setGalllery(isGalllery);
                                        mData.get(position).setISObjectCreator(ISObjectCreator);
                                        mData.get(position).setWF_Available(isWF_Available);
                                        mData.get(position).setMenuName(menuName);
                                        mData.get(position).setCPROG(cpro);
                                        mData.get(position).setViewType(viewType);
                                        mData.get(position).setOBJID(objId);
                                        mData.get(position).setReject(isReject);
                                        mData.get(position).setRelease(isRelease);
                                        TeamSpace_MenuActivity.RecentData.add(mData.get(position));
                                        TeamSpace_MenuActivity.RecentHashMap.put(objId, mData.get(position));
                                        POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                        POPreferences.setViewedHashMap(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentHashMap);
                                    }
                                    // Extras for an existing object: mode 1, its object id,
                                    // project id from C_PROG and the workflow cells; RESULT_OK
                                    // from the editor returns to onActivityResult under 2000.
                                    Intent intent = new Intent(NewBpmListActivity.this, EditBpmActivity.class);
                                    intent.putExtra("WF_STEP", WF_Step);
                                    intent.putExtra("WF_ID", WF_Id);
                                    intent.putExtra("Is_Delete", Is_Delete);
                                    intent.putExtra("fId", fId);
                                    intent.putExtra("fType", fType);
                                    intent.putExtra("projectId", cpro);
                                    intent.putExtra("version", version);
                                    intent.putExtra("menuName", Objectname);
                                    intent.putExtra("isWF_Available", isWF_Available);
                                    intent.putExtra("objectcode", OBJECTCODE);
                                    intent.putExtra("objId", objId);
                                    intent.putExtra("mode", 1);
                                    intent.putExtra("isReleaseAvailable", isRelease);
                                    intent.putExtra("isRejectAvailable", isReject);
                                    startActivityForResult(intent, 2000);

                                } else {
                                    showToast("You don't have permission to edit this object.", NewBpmListActivity.this);

                                }
                            } else {
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<ContextMenuResponseModel> call, Throwable t) {
                        hideProgress();
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);

                    }
                });
            } else {
                showToast(R.string.network_error, NewBpmListActivity.this);
            }
            } catch(Exception e){
                e.printStackTrace();
            }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2000 is shared by the filter screen, the editor and the create flow.
        // RESULT_OK reruns applyFilter with the current selections, RESULT_CLEAR clears them
        // first, and both end in a first-page reload.
        if(requestCode==2000 && resultCode == Activity.RESULT_OK){
            isClearFilter=false;
            applyFilter();
        }
        else if (requestCode==2000 && resultCode == ProjectFilterActivity.RESULT_CLEAR)
        {
            isClearFilter=true;
            applyFilter();
        }
        else if(resultCode == Activity.RESULT_OK && requestCode == INTENT_REQUEST_GET_IMAGES) {
            // data is dereferenced directly, so a RESULT_OK with a null Intent for this request
            // throws here.
            TeamSpace_MenuActivity. image_uris = data.getParcelableArrayListExtra("image_uris");
            // After picking, the project dialog opens so the new object can be placed on a
            // project; the picked uris wait in the static list for the editor.
            loadProjectDataVIEW();
        }
    }

    /**
     * Fetches the filter definitions for this form, trims the copy it keeps statically and opens
     * the filter screen. fId and version are parsed as ints for the call.
     */
    private void sendDynamicFilterRequest() {
        if (isNetworkAvailable()) {
            ApiInterface apiService =
                    ApiClient.getClient(this).create(ApiInterface.class);

            Call<DynamicFilterDataResponse> call = apiService.getDynamicFilerListResponse(POPreferences.getToken(this), POPreferences.getCompanyId(this), fType, Integer.parseInt(fId), Integer.parseInt(version), POPreferences.getOBSSTRUCTURE(this),
                    String.valueOf(POPreferences.getParentSelectedNodePLElement(this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(this)));
            showProgress();
            call.enqueue(new retrofit2.Callback<DynamicFilterDataResponse>() {
                @Override
                public void onResponse(Call<DynamicFilterDataResponse> call, Response<DynamicFilterDataResponse> response) {
                    hideProgress();
                    DynamicFilterDataResponse dynamicFilterDataModel = response.body();
                    if (dynamicFilterDataModel != null) {
                        // Both a true success flag and an error code other than 1 are required;
                        // anything else shows the fetch error toast and keeps the definitions held
                        // before.
                        if (dynamicFilterDataModel.getSuccess() && dynamicFilterDataModel.getErrorCode() != 1) {
                            // The trimmed response is kept in the static field so the filter
                            // screen and applyFilter both read the same instance. The removals
                            // below change that shared copy.
                            mdynamicResponseDataModel = dynamicFilterDataModel;
                            // Search entries are dropped from the server list so the filter screen
                            // never shows them. The search text survives only through
                            // bpmObjectfilters, which applyFilter carries over under the fixed
                            // "SearchBO" name.
                            mdynamicResponseDataModel.getData().removeIf(dynamicSubDataModel -> dynamicSubDataModel.getFilterName().equalsIgnoreCase("SearchBO"));
                            mdynamicResponseDataModel.getData().stream().forEach(dynamicSubDataModel -> {
                                if (dynamicSubDataModel.getFilterDataDropDownListItemType().size() > 0) {
                                    // "All" options are removed, matched without regard to case.
                                    // The rebuild in applyFilter sends only the values of items
                                    // marked selected, so no item needs to stand for every value.
                                    dynamicSubDataModel.getFilterDataDropDownListItemType().removeIf(item -> item.getText().equalsIgnoreCase("All"));
                                }
                            });
                            // Inside each hierarchy item, the selectable children whose text is
                            // All, ignoring case, are removed the same way.
                            mdynamicResponseDataModel.getData().stream().forEach(dynamicSubDataModel -> {
                                if (dynamicSubDataModel.getFilterDataHierarchyDropDownListItemType().size() > 0) {
                                    dynamicSubDataModel.getFilterDataHierarchyDropDownListItemType().stream().forEach(
                                            filterDataHierarchyDropDownListItemType -> {
                                                filterDataHierarchyDropDownListItemType.getSelectListDataSource().removeIf(data -> data.getText().equalsIgnoreCase("All"));
                                            });
                                }

                            });
                            goToFilterScreen();
                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }
                    } else {
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<DynamicFilterDataResponse> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }
            });
        } else {
            showToast(R.string.network_error, this);
        }
    }

    /**
     * Turns the selections in mdynamicResponseDataModel into the request filters in
     * bpmObjectfilters, saves the definitions for this form in Realm and reloads the first page.
     * With no definitions held it only reloads.
     */
    private void applyFilter() {
        ArrayList<DynamicSubDataModel> subDataAppliedList;
        subDataAppliedList = new ArrayList<>();
        subBpmObject = new ArrayList<>();
        if (mdynamicResponseDataModel != null) {
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();
            // Earlier saved records for this form are deleted before one new record is written,
            // leaving a single SavedAppliedfilter for this fId and fType, which onCreate reads
            // back next time.
            RealmResults<SavedAppliedfilter> result = myRealm.where(SavedAppliedfilter.class).equalTo("SaveFID", fId).equalTo("SaveFtype", fType).findAll();
            if (result != null && result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    result.get(i).deleteFromRealm();
                }
            }
            SavedAppliedfilter savedAppliedfilter = myRealm.createObject(SavedAppliedfilter.class); // Create a new object
            String savedFilter = new Gson().toJson(mdynamicResponseDataModel);
            Log.e("Applied Filter ", savedFilter);
            savedAppliedfilter.setJsonstring(savedFilter);
            savedAppliedfilter.setSaveFID(fId);
            savedAppliedfilter.setSaveFtype(fType);
            if (myRealm.isInTransaction())
                myRealm.commitTransaction();
            // A clear empties the search box, whose watcher still sees the old filters and posts a
            // search reload that loadNewData at the end cancels, then drops every filter;
            // subBpmObject stays empty, so later typing adds only the search.
            if (isClearFilter) {
                et_search.setText("");

                bpmObjectfilters = new TopFilterNew();

            } else {
                // Otherwise the current search text is carried into the fresh list under the fixed
                // SearchBO entry, and the applied filters are appended after it.
                if (bpmObjectfilters.getFilters().size() > 0) {
                    for (int i = 0; i < bpmObjectfilters.getFilters().size(); i++) {
                        if (bpmObjectfilters.getFilters().get(i).getFilterName().equalsIgnoreCase("SearchBO")) {

                            FilterNew filters = new FilterNew();
                            filters.setCaId(-1000);
                            filters.setFormType(fType);
                            filters.setFilterType(-1000);
                            filters.setApplied(true);
                            filters.setFilterName("SearchBO");
                            filters.setId("searchInBpmObject");
                            filters.setFilterDataSingleLineTextBox(bpmObjectfilters.getFilters().get(i).getFilterDataSingleLineTextBox());
                            subBpmObject.add(filters);
                        }
                    }
                }
                if (subBpmObject != null) {
                    if (subBpmObject.size() > 0) {
                        bpmObjectfilters = new TopFilterNew();
                        bpmObjectfilters.setFilters(subBpmObject);
                    } else {
                        bpmObjectfilters = new TopFilterNew();
                    }

                } else {
                    bpmObjectfilters = new TopFilterNew();

                }
                // Definitions are scanned in server order; only items marked applied become
                // filters, and filter types outside the switch cases are skipped.
                for (DynamicSubDataModel dynamicSubDataModel : mdynamicResponseDataModel.getData()) {
                    subDataAppliedList.add(dynamicSubDataModel);
                }

                for (DynamicSubDataModel item : subDataAppliedList) {
                    if (item.getIsApplied()) {
                        switch (item.getFilterType()) {
                            // Range filters: from, to and data type are copied into a
                            // FilterDataRangeTypeControlFilterTypePost, the shape the request
                            // carries.
                            case 41:
                                FilterNew filters = new FilterNew();
                                filters.setCaId(item.getCaId());
                                filters.setFormType(item.getFormType());
                                filters.setFilterType(item.getFilterType());
                                filters.setApplied(item.getIsApplied());
                                filters.setFilterName(item.getFilterName());
                                filters.setId(item.getDivID());

                                FilterDataRangeTypeControlFilterType filterType = item.getFilterDataRangeTypeControlFilterType();

                                filterType.setFrom(item.getFilterDataRangeTypeControlFilterType().getFrom());
                                filterType.setTo(item.getFilterDataRangeTypeControlFilterType().getTo());
                                filterType.setDataType(item.getFilterDataRangeTypeControlFilterType().getDataType());

                                List<String> colors = new ArrayList<>();
                                colors.add(filterType.getFrom());
                                FilterDataRangeTypeControlFilterTypePost po = new FilterDataRangeTypeControlFilterTypePost();
                                po.setFrom(filterType.getFrom());
                                po.setTo(filterType.getTo());
                                po.setDataType(filterType.getDataType());

                                filters.setFilterDataRangeTypeControlFilterType(po);
                                subBpmObject.add(filters);
                                // Each case hands the same subBpmObject list to bpmObjectfilters,
                                // so after the loop both fields share one list.
                                bpmObjectfilters.setFilters(subBpmObject);
                                break;
                            case 42:
                                FilterNew filters1 = new FilterNew();
                                filters1.setCaId(item.getCaId());
                                filters1.setFormType(item.getFormType());
                                filters1.setFilterType(item.getFilterType());
                                filters1.setApplied(item.getIsApplied());
                                filters1.setFilterName(item.getFilterName());
                                filters1.setId(item.getDivID());

                                FilterDataRangeTypeControlFilterType filterType1 = item.getFilterDataRangeTypeControlFilterType();

                                filterType1.setFrom(item.getFilterDataRangeTypeControlFilterType().getFrom());
                                filterType1.setTo(item.getFilterDataRangeTypeControlFilterType().getTo());
                                filterType1.setDataType(item.getFilterDataRangeTypeControlFilterType().getDataType());

                                List<String> colors1 = new ArrayList<>();
                                colors1.add(filterType1.getFrom());
                                FilterDataRangeTypeControlFilterTypePost po1 = new FilterDataRangeTypeControlFilterTypePost();
                                po1.setFrom(filterType1.getFrom());
                                po1.setTo(filterType1.getTo());
                                po1.setDataType(filterType1.getDataType());

                                filters1.setFilterDataRangeTypeControlFilterType(po1);
                                subBpmObject.add(filters1);
                                bpmObjectfilters.setFilters(subBpmObject);
                                break;
                            // List filters send only the values of selected items; an applied list
                            // filter with nothing selected is still sent with an empty value list.
                            case 43:
                                FilterNew f = new FilterNew();
                                List<FilterDataDropDownListItemType> FilterDataDropDownListItemType = item.getFilterDataDropDownListItemType();

                                f.setCaId(item.getCaId());
                                f.setFormType(item.getFormType());
                                f.setFilterType(item.getFilterType());
                                f.setApplied(item.getIsApplied());
                                f.setFilterName(item.getFilterName());
                                List<String> listSelcVal = new ArrayList<>();

                                f.setId(item.getDivID());

                                for (int i = 0; i < FilterDataDropDownListItemType.size(); i++) {
                                    if (FilterDataDropDownListItemType.get(i).isSelected()) {
                                        listSelcVal.add(FilterDataDropDownListItemType.get(i).getValue());
                                    }
                                }

                                f.setFilterDataDropDownListItemType(listSelcVal);
                                subBpmObject.add(f);
                                bpmObjectfilters.setFilters(subBpmObject);

                                break;

                            // Types 5 and 1 build the same shape as the list filter above.
                            case 5:
                                List<String> listSelcVal1 = new ArrayList<>();
                                FilterNew filterNew = new FilterNew();
                                List<FilterDataDropDownListItemType> FilterDataDropDownListItemType1 = item.getFilterDataDropDownListItemType();
                                filterNew.setCaId(item.getCaId());
                                filterNew.setFormType(item.getFormType());
                                filterNew.setFilterType(item.getFilterType());
                                filterNew.setApplied(item.getIsApplied());
                                filterNew.setFilterName(item.getFilterName());
                                filterNew.setId(item.getDivID());
                                for (int j = 0; j < FilterDataDropDownListItemType1.size(); j++) {
                                    if (FilterDataDropDownListItemType1.get(j).isSelected()) {
                                        listSelcVal1.add(FilterDataDropDownListItemType1.get(j).getValue());
                                    }
                                }
                                filterNew.setFilterDataDropDownListItemType(listSelcVal1);
                                subBpmObject.add(filterNew);
                                bpmObjectfilters.setFilters(subBpmObject);
                                break;
                            case 1:
                                FilterNew f1 = new FilterNew();
                                List<FilterDataDropDownListItemType> FilterDataDropDownListItemType2 = item.getFilterDataDropDownListItemType();
                                f1.setCaId(item.getCaId());
                                f1.setFormType(item.getFormType());
                                f1.setFilterType(item.getFilterType());
                                f1.setApplied(item.getIsApplied());
                                f1.setFilterName(item.getFilterName());
                                List<String> listSelcVal2 = new ArrayList<>();
                                f1.setId(item.getDivID());
                                for (int i = 0; i < FilterDataDropDownListItemType2.size(); i++) {
                                    if (FilterDataDropDownListItemType2.get(i).isSelected()) {
                                        listSelcVal2.add(FilterDataDropDownListItemType2.get(i).getValue());
                                    }
                                }
                                f1.setFilterDataDropDownListItemType(listSelcVal2);
                                subBpmObject.add(f1);
                                bpmObjectfilters.setFilters(subBpmObject);
                                break;
                            // Hierarchy filters give one entry per selected top item, each
                            // carrying that item's value and its selected children's values. Two
                            // selected top items with three and zero selected children add two
                            // entries with three and zero child values.
                            case 10:
                                FilterDataHierarchyDropDownListItemTypenew Hierachy = new FilterDataHierarchyDropDownListItemTypenew();
                                List<FilterDataHierarchyDropDownListItemType> FilterDataHierarchyDropDownListItemType = item.getFilterDataHierarchyDropDownListItemType();
                                for (int i = 0; i < FilterDataHierarchyDropDownListItemType.size(); i++) {
                                    if (FilterDataHierarchyDropDownListItemType.get(i).isSelected()) {
                                        Hierachy = new FilterDataHierarchyDropDownListItemTypenew();
                                        FilterNew f3 = new FilterNew();
                                        f3.setCaId(item.getCaId());
                                        f3.setFormType(item.getFormType());
                                        f3.setFilterType(item.getFilterType());
                                        f3.setApplied(item.getIsApplied());
                                        f3.setFilterName(item.getFilterName());
                                        f3.setId(item.getDivID());
                                        Hierachy.setValue(FilterDataHierarchyDropDownListItemType.get(i).getValue());

                                        List<SelectListDataSourcenew> sourcenews = new ArrayList<>();
                                        List<SelectListDataSource> selectListDataSources = FilterDataHierarchyDropDownListItemType.get(i).getSelectListDataSource();

                                        for (int k = 0; k < selectListDataSources.size(); k++) {
                                            SelectListDataSourcenew dataSourcenew = new SelectListDataSourcenew();
                                            if (selectListDataSources.get(k).isSelected()) {
                                                dataSourcenew.setValue(selectListDataSources.get(k).getValue());
                                                sourcenews.add(dataSourcenew);
                                            }
                                        }

                                        Hierachy.setSelectListDataSource(sourcenews);

                                        f3.setFilterDataHierarchyDropDownListItemType(Hierachy);
                                        subBpmObject.add(f3);
                                        bpmObjectfilters.setFilters(subBpmObject);
                                    }
                                }
                                break;
                        }
                    }
                }
            }
            if (bpmObjectfilters.getFilters().size() < 0) {
                RealmResults<SavedAppliedfilter> result1 = myRealm.where(SavedAppliedfilter.class).equalTo("SaveFID", fId).equalTo("SaveFtype", fType).findAll();
                if (result1 != null && result1.size() > 0) {
                    for (int i = 0; i < result1.size(); i++) {
                        result1.get(i).deleteFromRealm();
                    }
                }
            }
            // loadNewData also cancels the search reload the cleared search box may have posted.
            loadNewData("jj");
        } else {
            loadNewData("jj");
        }
    }

  /**
   * Called for every project page, first or later: appends the page to mProjectDataTemp, moves
   * pinned projects to the front, updates the displayed list and paging state, registers the tab,
   * scroll, search and close listeners and shows the dialog. loadProjectDataVIEW must have bound
   * the dialog views.
   */
  private Dialog getDailog(boolean isLoadMore,boolean IsRefresh,List<ProjectItemListModel> mProjectData) {

        mProjectDataTemp.addAll(mProjectData);

        /*Click on Pinned Icon*/
        PinnedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pinned tab shows the stored pinned projects, or an empty list, straight from
                // POPreferences rather than the loaded pages, and stops paging while shown.
                IsPinnedScroll =true;

                PIN.setImageResource(R.mipmap.pin);
                ShowImg.setImageResource(R.mipmap.showgray);

                     pinnedIndexes= POPreferences.getPinnedModel(NewBpmListActivity.this);
                        ArrayList<ProjectItemListModel> temppinnedIndexes = new ArrayList<>();

                    if (pinnedIndexes != null) {

                        TeamSpace_MenuActivity.IsPinned = true;
                        projectsSpinnerAdapter.onDataChange(pinnedIndexes);

                    } else {

                        TeamSpace_MenuActivity.IsPinned = true;
                        projectsSpinnerAdapter.onDataChange(temppinnedIndexes);

                    }
                    }
        });

        /*Click on Show All Projects List Icon*/
        ShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsPinnedScroll =false;
                PIN.setImageResource(R.mipmap.pingray);
                ShowImg.setImageResource(R.mipmap.showall);
                // Returning to all projects clears every selection mark, then marks and moves the
                // pinned ones to the front again before refilling the displayed list.
                for(int i =0;i<mProjectDataTemp.size();i++)
                {
                    mProjectDataTemp.get(i).setSelected(false);
                }
                pinnedIndexes= POPreferences.getPinnedModel(NewBpmListActivity.this);
                if(pinnedIndexes!=null)
                {
                    TeamSpace_MenuActivity.IsPinned =false;

                    for(int i =0;i<pinnedIndexes.size();i++)
                    {
                        for(int j =0;j<mProjectDataTemp.size();j++)
                        {
                            if(pinnedIndexes.get(i).getPrjValue().equalsIgnoreCase(mProjectDataTemp.get(j).getPrjValue())) {

                                TeamSpace_MenuActivity.IsPinned = false;
                                pinnedIndexes.get(i).setSelected(true);
                                // Each match inserts the pinned object at index 0 and removes the
                                // original, now one further at j + 1. List A, B, C with C pinned:
                                // at j = 2 it becomes C*, A, B, C, and removing index 3 gives C*,
                                // A, B.
                                mProjectDataTemp.add(0, pinnedIndexes.get(i));
                                mProjectDataTemp.remove(j + 1);
                            }
                        }
                    }
                }
                else
                {
                    for(int i =0;i<mProjectDataTemp.size();i++)
                    {
                        mProjectDataTemp.get(i).setSelected(false);
                    }
                }
                TeamSpace_MenuActivity.mProjectData.clear();
                TeamSpace_MenuActivity.mProjectData.addAll(mProjectDataTemp);
                projectsSpinnerAdapter.onDataChange(TeamSpace_MenuActivity.mProjectData);
            }
        });
        /*Pinned Project*/
        pinnedIndexes = POPreferences.getPinnedModel(NewBpmListActivity.this);

        // The same reordering runs on every page, so pinned projects arriving on later pages also
        // move to the front, marked selected.
        if(pinnedIndexes!=null && pinnedIndexes.size()>0)
        {
         for(int i =0;i<pinnedIndexes.size();i++)
            {
             for(int j =0;j<mProjectDataTemp.size();j++)
             {
                 if(pinnedIndexes.get(i).getPrjValue().equalsIgnoreCase(mProjectDataTemp.get(j).getPrjValue())) {

                     pinnedIndexes.get(i).setSelected(true);
                     mProjectDataTemp.add(0,pinnedIndexes.get(i));
                     mProjectDataTemp.remove(j+1);
                 }
             }
        }
      }
      else
      {
          // Without stored pins every loaded project is unmarked.
          for(int i =0;i<mProjectDataTemp.size();i++)
          {
              mProjectDataTemp.get(i).setSelected(false);
          }

      }

        if (isNetworkAvailable()) {
            if(!isLoadMore)
            {
                    // The first page always replaces the list, an empty one too.
                    TeamSpace_MenuActivity.mProjectData.clear();
                    TeamSpace_MenuActivity.mProjectData.addAll(mProjectDataTemp);
                    projectsSpinnerAdapter.onDataChange(TeamSpace_MenuActivity.mProjectData);

            	// A first page with fewer than 10 items is the whole list; a full page adds the
            	// footer so scrolling can fetch more.
            	if (mProjectData.size() < 10) {
					isLastPageProject = true;
				} else {
                    projectsSpinnerAdapter.addLoadingFooter();

                }
            }
            else
            {

                // On a later page, any non-empty page, even a short one, clears the loading flags,
                // refills the displayed list from the accumulated one and puts the footer back;
                // only an empty page marks the end.
                if(mProjectData.size() > 0) {
                    projectsSpinnerAdapter.removeLoadingFooter();
                    mLoadingFlagProject = false;
                    isLoadingProject = false;

                    TeamSpace_MenuActivity.mProjectData.clear();
                    TeamSpace_MenuActivity.mProjectData.addAll(mProjectDataTemp);
                    projectsSpinnerAdapter.onDataChange(TeamSpace_MenuActivity.mProjectData);

                    if (mProjectData.size() != 0) {
                        projectsSpinnerAdapter.addLoadingFooter();
                	    } else {
                               isLastPageProject = true;
				        }
                  }
                else
                {

                    projectsSpinnerAdapter.removeLoadingFooter();
                    isLoadingProject =false;
                    isLastPageProject =true;
                }
            }

        } else {

            // Offline the whole stored list arrives at once, so no paging or footer is set up.
            TeamSpace_MenuActivity.mProjectData.clear();
            TeamSpace_MenuActivity.mProjectData.addAll(mProjectDataTemp);
            projectsSpinnerAdapter.onDataChange(TeamSpace_MenuActivity.mProjectData);
        }

        if (isNetworkAvailable()) {
            // The listener reads linearLayoutManager, which loadProjectDataVIEW pointed at this
            // dialog's list. Scrolling loads nothing while the pinned tab is active.
            listView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {

                    if(!IsPinnedScroll) {
                        isLoadingProject = true;
                        ProjectCurrent_Size = ProjectCurrent_Size + 1; //Increment page index to load the next one
                        loadProject_Paging();

                        Log.e("Loaditem ", "item" + ProjectCurrent_Size);
                    }

                }

                @Override
                public int getTotalPageCount() {
                 return ProjectPage_Size;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPageProject;
                }

                @Override
                public boolean isLoading() {
                    return isLoadingProject;
                }
            }
        );

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,  int start, int before, int count) {

                    String qtxt = s.toString().trim();
                    // On the pinned tab the adapter filters locally and nothing is requested.
                    // Otherwise the text is stored as ProjectSearchkey and a page-1 reload is
                    // posted after the delay, cancelling any pending one, so emptying the box
                    // reloads the unfiltered list.
                    if (IsPinnedScroll) {
                        projectsSpinnerAdapter.filter(qtxt);
                    }
                    else
                    {

                        handler_Project.removeCallbacks(input_finish_checker_Project);
                        if (qtxt.isEmpty()) {
                            ProjectSearchkey = qtxt;
                            last_text_edit = System.currentTimeMillis();
                            handler_Project.postDelayed(input_finish_checker_Project, delay);

                        } else {
                            ProjectSearchkey = qtxt;
                            last_text_edit = System.currentTimeMillis();
                            handler_Project.postDelayed(input_finish_checker_Project, delay );
                        }
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        }
        else
        {
            // Offline the search only filters the loaded items through the adapter.
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String qtxt = s.toString().trim();
                    projectsSpinnerAdapter.filter(qtxt);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        ViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                projectDialog.dismiss();
            }
        });
        // Not cancelable, so back does not close it; the close view or a project choice does.
        projectDialog.setCancelable(false);
        projectDialog.getWindow().setBackgroundDrawableResource(
                R.color.projectlistcolor);
        projectDialog.show();
        return projectDialog;
    }
    /**
     * Asks the server whether the user may create objects on the chosen project. On a true answer
     * with success it closes the picker and opens EditBpmActivity in create mode, mode 0, under
     * request code 2000. Offline it does nothing; projectclick handles that case itself.
     */
    private void CheckIsobjectCreator(String Code, String ProjectCode, Dialog projectDialog)
    {

        if (isNetworkAvailable()) {

            ApiInterface apiService =
                    ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);

            Call<ObjectCreatorResponseModel> IsobjectCreator = apiService.getIsobjectCreator(POPreferences.getToken(NewBpmListActivity.this), ProjectCode, fId, fType, version,String.valueOf(POPreferences.getParentSelectedNodePLElement( NewBpmListActivity.this)),String.valueOf(POPreferences.getLastchildSelectedNodePLElement(NewBpmListActivity.this)));

            showProgress();

            IsobjectCreator.enqueue(new retrofit2.Callback<ObjectCreatorResponseModel>() {
                @Override
                public void onResponse(Call<ObjectCreatorResponseModel> call, Response<ObjectCreatorResponseModel> response) {

                    hideProgress();
                    ObjectCreatorResponseModel objectCreatorResponseModel = response.body();
                    if (objectCreatorResponseModel == null) {
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        return;
                    }
                    // Both data and success must be true; any other answer, success with false
                    // data included, shows the permission toast and leaves the picker open.
                    if(objectCreatorResponseModel.getData()== true && objectCreatorResponseModel.getSuccess()== true )
                    {
                        projectDialog.dismiss();
                        Intent intent = new Intent(NewBpmListActivity.this, EditBpmActivity.class);
                        intent.putExtra("fId", fId);
                        intent.putExtra("fType", fType);
                        intent.putExtra("projectId",Integer.parseInt(ProjectCode));
                        intent.putExtra("version", version);
                        intent.putExtra("menuName", menuName);
                        intent.putExtra("GalleryAvailable",isGalllery);
                        intent.putExtra("isWF_Available",isWF_Available);
                        intent.putExtra("listitemname",Code);
                        intent.putExtra("mode",0); //Add new bpm mode
                        intent.putExtra("isReleaseAvailable",false); //Add new bpm  releasing
                        intent.putExtra("isRejectAvailable",false); //Add new bpm  Rejecting

                        startActivityForResult(intent, 2000);
                    }
                    else
                    {
                        showToast("You don't have permission to create an object on this project.",NewBpmListActivity.this);

                    }

                }

                @Override
                public void onFailure(Call<ObjectCreatorResponseModel> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result,NewBpmListActivity.this);

                }
            });
        }

    }
    /**
     * Request code checked in onRequestPermissionsResult for the camera permission answer.
     */
    private static final int REQUEST_CAMERA_PICKER = 9921;
    /**
     * Builds the release or reject comment dialog for the row at position; isReleased picks the
     * texts and is sent to the server as the release or reject switch.
     */
    private Dialog getInfoDialog(boolean isReleased, int position) {
        final Dialog dialog = new Dialog(NewBpmListActivity.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_release_popup);
        CalibriTextviewLight headerTitle = dialog.findViewById(R.id.header_text);
        CalibriTextviewLight msgTitle = dialog.findViewById(R.id.textmsg);
        final CalibriEditTextLight commentET = dialog.findViewById(R.id.commentET);
        final Button save = dialog.findViewById(R.id.action_button);
        Button cancel = dialog.findViewById(R.id.close_button);
        if (isReleased) {
            headerTitle.setText("Release Comment");
            msgTitle.setText("Do you want to release\n selected object");
            // The comment starts as the release_by or reject_by text plus the stored profile name,
            // with the cursor after it, so the user can append.
            commentET.setText(getResources().getString(R.string.release_by) + " " + POPreferences.getProfile(this));
            commentET.setSelection(commentET.getText().length());
            save.setText(getResources().getString(R.string.release));
        } else {
            headerTitle.setText("Reject Comment");
            msgTitle.setText("Do you want to reject\n selected object");
            commentET.setText(getResources().getString(R.string.reject_by) + " " + POPreferences.getProfile(this));
            commentET.setSelection(commentET.getText().length());
            save.setText(getResources().getString(R.string.reject));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment ignores the tap and keeps the dialog open; a comment of spaces
                // is accepted, since it is not trimmed.
                if (!commentET.getText().toString().equalsIgnoreCase("")) {
                    dialog.dismiss();
                    int FORM_VERSION = 0;
                    // This local OBJ_ID hides the static field, so a release or reject does not
                    // mark the object for removal from the recent list.
                    int OBJ_ID = 0;
                    int WF_Id = 0;
                    int wfStep = 0;
                    int CProg = 0;
                    for (int k = 0; k < mData.get(position).getColumnData().size(); k++) {
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("FORM_VERSION")) {
                            FORM_VERSION = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                            OBJ_ID = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("WF_ID")) {
                            WF_Id = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                            wfStep = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("C_PROG")) {
                            CProg = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                    }
                    if (isNetworkAvailable()) {
                        Calendar calendar = Calendar.getInstance();
                        // The action time is sent in UTC without a zone suffix: 14:05:09 on a
                        // device at UTC+2 goes out as ...T12:05:09.
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String formattedDate = dateFormatter.format(calendar.getTime());
                        dialog.dismiss();
                        ApiInterface apiInterface = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);
                        Call<BpmApproveRejectResponseModel> call = apiInterface.getApproveRejectBpmResponse(POPreferences.getToken(NewBpmListActivity.this),fId,fType,FORM_VERSION,OBJ_ID,WF_Id,wfStep,CProg,isReleased,commentET.getText().toString(),String.valueOf(POPreferences.getParentSelectedNodePLElement(NewBpmListActivity.this)),formattedDate);
                        showProgress();
                        call.enqueue(new Callback<BpmApproveRejectResponseModel>() {
                            @Override
                            public void onResponse(Call<BpmApproveRejectResponseModel> call, Response<BpmApproveRejectResponseModel> response) {
                                if (NewBpmListActivity.this != null) {
                                    hideProgress();
                                    BpmApproveRejectResponseModel responseModel = response.body();
                                    if (responseModel != null) {
                                        if (responseModel.getSuccess()) {
                                            // Success reloads the list from the first page;
                                            // otherwise the server's message is shown.
                                            loadNewData("Action");

                                        } else {
                                            showToast(responseModel.getMessage(), NewBpmListActivity.this);
                                        }
                                    } else {
                                        hideProgress();
                                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(final Call<BpmApproveRejectResponseModel> call, Throwable t) {
                                hideProgress();
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        });
                    } else {
                        showToast(R.string.network_error, NewBpmListActivity.this);
                    }
                }
            }
        });
        return dialog;
    }
    /**
     * Confirmation dialog for deleting the online row at position; confirming online sends the
     * delete, while offline it only shows the network toast and keeps the dialog open.
     */
    private Dialog getDeleteDailog(int position) {
        final Dialog dialog = new Dialog(NewBpmListActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_delete_dailog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
        ImageView tickdone = dialog.findViewById(R.id.tickdone);
        ImageView close = dialog.findViewById(R.id.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tickdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    dialog.dismiss();
                    // The first OBJ_ID cell gives the id; a row without one sends 0 and sets
                    // OBJ_ID to 0, which turns the recent-list cleanup off.
                    int OBJ_ID = 0;
                    for (int k = 0; k < mData.get(position).getColumnData().size(); k++){
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                            OBJ_ID = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                            break;
                        }
                    }
                    // Storing the id statically lets the following online loads remove the object
                    // from the recently viewed list and map.
                    NewBpmListActivity.OBJ_ID = OBJ_ID;
                    ApiInterface apiInterface = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);
                    Call<BpmDeleteResponseModel> call = apiInterface.getDeleteBpmResponse(POPreferences.getToken(NewBpmListActivity.this),fId,OBJ_ID);
                    showProgress();
                    call.enqueue(new Callback<BpmDeleteResponseModel>() {
                        @Override
                        public void onResponse(Call<BpmDeleteResponseModel> call, Response<BpmDeleteResponseModel> response) {
                            if (NewBpmListActivity.this != null) {
                                hideProgress();
                                BpmDeleteResponseModel responseModel = response.body();
                                if (responseModel != null) {
                                    if (responseModel.getSuccess()) {
                                        // A successful delete reloads from the first page, and
                                        // that load also removes the object from the recent list.
                                        loadNewData("Delete");

                                    } else {
                                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(final Call<BpmDeleteResponseModel> call, Throwable t) {
                            hideProgress();
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }
                    });
                } else {
                    showToast(R.string.network_error, NewBpmListActivity.this);
                }
            }
        });
        return dialog;
    }

    @Override
    public void editOfflineBpmObject(int position) {
        Intent intent = new Intent(NewBpmListActivity.this, EditBpmActivity.class);
        if (mdownloadBpmObjectFormData.get(position).isOffline()) {
            if (!myRealm.isInTransaction()) {
                myRealm.beginTransaction();
            }
            RealmResults<SavedOfflineData> results;
            results = myRealm.where(SavedOfflineData.class).equalTo("SaveFID", fId).and().equalTo("SaveFtype", fType).findAll();
            List<DownloadSubColumnDatum> list = mdownloadBpmObjectFormData.get(position).getColumnData();

            // Cells are matched by key, ignoring case: C_PROG becomes projectId, isRejectAvilable
            // becomes isRejectAvailable and OBJ_TITLE becomes menuName, each as a String extra.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getColumnKey().equalsIgnoreCase("C_PROG")) {
                    intent.putExtra("projectId", list.get(i).getColumnValue());
                } else if (list.get(i).getColumnKey().equalsIgnoreCase("isRejectAvilable")) {
                    intent.putExtra("isRejectAvailable", list.get(i).getColumnValue());
                }
                if (list.get(i).getColumnKey().equalsIgnoreCase("OBJ_TITLE")) {
                    intent.putExtra("menuName", list.get(i).getColumnValue());
                }
            }

            // The transaction only wraps the query; the results are read after the commit.
            if (myRealm.isInTransaction()) {
                myRealm.commitTransaction();
            }
            int i = 0;
            while (results.size() > 0) {
                if (results.get(i).getSaveFID().equalsIgnoreCase(fId) && results.get(i).getSaveFtype().equalsIgnoreCase(fType)) {
                    results.get(i).getJsonstring();
                    break;
                } else {
                    i++;
                }
            }
            // The record at the adapter position supplies the JSON, so the offline rows and the
            // Realm results for this form must share their order.
            TeamSpace_MenuActivity.EDITJSON = results.get(position).getJsonstring();
            intent.putExtra("Position", position);
            intent.putExtra("fId", fId);
            intent.putExtra("fType", fType);
            intent.putExtra("version", version);
            intent.putExtra("objId", -1);
            intent.putExtra("mode", 1);

            startActivityForResult(intent, 2000);
        }

    }

    @Override
    public void deleteOfflineBpmObject(int position) {
        final Dialog dialog = new Dialog(NewBpmListActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_delete_dailog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
        ImageView tickdone = dialog.findViewById(R.id.tickdone);
        ImageView close = dialog.findViewById(R.id.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tickdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!myRealm.isInTransaction()) {
                    myRealm.beginTransaction();
                }
                RealmResults<SavedOfflineData> results;
                results = myRealm.where(SavedOfflineData.class).equalTo("SaveFID", fId).and().equalTo("SaveFtype", fType).findAll();
                // The record is deleted inside the transaction, which is committed before the
                // reload so the reload no longer finds it.
                if (results.size() > 0) {
                    SavedOfflineData result = results.get(position);
                    if (result != null) {
                        result.deleteFromRealm();
                        if (myRealm.isInTransaction()) {
                            myRealm.commitTransaction();
                        }
                        loadNewData("Delete");
                    } else {
                        if (myRealm.isInTransaction()) {
                            myRealm.commitTransaction();
                        }
                    }

                } else if (myRealm.isInTransaction()) {
                    myRealm.commitTransaction();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PICKER:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TeamSpace_MenuActivity.image_uris = new ArrayList<>();
                    Config config = new Config();
                    config.setSelectionMin(1);
                    config.setSelectionLimit(5);
                    config.setFlashOn(true);
                    getImages(config);

                } else {
                    showToast("Approve permissions to open  Camera", NewBpmListActivity.this);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void projectclick(String LIST_ITEM_NAME, String C_PROG) {

        if (isNetworkAvailable()) {
            CheckIsobjectCreator(LIST_ITEM_NAME, C_PROG, projectDialog);

        } else {
            projectDialog.dismiss();
            Intent intent = new Intent(NewBpmListActivity.this, EditBpmActivity.class);
            intent.putExtra("fId", fId);
            intent.putExtra("fType", fType);
            intent.putExtra("projectId", Integer.parseInt(C_PROG));
            intent.putExtra("version", version);
            intent.putExtra("menuName", menuName);
            intent.putExtra("GalleryAvailable", isGalllery);
            intent.putExtra("isWF_Available", isWF_Available);
            intent.putExtra("listitemname", LIST_ITEM_NAME);
            intent.putExtra("mode", 0);
            intent.putExtra("isReleaseAvailable", false);
            intent.putExtra("isRejectAvailable", false);
            startActivityForResult(intent, 2000);
        }
    }
}

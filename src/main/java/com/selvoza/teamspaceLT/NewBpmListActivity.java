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

public class NewBpmListActivity extends BaseActivity implements
        NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    protected NewBpmListAdapter mAdapter;
    OfflineNewBpmListAdapter mAdapter1;

    ImageView BackArrow, Searchicon, ShowImg, PIN, ViewClose, Searchimg, FilterIcon;
    RecyclerView listView;
    View footer;
    CalibriTextviewLightBold HeaderText;
    public static boolean IsEditDetails = false;
    public static String fId = "", fType = "", menuName = "",
            OBJECTCODE = "", version = "";
    public static ArrayList<SavedOfflineData> personDetailsModelArrayList1 = new ArrayList<>();
    public static TopFilterNew bpmObjectfilters = new TopFilterNew();
    public Boolean mLoadingFlag, mLoadingFlagProject;
    public static DynamicFilterDataResponse mdynamicResponseDataModel;
    private static final int PAGE_START = 1001;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = PAGE_START;
    private boolean isClearFilter = false;
    private Boolean ISObjectCreator = false;
    LinearLayout SearchLayout, ShowView, PinnedView;
    TextView CancelIocn;
    EditText et_search;
    EditText searchBox;
    RecyclerView bpmListView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ObjectAnimator objectAnimator1;
    public static int OBJ_ID;
    int index = 1;
    int viewType;
    private static int id = 1;
    List<BpmColumnDataModel> mData = new ArrayList<>();
    long delay = 1000; // milliseconds after user stops typing
    long last_text_edit = 0;
    public static Boolean isGalllery = false;
    public int mPageNumber = PAGE_START;
    private int TOTAL_PAGES = 1010;
    int PageSize = 10;
    String WFStatus = "All";
    List<DownloadMainColumnDatum> mdownloadBpmObjectFormData = new ArrayList<>();
    List<FilterNew> subBpmObject = new ArrayList<>();
    List<ProjectItemListModel> pinnedIndexes = new ArrayList<>();
    HashMap<String, List<DynamicFilterDataResponse>> appliedfiltermap = new HashMap<>();
    int ProjectPage_Size = 10;
    int ProjectCurrent_Size = 1;
    String ProjectSearchkey = "";
    private boolean isLoadingProject = false;
    private boolean isLastPageProject = false;
    boolean IsPinnedScroll = false;

    Handler handler_Project = new Handler();
    Handler handler = new Handler();
    private KProgressHUD hud;

    // reloads the list once typing has paused for the delay
    private Runnable input_finish_checker = new Runnable() {
        @Override
        public void run() {
            // Runs only if more than 500 ms have passed since the last edit (delay minus 500). It
            // is posted with the full 1000 ms delay, so an edit at t=0 checked at t=1000 passes
            // (1000 > 500).
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                loadNewData("");
            }
        }
    };

    // reloads the project list once typing has paused for the delay
    private Runnable input_finish_checker_Project = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                loadProjectData();
            }
        }
    };

    LinearLayoutManager linearLayoutManager;
    public static Boolean isWF_Available = false;
    List<DownloadProjectListForBpmObject> mdownloadProjectListForBpmObjects;
    View v1, v2, v3, v4, v5, v6, v7, v8, v9;
    View[] views;
    private Realm myRealm;

    Dialog loaderdailog;

    Dialog projectDialog;
    ProjectRecycleAdapter projectsSpinnerAdapter;
    List<ProjectItemListModel> mProjectDataTemp;

    @Override
    protected void onResume() {
        super.onResume();
        // These flags are static and are reset before reloading, so each request causes exactly
        // one reload when this screen returns.
        if (IsEditDetails) {
            IsEditDetails = false;
            loadNewData("");
        }
        // Flag set by EditBpmActivity, handled the same way as IsEditDetails.
        if (EditBpmActivity.IsApply) {
            EditBpmActivity.IsApply = false;
            loadNewData("");
        }

    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller, the same as the back arrow.
        setResult(Activity.RESULT_OK);
        finish();

    }

    private void goToFilterScreen() {
        Intent intentCat = new Intent(this, ProjectFilterActivity.class);
        startActivityForResult(intentCat, 2000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bpm);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();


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
        // Resets the shared static project list each time this screen is created.
        TeamSpace_MenuActivity.mProjectData = new ArrayList<>();
        mProjectDataTemp = new ArrayList<>();
        mdownloadProjectListForBpmObjects = new ArrayList<>();
        // Realm must be initialised before getDefaultInstance is called.
        Realm.init(this);
        myRealm = Realm.getDefaultInstance();
        bpmListView = (RecyclerView) findViewById(R.id.allBpmObjectsList);
        mAdapter = new NewBpmListAdapter(this, mData, this);
        bpmListView.setLayoutManager(new LinearLayoutManager(this));
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Replaces the manager set just above. This instance is kept in a field because the
        // pagination listener must watch the same manager the list uses.
        bpmListView.setLayoutManager(linearLayoutManager);
        bpmListView.setItemAnimator(new DefaultItemAnimator());
        bpmListView.setAdapter(mAdapter);
        FilterIcon = (ImageView) findViewById(R.id.filtericon);
        FilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filter data is fetched when there is none yet or it came back empty. The filter
                // screen opens only when there is something to show, with request code 2000.
                if (mdynamicResponseDataModel == null) {
                    sendDynamicFilterRequest();
                } else if (mdynamicResponseDataModel.getData().size() > 0) {
                    goToFilterScreen();
                } else {
                    sendDynamicFilterRequest();
                }
            }
        });
        HeaderText = (CalibriTextviewLightBold) findViewById(R.id.textView2);
        HeaderText.setText(menuName);
        SearchLayout = (LinearLayout) findViewById(R.id.search_layout);
        Searchicon = (ImageView) findViewById(R.id.imageView3);
        CancelIocn = (TextView) findViewById(R.id.cancel);

        //Find Saved Applied filter
        if (!myRealm.isInTransaction())
            myRealm.beginTransaction();
        RealmResults<SavedAppliedfilter> savedAppliedfilters = myRealm.where(SavedAppliedfilter.class).findAll();

        if (savedAppliedfilters.size() > 0) {
            for (int i = 0; i < savedAppliedfilters.size(); i++) {
                // A saved filter applies only when both fId and fType match, ignoring case. If
                // several rows match, the last one wins.
                if (savedAppliedfilters.get(i).getSaveFID().equalsIgnoreCase(fId) && savedAppliedfilters.get(i).getSaveFtype().equalsIgnoreCase(fType)) {
                    mdynamicResponseDataModel = new Gson().fromJson(savedAppliedfilters.get(i).getJsonstring(), DynamicFilterDataResponse.class);
                }
            }
        }

        // Without a saved filter the list loads plainly. Otherwise the restored filter is applied
        // for the first load.
        if (mdynamicResponseDataModel == null) {
            loadNewData("");
        } else {
            applyFilter1();
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh only reloads when online. Otherwise the spinner is stopped at
                // once so it does not keep spinning.
                if (isNetworkAvailable()) {
                    PulltorefreshloadNewData();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        Searchimg = (ImageView) findViewById(R.id.searchimg);
        Searchimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        BackArrow = (ImageView) findViewById(R.id.backarrow);
        BackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // The search bar opener is attached only if the network is available when the screen is
        // created. Offline, the icon does nothing.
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
                // Clearing and reloading only happen when filters exist. With no filters, cancel
                // just hides the search bar.
                if (bpmObjectfilters.getFilters().size() > 0) {
                    // Emptying the field also fires the text watcher's empty-text branch.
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
        et_search = (EditText) findViewById(R.id.search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the pending reload so each keystroke restarts the wait, and only the
                // last edit in a burst reloads the list.
                handler.removeCallbacks(input_finish_checker);
                String search = s.toString().trim();
                // An emptied search box removes the search filter and reloads. If no filters
                // exist, nothing is reloaded.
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
                    // The search term travels as a filter marked by -1000 ids and the name
                    // "SearchBO". The removal loops above and in the cancel handler find it by
                    // that name.
                    FilterNew newFilters = new FilterNew();
                    newFilters.setCaId(-1000);
                    newFilters.setFormType(fType);
                    newFilters.setFilterType(-1000);
                    newFilters.setApplied(true);
                    newFilters.setFilterName("SearchBO");
                    newFilters.setId("searchInBpmObject");

                    newFilters.setFilterDataSingleLineTextBox(search);
                    removePrevSearchFiltes.add(newFilters);
                    removePrevSearchFiltes.addAll(subBpmObject);
                    // Replaces the whole filter list: the new search filter first, then
                    // subBpmObject. Any earlier search filter is dropped instead of stacking up.
                    bpmObjectfilters.setFilters(removePrevSearchFiltes);
                    last_text_edit = System.currentTimeMillis();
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
                // isLoading is set before the request so further scroll events do not start a
                // second page load while this one runs. Pages count up from PAGE_START (1001).
                isLoading = true;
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
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        // The add button is shown only to object creators.
        if (ISObjectCreator) {
            fab.show();
        } else {
            fab.hide();
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When gallery capture is enabled, a sheet offers camera, skip or cancel.
                // Otherwise it goes straight to project selection.
                if (isGalllery) {

                    final BottomSheetDialog projectDialog = new BottomSheetDialog(NewBpmListActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                    projectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    projectDialog.setContentView(R.layout.activity_isgallary);
                    CalibriTextviewLight camera = (CalibriTextviewLight) projectDialog.findViewById(R.id.camera);
                    CalibriTextviewLight Skip = (CalibriTextviewLight) projectDialog.findViewById(R.id.skip);
                    CalibriTextviewLight cancel = (CalibriTextviewLight) projectDialog.findViewById(R.id.cancel);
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
                            // Runs only after the camera and write permissions are granted. It
                            // clears earlier picks, then opens the picker for 1 to 5 images with
                            // flash on.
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

                            // Clears the shared image list so images from an earlier pick are not
                            // sent with a new object.
                            TeamSpace_MenuActivity.image_uris = new ArrayList<>();

                            loadProjectDataVIEW();
                            projectDialog.dismiss();
                        }
                    });

                    // The sheet can also be dismissed with back or an outside tap, which acts the
                    // same as cancel.
                    projectDialog.setCancelable(true);
                    projectDialog.getWindow().setBackgroundDrawableResource(R.color.projectlistcolor);
                    projectDialog.show();
                } else {
                    loadProjectDataVIEW();
                }
            }
        });

    }
}

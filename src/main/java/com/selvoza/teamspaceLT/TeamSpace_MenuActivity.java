/*
 * Shows the forms available for the OBS node chosen in preferences. From that menu the user can
 * open a form's object list, download its template for offline use, or pick a project and create a
 * new object, optionally after taking camera images. Menu and project data come from the REST API
 * when the network is up and from JSON saved in Realm when it is not; loadmenudata first fetches
 * and stores the OBS tree if preferences hold none, then loadMenu fills the menu. Creating an
 * object runs OnAddNewObject, then loadProjectDataVIEW, which builds the project dialog that
 * getDailog fills page by page, then projectclick. Realm helpers share one instance, begin a
 * transaction only when none is open and commit only when one is, so they can run inside each
 * other's transactions.
 */
package com.selvoza.teamspaceLT;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.google.gson.Gson;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.adapter.TeamSpaceMenuAdapter;
import com.selvoza.teamspaceLT.models.IsObejctCreatorModel.ObjectCreatorResponseModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadBpmListResponseModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadProjectListForBpmObject;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.TemplateOfflineDb;
import com.selvoza.teamspaceLT.models.obsstructureModel.OBSDataModel;
import com.selvoza.teamspaceLT.models.obsstructureModel.OBSResponseModel;
import com.selvoza.teamspaceLT.models.obsstructureModel.SaveFilterOBSOffline;
import com.selvoza.teamspaceLT.models.obsstructureModel.SaveOBSOffline;
import com.selvoza.teamspaceLT.models.project_list.ProjectItemListModel;
import com.selvoza.teamspaceLT.models.project_list.ProjectListResponse;
import com.selvoza.teamspaceLT.models.team_space_menu_list.TSMenuListItemModel;
import com.selvoza.teamspaceLT.models.team_space_menu_list.TSMenuListResponseModel;
import com.selvoza.teamspaceLT.models.team_space_menu_list.TeamSpaceMenuGroupItem;
import com.selvoza.teamspaceLT.models.team_space_menu_list.TeamSpaceMenuItem;
import com.selvoza.teamspaceLT.models.team_space_menu_list.TeamSpaceMenuOfflineModel;
import com.selvoza.teamspaceLT.newfilter.TopFilterNew;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;
import com.selvoza.teamspaceLT.utils.Utils;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;
import com.selvoza.teamspaceLT.widgets.CircleImageView;
import com.selvoza.teamspaceLT.widgets.PaginationScrollListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives bottom-navigation taps and the callbacks of the menu and project adapters. Each
 * callback works on a row position in mGridData or on a project id handed back by the adapter.
 */
public class TeamSpace_MenuActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, TeamSpaceMenuAdapter.DownloadTemplate, ProjectRecycleAdapter.IProjectListener {
    Toolbar toolbar;
    CalibriTextviewLight APIVersion, LOADOBS, VersionName, DefaultProject;
    /**
     * Set to true when the camera option is chosen, and back to false whenever a project list
     * request is sent.
     */
    boolean isCamera = false;
    /**
     * Request code for the image picker; onActivityResult matches on it to read the chosen images
     * and then open the project dialog.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Images chosen for the next new object. It is replaced by the picker's result, and reset to
     * an empty list when the user skips the camera or when a new pick starts.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Pinned project models read from POPreferences each time a tab is switched or a page arrives.
     * Entries found in the loaded list are moved to its front.
     */
    List<ProjectItemListModel> pinnedIndexes = new ArrayList<>();
    LinearLayout ShowView, PinnedView;
    /**
     * Copied from the tapped menu row by OnAddNewObject, then sent with every project list, paging
     * and object-creator request, and passed as extras to EditBpmActivity.
     */
    private String fId = "", fType = "", menuName = "", version = "";
    private boolean ISGALLERY = false, isWF_Available = false;
    /**
     * True while the pinned tab of the project dialog is shown; loadmenudata sets it back to false
     * on every menu load.
     */
    public static boolean IsPinned;
    ImageView ShowImg, PIN, ViewClose;
    CalibriTextviewLight navprofileText;
    CalibriTextviewLight navemailText;
    CircleImageView navUserProfilePhoto;
    /**
     * True while the pinned tab is selected. It stops the scroll listener from loading more pages
     * and makes search filter the adapter locally instead of querying the server.
     */
    boolean IsPinnedScroll = false;
    /**
     * The project picker created in loadProjectDataVIEW. getDailog shows it and projectclick
     * dismisses it, so both need loadProjectDataVIEW to have run first.
     */
    Dialog projectDialog;
    private KProgressHUD hud;
    boolean isLoadingFirstTime = true;
    /**
     * Cleared before each paging request and again when a non-empty page arrives.
     */
    public Boolean mLoadingFlagProject;
    public static boolean islogouttimer = false;
    /**
     * Sent, trimmed, as the view type of the template download request.
     */
    String itemlistviewtype = "1";
    boolean mDownloadTemplate = false;
    /**
     * Template of the current form parsed from Realm while offline. It is set to null before each
     * search so a template from another form cannot be reused.
     */
    public static DownloadBpmListResponseModel downloadBpmListResponseModel;

    /**
     * String forms of the form id and type of the row whose download button was tapped.
     * addtemplatetoRealm uses them as the keys of the stored template.
     */
    String FID, FTYPE;
    /**
     * MenuItemPos keeps the tapped row so addtemplatetoRealm can mark that row as downloaded after
     * the save.
     */
    int MenuItemPos, plEmnt, gropupos, childpos;
    /**
     * The list the project adapter is built on and republished through onDataChange. getDailog
     * refills it from mProjectDataTemp after each page.
     */
    public static List<ProjectItemListModel> mProjectData;
    /**
     * All project pages received since the dialog was opened or the search was reset. getDailog
     * appends each new page here and reorders pinned entries before copying into mProjectData.
     */
    List<ProjectItemListModel> mProjectDataTemp;
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    boolean isProjectFilterAvailable = false;
    TeamSpaceMenuAdapter teamSpaceMenuAdapter;
    /**
     * Rows of the menu. processMenuData replaces the list with freshly built rows and hands it to
     * the adapter through onDataChange.
     */
    private List<TeamSpaceMenuItem> mGridData = new ArrayList<>();
    RecyclerView mGridList;
    ProjectRecycleAdapter projectsSpinnerAdapter;

    /**
     * RecentData and RecentHashMap are reloaded from POPreferences by loadmenudata on every menu
     * load.
     */
    public static BpmColumnDataModel mBpmColumnDataModel = new BpmColumnDataModel();
    public static List<BpmColumnDataModel> RecentData = new ArrayList<>();
    public static HashMap<Integer, BpmColumnDataModel> RecentHashMap = new HashMap<>();

    LinearLayoutManager linearLayoutManager;
    DrawerLayout drawer;
    RecyclerView listView;
    EditText searchBox;
    private static int id = 1;
    /**
     * Offline menu records. addDataToRealm clears it and keeps only the record just written;
     * loadMenu offline appends the record for the current node and parses every entry in the list.
     */
    public static ArrayList<TeamSpaceMenuOfflineModel> teamspaceModelArrayList = new ArrayList<>();
    /**
     * Default Realm instance shared by every read and write here; several methods fetch it again
     * before using it.
     */
    Realm myRealm;
    List<DownloadProjectListForBpmObject> mdownloadProjectListForBpmObjects;
    /**
     * Set while scanning stored templates in goToNextScreen when one matches the tapped form, and
     * reset before leaving either branch.
     */
    boolean mDataDownload;
    HashMap<String, ArrayList<TeamSpaceMenuItem>> mMenuData;
    ArrayList<TeamSpaceMenuGroupItem> titleList;
    Dialog loaderdailog;
    public static String EDITJSON = "";
    public static boolean isFirstLoadedNode = true;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ObjectAnimator objectAnimator1;
    ProgressBar mProgressBar;
    private static final int USER_OPTIONS_ANIMATION_DELAY = 300;
    View v1, v2, v3, v4, v5, v6, v7, v8, v9;
    View[] views;

    /**
     * Builds the menu list and starts StickyService. It then initializes Realm and loads the menu
     * with the progress HUD shown. A pull-to-refresh reloads without the HUD when online, and
     * offline it only stops the spinner, because loadMenu would otherwise read the cache again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamspace_menu);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = new Intent(this, StickyService.class);
        startService(intent);
        mGridList = findViewById(R.id.menulist);
        mGridList.setLayoutManager(new LinearLayoutManager(this));

        // This manager replaces the one set just above. The field is reassigned later in
        // loadProjectDataVIEW to the project list's manager, which the pagination listener
        // watches.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGridList.setLayoutManager(linearLayoutManager);
        teamSpaceMenuAdapter = new TeamSpaceMenuAdapter(this, mGridData, this);
        mGridList.setItemAnimator(new DefaultItemAnimator());
        mGridList.setAdapter(teamSpaceMenuAdapter);
        mProjectData = new ArrayList<>();
        mProjectDataTemp = new ArrayList<>();
        mGridData = new ArrayList<>();

        // Realm.init must run before getDefaultInstance, or no default configuration exists to
        // open.
        Realm.init(getApplicationContext());
        myRealm = Realm.getDefaultInstance();
        final BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        mdownloadProjectListForBpmObjects = new ArrayList<>();
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        loadmenudata(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetworkAvailable()) {
                    loadmenudata(false);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Fills the menu for the parent OBS node stored in preferences. Offline it parses the JSON
     * cached in Realm for that node. Online it requests the menu for the parent and last child
     * nodes, shows it, and then replaces the cached record for that node. isvisible only decides
     * whether the progress HUD is shown.
     */
    private void loadMenu(boolean isvisible) {
        if (!isNetworkAvailable()) {
            // The transaction is opened before the read and committed just before processMenuData,
            // which opens its own, or at the end when no cached menu is shown.
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();

            // Scans all cached menus and takes the first whose node id equals the selected parent
            // node; when none matches, nothing is added and the menu is left as it was.
            RealmResults<TeamSpaceMenuOfflineModel> modelsarraylist = myRealm.where(TeamSpaceMenuOfflineModel.class).findAll();
            for (int i = 0; i < modelsarraylist.size(); i++) {
                if (modelsarraylist.get(i).getObsNodeId() == POPreferences.getParentSelectedNodePLElement(this)) {
                    teamspaceModelArrayList.add(modelsarraylist.get(i));
                    break;
                }
            }

            // Each gathered record is parsed back into a response. Only one reporting success with
            // an error code other than 1 reaches processMenuData, so a cached failure is never
            // displayed.
            for (int i = 0; i < teamspaceModelArrayList.size(); i++) {
                String json = teamspaceModelArrayList.get(i).getJsonstring();
                Gson gson = new Gson();
                TSMenuListResponseModel response = gson.fromJson(json, TSMenuListResponseModel.class);
                // A null response comes from an empty or unparseable cached string and is skipped.
                if (response != null && response.getSuccess() && response.getErrorCode() != 1) {
                    if (myRealm.isInTransaction()) {
                        myRealm.commitTransaction();
                    }
                    // processMenuData begins its own transaction and commits it, which is why the
                    // one opened above is committed just before.
                    processMenuData(response);
                }
            }
            if (myRealm.isInTransaction()) {
                myRealm.commitTransaction();
            }
        } else {
            // Reacquired so the callback below writes through a current default instance.
            myRealm = Realm.getDefaultInstance();
            Call<TSMenuListResponseModel> tsMenuListResponseModelCall = ApiClient.getClient(this).create(ApiInterface.class).getTSMenuListResponse(POPreferences.getToken(this), String.valueOf(POPreferences.getParentSelectedNodePLElement(this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(this)));
            if (isvisible) {
                showProgress();
            }

            tsMenuListResponseModelCall.enqueue(new Callback<TSMenuListResponseModel>() {
                @Override
                public void onResponse(Call<TSMenuListResponseModel> call, Response<TSMenuListResponseModel> response) {
                    // Hidden only when it was shown, so a quiet swipe refresh never touches the
                    // HUD.
                    if (isvisible) {
                        hideProgress();
                    }

                    // body() is null on a non-2xx reply or an empty body, which falls through to
                    // the error toast below.
                    TSMenuListResponseModel tsMenuListResponseModel = response.body();
                    if (tsMenuListResponseModel != null) {
                        if (tsMenuListResponseModel.getSuccess() && tsMenuListResponseModel.getErrorCode() != 1) {
                            // The menu is shown first and cached afterwards, so the list does not
                            // wait for the Realm write.
                            processMenuData(tsMenuListResponseModel);

                            Gson gson = new Gson();
                            // The whole response is cached as JSON, in the same shape the offline
                            // branch parses back into a TSMenuListResponseModel.
                            String json = gson.toJson(response.body());

                            if (!myRealm.isInTransaction()) {
                                myRealm.beginTransaction();
                            }

                            // Looks up cached menus for the same parent node; the loop below
                            // rechecks the id before replacing.
                            RealmResults<TeamSpaceMenuOfflineModel> realmResults = myRealm.where(TeamSpaceMenuOfflineModel.class).equalTo("ObsNodeId", POPreferences.getParentSelectedNodePLElement(TeamSpace_MenuActivity.this)).findAll();
                            if (realmResults.size() > 0) {
                                for (int i = 0; i < realmResults.size(); i++) {
                                    if (realmResults.get(i).getObsNodeId() == POPreferences.getParentSelectedNodePLElement(TeamSpace_MenuActivity.this)) {
                                        // When a record for this node exists, one is deleted and
                                        // the fresh JSON written in its place. addDataToRealm
                                        // commits the transaction begun above, so the delete and
                                        // the insert land in one commit.
                                        realmResults.where().findFirst().deleteFromRealm();
                                        addDataToRealm(json, POPreferences.getParentSelectedNodePLElement(TeamSpace_MenuActivity.this));
                                    } else {
                                        addDataToRealm(json, POPreferences.getParentSelectedNodePLElement(TeamSpace_MenuActivity.this));
                                    }
                                }
                            } else {
                                // No cached menu for this node yet: the open transaction is
                                // committed and addDataToRealm opens its own for the insert.
                                if (myRealm.isInTransaction()) {
                                    myRealm.commitTransaction();
                                }
                                addDataToRealm(json, POPreferences.getParentSelectedNodePLElement(TeamSpace_MenuActivity.this));
                            }
                            // Stops the pull-to-refresh spinner in every reply branch so it never
                            // stays spinning.
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            // A reply with success false or error code 1 is treated like a failed
                            // request: spinner off and an error toast.
                            hideProgress();
                            mSwipeRefreshLayout.setRefreshing(false);
                            showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                        }
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<TSMenuListResponseModel> call, Throwable t) {
                    // Network or parsing failure: the HUD is hidden even for a quiet refresh,
                    // where it was never shown.
                    hideProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                    showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        obsadapter.isShared = true;
    }

    /**
     * Reloads the recent-object lists from preferences before each menu load. It loads the menu
     * directly when an OBS tree is already saved, and otherwise fetches the tree first, which then
     * loads the menu itself.
     */
    private void loadmenudata(boolean isvisible) {
        RecentData = POPreferences.getRecentObejctList(this);
        RecentHashMap = POPreferences.getViewedHashMap(this);
        // getViewedHashMap may return null, so an empty map takes its place before other code puts
        // entries into it.
        if (RecentHashMap == null)
            RecentHashMap = new HashMap<>();
        if (POPreferences.getOBSList(this) != null && POPreferences.getOBSList(this).size() > 0) {
            loadMenu(isvisible);
        } else {
            LoadOBSData();
        }
        IsPinned = false;

    }

    /**
     * Fetches the OBS tree online and attaches to each node the image URL whose table id matches
     * its own. It makes the first root-level node the default selection, saves the full tree and
     * loads that node's menu. Offline it only shows a network error, so the menu stays empty until
     * a later load.
     */
    public void LoadOBSData() {
        if (isNetworkAvailable()) {
            Call<OBSResponseModel> obsResponseModelCall = ApiClient.getClient(TeamSpace_MenuActivity.this).create(ApiInterface.class).getOBSStructure(POPreferences.getToken(TeamSpace_MenuActivity.this), 2);
            showProgress();
            obsResponseModelCall.enqueue(new Callback<OBSResponseModel>() {
                @Override
                public void onResponse(Call<OBSResponseModel> call, Response<OBSResponseModel> response) {
                    hideProgress();
                    OBSResponseModel responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.getSuccess() && responseModel.getErrorCode() != 1) {
                            // Every image entry is compared with every node. For example, an image
                            // entry with table id 7 sets its URL on each node whose table id is 7.
                            for (int i=0; i < responseModel.getDataModel().getTreeNodelImgMapData().size(); i++) {
                                for (int j=0; j < responseModel.getDataModel().getTreeNodeData().size(); j++) {
                                    if (responseModel.getDataModel().getTreeNodelImgMapData().get(i).getTableid().intValue() == responseModel.getDataModel().getTreeNodeData().get(j).getTabelID()) {
                                        responseModel.getDataModel().getTreeNodeData().get(j).setImgURl(responseModel.getDataModel().getTreeNodelImgMapData().get(i).getImgurl());
                                    }
                                }
                            }

                            List<OBSDataModel> obsBeans = responseModel.getDataModel().getTreeNodeData();
                            // Keeps only level-0 nodes. The first of them becomes both the parent
                            // and the last child selection, so the first menu request covers the
                            // root node alone.
                            obsBeans = obsBeans.stream().filter(p -> p.getLevel() == 0).collect(Collectors.toList());
                            if (obsBeans != null && obsBeans.size() > 0) {
                                POPreferences.setLevel_Path(TeamSpace_MenuActivity.this, String.valueOf(obsBeans.get(0).getLevel()));
                                POPreferences.setLevel_PathID(TeamSpace_MenuActivity.this, String.valueOf(obsBeans.get(0).getLEVEL_ID_PATH()));
                                POPreferences.setLastchildSelectedNodePLElement(TeamSpace_MenuActivity.this, obsBeans.get(0).getpELMNT());
                                POPreferences.setParentSelectedNodePLElement(TeamSpace_MenuActivity.this, obsBeans.get(0).getpELMNT());
                                POPreferences.setLastSelectedNodeName(TeamSpace_MenuActivity.this, obsBeans.get(0).getName());
                            }

                            // The full tree is saved, not the filtered roots, and its presence
                            // makes loadmenudata skip this request on later loads.
                            POPreferences.setOBSList(TeamSpace_MenuActivity.this, responseModel.getDataModel().getTreeNodeData());
                            // Runs only after the node preferences above are written, because
                            // loadMenu reads them to build its request.
                            loadMenu(true);
                        } else {
                            hideProgress();
                            showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                        }
                    } else {
                        hideProgress();
                        showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<OBSResponseModel> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                }
            });
        } else {
            showToast(R.string.network_error, this);
        }
    }

    /**
     * Writes one cached menu record for a node and makes it the only entry of
     * teamspaceModelArrayList. The commit also closes any transaction the caller left open, which
     * loadMenu relies on after a delete.
     */
    private void addDataToRealm(String jsonString, int ObsNodeId) {
        teamspaceModelArrayList.clear();
        if (!myRealm.isInTransaction()) {
            myRealm.beginTransaction();
        }
        TeamSpaceMenuOfflineModel teamSpaceMenuOfflineModel = myRealm.createObject(TeamSpaceMenuOfflineModel.class);
        teamSpaceMenuOfflineModel.setJsonstring(jsonString);
        teamSpaceMenuOfflineModel.setObsNodeId(ObsNodeId);
        teamspaceModelArrayList.add(teamSpaceMenuOfflineModel);
        if (myRealm.isInTransaction())
            myRealm.commitTransaction();
    }

    /**
     * Adds a new SaveOBSOffline record holding the raw JSON; earlier records are not removed, so
     * each call stores another copy.
     */
    private void addOBSDataToRealm(String jsonString) {
        if (!myRealm.isInTransaction()) {
            myRealm.beginTransaction();
        }
        SaveOBSOffline saveOBSOffline = myRealm.createObject(SaveOBSOffline.class);
        saveOBSOffline.setObs_offline(jsonString);
        if (myRealm.isInTransaction())
            myRealm.commitTransaction();
    }

    /**
     * Same pattern as addOBSDataToRealm, but it first fetches the default instance again and
     * writes a SaveFilterOBSOffline record.
     */
    private void addfilterOBSDataToRealm(String jsonString) {
        myRealm = Realm.getDefaultInstance();
        if (!myRealm.isInTransaction()) {
            myRealm.beginTransaction();
        }
        SaveFilterOBSOffline saveFilterOBSOffline = myRealm.createObject(SaveFilterOBSOffline.class);
        saveFilterOBSOffline.setFilterObs_offline(jsonString);
        if (myRealm.isInTransaction())
            myRealm.commitTransaction();
    }

    /**
     * Builds a tree of FilterOBSModel under modelDownloadFolder from the flat node list. The level
     * argument is matched against each node's parentId. Only nodes with Haschild 1 are added.
     * Example: node A with pELMNT 5 and Haschild 1 under level 0, and node B with parentId 5: B is
     * added to A's model, the call recurses with B's pELMNT to fill B's own children, then A is
     * added to the folder.
     */
    private void fillDownloadsFolder(OBSResponseModel responseModel, FilterOBSModel modelDownloadFolder, int level) {

        Integer obsId = 0;
        Integer pelid = 0;

        for (int i = 0; i < responseModel.getDataModel().getTreeNodeData().size(); i++) {
            // parentId is compared with equals against the boxed level, so the values are
            // compared, not the references.
            if (responseModel.getDataModel().getTreeNodeData().get(i).getParentId().equals(level)) {
                Integer plemid = responseModel.getDataModel().getTreeNodeData().get(i).getpELMNT();
                FilterOBSModel filterOBSModel = new FilterOBSModel(responseModel.getDataModel().getTreeNodeData().get(i).getLEVEL_ID_PATH(), responseModel.getDataModel().getTreeNodeData().get(i).getTabelID(),
                        responseModel.getDataModel().getTreeNodeData().get(i).getImgURl(),
                        responseModel.getDataModel().getTreeNodeData().get(i).getName(), responseModel.getDataModel().getTreeNodeData().get(i).getLevel(),
                        responseModel.getDataModel().getTreeNodeData().get(i).getpELMNT(), responseModel.getDataModel().getTreeNodeData().get(i).getParentId(),
                        responseModel.getDataModel().getTreeNodeData().get(i).getOBSCODE());
                // Nodes without children are skipped entirely, including leaves directly under
                // this level.
                if (responseModel.getDataModel().getTreeNodeData().get(i).getHaschild() == 1) {
                    for (int k = 0; k < responseModel.getDataModel().getTreeNodeData().size(); k++) {
                        // Children are found by scanning the whole list for nodes whose parentId
                        // equals this node's pELMNT.
                        if (plemid.equals(responseModel.getDataModel().getTreeNodeData().get(k).getParentId())) {
                            Integer childplem = responseModel.getDataModel().getTreeNodeData().get(k).getpELMNT();

                            FilterOBSModel filterOBSModel2 = new FilterOBSModel(responseModel.getDataModel().getTreeNodeData().get(k).getLEVEL_ID_PATH(),
                                    responseModel.getDataModel().getTreeNodeData().get(k).getTabelID(),
                                    responseModel.getDataModel().getTreeNodeData().get(k).getImgURl(),
                                    responseModel.getDataModel().getTreeNodeData().get(k).getName(), responseModel.getDataModel().getTreeNodeData().get(k).getLevel(),
                                    responseModel.getDataModel().getTreeNodeData().get(k).getpELMNT(), responseModel.getDataModel().getTreeNodeData().get(k).getParentId(),
                                    responseModel.getDataModel().getTreeNodeData().get(k).getOBSCODE());
                            filterOBSModel.filterOBSModels.add(filterOBSModel2);

                            // Recursing on the child fills that child's own subtree; recursion
                            // stops at nodes whose pELMNT no node uses as parentId.
                            fillDownloadsFolder(responseModel, filterOBSModel2, childplem);
                        }
                    }
                    modelDownloadFolder.filterOBSModels.add(filterOBSModel);
                }
            }
        }
    }

    /**
     * Returning false leaves the tapped tab unselected in BottomNavigationView. The OBS and recent
     * screens are opened with request code 2000, so onActivityResult reloads the menu when they
     * return OK. Offline, recent does nothing and OBS shows a network error; profile opens without
     * a network check.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home: {
                // Home starts a new instance of this activity rather than reloading the current
                // one.
                Intent i = new Intent(TeamSpace_MenuActivity.this, TeamSpace_MenuActivity.class);
                startActivity(i);
                break;
            }

            case R.id.navigation_obs:
                if (isNetworkAvailable()) {
                    Intent ibpm = new Intent(this, ActivityOBS.class);
                    startActivityForResult(ibpm, 2000);
                } else {
                    showToast(R.string.network_error, this);
                }
                break;

            case R.id.navigation_recent:
                if (isNetworkAvailable()) {
                    Intent irecent = new Intent(this, RecentActivity.class);
                    startActivityForResult(irecent, 2000);
                }

                break;

            case R.id.navigation_profile:
                Intent iprofile = new Intent(this, Activity_user_profile.class);
                startActivity(iprofile);
                break;

        }
        return false;
    }

    /**
     * Remembers which row asked for its template, so the save in addtemplatetoRealm can mark that
     * row, and then starts the download.
     */
    @Override
    public void onDownloadTemplateclick(int pos) {
        MenuItemPos = pos;
        FID = String.valueOf(mGridData.get(pos).getfId());
        FTYPE = String.valueOf(mGridData.get(pos).getfType());
        loadTemplate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (resultCode == -1) {
            if (requestCode == INTENT_REQUEST_GET_IMAGES) {
                image_uris = data.getParcelableArrayListExtra("image_uris");
                // The picked images are kept in image_uris and the project picker opens next, so
                // the new object carries them.
                loadProjectDataVIEW();
            } else if (requestCode == 2000) {
                // Any OK result with code 2000 reloads the menu with the HUD shown. This covers
                // the OBS and recent screens and the object editor.
                loadmenudata(true);
            }
        }
    }

    /**
     * Starts creating an object from a menu row. It copies the row's form fields into this
     * activity's fields for the later project requests. Forms with gallery support first offer
     * camera, skip or cancel; the others go straight to the project picker.
     */
    @Override
    public void OnAddNewObject(int Position) {
        fId = mGridData.get(Position).getfId();
        fType = mGridData.get(Position).getfType();
        version = mGridData.get(Position).getVersion();
        menuName = mGridData.get(Position).getMenuName();
        ISGALLERY = mGridData.get(Position).getGalleryAvailable();
        isWF_Available = mGridData.get(Position).getWfdiable();

        if (mGridData.get(Position).getGalleryAvailable()) {
            // This local bottom sheet hides the projectDialog field; the field holds the project
            // picker built later by loadProjectDataVIEW.
            final BottomSheetDialog projectDialog = new BottomSheetDialog(TeamSpace_MenuActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            projectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            projectDialog.setContentView(R.layout.activity_isgallary);

            CalibriTextviewLight camera, skip;
            camera = projectDialog.findViewById(R.id.camera);
            skip = projectDialog.findViewById(R.id.skip);
            CalibriTextviewLight cancel = projectDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectDialog.dismiss();
                }
            });
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCamera = true;
                    projectDialog.dismiss();
                    // After the permission check, the picker opens with at least 1 and at most 5
                    // images and flash on. Its result comes back through onActivityResult, which
                    // then opens the project picker.
                    WorkFinish workFinish = new WorkFinish() {
                        @Override
                        public void onCameraWritePermissionFinished(boolean isFinished) {
                            image_uris = new ArrayList<>();
                            Config config = new Config();
                            config.setSelectionMin(1);
                            config.setSelectionLimit(5);
                            config.setFlashOn(true);
                            getImages(config);
                        }
                    };
                    Utils.checkForCamaraWritePermissions(TeamSpace_MenuActivity.this, workFinish);
                }
            });

            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectDialog.dismiss();
                    // Skipping resets the images so an earlier pick does not carry into this
                    // object.
                    image_uris = new ArrayList<>();
                    loadProjectDataVIEW();
                }
            });

            projectDialog.setCancelable(true);
            projectDialog.getWindow().setBackgroundDrawableResource(R.color.projectlistcolor);
            projectDialog.show();
        } else {
            loadProjectDataVIEW();
        }
    }

    /**
     * Runs the same permission check and image picker launch as the camera option, for the given
     * activity.
     */
    public void start(final FragmentActivity activity) {
        WorkFinish workFinish = new WorkFinish() {
            @Override
            public void onCameraWritePermissionFinished(boolean isFinished) {
                System.out.println(isFinished);
                image_uris = new ArrayList<>();
                Config config = new Config();
                config.setSelectionMin(1);
                config.setSelectionLimit(5);
                config.setFlashOn(true);
                getImages(config);
            }
        };
        Utils.checkForCamaraWritePermissions(activity, workFinish);
    }

    /**
     * The picker configuration is set statically before launch. Any current selection is sent
     * under the same key that onActivityResult reads back.
     */
    public void getImages(Config config) {
        ImagePickerActivity.setConfig(config);
        Intent intent = new Intent(this, ImagePickerActivity.class);
        if (image_uris != null) {
            intent.putParcelableArrayListExtra("image_uris", image_uris);
        }
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
    }

    /**
     * Loads the first project page into the picker. Online it sends the form fields, OBS
     * selection, page size, current page and search key. Offline it lists every project stored in
     * the downloaded template of the current form, and shows a message when no template was
     * downloaded for it.
     */
    private void loadprojectlist() {
        if (isNetworkAvailable()) {
            isCamera = false;
            Call<ProjectListResponse> projectListResponseCall = ApiClient.getClient(this).create(ApiInterface.class).getProjectListResponse(POPreferences.getToken(TeamSpace_MenuActivity.this), fId, fType, version, POPreferences.getOBSSTRUCTURE(this), String.valueOf(POPreferences.getParentSelectedNodePLElement(this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(this)), ProjectPage_Size, ProjectCurrent_Size, ProjectSearchkey);
            showProgress();
            projectListResponseCall.enqueue(new Callback<ProjectListResponse>() {
                @Override
                public void onResponse(Call<ProjectListResponse> call, Response<ProjectListResponse> response) {
                    hideProgress();
                    ProjectListResponse projectListResponse = response.body();
                    if (projectListResponse != null) {
                        // A null body leaves the dialog unfilled with no message; the HUD is still
                        // hidden above.
                        getDailog(false, false, projectListResponse.getData()).show();
                    }
                }

                @Override
                public void onFailure(Call<ProjectListResponse> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                }
            });
        } else {
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();

            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).findAll();

            if (templateOfflineDbRealmResults.size() > 0) {
                Gson gsonProject = new Gson();
                downloadBpmListResponseModel = null;
                for (int i = 0; i < templateOfflineDbRealmResults.size(); i++) {
                    // Form type and id are matched ignoring case. When several records match, the
                    // last one read wins.
                    if (templateOfflineDbRealmResults.get(i).getFType().equalsIgnoreCase(fType) && templateOfflineDbRealmResults.get(i).getFID().equalsIgnoreCase(fId)) {
                        downloadBpmListResponseModel = gsonProject.fromJson(templateOfflineDbRealmResults.get(i).getOfflinetemplate(), DownloadBpmListResponseModel.class);
                    }
                }
                if (downloadBpmListResponseModel != null) {
                    mdownloadProjectListForBpmObjects.clear();
                    ProjectItemListModel projectItemListModel;
                    Gson gson = new Gson();

                    ProjectListResponse projectListResponse;

                    projectListResponse = new ProjectListResponse();

                    List<ProjectItemListModel> list = new ArrayList<>();

                    for (int i = 0; i < downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size(); i++) {
                        // Each stored project entry is serialized and parsed back as a
                        // ProjectItemListModel, so fields carry over wherever their JSON names
                        // match.
                        String json = gson.toJson(downloadBpmListResponseModel.getData().getProjectListForBpmObjects().get(i));
                        projectItemListModel = gson.fromJson(json, ProjectItemListModel.class);
                        list.add(projectItemListModel);
                        projectListResponse.setData(list);
                    }
                    if (downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size() > 0) {
                        // Committed before the dialog is shown; the checks below then find no open
                        // transaction.
                        if (myRealm.isInTransaction())
                            myRealm.commitTransaction();
                        getDailog(false, false, projectListResponse.getData()).show();
                    } else {
                        showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                    }
                } else {
                    // A template may exist for other forms only; this message tells the user the
                    // current form has not been downloaded.
                    showToast(R.string.offlineformmsg, TeamSpace_MenuActivity.this);
                }
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
            } else {
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
                showToast(R.string.offlineformmsg, TeamSpace_MenuActivity.this);
            }
        }
    }

    /**
     * Called by the scroll listener after it has increased ProjectCurrent_Size.
     */
    public void loadProject_Paging() {
        mLoadingFlagProject = false;
        loadprojectPaging();
    }

    /**
     * Builds the project dialog and binds its views to the fields getDailog uses. It then resets
     * paging to page 1 with an empty search key and empty lists before the first load. Removing
     * the pending search runnable stops a search typed in an earlier dialog from reloading this
     * one.
     */
    public void loadProjectDataVIEW() {
        projectDialog = new Dialog(TeamSpace_MenuActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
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
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter is bound to the static mProjectData, which getDailog refills and
        // republishes.
        projectsSpinnerAdapter = new ProjectRecycleAdapter(this, mProjectData, this);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(projectsSpinnerAdapter);
        handler_Project.removeCallbacks(input_finish_checker_Project);
        ProjectCurrent_Size = 1;
        isLastPageProject = false;
        mProjectData.clear();
        mProjectDataTemp.clear();
        ProjectSearchkey = "";
        loadprojectlist();
    }

    /**
     * Like loadProjectDataVIEW but keeps the dialog and the current search key; the search
     * debounce calls it to restart at page 1 with the new key.
     */
    public void loadProjectData() {
        handler_Project.removeCallbacks(input_finish_checker_Project);
        ProjectCurrent_Size = 1;
        isLastPageProject = false;
        mProjectData.clear();
        mProjectDataTemp.clear();
        loadprojectlist();
    }

    /**
     * Loads the page in ProjectCurrent_Size and appends it through getDailog. Offline it rebuilds
     * the whole list from the stored template instead of paging, and shows nothing when no
     * template is stored.
     */
    private void loadprojectPaging() {
        if (isNetworkAvailable()) {
            isCamera = false;
            ApiClient.getClient(this).create(ApiInterface.class).getProjectListResponse(POPreferences.getToken(TeamSpace_MenuActivity.this), fId, fType, version, POPreferences.getOBSSTRUCTURE(this), String.valueOf(POPreferences.getParentSelectedNodePLElement(this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(this)), ProjectPage_Size, ProjectCurrent_Size, ProjectSearchkey).enqueue(new Callback<ProjectListResponse>() {
                @Override
                public void onResponse(Call<ProjectListResponse> call, Response<ProjectListResponse> response) {
                    ProjectListResponse projectListResponse = response.body();
                    if (projectListResponse != null) {
                        // An empty page also goes to getDailog, which then marks the list as
                        // finished.
                        if (projectListResponse.getData().size() > 0) {
                            getDailog(true, true, projectListResponse.getData()).show();
                        } else {
                            getDailog(true, true, projectListResponse.getData()).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectListResponse> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                }
            });
        } else {
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();

            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).findAll();

            if (templateOfflineDbRealmResults.size() > 0) {
                Gson gsonProject = new Gson();
                downloadBpmListResponseModel = null;
                for (int i = 0; i < templateOfflineDbRealmResults.size(); i++) {
                    if (templateOfflineDbRealmResults.get(i).getFType().equalsIgnoreCase(fType) && templateOfflineDbRealmResults.get(i).getFID().equalsIgnoreCase(fId)) {
                        downloadBpmListResponseModel = gsonProject.fromJson(templateOfflineDbRealmResults.get(i).getOfflinetemplate(), DownloadBpmListResponseModel.class);

                    }
                }
                if (downloadBpmListResponseModel != null) {
                    mdownloadProjectListForBpmObjects.clear();
                    ProjectItemListModel projectItemListModel;
                    Gson gson = new Gson();

                    ProjectListResponse projectListResponse;

                    projectListResponse = new ProjectListResponse();

                    List<ProjectItemListModel> list = new ArrayList<>();

                    for (int i = 0; i < downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size(); i++) {
                        String json = gson.toJson(downloadBpmListResponseModel.getData().getProjectListForBpmObjects().get(i));
                        projectItemListModel = gson.fromJson(json, ProjectItemListModel.class);
                        list.add(projectItemListModel);
                        projectListResponse.setData(list);
                    }
                    if (downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size() > 0) {
                        if (myRealm.isInTransaction())
                            myRealm.commitTransaction();
                        // Cleared before the full offline list is shown, so earlier pages are not
                        // kept alongside it.
                        mProjectData.clear();
                        getDailog(false, false, projectListResponse.getData()).show();
                    } else {
                        showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                    }
                } else {
                    showToast(R.string.offlineformmsg, TeamSpace_MenuActivity.this);
                }
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
            } else {
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
            }
        }
    }

    /**
     * Appends a page to the accumulated list, wires the pinned and show-all tabs, and moves pinned
     * projects to the front marked as selected. It then sets the paging state, attaches the scroll
     * and search listeners, and shows the dialog. isnextpage is not read; isPaging tells a first
     * page from a later one.
     */
    private Dialog getDailog(boolean isPaging, boolean isnextpage, List<ProjectItemListModel> mProjectDataTemp) {
        // this.mProjectDataTemp is the accumulated list, while the bare name is the page just
        // received; the paging checks further down read the page.
        this.mProjectDataTemp.addAll(mProjectDataTemp);
        // The pinned tab shows only the projects saved in preferences, or an empty list when none
        // are saved. It sets IsPinnedScroll so scrolling stops loading pages.
        PinnedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsPinnedScroll = true;
                PIN.setImageResource(R.mipmap.pin);
                ShowImg.setImageResource(R.mipmap.showgray);
                pinnedIndexes = POPreferences.getPinnedModel(TeamSpace_MenuActivity.this);
                ArrayList<ProjectItemListModel> listModels = new ArrayList<>();
                if (pinnedIndexes != null) {
                    IsPinned = true;
                    projectsSpinnerAdapter.onDataChange(pinnedIndexes);
                } else {
                    IsPinned = true;
                    projectsSpinnerAdapter.onDataChange(listModels);
                }
            }
        });

        // The show-all tab clears every selection, moves the pinned projects found in the
        // accumulated list to the front, and republishes the whole list. Paging resumes from
        // there.
        ShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsPinnedScroll = false;
                PIN.setImageResource(R.mipmap.pingray);
                ShowImg.setImageResource(R.mipmap.showall);
                for (int i = 0; i < TeamSpace_MenuActivity.this.mProjectDataTemp.size(); i++) {
                    TeamSpace_MenuActivity.this.mProjectDataTemp.get(i).setSelected(false);
                }

                pinnedIndexes = POPreferences.getPinnedModel(TeamSpace_MenuActivity.this);
                if (pinnedIndexes != null) {
                    IsPinned = false;
                    for (int i = 0; i < pinnedIndexes.size(); i++) {
                        for (int j = 0; j < TeamSpace_MenuActivity.this.mProjectDataTemp.size(); j++) {
                            if (pinnedIndexes.get(i).getPrjValue().equalsIgnoreCase(TeamSpace_MenuActivity.this.mProjectDataTemp.get(j).getPrjValue())) {
                                IsPinned = false;
                                pinnedIndexes.get(i).setSelected(true);
                                // Inserting at 0 shifts the list by one, so the match that was at
                                // j now sits at j + 1 and is removed there. Example: [A, B, C]
                                // with pinned B at j = 1 becomes [B', A, B, C], then [B', A, C].
                                TeamSpace_MenuActivity.this.mProjectDataTemp.add(0, pinnedIndexes.get(i));
                                TeamSpace_MenuActivity.this.mProjectDataTemp.remove(j + 1);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < TeamSpace_MenuActivity.this.mProjectDataTemp.size(); i++) {
                        TeamSpace_MenuActivity.this.mProjectDataTemp.get(i).setSelected(false);
                    }
                }
                mProjectData.clear();
                mProjectData.addAll(TeamSpace_MenuActivity.this.mProjectDataTemp);
                projectsSpinnerAdapter.onDataChange(mProjectData);
            }
        });
        // The same reordering runs on every new page, so pinned projects lead the list as soon as
        // it is shown.
        pinnedIndexes = POPreferences.getPinnedModel(this);
        if (pinnedIndexes != null && pinnedIndexes.size() > 0) {
            for (int i = 0; i < pinnedIndexes.size(); i++) {
                for (int j = 0; j < TeamSpace_MenuActivity.this.mProjectDataTemp.size(); j++) {
                    if (pinnedIndexes.get(i).getPrjValue().equalsIgnoreCase(TeamSpace_MenuActivity.this.mProjectDataTemp.get(j).getPrjValue())) {
                        pinnedIndexes.get(i).setSelected(true);
                        TeamSpace_MenuActivity.this.mProjectDataTemp.add(0, pinnedIndexes.get(i));
                        TeamSpace_MenuActivity.this.mProjectDataTemp.remove(j + 1);
                    }
                }
            }
        } else {
            for (int i = 0; i < TeamSpace_MenuActivity.this.mProjectDataTemp.size(); i++) {
                TeamSpace_MenuActivity.this.mProjectDataTemp.get(i).setSelected(false);
            }
        }

        if (isNetworkAvailable()) {
            // The first page replaces the whole list, an empty one too.
            if (!isPaging) {

                    // The first page always replaces the list, an empty one too.
                    mProjectData.clear();
                    mProjectData.addAll(this.mProjectDataTemp);
                    projectsSpinnerAdapter.onDataChange(mProjectData);
                    // A first page shorter than 10, the page size, means there is nothing more to
                    // load. For example, 7 projects mark the last page and no loading footer is
                    // added.
                    if (mProjectDataTemp.size() < 10) {
                        isLastPageProject = true;
                    } else {
                        projectsSpinnerAdapter.addLoadingFooter();
                    }
            } else {
                // Within this branch the page is non-empty, so the footer is added again. The end
                // is reached only when a later page comes back empty.
                if (mProjectDataTemp.size() > 0) {
                    projectsSpinnerAdapter.removeLoadingFooter();
                    mLoadingFlagProject = false;
                    isLoadingProject = false;
                    mProjectData.clear();
                    mProjectData.addAll(this.mProjectDataTemp);
                    projectsSpinnerAdapter.onDataChange(mProjectData);
                    if (mProjectDataTemp.size() != 0) {
                        projectsSpinnerAdapter.addLoadingFooter();
                    } else {
                        isLastPageProject = true;
                    }
                } else {
                    // An empty later page drops the footer and marks the last page, so the scroll
                    // listener stops asking.
                    projectsSpinnerAdapter.removeLoadingFooter();
                    isLoadingProject = false;
                    isLastPageProject = true;
                }
            }
        } else {
            // Offline the whole template list arrives at once, so no paging state is set.
            mProjectData.clear();
            mProjectData.addAll(this.mProjectDataTemp);
            projectsSpinnerAdapter.onDataChange(mProjectData);
        }

        if (isNetworkAvailable()) {
            listView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    // While the pinned tab is shown, scrolling loads nothing; otherwise the next
                    // page number is requested.
                    if (!IsPinnedScroll) {
                        isLoadingProject = true;
                        ProjectCurrent_Size = ProjectCurrent_Size + 1;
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
            });

            // Online typing searches the server after a pause, except on the pinned tab, which
            // filters the adapter locally.
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    String query = charSequence.toString().trim();
                    if (IsPinnedScroll) {
                        projectsSpinnerAdapter.filter(query);
                    } else {
                        // Each keystroke cancels the pending search and posts a new one delay ms
                        // later, so only the last edit in a burst reloads the list.
                        handler_Project.removeCallbacks(input_finish_checker_Project);
                        if (query.isEmpty()) {
                            ProjectSearchkey = query;
                            last_text_edit = System.currentTimeMillis();
                            handler_Project.postDelayed(input_finish_checker_Project, delay);
                        } else {
                            ProjectSearchkey = query;
                            last_text_edit = System.currentTimeMillis();
                            handler_Project.postDelayed(input_finish_checker_Project, delay);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            // Offline all projects are already loaded, so typing only filters the adapter.
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    String query = charSequence.toString().trim();
                    projectsSpinnerAdapter.filter(query);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        ViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDialog.dismiss();
            }
        });
        // Back and outside taps do not close the picker; only the close button does.
        projectDialog.setCancelable(false);
        projectDialog.getWindow().setBackgroundDrawableResource(R.color.projectlistcolor);
        projectDialog.show();
        return projectDialog;
    }

    /**
     * Opens the object list for a menu item. Online it first resets the filter and detail state
     * held in static fields of NewBpmListActivity and EditBpmActivity, so nothing carries over
     * from the previous form. Offline it opens only when a template for this form was downloaded,
     * and it passes fewer extras; the filter state is reset there too.
     */
    @Override
    public void goToNextScreen(int viewPosition, int viewtype) {
        if (isNetworkAvailable()) {
            POPreferences.setfilterList(this, new ArrayList<>());
            NewBpmListActivity.bpmObjectfilters = new TopFilterNew();
            NewBpmListActivity.mdynamicResponseDataModel = null;
            NewBpmListActivity.IsEditDetails = false;
            EditBpmActivity.IsApply = false;

            Intent intent = new Intent(this, NewBpmListActivity.class);
            intent.putExtra("fId", mGridData.get(viewPosition).getfId());
            intent.putExtra("fType", mGridData.get(viewPosition).getfType());
            intent.putExtra("isWF_Available", mGridData.get(viewPosition).getWfdiable());
            intent.putExtra("GalleryAvailable", mGridData.get(viewPosition).getGalleryAvailable());
            intent.putExtra("ISObjectCreator", mGridData.get(viewPosition).getObjectCreator());
            intent.putExtra("menuName", mGridData.get(viewPosition).getMenuName());
            intent.putExtra("version", mGridData.get(viewPosition).getVersion());
            intent.putExtra("viewType", viewtype);
            startActivityForResult(intent, 2000);
        } else {
            // The stored templates are read before the transaction begins; the transaction is
            // committed on every path below.
            myRealm = Realm.getDefaultInstance();
            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).findAll();
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();

            if (templateOfflineDbRealmResults.size() > 0) {
                for (int i = 0; i < templateOfflineDbRealmResults.size(); i++) {
                    // The tapped form counts as downloaded when a stored template matches both its
                    // type and its id, ignoring case.
                    if (templateOfflineDbRealmResults.get(i).getFType().equalsIgnoreCase(mGridData.get(viewPosition).getfType()) && templateOfflineDbRealmResults.get(i).getFID().equalsIgnoreCase(mGridData.get(viewPosition).getfId())) {
                        mDataDownload = true;
                    }
                }
                if (mDataDownload) {
                    mDataDownload = false;
                    if (myRealm.isInTransaction())
                        myRealm.commitTransaction();
                    NewBpmListActivity.bpmObjectfilters = new TopFilterNew();
                    NewBpmListActivity.mdynamicResponseDataModel = null;

                    Intent intent = new Intent(this, NewBpmListActivity.class);
                    intent.putExtra("fId", mGridData.get(viewPosition).getfId());
                    intent.putExtra("fType", mGridData.get(viewPosition).getfType());
                    intent.putExtra("menuName", mGridData.get(viewPosition).getMenuName());
                    intent.putExtra("version", mGridData.get(viewPosition).getVersion());
                    intent.putExtra("GalleryAvailable", mGridData.get(viewPosition).getGalleryAvailable());
                    intent.putExtra("ISObjectCreator", mGridData.get(viewPosition).getObjectCreator());
                    // Started without a request code, so returning from it offline does not reload
                    // the menu through onActivityResult.
                    startActivity(intent);

                } else {
                    if (myRealm.isInTransaction())
                        myRealm.commitTransaction();
                    mDataDownload = false;
                    showToast(R.string.offlineformmsg, TeamSpace_MenuActivity.this);
                }
            } else {
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
                mDataDownload = false;
                showToast(R.string.offlineformmsg, TeamSpace_MenuActivity.this);
            }
        }
    }

    /**
     * Downloads the current form's template online and stores it only after the user taps OK on
     * the success dialog. The dialog cannot be cancelled, so the save happens whenever it appears.
     * A null body hides the HUD and shows nothing.
     */
    private void loadTemplate() {
        if (isNetworkAvailable()) {
            Call<DownloadBpmListResponseModel> listResponseModelCall = ApiClient.getClient(this).create(ApiInterface.class).getBpmObjectDownload(POPreferences.getToken(TeamSpace_MenuActivity.this).trim(), itemlistviewtype.trim(), "-1", String.valueOf(POPreferences.getCompanyId(TeamSpace_MenuActivity.this)), FTYPE, FID, "1", "", "1", "10", POPreferences.getOBSSTRUCTURE(this), String.valueOf(POPreferences.getParentSelectedNodePLElement(this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(this)));
            showProgress();
            listResponseModelCall.enqueue(new Callback<DownloadBpmListResponseModel>() {
                @Override
                public void onResponse(Call<DownloadBpmListResponseModel> call, final Response<DownloadBpmListResponseModel> response) {
                    hideProgress();
                    DownloadBpmListResponseModel models = response.body();
                    if (models != null) {
                        if (models.getSuccess() && models.getErrorCode() != 1) {
                            new iOSDialogBuilder(TeamSpace_MenuActivity.this)
                                    .setTitle("Successfully")
                                    .setSubtitle("You have successfully downloaded this form template.")
                                    .setCancelable(false)
                                    .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                                        @Override
                                        public void onClick(iOSDialog dialog) {
                                            Gson gson = new Gson();
                                            // The whole response is stored, which is what the
                                            // offline project and list lookups parse back into a
                                            // DownloadBpmListResponseModel.
                                            String json = gson.toJson(response.body());
                                            addtemplatetoRealm(json);
                                            dialog.dismiss();
                                        }
                                    }).build().show();
                        } else {
                            showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DownloadBpmListResponseModel> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                }
            });
        } else {
            showToast(R.string.network_error, this);
        }
    }


    /**
     * Replaces any stored template for FID and FTYPE with the new JSON, so each form keeps one
     * record. It then marks the tapped row as downloaded and refreshes the menu adapter inside the
     * same transaction.
     */
    private void addtemplatetoRealm(String jsonString) {
        teamspaceModelArrayList.clear();
        if (!myRealm.isInTransaction()) {
            myRealm.beginTransaction();
        }
        RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).equalTo("FID", FID).equalTo("FType", FTYPE).findAll();
        if (templateOfflineDbRealmResults != null && templateOfflineDbRealmResults.size() > 0) {
            for (int i = 0; i < templateOfflineDbRealmResults.size(); i++) {
                templateOfflineDbRealmResults.get(i).deleteFromRealm();
            }
        }
        TemplateOfflineDb templateOfflineDb = myRealm.createObject(TemplateOfflineDb.class);
        templateOfflineDb.setOfflinetemplate(jsonString);
        templateOfflineDb.setFType(FTYPE);
        templateOfflineDb.setFID(FID);
        templateOfflineDb.setMenuItemPos(MenuItemPos);
        // MenuItemPos comes from the download tap, so the row is still the one tapped as long as
        // the menu was not rebuilt in between.
        mGridData.get(MenuItemPos).setDownload(true);
        teamSpaceMenuAdapter.onDataChange(mGridData, this);

        if (myRealm.isInTransaction())
            myRealm.commitTransaction();
    }

    /**
     * Builds menu rows from the response and matches them with stored templates. Rows whose form
     * has a template get the download flag and their record is marked available. Records left
     * unmarked are deleted, then the flags are cleared for the next pass. Example: templates for
     * forms X and Y with only X in this menu keep X and delete Y.
     */
    private void processMenuData(TSMenuListResponseModel tsMenuListResponseModel) {
        mGridData = getData(tsMenuListResponseModel.getData());
        // Read before the transaction begins; with no stored templates the reconciling is skipped
        // and the rows are shown as not downloaded.
        RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).findAll();
        if (!myRealm.isInTransaction())
            myRealm.beginTransaction();

        if (templateOfflineDbRealmResults.size() > 0) {
            for (int i = 0; i < mGridData.size(); i++) {
                // With a single row the else branch looks up index 0, which is the same row the
                // loop is on.
                if (mGridData.size() > 1) {
                    RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults1 = myRealm.where(TemplateOfflineDb.class).equalTo("FID", mGridData.get(i).getfId()).and().equalTo("FType", mGridData.get(i).getfType()).findAll();
                    if (templateOfflineDbRealmResults1.size() > 0) {
                        mGridData.get(i).setDownload(true);
                        templateOfflineDbRealmResults1.get(0).setIsavailable(true);
                    }
                } else {
                    RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults1 = myRealm.where(TemplateOfflineDb.class).equalTo("FID", mGridData.get(0).getfId()).and().equalTo("FType", mGridData.get(0).getfType()).findAll();
                    if (templateOfflineDbRealmResults1.size() > 0) {
                        mGridData.get(0).setDownload(true);
                        templateOfflineDbRealmResults1.get(0).setIsavailable(true);
                    }
                }
            }
            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults2 = myRealm.where(TemplateOfflineDb.class).equalTo("Isavailable", false).findAll();
            if (templateOfflineDbRealmResults2.size() > 0) {
                for (int i = 0; i < templateOfflineDbRealmResults2.size(); i++) {
                    // deleteAllFromRealm removes every unmarked record in one call.
                    templateOfflineDbRealmResults2.deleteAllFromRealm();
                }
            }
            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults3 = myRealm.where(TemplateOfflineDb.class).findAll();
            if (templateOfflineDbRealmResults3.size() > 0) {
                for (int i = 0; i < templateOfflineDbRealmResults3.size(); i++) {
                    // Resetting the marks means the next menu load starts from all records
                    // unavailable again.
                    templateOfflineDbRealmResults3.get(i).setIsavailable(false);
                }
            }
        }
        teamSpaceMenuAdapter.onDataChange(mGridData, this);
        if (myRealm.isInTransaction())
            myRealm.commitTransaction();
    }

    /**
     * Converts API menu items into adapter rows; the numeric form id and form version are stored
     * as strings, which the request and Realm code compare as text.
     */
    private List getData(List<TSMenuListItemModel> tsMenuListItemModels) {
        List<TeamSpaceMenuItem> data = new ArrayList<>();
        for (int i = 0; i < tsMenuListItemModels.size(); i++) {
            TSMenuListItemModel item = tsMenuListItemModels.get(i);
            TeamSpaceMenuItem temp = new TeamSpaceMenuItem();
            temp.setfId(String.valueOf(item.getFID()));
            temp.setfType(item.getFTYPE());
            temp.setMenuName(item.getMENUNAME());
            temp.setGalleryAvailable(item.getGalleryAvailable());
            temp.setVersion(String.valueOf(item.getFORMVERSION()));
            temp.setfDsc(item.getFDSC());
            temp.setWfdiable(item.getIs_WF_DISABLE());
            temp.setObjectCreator(item.getObjectCreator());
            temp.setActiveObjCount(item.getActiveObjCount());
            temp.setMyObjCount(item.getMyObjCount());
            temp.setTotalObjCount(item.getTotalObjCount());

            data.add(temp);
        }
        return data;
    }

    /**
     * Online only: asks the server whether the user may create an object of this form on the
     * chosen project. On yes it closes the picker and opens EditBpmActivity in mode 0 with release
     * and reject off. Otherwise it shows a permission message. progID must be numeric text,
     * because it is parsed to an int.
     */
    private void CheckIsobjectCreator(String formcode, final String progID, final Dialog projectDialog) {
        if (isNetworkAvailable()) {
            Call<ObjectCreatorResponseModel> IsobjectCreatorModel = ApiClient.getClient(TeamSpace_MenuActivity.this).create(ApiInterface.class).getIsobjectCreator(POPreferences.getToken(TeamSpace_MenuActivity.this), progID, fId, fType, version, String.valueOf(POPreferences.getParentSelectedNodePLElement(this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(this)));
            showProgress();
            IsobjectCreatorModel.enqueue(new Callback<ObjectCreatorResponseModel>() {
                @Override
                public void onResponse(Call<ObjectCreatorResponseModel> call, Response<ObjectCreatorResponseModel> response) {
                    hideProgress();
                    ObjectCreatorResponseModel model = response.body();
                    if (model == null) {
                        showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                    } else if (model.getData() && model.getSuccess()) {

                        projectDialog.dismiss();
                        Intent intent = new Intent(TeamSpace_MenuActivity.this, EditBpmActivity.class);
                        intent.putExtra("fId", fId);
                        intent.putExtra("fType", fType);
                        intent.putExtra("projectId", Integer.parseInt(progID));
                        intent.putExtra("version", version);
                        intent.putExtra("GalleryAvailable", ISGALLERY);
                        intent.putExtra("menuName", menuName);
                        intent.putExtra("isWF_Available", isWF_Available);
                        intent.putExtra("listitemname", formcode);
                        intent.putExtra("mode", 0);
                        intent.putExtra("isReleaseAvailable", false);
                        intent.putExtra("isRejectAvailable", false);
                        startActivityForResult(intent, 2000);
                    } else {
                        showToast("You don't have permission to create an object on this project.", TeamSpace_MenuActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<ObjectCreatorResponseModel> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, TeamSpace_MenuActivity.this);
                }
            });

        }
    }

    /**
     * For request code 9921, a granted first permission opens the image picker with the same
     * settings as the camera option; only the first result is checked. A denial shows a message
     * asking for camera and gallery access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 9921: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    image_uris = new ArrayList<>();
                    Config config = new Config();
                    config.setSelectionMin(1);
                    config.setSelectionLimit(5);
                    config.setFlashOn(true);
                    getImages(config);
                } else {
                    showToast("Allow TeamSpace to access your camera & gallery.", TeamSpace_MenuActivity.this);
                }
            }
        }
    }

    /**
     * Online the server decides whether the user may create the object. Offline the editor opens
     * straight away with the same extras and no permission check. Both paths use projectDialog, so
     * loadProjectDataVIEW must have run first.
     */
    @Override
    public void projectclick(String formcode, final String progID) {
        if (isNetworkAvailable()) {
            CheckIsobjectCreator(formcode, progID, projectDialog);
        } else {
            projectDialog.dismiss();

            Intent intent = new Intent(this, EditBpmActivity.class);
            intent.putExtra("fId", fId);
            intent.putExtra("fType", fType);
            intent.putExtra("projectId", Integer.parseInt(progID));
            intent.putExtra("version", version);
            intent.putExtra("GalleryAvailable", ISGALLERY);
            intent.putExtra("menuName", menuName);
            intent.putExtra("isWF_Available", isWF_Available);
            intent.putExtra("listitemname", formcode);
            intent.putExtra("mode", 0);
            intent.putExtra("isReleaseAvailable", false);
            intent.putExtra("isRejectAvailable", false);
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Page size sent with every project request and used by getDailog to detect a short first
     * page.
     */
    int ProjectPage_Size = 10;
    /**
     * One-based page number: reset to 1 for each new list or search and increased by the scroll
     * listener.
     */
    int ProjectCurrent_Size = 1;
    String ProjectSearchkey = "";
    private boolean isLoadingProject = false;
    private boolean isLastPageProject = false;
    /**
     * Debounce wait in milliseconds between the last keystroke and the search reload.
     */
    long delay = 1000;
    long last_text_edit = 0;
    Handler handler_Project = new Handler();
    // Reloads the project list once the search text has stopped changing
    private Runnable input_finish_checker_Project = new Runnable() {
        public void run() {
            // The runnable runs delay ms after the last edit, and earlier posts are removed, so
            // this check holds. Example: an edit at 0 ms runs the check at about 1000 ms, which is
            // past 500, and the list reloads.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                loadProjectData();
            }
        }
    };
}

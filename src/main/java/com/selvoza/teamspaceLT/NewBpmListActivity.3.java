package com.selvoza.teamspaceLT;

import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadBpmListResponseModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadProjectListForBpmObject;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.TemplateOfflineDb;
import com.selvoza.teamspaceLT.models.project_list.ProjectItemListModel;
import com.selvoza.teamspaceLT.models.project_list.ProjectListResponse;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    /**
     * These statics are sent with every project request and are matched case-insensitively against
     * stored offline templates. They are shared by every instance of this activity.
     */
    public static String fId;
    public static String fType;
    public static String version;
    /**
     * Each reload resets currentPage to this starting value.
     */
    private int currentPage = 1001;
    List<BpmColumnDataModel> mData = new ArrayList<>();
    List<ProjectItemListModel> mProjectDataTemp;
    Handler handler_Project = new Handler();
    Handler handler = new Handler();
    ProjectRecycleAdapter projectsSpinnerAdapter;
    public Boolean mLoadingFlagProject;
    List<DownloadProjectListForBpmObject> mdownloadProjectListForBpmObjects;
    private Realm myRealm;
    LinearLayoutManager linearLayoutManager;

    // Reloads the list once typing has paused for the configured delay
    private Runnable input_finish_checker = new Runnable() {
        @Override
        public void run() {
            // Reloads only if the last edit is older than delay minus 500 ms. With a delay of 1000
            // and a last edit at t=0, a run at t=600 reloads and a run at t=400 does nothing.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                loadNewData("");
            }
        }
    };

    private Runnable input_finish_checker_Project = new Runnable() {
        @Override
        public void run() {
            // Same pause check as the list reload, but it restarts the project list from its first
            // page.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                loadProjectData();
            }
        }
    };

    /**
     * Cancels any pending project search and resets to page 1 with an empty search key. It then
     * builds the dialog before loading, so listView and searchBox exist when results arrive.
     */
    public void loadProjectDataVIEW() {
        handler_Project.removeCallbacks(input_finish_checker_Project);
        ProjectCurrent_Size = 1;
        mProjectDataTemp.clear();
        TeamSpace_MenuActivity.mProjectData.clear();
        ProjectSearchkey = "";

        projectDialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        projectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        projectDialog.setContentView(R.layout.load_project);
        PinnedView = (LinearLayout) projectDialog.findViewById(R.id.pinnedview);
        PIN = (ImageView) projectDialog.findViewById(R.id.pinimg);
        ShowImg = (ImageView) projectDialog.findViewById(R.id.showimg);
        ShowView = (LinearLayout) projectDialog.findViewById(R.id.showview);

        ViewClose = (ImageView) projectDialog.findViewById(R.id.cancel);
        listView = (RecyclerView) projectDialog.findViewById(R.id.list);
        searchBox = (EditText) projectDialog.findViewById(R.id.searchBox);


        listView.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. It is kept in a field so
        // scrolling code can query its position.
        linearLayoutManager = new LinearLayoutManager(this,1,false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter is bound to the shared TeamSpace_MenuActivity.mProjectData list, so clearing
        // that list also empties this dialog.
        projectsSpinnerAdapter = new ProjectRecycleAdapter(this, TeamSpace_MenuActivity.mProjectData, this);
        listView.setAdapter(projectsSpinnerAdapter);

        loadprojectlist();}

    //NESTED SCROLLING START
    String ProjectSearchkey = "";
    /**
     * Page size and page index are sent with every project request. Index 1 is the first page.
     */
    int ProjectPage_Size = 10;
    int ProjectCurrent_Size = 1;

    public void loadProject_Paging() {
        // Cleared before the page request starts.
        mLoadingFlagProject = false;
        loadprojectPaging();
    }

    private void loadprojectPaging() {
        if (isNetworkAvailable()) {
            ApiInterface apiInterface = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);
            // Touches on the activity are blocked while a page loads, until onResponse clears the
            // flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Call<ProjectListResponse> callproject = apiInterface.getProjectListResponse(POPreferences.getToken(NewBpmListActivity.this), fId, fType, version, POPreferences.getOBSSTRUCTURE(NewBpmListActivity.this), String.valueOf(POPreferences.getParentSelectedNodePLElement(NewBpmListActivity.this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(NewBpmListActivity.this)), ProjectPage_Size, ProjectCurrent_Size, ProjectSearchkey);

            callproject.enqueue(new Callback<ProjectListResponse>() {
                @Override
                public void onResponse(Call<ProjectListResponse> call, retrofit2.Response<ProjectListResponse> response) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    ProjectListResponse projectListResponse = response.body();
                    if (projectListResponse != null) {
                        // An empty page goes to getDailog with (true, true) and a non-empty page
                        // with (true, false). A first load uses (false, false).
                        if (projectListResponse.getData().size() <= 0) {
                            getDailog(true, true, projectListResponse.getData()).show();
                        }else{
                            getDailog(true, false, projectListResponse.getData()).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ProjectListResponse> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }

            });
        } else {
            // Offline, stored templates are read inside a Realm transaction. It is committed
            // before the dialog shows, or when no template is stored.
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();
            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).findAll();
            if (templateOfflineDbRealmResults.size() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < templateOfflineDbRealmResults.size(); i++) {
                    // The loop does not break, so the last matching record wins. If no record
                    // matches, the static model keeps whatever an earlier call loaded.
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
                        // The JSON round-trip turns each offline project object into a
                        // ProjectItemListModel by matching field names.
                        ProjectItemListModel colModel = oxGson.fromJson(oxGson.toJson(TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().get(i)), ProjectItemListModel.class);
                        items.add(colModel);
                        projectListResponse.setData(items);
                    }

                    // With no offline projects, data is never set on projectListResponse, so this
                    // shows a toast instead of using it.
                    if (TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size() > 0) {
                        if (myRealm.isInTransaction())
                            myRealm.commitTransaction();

                        // Both project lists are cleared before the offline page is shown, so it
                        // replaces rather than appends.
                        TeamSpace_MenuActivity.mProjectData.clear();
                        mProjectDataTemp.clear();

                        getDailog(false, false, projectListResponse.getData()).show();
                    } else showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }
            } else {
                showToast("Please download the form for offline.", NewBpmListActivity.this);
                if (myRealm.isInTransaction())
                    myRealm.commitTransaction();
            }
        }
    }
    //NESTED SCROLLING END

    /*project name list start*/
    RecyclerView listView;
    EditText searchBox;
    Dialog projectDialog;
    ImageView ShowImg, PIN, ViewClose;
    LinearLayout ShowView, PinnedView;

    /**
     * Cancels a pending debounced call so a typed search cannot trigger a second reload after this
     * one.
     */
    public void loadProjectData() {
        handler_Project.removeCallbacks(input_finish_checker_Project);
        ProjectCurrent_Size = 1;
        TeamSpace_MenuActivity.mProjectData.clear();
        mProjectDataTemp.clear();
        loadprojectlist();
    }

    private void loadprojectlist() {
        if (isNetworkAvailable()) {
            ApiInterface apiInterface = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);
            Call<ProjectListResponse> callproject = apiInterface.getProjectListResponse(POPreferences.getToken(NewBpmListActivity.this), fId, fType, version, POPreferences.getOBSSTRUCTURE(NewBpmListActivity.this), String.valueOf(POPreferences.getParentSelectedNodePLElement(NewBpmListActivity.this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(NewBpmListActivity.this)), ProjectPage_Size, ProjectCurrent_Size, ProjectSearchkey);

            // The progress indicator is hidden on both success and failure.
            showProgress();

            callproject.enqueue(new Callback<ProjectListResponse>() {
                @Override
                public void onResponse(Call<ProjectListResponse> call, retrofit2.Response<ProjectListResponse> response) {
                    hideProgress();
                    ProjectListResponse projectListResponse = response.body();
                    if (projectListResponse != null) {
                        // Only a non-null body opens the dialog. An error status with no body
                        // shows nothing.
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
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();
            RealmResults<TemplateOfflineDb> templateOfflineDbRealmResults = myRealm.where(TemplateOfflineDb.class).findAll();
            if (templateOfflineDbRealmResults.size() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < templateOfflineDbRealmResults.size(); i++) {
                    // Same lookup as the paging path. A match needs both type and id equal,
                    // ignoring case.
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

                    // The transaction is committed before the dialog opens, so later Realm access
                    // does not run inside it.
                    if (TeamSpace_MenuActivity.downloadBpmListResponseModel.getData().getProjectListForBpmObjects().size() > 0) {
                        if (myRealm.isInTransaction())
                            myRealm.commitTransaction();
                        getDailog(false, false, projectListResponse.getData()).show();
                    } else showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }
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
        // Old rows are dropped and paging restarts before the request, so the response replaces
        // the list instead of extending it.
        mData.clear();
        currentPage = 1001;
        sendRequestPullTorefresh();
    }

    public void loadNewData(String key) {
        // remove any pending posts of Runnable r that are in the message queue
        handler.removeCallbacks(input_finish_checker);
        // Reached from the typing check with an empty key. The list is cleared and paging
        // restarts, as on pull-to-refresh.
        mData.clear();
        currentPage = 1001;
        sendRequest();
    }
}

package com.selvoza.teamspaceLT;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.IsObejctCreatorModel.ObjectCreatorResponseModel;
import com.selvoza.teamspaceLT.models.project_list.ProjectItemListModel;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;
import com.selvoza.teamspaceLT.widgets.PaginationScrollListener;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {


    public static String fId;
    public static String fType, menuName,version;
    List<ProjectItemListModel> mProjectDataTemp;

    EditText searchBox;

     Dialog projectDialog;
    ProjectRecycleAdapter projectsSpinnerAdapter;
    LinearLayout PinnedView, ShowView;
    ImageView PIN, ShowImg,ViewClose;
    LinearLayoutManager linearLayoutManager;
    RecyclerView listView;

    private boolean isLoading = false;
    private boolean isLastPage = false;
    long delay = 1000; // 1 second after user stops typing
    long last_text_edit = 0;
    List<ProjectItemListModel> pinnedIndexes = new ArrayList<>();
    int ProjectPage_Size = 10,ProjectCurrent_Size =1;
    String ProjectSearchkey ="";
    private boolean isLoadingProject = false;

    public Boolean mLoadingFlagProject;
    private boolean isLastPageProject = false;
    boolean IsPinnedScroll =false;
    public static Boolean isGalllery;

    public static Boolean isWF_Available;

  /**
   * Fills and shows the project picker for the page in mProjectData. isLoadMore tells a first page
   * from a later one, which decides how the loading footer and the last-page flag change.
   */
  private Dialog getDailog(boolean isLoadMore,boolean IsRefresh,List<ProjectItemListModel> mProjectData) {

        // mProjectDataTemp must already be non-null. Each call appends the new page, so it holds
        // every page loaded so far, and the pinned reordering below runs over all of them.
        mProjectDataTemp.addAll(mProjectData);

        /*Click on Pinned Icon*/
        PinnedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsPinnedScroll =true;

                PIN.setImageResource(R.mipmap.pin);
                ShowImg.setImageResource(R.mipmap.showgray);

                     pinnedIndexes= POPreferences.getPinnedModel(NewBpmListActivity.this);
                        ArrayList<ProjectItemListModel> temppinnedIndexes = new ArrayList<>();

                    // A null from preferences means nothing is pinned, so an empty list is shown
                    // instead.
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
                // Clears every selection flag before reapplying pins from preferences, so only
                // projects that are pinned right now end up selected.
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
                                // Moves the pinned copy to the front. Inserting at 0 shifts the
                                // matched entry from j to j+1, which is then removed. For example,
                                // with [A,B,C] and B pinned at j=1, the list goes to [B',A,B,C]
                                // and then [B',A,C].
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
                // The shared list in TeamSpace_MenuActivity is replaced as a whole with the
                // reordered data, and the adapter is pointed at it.
                TeamSpace_MenuActivity.mProjectData.clear();
                TeamSpace_MenuActivity.mProjectData.addAll(mProjectDataTemp);
                projectsSpinnerAdapter.onDataChange(TeamSpace_MenuActivity.mProjectData);
            }
        });
        /*Pinned Project*/
        pinnedIndexes = POPreferences.getPinnedModel(NewBpmListActivity.this);

        if(pinnedIndexes!=null && pinnedIndexes.size()>0)
        {
         for(int i =0;i<pinnedIndexes.size();i++)
            {
             for(int j =0;j<mProjectData.size();j++)
             {
                 if(pinnedIndexes.get(i).getPrjValue().equalsIgnoreCase(mProjectDataTemp.get(j).getPrjValue())) {

                     pinnedIndexes.get(i).setSelected(true);
                     // Same move as in the show-all handler: the pinned model from preferences
                     // takes index 0 and the loaded entry, now at j+1, is dropped.
                     mProjectDataTemp.add(0,pinnedIndexes.get(i));
                     mProjectDataTemp.remove(j+1);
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

        if (isNetworkAvailable()) {
            if(!isLoadMore)
            {
            if(mProjectData.size() > 0) {

                    TeamSpace_MenuActivity.mProjectData.clear();
                    TeamSpace_MenuActivity.mProjectData.addAll(mProjectDataTemp);
                    projectsSpinnerAdapter.onDataChange(TeamSpace_MenuActivity.mProjectData);

            	// A first page with fewer than 10 items ends paging. Otherwise a footer is added
            	// so the scroll listener can ask for more.
            	if (mProjectData.size() < 10) {
					isLastPageProject = true;
				} else {
                    projectsSpinnerAdapter.addLoadingFooter();

                }
			}
            }
            else
            {

                if(mProjectData.size() > 0) {
                    projectsSpinnerAdapter.removeLoadingFooter();
                    mLoadingFlagProject = false;
                    isLoadingProject = false;

                    TeamSpace_MenuActivity.mProjectData.clear();
                    TeamSpace_MenuActivity.mProjectData.addAll(mProjectDataTemp);
                    projectsSpinnerAdapter.onDataChange(TeamSpace_MenuActivity.mProjectData);

                    // For a later page the footer is kept whenever the page had items. Only an
                    // empty page, handled below, ends paging.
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

            TeamSpace_MenuActivity.mProjectData.clear();
            TeamSpace_MenuActivity.mProjectData.addAll(mProjectDataTemp);
            projectsSpinnerAdapter.onDataChange(TeamSpace_MenuActivity.mProjectData);
        }

        if (isNetworkAvailable()) {
            listView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {

                    // The pinned view comes from local preferences and is never paged, so
                    // scrolling it loads nothing.
                    if(!IsPinnedScroll) {
                        isLoadingProject = true;
                        // Pages start at 1, so the first load-more asks for page 2.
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
                    // In the pinned view the query only filters the local list. Otherwise it
                    // becomes ProjectSearchkey for a server reload after the debounce.
                    if (IsPinnedScroll) {
                        projectsSpinnerAdapter.filter(qtxt);
                    }
                    else
                    {

                        // Drops any pending search so only the latest keystroke leads to a load.
                        handler_Project.removeCallbacks(input_finish_checker_Project);
                        // An empty query is scheduled too, so clearing the box reloads the
                        // unfiltered list.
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
            // Offline, search only filters what has already been loaded.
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
        // The dialog can't be cancelled by back or an outside touch; ViewClose is the only way to
        // close it from here.
        projectDialog.setCancelable(false);
        projectDialog.getWindow().setBackgroundDrawableResource(
                R.color.projectlistcolor);
        projectDialog.show();
        return projectDialog;
    }

    Handler handler_Project = new Handler();

    /*Searching & Loading Handler*/
    private Runnable input_finish_checker_Project = new Runnable() {
        public void run() {
            // Debounce check. Each keystroke cancels the pending run and posts a new one delay
            // (1000 ms) later, so this runs about 1000 ms after the last edit. The test only needs
            // 500 ms to have passed. For example, an edit at t=0 runs at about t=1000, and 1000 >
            // 0 + 1000 - 500, so the data loads.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                loadProjectData();


            }

        }
    };
    /**
     * Asks the server whether the user may create an object in ProjectCode for the current fId,
     * fType, version and selected nodes. On yes, it closes the dialog and opens EditBpmActivity in
     * add mode.
     */
    private void CheckIsobjectCreator(String Code, String ProjectCode, Dialog projectDialog)
    {


        // Offline, no check is made and the dialog stays open.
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
                    // Both data and success must be true to go on. Any other answer shows the
                    // permission message.
                    if(objectCreatorResponseModel.getData()== true && objectCreatorResponseModel.getSuccess()== true )
                    {
                        projectDialog.dismiss();
                        Intent intent = new Intent(NewBpmListActivity.this, EditBpmActivity.class);
                        intent.putExtra("fId", fId);
                        intent.putExtra("fType", fType);
                        // ProjectCode must be a decimal integer string here, or parseInt throws.
                        intent.putExtra("projectId",Integer.parseInt(ProjectCode));
                        intent.putExtra("version", version);
                        intent.putExtra("menuName", menuName);
                        intent.putExtra("GalleryAvailable",isGalllery);
                        intent.putExtra("isWF_Available",isWF_Available);
                        intent.putExtra("listitemname",Code);
                        intent.putExtra("mode",0); //Add new bpm mode
                        intent.putExtra("isReleaseAvailable",false); //Add new bpm  releasing
                        intent.putExtra("isRejectAvailable",false); //Add new bpm  Rejecting

                        // Request code 2000 lets the result be matched when EditBpmActivity
                        // returns.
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


}

/*
 * Declares the server endpoints as Retrofit methods; Retrofit generates the implementation from
 * create(ApiInterface.class), as signIn in AddObjectTest does. Each method only builds a Call,
 * which the caller runs with execute() on its own thread or with enqueue(), whose callbacks
 * ApiClient routes to the main thread. Paths are relative, so the chosen client decides the host.
 * Retrofit URL-encodes query values and leaves out a String query passed as null, while int and
 * boolean queries are always sent.
 */
package com.selvoza.teamspaceLT.rest;

import com.selvoza.teamspaceLT.models.ContextMenuModel.ContextMenuResponseModel;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.DynamicFilterDataResponse;
import com.selvoza.teamspaceLT.models.IsObejctCreatorModel.ObjectCreatorResponseModel;
import com.selvoza.teamspaceLT.models.NewLoginModel.AdminModel;
import com.selvoza.teamspaceLT.models.NewLoginModel.PinAuthenticateModel;
import com.selvoza.teamspaceLT.models.bpm_approve_reject.BpmApproveRejectResponseModel;
import com.selvoza.teamspaceLT.models.bpm_delete.BpmDeleteResponseModel;
import com.selvoza.teamspaceLT.models.create_edit_bpm.CreateEditBpmResponse;
import com.selvoza.teamspaceLT.models.create_edit_bpm.SaveBpmResponseModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadBpmListResponseModel;
import com.selvoza.teamspaceLT.models.newobjectlisting.NewObjectListingResponse;
import com.selvoza.teamspaceLT.models.obsstructureModel.OBSResponseModel;
import com.selvoza.teamspaceLT.models.project_list.ProjectListResponse;
import com.selvoza.teamspaceLT.models.team_space_menu_list.TSMenuListResponseModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server calls. getUSerValidate goes through ApiClientAdmin, the others through ApiClient.
 */
public interface ApiInterface {

    /**
     * Only meaningful on the ApiClientAdmin Retrofit, because on the tenant client the same
     * relative path resolves against the tenant base URL. The user id string is sent exactly as
     * passed.
     */
    @GET("UserValidate")
    Call<AdminModel> getUSerValidate(@Query("userId") String base64UserId, @Query("customerId") int customerId);

    /**
     * A POST that carries the user id, customer id and PIN in the query string and sends no body.
     * signIn in AddObjectTest runs it synchronously and stores the returned token, company id, OBS
     * structure and grant list.
     */
    @POST("PinValidate")
    Call<PinAuthenticateModel> getPinValidate(@Query("userId") String userId, @Query("customerId") int customerId, @Query("pin") String pin);

    /**
     * structureType is a plain int, so it always appears in the URL, even when zero.
     */
    @GET("OBSStructure")
    Call<OBSResponseModel> getOBSStructure(@Query("token") String token, @Query("structureType") int structureType);

    /**
     * node and lastChild are strings, so passing null drops them from the request instead of
     * sending an empty value.
     */
    @GET("MenuList")
    Call<TSMenuListResponseModel> getTSMenuListResponse(@Query("token") String token, @Query("node") String node, @Query("lastChild") String lastChild);

    /**
     * pageSize and pageNumber are ints and always sent, while a null searchKey is left out, so an
     * unfiltered page request needs no special case.
     */
    @GET("ProjectList")
    Call<ProjectListResponse> getProjectListResponse(@Query("token") String token, @Query("fId") String fId, @Query("fType") String fType,
                                                     @Query("version") String version, @Query("obsStructure") String obsStructure,
                                                     @Query("node") String node, @Query("lastChild") String lastChild,
                                                     @Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber,
                                                     @Query("searchKey") String searchKey);

    /**
     * Unlike ProjectList, every parameter here is a String, including pageNumber and pageSize, so
     * callers turn numbers into text first.
     */
    @GET("BpmObjectDownload")
    Call<DownloadBpmListResponseModel> getBpmObjectDownload(@Query("token") String token, @Query("itemListViewType") String itemListViewType,
                                                            @Query("projectId") String projectId, @Query("companyId") String companyId,
                                                            @Query("fType") String fType, @Query("fId") String fId,
                                                            @Query("pageNumber") String pageNumber, @Query("searchKey") String searchKey,
                                                            @Query("sortOrder") String sortOrder, @Query("pageSize") String pageSize,
                                                            @Query("obsStructure") String obsStructure, @Query("node") String node,
                                                            @Query("lastChild") String lastChild);

    /**
     * Takes the same form and node keys as ProjectList plus projectId, all as strings.
     */
    @GET("IsObjectCreator")
    Call<ObjectCreatorResponseModel> getIsobjectCreator(@Query("token") String token, @Query("projectId") String projectId,
                                                        @Query("fId") String fId, @Query("fType") String fType,
                                                        @Query("version") String version, @Query("node") String node,
                                                        @Query("lastChild") String lastChild);

    /** Body: JSON of TopFilterNew. */
    @POST("BpmObjectList")
    Call<NewObjectListingResponse> getNewBpmListResponse1(@Body RequestBody body);

    /** Body: JSON of CheckContextMenuModel. */
    @POST("ContextMenu")
    Call<ContextMenuResponseModel> getContextMenuResponse(@Body RequestBody body);

    /**
     * companyId, fId and version are ints here, although other calls take fId and version as
     * strings, so callers parse them first.
     */
    @GET("DynamicFilterList")
    Call<DynamicFilterDataResponse> getDynamicFilerListResponse(@Query("token") String token, @Query("companyId") int companyId,
                                                                @Query("fType") String fType, @Query("fId") int fId,
                                                                @Query("version") int version, @Query("obsStructure") String obsStructure,
                                                                @Query("node") String node, @Query("lastChild") String lastChild);

    /**
     * Another POST with everything in the query string. Retrofit URL-encodes the free-text
     * comment, and isRelease goes out as true or false.
     */
    @POST("ApproveReject")
    Call<BpmApproveRejectResponseModel> getApproveRejectBpmResponse(@Query("token") String token, @Query("fId") String fId,
                                                                    @Query("fType") String fType, @Query("formVersion") int formVersion,
                                                                    @Query("objId") int objId, @Query("wfId") int wfId,
                                                                    @Query("wfStep") int wfStep, @Query("cProg") int cProg,
                                                                    @Query("isRelease") boolean isRelease, @Query("comment") String comment,
                                                                    @Query("node") String node, @Query("utcDate") String utcDate);

    /**
     * objId is an int and is always sent, so fId and objId together name the object.
     */
    @POST("DeleteBpmObject")
    Call<BpmDeleteResponseModel> getDeleteBpmResponse(@Query("token") String token, @Query("fId") String fId, @Query("objId") int objId);

    /** objId <= 0: the empty form for a new object on projectId; else the object's saved values. */
    @GET("CreateEditBpm")
    Call<CreateEditBpmResponse> getCreateEditBpm(@Query("token") String token, @Query("fId") String fId, @Query("fType") String fType,
                                                 @Query("version") String version, @Query("projectId") int projectId, @Query("objId") int objId);

    /** Body: {"Token","FId","FType","Version","ProjectId","ObjId" (-1 = new),"Data": CreateEditBpmData}. */
    @POST("SaveBpmObject")
    Call<SaveBpmResponseModel> saveBpmObject(@Body RequestBody body);
}

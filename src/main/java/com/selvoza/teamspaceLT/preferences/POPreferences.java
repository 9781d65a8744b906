/*
 * Wraps one private SharedPreferences file behind static typed getters and setters, one pair per
 * key. Every write goes through an editor and apply(), so it reaches disk asynchronously, but a
 * read in the same process right after already sees it. Lists and maps are stored as Gson JSON
 * strings. Getters differ when nothing is stored: some return a new empty list, others null, and
 * string and number getters fall back to a default.
 */
package com.selvoza.teamspaceLT.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvoza.teamspaceLT.R;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.obsstructureModel.OBSDataModel;
import com.selvoza.teamspaceLT.models.project_list.ProjectItemListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * App settings and session values, kept in the SharedPreferences file "TeamSpaceLT".
 * Lists and maps are stored as Gson JSON.
 */
public class POPreferences {

    /**
     * File name used by every accessor. Changing it makes all reads start from an empty store.
     */
    private static final String PREFS_NAME = "TeamSpaceLT";

    /**
     * Only these exact key strings locate stored data. Some differ in spelling or case from their
     * constant names, and renaming a string leaves earlier values unreachable.
     */
    private static final String BASE_URL = "BaseUrl";
    private static final String ADMIN_BASE_URL = "AdminBaseUrl";
    private static final String USERNAME = "Username";
    private static final String CUSTOMER_ID = "CustomerId";
    private static final String SAAS_ENABLED = "SaasEnabled";
    private static final String TOKEN = "Token";
    private static final String PROFILE = "Profile";
    private static final String COMPANY_ID = "CompanyId";
    private static final String UTEN = "Uten";
    private static final String GRANT_LIST = "GrantList";
    private static final String OBS_STRUCTURE = "OBSSTRUCTURE";
    private static final String IS_OBS_ENABLED = "ISOBCENABLED";
    private static final String LEVEL_PATH = "Level_Path";
    private static final String LEVEL_PATH_ID = "Level_PathID";
    private static final String LASTCHILD_NODE = "LastchildSelectedNodePLElement";
    private static final String PARENT_NODE = "ParentSelectedNodePLElement";
    private static final String LAST_NODE_NAME = "LastSelectedNodeName";
    private static final String OBS_LIST = "OBSList";
    private static final String RECENT_LIST = "RecentObjectList";
    private static final String VIEWED_MAP = "ViewedHashMap";
    private static final String PINNED_MODEL = "PinnedModel";
    private static final String FILTER_LIST = "filterList";

    /**
     * Fetches the store on each call. Android returns the same cached instance for a given name,
     * so repeated calls stay cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Shared write path for string keys. Putting a null value through SharedPreferences.Editor
     * removes the key, so the getter's default comes back.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // Settings

    public static String getBaseUrl(Context context) {
        // Falls back to the base_url string resource when the key is absent, so a fresh install
        // uses the built-in address.
        return prefs(context).getString(BASE_URL, context.getString(R.string.base_url));
    }

    public static String getAdminBaseUrl(Context context) {
        // Same fallback scheme, using the admin_base_url resource.
        return prefs(context).getString(ADMIN_BASE_URL, context.getString(R.string.admin_base_url));
    }

    // Login

    public static void setUsername(Context context, String username) {
        putString(context, USERNAME, username);
    }

    public static String getUsername(Context context) {
        // Returns an empty string, never null, when no user name is stored.
        return prefs(context).getString(USERNAME, "");
    }

    public static void setCustomerId(Context context, int customerId) {
        prefs(context).edit().putInt(CUSTOMER_ID, customerId).apply();
    }

    public static int getCustomerId(Context context) {
        // Zero when unset, so zero also stands for no customer id.
        return prefs(context).getInt(CUSTOMER_ID, 0);
    }

    public static void setSaasEnabled(Context context, boolean saasEnabled) {
        prefs(context).edit().putBoolean(SAAS_ENABLED, saasEnabled).apply();
    }

    // Session values stored by the PIN screen

    public static void setToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    public static String getToken(Context context) {
        // Empty when no session token has been stored.
        return prefs(context).getString(TOKEN, "");
    }

    public static void setProfile(Context context, String profile) {
        putString(context, PROFILE, profile);
    }

    public static String getProfile(Context context) {
        return prefs(context).getString(PROFILE, "");
    }

    public static void setCompanyId(Context context, int companyId) {
        prefs(context).edit().putInt(COMPANY_ID, companyId).apply();
    }

    public static int getCompanyId(Context context) {
        return prefs(context).getInt(COMPANY_ID, 0);
    }

    public static void setUten(Context context, String uten) {
        putString(context, UTEN, uten);
    }

    public static String getUten(Context context) {
        // Defaults to the text "0" rather than an empty string, unlike the other string getters
        // here.
        return prefs(context).getString(UTEN, "0");
    }

    public static void setGrantList(Context context, List<Integer> grantList) {
        // Stores the list as a JSON array, for example [3,7]. A null list is written as the text
        // null.
        putString(context, GRANT_LIST, new Gson().toJson(grantList));
    }

    /**
     * Never null: an empty list when nothing is stored.
     */
    public static List<Integer> getGrantList(Context context) {
        String json = prefs(context).getString(GRANT_LIST, null);
        List<Integer> list = null;
        if (json != null) {
            // The TypeToken keeps the element type, so the numbers parse as Integer rather than
            // Gson's default Double.
            list = new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }
        // Covers both an absent key and a stored null, which Gson parses back to null, so callers
        // can iterate without checking.
        return list != null ? list : new ArrayList<Integer>();
    }

    public static void setOBSSTRUCTURE(Context context, String obsStructure) {
        putString(context, OBS_STRUCTURE, obsStructure);
    }

    public static String getOBSSTRUCTURE(Context context) {
        // Raw structure text, empty when unset.
        return prefs(context).getString(OBS_STRUCTURE, "");
    }

    public static void setISOBCENABLED(Context context, boolean obsEnabled) {
        prefs(context).edit().putBoolean(IS_OBS_ENABLED, obsEnabled).apply();
    }

    public static boolean getISOBCENABLED(Context context) {
        // False until setISOBCENABLED has stored a value.
        return prefs(context).getBoolean(IS_OBS_ENABLED, false);
    }

    // Selected OBS node

    public static void setLevel_Path(Context context, String levelPath) {
        putString(context, LEVEL_PATH, levelPath);
    }

    public static void setLevel_PathID(Context context, String levelPathId) {
        putString(context, LEVEL_PATH_ID, levelPathId);
    }

    public static void setLastchildSelectedNodePLElement(Context context, int node) {
        prefs(context).edit().putInt(LASTCHILD_NODE, node).apply();
    }

    public static int getLastchildSelectedNodePLElement(Context context) {
        // Zero when unset.
        return prefs(context).getInt(LASTCHILD_NODE, 0);
    }

    public static void setParentSelectedNodePLElement(Context context, int node) {
        prefs(context).edit().putInt(PARENT_NODE, node).apply();
    }

    public static int getParentSelectedNodePLElement(Context context) {
        // Zero when unset, which is also the ParentId of level-0 nodes, so the two cases read the
        // same.
        return prefs(context).getInt(PARENT_NODE, 0);
    }

    public static void setLastSelectedNodeName(Context context, String name) {
        putString(context, LAST_NODE_NAME, name);
    }

    public static String getLastSelectedNodeName(Context context) {
        return prefs(context).getString(LAST_NODE_NAME, "");
    }

    public static void setOBSList(Context context, List<OBSDataModel> obsList) {
        // Serializes the whole node list. Each OBSDataModel field is written under its own field
        // name, so renaming a field loses it on the next read.
        putString(context, OBS_LIST, new Gson().toJson(obsList));
    }

    /**
     * Null when never set.
     */
    public static List<OBSDataModel> getOBSList(Context context) {
        String json = prefs(context).getString(OBS_LIST, null);
        if (json == null) {
            // Null means never set, unlike getGrantList, so callers must check before iterating.
            return null;
        }
        // A stored JSON null also comes back as null here.
        return new Gson().fromJson(json, new TypeToken<ArrayList<OBSDataModel>>() {
        }.getType());
    }

    // Recent and viewed objects

    public static void setRecentObjectList(Context context, List<BpmColumnDataModel> recentList) {
        // Overwrites the whole list each time. There is no append, so a caller reads, changes and
        // writes back.
        putString(context, RECENT_LIST, new Gson().toJson(recentList));
    }

    /**
     * Never null and mutable: an empty ArrayList when nothing is stored.
     */
    public static List<BpmColumnDataModel> getRecentObejctList(Context context) {
        String json = prefs(context).getString(RECENT_LIST, null);
        List<BpmColumnDataModel> list = null;
        if (json != null) {
            // With an ArrayList TypeToken, Gson builds an ArrayList, so the result accepts add and
            // remove.
            list = new Gson().fromJson(json, new TypeToken<ArrayList<BpmColumnDataModel>>() {
            }.getType());
        }
        // The fallback is a fresh list on each call. Adding to it stores nothing until
        // setRecentObjectList is called.
        return list != null ? list : new ArrayList<BpmColumnDataModel>();
    }

    public static void setViewedHashMap(Context context, HashMap<Integer, BpmColumnDataModel> viewedMap) {
        // Integer keys become JSON object names. For example, key 5 is stored as "5": {...}.
        putString(context, VIEWED_MAP, new Gson().toJson(viewedMap));
    }

    /**
     * Null when never set.
     */
    public static HashMap<Integer, BpmColumnDataModel> getViewedHashMap(Context context) {
        String json = prefs(context).getString(VIEWED_MAP, null);
        if (json == null) {
            return null;
        }
        // The HashMap TypeToken makes Gson turn those string names back into Integer keys, so
        // get(5) finds the entry again.
        return new Gson().fromJson(json, new TypeToken<HashMap<Integer, BpmColumnDataModel>>() {
        }.getType());
    }

    // Project picker

    public static void setPinnedModel(Context context, List<ProjectItemListModel> pinned) {
        // A null list is stored as the text null, which getPinnedModel then returns as null.
        putString(context, PINNED_MODEL, new Gson().toJson(pinned));
    }

    /**
     * Null when never set.
     */
    public static List<ProjectItemListModel> getPinnedModel(Context context) {
        String json = prefs(context).getString(PINNED_MODEL, null);
        if (json == null) {
            // Null only when nothing is stored. An empty pin list is stored as [] and comes back
            // as an empty list, so the two cases differ.
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<ProjectItemListModel>>() {
        }.getType());
    }

    // Filters

    public static void setfilterList(Context context, List<?> filterList) {
        // Accepts a list of any element type. Gson writes each element by its runtime class and
        // stores no type information, so a reader must supply the element type when parsing.
        putString(context, FILTER_LIST, new Gson().toJson(filterList));
    }
}

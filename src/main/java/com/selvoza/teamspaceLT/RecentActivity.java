/*
 * Shows recently edited objects in a list and opens the editor for the one tapped. The recent list
 * comes from the shared TeamSpace_MenuActivity.RecentData, which is loaded from POPreferences when
 * it is still null. It is then copied into mRecent in reverse order. A tap reads column values by
 * key from the row and packs them into EditBpmActivity extras. When the editor returns RESULT_OK,
 * this screen sets RESULT_OK as its own result.
 */
package com.selvoza.teamspaceLT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmSubColumnDataModel;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLightBold;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recently edited objects (TeamSpace_MenuActivity.RecentData), newest first. Tapping
 * one opens EditBpmActivity in edit mode with the extras NewBpmListActivity.editBpmObject puts.
 */
public class RecentActivity extends BaseActivity {

    /**
     * Reversed copy that the adapter and the click handler both index; the shared list itself is
     * never reordered.
     */
    private List<BpmColumnDataModel> mRecent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);

        if (TeamSpace_MenuActivity.RecentData == null) {
            // The loaded list is stored in the shared static, so later screens reuse it instead of
            // reading preferences again.
            TeamSpace_MenuActivity.RecentData = POPreferences.getRecentObejctList(this);
        }
        // Walks the list from the end: RecentData [A, B, C] gives mRecent [C, B, A].
        for (int i = TeamSpace_MenuActivity.RecentData.size() - 1; i >= 0; i--) {
            mRecent.add(TeamSpace_MenuActivity.RecentData.get(i));
        }

        RecyclerView list = findViewById(R.id.recent_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecentAdapter());
        // The empty-state view is shown only when there are no recent entries.
        findViewById(R.id.recent_empty).setVisibility(mRecent.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The value of the row's column with this key (case-insensitive; the last match wins), or
     * null when the row has no such column.
     */
    private static String columnValue(BpmColumnDataModel row, String key) {
        String value = null;
        if (row.getColumnData() != null) {
            for (int j = 0; j < row.getColumnData().size(); j++) {
                // Each column element is cast to BpmSubColumnDataModel; an element of another type
                // would throw ClassCastException.
                BpmSubColumnDataModel column = (BpmSubColumnDataModel) row.getColumnData().get(j);
                if (column.getColumnKey() != null && column.getColumnKey().equalsIgnoreCase(key)) {
                    value = column.getColumnValue();
                }
            }
        }
        return value;
    }

    private void openEditor(BpmColumnDataModel row) {
        // Any of these lookups can return null when the row lacks the column; the extras below
        // replace null with "" where they need a string.
        String wfId = columnValue(row, "WF_ID");
        String wfStep = columnValue(row, "WF_STEP");
        String title = columnValue(row, "OBJ_TITLE");
        String code = columnValue(row, "OBJ_CODE");
        // parseBoolean gives false for null or any text other than "true" (any letter case), so a
        // missing column means no delete.
        boolean isDelete = Boolean.parseBoolean(columnValue(row, "isDeleteAvilable"));
        int projectId = row.getCPROG();
        // Comparing against Boolean.TRUE treats a null flag as false instead of failing on
        // unboxing.
        boolean isWfAvailable = Boolean.TRUE.equals(row.getWF_Available());

        Intent intent = new Intent(this, EditBpmActivity.class);
        intent.putExtra("WF_STEP", wfStep == null ? "" : wfStep);
        intent.putExtra("WF_ID", wfId == null ? "" : wfId);
        intent.putExtra("Is_Delete", isDelete);
        intent.putExtra("fId", row.getfId());
        intent.putExtra("fType", row.getfType());
        intent.putExtra("projectId", projectId);
        intent.putExtra("version", row.getVersion());
        // As in editBpmObject, "menuName" carries the object's title.
        intent.putExtra("menuName", title != null ? title : row.getMenuName());
        intent.putExtra("isWF_Available", isWfAvailable);
        intent.putExtra("objectcode", code == null ? "" : code);
        intent.putExtra("objId", row.getOBJID());
        intent.putExtra("mode", 1);
        intent.putExtra("isReleaseAvailable", row.getRelease());
        intent.putExtra("isRejectAvailable", row.getReject());
        // Request code 2000 is the one onActivityResult checks.
        startActivityForResult(intent, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from this editor is passed on; any other result leaves this screen's
        // result unchanged.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    /**
     * Binds rows straight from mRecent, so item positions match its indexes.
     */
    private class RecentAdapter extends RecyclerView.Adapter<RecentHolder> {

        @Override
        public int getItemCount() {
            return mRecent.size();
        }

        @Override
        public RecentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecentHolder(LayoutInflater.from(RecentActivity.this).inflate(R.layout.recent_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecentHolder holder, int position) {
            BpmColumnDataModel row = mRecent.get(position);
            holder.menuName.setText(row.getMenuName());
            setOrHide(holder.title, columnValue(row, "OBJ_TITLE"));
            setOrHide(holder.code, columnValue(row, "OBJ_CODE"));
        }

        /**
         * Both branches set the visibility because row views are recycled; without VISIBLE here, a
         * view hidden for one row would stay hidden for the next.
         */
        private void setOrHide(CalibriTextviewLight view, String text) {
            if (text == null || text.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }
    }

    private class RecentHolder extends RecyclerView.ViewHolder {
        CalibriTextviewLightBold menuName;
        CalibriTextviewLight title, code;

        RecentHolder(View itemView) {
            super(itemView);
            menuName = itemView.findViewById(R.id.recent_menu_name);
            title = itemView.findViewById(R.id.recent_title);
            code = itemView.findViewById(R.id.recent_code);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the list is being laid out; the check
                    // keeps a tap from reading index -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        openEditor(mRecent.get(position));
                    }
                }
            });
        }
    }
}

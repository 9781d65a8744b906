/*
 * Shows the online object list as rows of "label: value" lines with Release, Reject, Delete and
 * Edit buttons. Rows live in a private copy in mData; the loading footer comes from FooterAdapter.
 * Button taps do nothing here except pass the row's adapter position to IActionListener, which
 * must look up the row itself. Release and Reject are shown only when the row's flags allow them.
 */
package com.selvoza.teamspaceLT.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvoza.teamspaceLT.R;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmSubColumnDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the online object list: the visible columns as "label: value" lines and the
 * Release / Reject / Delete / Edit buttons. The loading footer is shown by a flag.
 */
public class NewBpmListAdapter extends FooterAdapter<BpmColumnDataModel> {

    // Keys the activity adds for its own use; they are not shown.
    private static final List<String> HIDDEN_KEYS = Arrays.asList("FORM_VERSION", "OBJ_ID", "WF_ID", "WF_STEP",
            "C_PROG", "Thumbnail_Url", "isDeleteAvilable", "isEdit", "isRelease", "isReject", "isDelete");

    private Context mContext;
    /**
     * Receives every button tap; it is never null-checked, so the caller must supply one.
     */
    private IActionListener mListener;

    /**
     * Each method gets an adapter position, which for data rows equals the index in the list last
     * given to the adapter.
     */
    public interface IActionListener {
        void approveRejectBpm(int position);

        void RejectBpm(int position);

        void deleteBpmObject(int position);

        void editBpmObject(int position);
    }

    public NewBpmListAdapter(Context context, List<BpmColumnDataModel> data, IActionListener listener) {
        mContext = context;
        // The list is copied, so later changes to the caller's list do not show until
        // onDataChange.
        mData = new ArrayList<>(data);
        mListener = listener;
    }

    // Keeps a copy, so the caller may clear its list before the next page arrives. New rows drop the
    // footer; the caller adds it again when another page may follow.
    public void onDataChange(List<BpmColumnDataModel> data) {
        mData = new ArrayList<>(data);
        // The flag is cleared before the full refresh, so the count it reports already leaves out
        // the footer.
        isLoadingAdded = false;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == LOADING) {
            return footer(inflater, parent);
        }
        return new BpmHolder(inflater.inflate(R.layout.item_bpm_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (!(holder instanceof BpmHolder)) {
            return;
        }
        BpmHolder row = (BpmHolder) holder;
        BpmColumnDataModel item = mData.get(position);
        StringBuilder text = new StringBuilder();
        if (item.getColumnData() != null) {
            for (BpmSubColumnDataModel column : item.getColumnData()) {
                // A column with a null key is not in the list, so it is shown.
                if (HIDDEN_KEYS.contains(column.getColumnKey())) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append("\n");
                }
                // The label comes from the column's title, not its key. Columns Status=Open and
                // Owner=null give "Status: Open" and "Owner: " on two lines.
                text.append(column.getObj_Title()).append(": ")
                        .append(column.getColumnValue() == null ? "" : column.getColumnValue());
            }
        }
        row.columns.setText(text.toString());
        // Binding sets only the Release and Reject visibility; Delete and Edit are never changed
        // here.
        row.release.setVisibility(item.getRelease() ? View.VISIBLE : View.GONE);
        row.reject.setVisibility(item.getReject() ? View.VISIBLE : View.GONE);
    }

    class BpmHolder extends RecyclerView.ViewHolder {
        TextView columns;
        Button release, reject, delete, edit;

        BpmHolder(View itemView) {
            super(itemView);
            columns = itemView.findViewById(R.id.bpm_columns);
            release = itemView.findViewById(R.id.bpm_release);
            reject = itemView.findViewById(R.id.bpm_reject);
            delete = itemView.findViewById(R.id.bpm_delete);
            edit = itemView.findViewById(R.id.bpm_edit);
            release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or laid out; the tap is then
                    // dropped instead of sending -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.approveRejectBpm(getAdapterPosition());
                    }
                }
            });
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.RejectBpm(getAdapterPosition());
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.deleteBpmObject(getAdapterPosition());
                    }
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.editBpmObject(getAdapterPosition());
                    }
                }
            });
        }
    }
}

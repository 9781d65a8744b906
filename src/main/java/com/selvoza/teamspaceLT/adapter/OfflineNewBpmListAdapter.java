/*
 * Shows objects saved on the device as rows of "key: value" lines with Edit and Delete buttons.
 * Rows are a private copy that onDataChange replaces in full. Taps pass only the adapter position
 * to IActionListener, and the caller resolves the row from it. There is no loading footer, so
 * positions always match the row list.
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
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadMainColumnDatum;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadSubColumnDatum;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the objects saved on the device: their columns as "key: value" lines and the
 * Edit / Delete buttons.
 */
public class OfflineNewBpmListAdapter extends RecyclerView.Adapter<OfflineNewBpmListAdapter.OfflineHolder> {

    private Context mContext;
    private List<DownloadMainColumnDatum> mData;
    private IActionListener mListener;

    public interface IActionListener {
        void editOfflineBpmObject(int position);

        void deleteOfflineBpmObject(int position);
    }

    public OfflineNewBpmListAdapter(Context context, List<DownloadMainColumnDatum> data, IActionListener listener) {
        mContext = context;
        // The list is copied, so later changes to the caller's list do not show until
        // onDataChange.
        mData = new ArrayList<>(data);
        mListener = listener;
    }

    public void onDataChange(List<DownloadMainColumnDatum> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public OfflineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfflineHolder(LayoutInflater.from(mContext).inflate(R.layout.item_offline_bpm_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OfflineHolder holder, int position) {
        StringBuilder text = new StringBuilder();
        if (mData.get(position).getColumnData() != null) {
            for (DownloadSubColumnDatum column : mData.get(position).getColumnData()) {
                // The constant is compared first, so a null key is not a problem; only the
                // thumbnail column is left out.
                if ("Thumbnail_Url".equals(column.getColumnKey())) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append("\n");
                }
                // The label is the raw column key. Keys Code=A1 and Note=null give "Code: A1" and
                // "Note: " on separate lines.
                text.append(column.getColumnKey()).append(": ")
                        .append(column.getColumnValue() == null ? "" : column.getColumnValue());
            }
        }
        holder.columns.setText(text.toString());
    }

    class OfflineHolder extends RecyclerView.ViewHolder {
        TextView columns;
        Button edit, delete;

        OfflineHolder(View itemView) {
            super(itemView);
            columns = itemView.findViewById(R.id.offline_columns);
            edit = itemView.findViewById(R.id.offline_edit);
            delete = itemView.findViewById(R.id.offline_delete);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or laid out; the tap is then
                    // dropped instead of sending -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.editOfflineBpmObject(getAdapterPosition());
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.deleteOfflineBpmObject(getAdapterPosition());
                    }
                }
            });
        }
    }
}

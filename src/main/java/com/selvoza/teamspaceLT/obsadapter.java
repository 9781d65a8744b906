/*
 * Binds a list of OBSDataModel nodes to RecyclerView rows, showing each name indented by its
 * level. The adapter keeps the caller's list object itself, so the caller's later changes to it
 * show only after a notify call. Each row's click handler resolves the current position at tap
 * time. It then passes the node at that position to the listener given to the constructor.
 */
package com.selvoza.teamspaceLT;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.teamspaceLT.models.obsstructureModel.OBSDataModel;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;

import java.util.List;

/**
 * Rows of the OBS screen: each node's name, indented by its level. Tapping a row hands the node
 * to the listener.
 */
public class obsadapter extends RecyclerView.Adapter<obsadapter.ObsHolder> {

    // Set by TeamSpace_MenuActivity.onPause.
    public static boolean isShared;

    private Context mContext;
    private List<OBSDataModel> mData;
    private IOBSListener mListener;

    public interface IOBSListener {
        void onNodeClick(OBSDataModel node);
    }

    public obsadapter(Context context, List<OBSDataModel> data, IOBSListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, because the constructor stores it without a check.
        return mData.size();
    }

    @Override
    public ObsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ObsHolder(LayoutInflater.from(mContext).inflate(R.layout.obs_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ObsHolder holder, int position) {
        OBSDataModel node = mData.get(position);
        holder.name.setText(node.getName());
        float density = mContext.getResources().getDisplayMetrics().density;
        // The indent is a 16 dp base plus 24 dp per level, scaled to pixels. For example, level 2
        // at density 2.0 gives (16 + 48) * 2 = 128 px. A negative level is clamped to 0, leaving
        // only the base 16 dp.
        int indent = (int) ((16 + 24 * Math.max(0, node.getLevel())) * density);
        // Only the left padding changes. It is set on every bind, so a recycled holder never keeps
        // the previous node's indent.
        holder.name.setPadding(indent, holder.name.getPaddingTop(), holder.name.getPaddingRight(), holder.name.getPaddingBottom());
    }

    class ObsHolder extends RecyclerView.ViewHolder {
        CalibriTextviewLight name;

        ObsHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.obs_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows inserts and removals. NO_POSITION means the row is being removed or
                    // is not laid out, and the click is then dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The node is taken from the live list, so the listener gets the item now
                        // at that position.
                        mListener.onNodeClick(mData.get(position));
                    }
                }
            });
        }
    }
}

package com.selvoza.teamspaceLT.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvoza.teamspaceLT.R;
import com.selvoza.teamspaceLT.models.project_list.ProjectItemListModel;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the project picker: the project name (tapping the row picks it) and a pin toggle that keeps the
 * pinned list in POPreferences. The loading footer is shown by a flag.
 */
public class ProjectRecycleAdapter extends FooterAdapter<ProjectItemListModel> {

    private Context mContext;
    // The list given by the caller; filter never changes it. mData is what is shown: mAllData,
    // or the rows of it that match the last filter query.
    private List<ProjectItemListModel> mAllData;
    private IProjectListener mListener;

    public interface IProjectListener {
        void projectclick(String listItemName, String projectId);
    }

    public ProjectRecycleAdapter(Context context, List<ProjectItemListModel> data, IProjectListener listener) {
        mContext = context;
        mAllData = data;
        mData = data;
        mListener = listener;
    }

    /**
     * Shows a new list. The footer and any filter query are dropped; paging callers add the
     * footer again after this.
     */
    public void onDataChange(List<ProjectItemListModel> data) {
        mAllData = data;
        mData = data;
        isLoadingAdded = false;
        notifyDataSetChanged();
    }

    /**
     * Local filter on the project name (case-insensitive); an empty query shows the whole list.
     */
    public void filter(String query) {
        String text = query == null ? "" : query.trim().toLowerCase();
        if (text.isEmpty()) {
            mData = mAllData;
        } else {
            List<ProjectItemListModel> filtered = new ArrayList<>();
            for (ProjectItemListModel item : mAllData) {
                if (item.getPrjName() != null && item.getPrjName().toLowerCase().contains(text)) {
                    filtered.add(item);
                }
            }
            mData = filtered;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == LOADING) {
            return footer(inflater, parent);
        }
        return new ProjectHolder(inflater.inflate(R.layout.project_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ProjectHolder)) {
            return;
        }
        ProjectHolder row = (ProjectHolder) holder;
        ProjectItemListModel item = mData.get(position);
        row.name.setText(item.getPrjName());
        row.pin.setImageResource(item.isSelected() ? R.mipmap.pin : R.mipmap.pingray);
    }

    /**
     * Pins or unpins the project and stores the pinned list; pinned entries are matched by
     * getPrjValue.
     */
    private void togglePin(ProjectItemListModel item) {
        List<ProjectItemListModel> pinned = POPreferences.getPinnedModel(mContext);
        if (pinned == null) {
            pinned = new ArrayList<>();
        }
        for (int i = pinned.size() - 1; i >= 0; i--) {
            if (pinned.get(i).getPrjValue() != null && pinned.get(i).getPrjValue().equalsIgnoreCase(item.getPrjValue())) {
                pinned.remove(i);
            }
        }
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            pinned.add(item);
        }
        POPreferences.setPinnedModel(mContext, pinned);
    }

    class ProjectHolder extends RecyclerView.ViewHolder {
        CalibriTextviewLight name;
        ImageView pin;

        ProjectHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.project_name);
            pin = itemView.findViewById(R.id.project_pin);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && position < mData.size()) {
                        ProjectItemListModel item = mData.get(position);
                        mListener.projectclick(item.getPrjName(), item.getPrjValue());
                    }
                }
            });
            pin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && position < mData.size()) {
                        togglePin(mData.get(position));
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}

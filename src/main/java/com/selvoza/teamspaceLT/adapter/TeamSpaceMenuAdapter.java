/*
 * Binds each TeamSpaceMenuItem of the given list to an inflated menu row and turns taps on that
 * row into calls on the DownloadTemplate listener. Click listeners are attached once, in the
 * MenuHolder constructor, and read the holder's current adapter position at tap time, so a
 * recycled holder reports the row it shows now. The list is held by reference, not copied, so the
 * positions the listener receives index the caller's own list, and changes to that list show only
 * after onDataChange or another notify call.
 */
package com.selvoza.teamspaceLT.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.teamspaceLT.R;
import com.selvoza.teamspaceLT.models.team_space_menu_list.TeamSpaceMenuItem;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLightBold;

import java.util.List;

/**
 * Rows of the home screen menu: form name, description, the active / my / total object counts,
 * the template download button and, for object creators, the add button. Tapping the row opens
 * the list with view type 1; tapping a count opens it with that count's view type.
 */
public class TeamSpaceMenuAdapter extends RecyclerView.Adapter<TeamSpaceMenuAdapter.MenuHolder> {

    // View types sent to the object list.
    public static final int VIEW_TOTAL = 1;
    /**
     * The my and active count views send VIEW_MY and VIEW_ACTIVE; the row body and the total count
     * both send VIEW_TOTAL.
     */
    public static final int VIEW_MY = 2;
    public static final int VIEW_ACTIVE = 3;

    private Context mContext;
    /**
     * Must not be null, since getItemCount and onBindViewHolder read it directly.
     */
    private List<TeamSpaceMenuItem> mData;
    /**
     * Called on every tap without a null check, so it must be set before any row is tapped.
     */
    private DownloadTemplate mListener;

    /**
     * All three callbacks get an adapter position into mData; goToNextScreen also gets one of the
     * VIEW_ constants.
     */
    public interface DownloadTemplate {
        void onDownloadTemplateclick(int pos);

        void OnAddNewObject(int position);

        void goToNextScreen(int viewPosition, int viewType);
    }

    public TeamSpaceMenuAdapter(Context context, List<TeamSpaceMenuItem> data, DownloadTemplate listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    // Keeps the caller's list itself, so adapter positions are positions in that list.
    public void onDataChange(List<TeamSpaceMenuItem> data, Context context) {
        mData = data;
        // Rebinds every row, because the new list may differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(mContext).inflate(R.layout.teamspace_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        TeamSpaceMenuItem item = mData.get(position);
        holder.name.setText(item.getMenuName());
        String dsc = item.getfDsc();
        // A description that is null, empty or only spaces, such as "  ", hides the view entirely;
        // VISIBLE is set again in the other branch because a recycled holder may still be hidden
        // from its last item.
        if (dsc == null || dsc.trim().isEmpty()) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(dsc);
        }
        // Each count is passed as the argument of its format string resource.
        holder.active.setText(mContext.getString(R.string.menu_active_count, item.getActiveObjCount()));
        holder.my.setText(mContext.getString(R.string.menu_my_count, item.getMyObjCount()));
        holder.total.setText(mContext.getString(R.string.menu_total_count, item.getTotalObjCount()));
        // Both branches set text and color, so a recycled holder never keeps the previous item's
        // state; downloaded rows turn gray, the others use the primary color.
        if (item.getDownload()) {
            holder.download.setText(R.string.menu_downloaded);
            holder.download.setTextColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
        } else {
            holder.download.setText(R.string.menu_download);
            holder.download.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
        holder.add.setVisibility(item.getObjectCreator() ? View.VISIBLE : View.GONE);
    }

    /**
     * Non-static, so its listeners can reach mListener of the enclosing adapter.
     */
    class MenuHolder extends RecyclerView.ViewHolder {
        CalibriTextviewLightBold name;
        CalibriTextviewLight description, active, my, total, download, add;

        MenuHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.menu_name);
            description = itemView.findViewById(R.id.menu_description);
            active = itemView.findViewById(R.id.menu_active_count);
            my = itemView.findViewById(R.id.menu_my_count);
            total = itemView.findViewById(R.id.menu_total_count);
            download = itemView.findViewById(R.id.menu_download);
            add = itemView.findViewById(R.id.menu_add);

            // Taps on the count, download and add views go to their own listeners rather than to
            // this row listener, so tapping the my count opens VIEW_MY, not VIEW_TOTAL.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(VIEW_TOTAL);
                }
            });
            total.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(VIEW_TOTAL);
                }
            });
            my.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(VIEW_MY);
                }
            });
            active.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(VIEW_ACTIVE);
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back when the row has been removed, or when the whole data
                    // set changed and has not been laid out yet; the tap is then dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.onDownloadTemplateclick(position);
                    }
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.OnAddNewObject(position);
                    }
                }
            });
        }

        /**
         * Shared by the row and the three count listeners, so all of them skip stale taps in the
         * same way.
         */
        private void open(int viewType) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mListener.goToNextScreen(position, viewType);
            }
        }
    }
}

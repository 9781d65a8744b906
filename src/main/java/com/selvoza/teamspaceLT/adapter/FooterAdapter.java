/*
 * Adds an optional loading row after a subclass's data rows. While isLoadingAdded is set,
 * getItemCount reports one extra position, getItemViewType marks it LOADING, and subclasses build
 * its holder through footer.
 */
package com.selvoza.teamspaceLT.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.teamspaceLT.R;

import java.util.List;

/**
 * The loading footer of the paged lists: shown after the rows of mData while its flag is set.
 */
abstract class FooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int ITEM = 0;
    static final int LOADING = 1;

    List<T> mData;
    boolean isLoadingAdded = false;

    public void addLoadingFooter() {
        // The guard keeps repeated calls from reporting more than one inserted row.
        if (!isLoadingAdded) {
            isLoadingAdded = true;
            // The footer's position equals the row count: with 10 rows it is inserted at 10.
            notifyItemInserted(mData.size());
        }
    }

    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false;
            notifyItemRemoved(mData.size());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the last row is the footer.
        return position < mData.size() ? ITEM : LOADING;
    }

    static RecyclerView.ViewHolder footer(LayoutInflater inflater, ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_loading_footer, parent, false)) {
        };
    }
}

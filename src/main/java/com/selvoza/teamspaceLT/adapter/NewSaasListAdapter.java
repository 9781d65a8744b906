/*
 * Adapter for the SaaS customer picker. mAllData holds every customer for the adapter's whole
 * life, while mData holds the rows now shown. filter rebuilds mData in place, and getData returns
 * that same list, so a caller can map a tapped position to its customer after any filtering.
 */
package com.selvoza.teamspaceLT.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvoza.teamspaceLT.R;
import com.selvoza.teamspaceLT.models.NewLoginModel.CustomerList;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the SaaS customer picker on the login screen; filter narrows the shown rows by name.
 */
public class NewSaasListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CustomerList> mAllData;
    /**
     * The same list object for the adapter's whole life; filter only changes what it contains.
     */
    private final List<CustomerList> mData;

    public NewSaasListAdapter(Context context, List<CustomerList> data) {
        mContext = context;
        mAllData = new ArrayList<>();
        // A null list gives an adapter with no rows instead of failing.
        if (data != null) {
            mAllData.addAll(data);
        }
        mData = new ArrayList<>(mAllData);
    }

    /**
     * The rows shown now (filtered).
     */
    public List<CustomerList> getData() {
        return mData;
    }

    public void filter(String query) {
        // Both the query and the names are lowercased with the default locale, so "lab" matches
        // "LAB Corp".
        String text = query == null ? "" : query.toLowerCase(Locale.getDefault());
        mData.clear();
        if (text.length() == 0) {
            mData.addAll(mAllData);
        } else {
            for (CustomerList item : mAllData) {
                String name = item.getCUSTOMERNAME();
                // A customer with a null name never matches a non-empty query, but it is shown
                // when the query is empty.
                if (name != null && name.toLowerCase(Locale.getDefault()).contains(text)) {
                    mData.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the same customer can have a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; only its name text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.saas_list_item, parent, false);
        }
        CalibriTextviewLight name = convertView.findViewById(R.id.customer_name);
        name.setText(mData.get(position).getCUSTOMERNAME());
        return convertView;
    }
}

/*
 * List adapter for a city picker that shows area names and marks one chosen row. The caller stores
 * a chosen position with updateSelectedPosition, and getView then compares each row's id with the
 * id at that position to show or hide the check image. getPositionForSection finds the first row
 * for an index letter.
 */
package com.example.android.lschatting.frame.view.addressview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.user.AddressResultBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    /**
     * Position of the chosen row in mCityList; -1 means no row is chosen.
     */
    private int cityIndex = -1;
    Context context;
    List<AddressResultBean.ChildImAreaVosBean> mCityList;

    public CityAdapter(Context context, List<AddressResultBean.ChildImAreaVosBean> cityList) {
        this.context = context;
        mCityList = cityList;
    }

    public int getSelectedPosition() {
        return cityIndex;
    }

    /**
     * This only stores the index, and rows change the next time getView runs, so refresh the list
     * afterwards.
     */
    public void updateSelectedPosition(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    @Override
    public int getCount() {
        return mCityList.size();
    }

    @Override
    public AddressResultBean.ChildImAreaVosBean getItem(int position) {
        return mCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Long.parseLong throws NumberFormatException unless the id is a decimal number string.
        return Long.parseLong(mCityList.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.pop_citypicker_item, parent, false);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        AddressResultBean.ChildImAreaVosBean mCity = getItem(position);
        holder.name.setText(mCity.getAreaName());
        boolean selected = false;
        if (cityIndex != -1) {
            selected = mCityList.get(cityIndex).getId().equals(mCity.getId());
        }
        // Both states are set on every call because recycled views keep the previous row's look.
        holder.name.setEnabled(!selected);
        holder.selectImg.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Returns the first row whose uppercased first sort letter equals section as a char code, e.g.
     * 'B' (66) matches "b..."; returns -1 if none match. An empty sort string throws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            char firstChar = mCityList.get(i).getAreaLetterSort().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class Holder {
        TextView name;
        ImageView selectImg;
    }

}

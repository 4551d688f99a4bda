/*
 * Callback base with empty default methods; subclasses override only the selection or cancel event
 * they need.
 */
package com.example.android.lschatting.frame.view.addressview;

import com.example.android.lschatting.bean.user.AddressResultBean;

public abstract class OnCityItemClickListener {
    public void onSelected(AddressResultBean province, AddressResultBean.ChildImAreaVosBean selectCity) {

    }

    public void onCancel() {

    }
}

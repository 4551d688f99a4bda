/*
 * Orders cities by their sort-letter strings. "@" goes before every other value and "#" after
 * every other value, equal strings give 0, and any other pair uses String.compareTo.
 */
package com.example.android.lschatting.frame.view.addressview;

import com.example.android.lschatting.bean.user.AddressResultBean;

import java.util.Comparator;

public class CityComparator implements Comparator<AddressResultBean.ChildImAreaVosBean> {
    @Override
    public int compare(AddressResultBean.ChildImAreaVosBean o1, AddressResultBean.ChildImAreaVosBean o2) {
        if (o1.getAreaLetterSort().equals(o2.getAreaLetterSort())) {
            return 0;
        } else if (o1.getAreaLetterSort().equals("@") || o2.getAreaLetterSort().equals("#")) {
            return -1;
        } else if (o1.getAreaLetterSort().equals("#") || o2.getAreaLetterSort().equals("@")) {
            return 1;
        } else {
            return o1.getAreaLetterSort().compareTo(o2.getAreaLetterSort());
        }
    }
}

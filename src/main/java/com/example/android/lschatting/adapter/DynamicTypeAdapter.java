package com.example.android.lschatting.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.example.android.lschatting.bean.dynamicBean.HotTypeBean;
import com.example.android.lschatting.home.recommend.HotDTypeBFragment;
import com.example.android.lschatting.home.recommend.HotDTypeCFragment;
import com.example.android.lschatting.home.recommend.HotDTypeDFragment;

import java.util.List;

/**
 * The hot feed's pages, one per topic tab, each laid out as its showType says: 2 a three-column
 * grid, 3 staggered cards without text, others staggered cards with text. A page is made once and
 * kept until setNull.
 */
public class DynamicTypeAdapter extends FragmentPagerAdapter {
    private final FragmentManager fm;
    private final List<HotTypeBean> list;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public DynamicTypeAdapter(Context context, FragmentManager fm, List<HotTypeBean> list) {
        super(fm);
        this.fm = fm;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            HotTypeBean bean = list.get(position);
            if (bean.getShowType() == 2) {
                fragment = HotDTypeBFragment.newInstance(bean.getTopicNum());
            } else if (bean.getShowType() == 3) {
                fragment = HotDTypeCFragment.newInstance(bean.getTopicNum());
            } else {
                fragment = HotDTypeDFragment.newInstance(bean.getTopicNum());
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTopicName();
    }

    /** Removes the pages made so far (the pager is getting another adapter, which makes its own). */
    public void setNull() {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.remove(fragments.valueAt(i));
        }
        transaction.commitNowAllowingStateLoss();
        fragments.clear();
    }
}

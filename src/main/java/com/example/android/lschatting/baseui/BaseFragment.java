package com.example.android.lschatting.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout, binds its views, runs initView and initData
 * once (a pager that takes the view down gets the same view back, as it was), forwards EventBus
 * MsgBeans to handlerMeg on the main thread, and calls lazyLoad the first time the fragment is
 * shown (refreshLoad on later showings). When the fragment closes, its requests (tagged with it)
 * are cancelled.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private View view;
    private boolean initialized;
    private boolean viewCreated;
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!getEventBus().isRegistered(this)) {
            getEventBus().register(this);
        }
        viewCreated = true;
        if (!initialized) {
            initialized = true;
            initView();
            initData();
        }
        checkLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLoad();
    }

    private void checkLoad() {
        if (!viewCreated || !getUserVisibleHint()) {
            return;
        }
        if (loaded) {
            refreshLoad();
        } else {
            loaded = true;
            lazyLoad();
        }
    }

    /** The first time the fragment is shown. */
    protected void lazyLoad() {
    }

    /** Each later time the fragment is shown again. */
    protected void refreshLoad() {
    }

    @Override
    public void onDestroyView() {
        getEventBus().unregister(this);
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RequestUtils.getInstance().cancelTag(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgBean msgBean) {
        handlerMeg(msgBean);
    }

    public void handlerMeg(MsgBean msgBean) {
    }

    public String getUserId() {
        return ApiUtils.getUserId(getContext());
    }

    public boolean isLogin() {
        return ApiUtils.isLogin();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void showCommonProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showCommonProgressDialog();
        }
    }

    public void dismissCommonPregressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissCommonPregressDialog();
        }
    }
}

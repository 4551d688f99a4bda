/*
 * User search screen with two lists: the hot users, shown until a keyword is searched, and the
 * results of the latest search. The hot adapter is built directly over AppContext's hot-search
 * list, so loadHot refills that shared list in place and onResume redraws it. search toggles which
 * list is visible, posts the keyword and fills resultList. Rows from both lists report clicks to
 * onOptClick. A follow change flips the item's flag in the ApiUtils callback and redraws both
 * lists.
 */
package com.example.android.lschatting.chat.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.chat.SearchItemBean;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.frame.view.SearchImage;
import com.example.android.lschatting.chat.search.adapter.SearchUserAdapter;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search for users by name or account id. Before a search it lists the hot users (kept in
 * AppContext's hot-search list, whose follow states ApiUtils keeps up to date). A row opens the
 * user's profile; its button follows or unfollows him. The "imageId" extra, when given, is the
 * search icon the caller showed.
 */
public class ChatSearchActivity extends BaseActivity implements OptListener {
    private EditText etSearch;
    private View llHot;
    private RecyclerView recyclerResult;
    private SearchUserAdapter hotAdapter;
    private SearchUserAdapter resultAdapter;
    /**
     * Owned by resultAdapter; search clears and refills it and then notifies the adapter.
     */
    private final List<SearchItemBean> resultList = new ArrayList<>();
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_search;
    }

    @Override
    public void initView() {
        SearchImage searchIcon = findViewById(R.id.iv_search_icon);
        // 0 means no icon was passed, so the layout's own image is kept.
        int imageId = getIntent().getIntExtra("imageId", 0);
        if (imageId != 0) {
            searchIcon.setImageResource(imageId);
        }
        etSearch = findViewById(R.id.et_search);
        llHot = findViewById(R.id.ll_hot);
        recyclerResult = findViewById(R.id.recycler_result);
        findViewById(R.id.tv_search_cancel).setOnClickListener(v -> finish());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action and a hardware Enter key-down both run the search;
                // returning true consumes the event so Enter does not reach the field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        RecyclerView recyclerHot = findViewById(R.id.recycler_hot);
        recyclerHot.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to the shared list, so it must be refilled in place, never
        // replaced, for this adapter to see new data.
        hotAdapter = new SearchUserAdapter(AppContext.getInstance().getHotSearchList(), Glide.with(this), this);
        hotAdapter.bindToRecyclerView(recyclerHot);

        emptyView = new EmptyView(this);
        emptyView.setEmptyText("没有找到相关用户");
        // Retry searches again with whatever the field holds now, trimmed, rather than with the
        // keyword that failed.
        emptyView.setOnReloadListener(view -> search(etSearch.getText().toString().trim()));
        recyclerResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchUserAdapter(resultList, Glide.with(this), this);
        resultAdapter.bindToRecyclerView(recyclerResult);
        // Only the result list has an empty view; an empty hot list just shows nothing.
        resultAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        loadHot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Follow states of the hot users may have changed on other screens.
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * 热门搜索: the users most followed, kept in AppContext's hot-search list.
     */
    private void loadHot() {
        JSONObject body = new JSONObject();
        try {
            body.put("userId", getUserId_2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imSearch/searchHot", "imSearch/searchHot", body.toString(),
                new CommonResponse<BaseResultBean<List<SearchItemBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<SearchItemBean>> result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200 && result.getData() != null) {
                            // clear and addAll work on the same shared list the adapter holds, so
                            // other screens using AppContext's list see the new hot users too.
                            List<SearchItemBean> hot = AppContext.getInstance().getHotSearchList();
                            hot.clear();
                            hot.addAll(result.getData());
                            hotAdapter.notifyDataSetChanged();
                        }
                    }
                }, this);
    }

    /**
     * 搜索: users whose name or account id contains the keyword; an empty keyword shows the hot
     * users again.
     */
    private void search(String keyword) {
        // The keyboard is hidden even for an empty keyword, before the visibility switch.
        AppUtils.hide_keyboard_from(this, etSearch);
        // An empty or all-blank keyword, already trimmed by the callers, returns to the hot list
        // without a request.
        if (TextUtils.isEmpty(keyword)) {
            llHot.setVisibility(View.VISIBLE);
            recyclerResult.setVisibility(View.GONE);
            return;
        }
        llHot.setVisibility(View.GONE);
        recyclerResult.setVisibility(View.VISIBLE);
        // The result list shows loading until the reply sets it to empty or error.
        emptyView.setStatus(EmptyView.STATUS_LOADING);
        JSONObject body = new JSONObject();
        try {
            body.put("userId", getUserId_2());
            body.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imSearch/search", "imSearch/search", body.toString(),
                new CommonResponse<BaseResultBean<List<SearchItemBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<SearchItemBean>> result) {
                        super.onSuccess(result);
                        resultList.clear();
                        // A reply that is not 200, or has null data, leaves the list empty and
                        // shows the server's message.
                        if (result.getCode() == 200 && result.getData() != null) {
                            resultList.addAll(result.getData());
                            // EMPTY only takes effect when no users came back; with matches
                            // present the rows hide the empty view.
                            emptyView.setStatus(EmptyView.STATUS_EMPTY);
                        } else {
                            emptyView.setStatus(EmptyView.STATUS_ERROR);
                            showToast(result.getMsg());
                        }
                        resultAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // A failed request also clears earlier results, so stale matches are not
                        // left under the error view.
                        resultList.clear();
                        resultAdapter.notifyDataSetChanged();
                        emptyView.setStatus(EmptyView.STATUS_ERROR);
                        showToast(msg);
                    }
                }, this);
    }

    @Override
    public void onOptClick(View view, Object... args) {
        // Both adapters pass the row's SearchItemBean as args[0].
        SearchItemBean item = (SearchItemBean) args[0];
        switch (view.getId()) {
            case R.id.ll_search_user:
                PersonalCenterActivity.start(this, item.getId());
                break;
            case R.id.tv_search_care:
                // The item's follow flag changes only inside the callback handed to ApiUtils, so
                // the button shows the old state until that call succeeds.
                if (item.isFollow()) {
                    ApiUtils.userCancelCare(item.getId(), () -> {
                        item.setFollow(false);
                        refreshRows();
                    });
                } else {
                    ApiUtils.userCare(this, item.getId(), () -> {
                        item.setFollow(true);
                        refreshRows();
                    });
                }
                break;
        }
    }

    /**
     * Both lists are redrawn because the changed item may be shown in the hot list, the results,
     * or both.
     */
    private void refreshRows() {
        hotAdapter.notifyDataSetChanged();
        resultAdapter.notifyDataSetChanged();
    }
}

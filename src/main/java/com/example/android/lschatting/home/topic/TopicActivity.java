/*
 * Builds its working list from the intent's topics, skipping removed ones and mapping the chip
 * index onto that filtered list. It then drives three lists of the same adapter type from local
 * storage, a recommend query and a name query sent on each edit. Every tap on a row goes through
 * choose, which checks for duplicates and the limit, stores a copy and redraws the chips; chip
 * deletions edit the same list. chosen, replaceIndex and resultSent are the shared state: the
 * first two change with picks and deletions, and the last makes sure the list is posted only once,
 * whether the user cancels or presses back.
 */
package com.example.android.lschatting.home.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.TopicBean;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.url.DomainUrl;
import com.example.android.lschatting.utils.GsonUtil;
import com.example.android.lschatting.utils.ShareLocalUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Topic picker of the publish screens. It shows the topics chosen so far (a tap on a chip's mark
 * removes it), the recently used ones (kept by the publish screens in "saved_topic"), the server's
 * recommended ones and, while something is typed, the server's matches plus the typed text as a
 * new topic. A tap on a topic adds it, up to canChooseNum topics; opened from a chip (with its
 * index), the first pick replaces that chip's topic. Leaving hands the chosen list back on the
 * EventBus: flag 33, or 34 when opened from a chip.
 */
public class TopicActivity extends BaseActivity {
    /**
     * Extra keys shared by intent() and initView; both sides must change together.
     */
    private static final String EXTRA_TOPICS = "topics";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_CAN_CHOOSE_NUM = "canChooseNum";
    /**
     * Both server queries ask only for the first page of this size.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.tv_jing)
    TextView tvJing;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.layout_over)
    LinearLayout layoutOver;
    @BindView(R.id.flow_haveChoosed)
    FlowViewGroup flowHaveChoosed;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.recyclerView_used)
    RecyclerView recyclerViewUsed;
    @BindView(R.id.recyclerView_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recyclerView_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.layout_selected_topic)
    LinearLayout layoutSelectedTopic;
    @BindView(R.id.layout_used_topic)
    LinearLayout layoutUsedTopic;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;

    /**
     * Holds the entries passed in plus copies made in choose, in chip order; this list, not the
     * intent, is what gets posted.
     */
    private final List<TopicBean.RecordsBean> chosen = new ArrayList<>();
    private TopicListAdapter usedAdapter;
    private TopicListAdapter recommendAdapter;
    private TopicListAdapter searchAdapter;
    private int canChooseNum;
    /**
     * Index into chosen of the chip to replace, or -1 for none; it is kept in step with deletions
     * and cleared after the first replacement.
     */
    private int replaceIndex = -1;
    /**
     * Switched to 34 in initView when the intent carries a chip index.
     */
    private int resultFlag = 33;
    /**
     * Set by the first sendResult so that cancel and back cannot post twice.
     */
    private boolean resultSent;

    /** Opens the picker with the topics chosen so far. */
    public static void start(Activity activity, List<TopicBean.RecordsBean> chosen, int canChooseNum) {
        activity.startActivity(intent(activity, chosen, canChooseNum));
    }

    /** Opens the picker from the chip at index: the next pick replaces that topic. */
    public static void start(Activity activity, List<TopicBean.RecordsBean> chosen, int index, int canChooseNum) {
        activity.startActivity(intent(activity, chosen, canChooseNum).putExtra(EXTRA_INDEX, index));
    }

    private static Intent intent(Activity activity, List<TopicBean.RecordsBean> chosen, int canChooseNum) {
        // Copied into an ArrayList so it can travel as a Serializable extra; a null list becomes
        // an empty one.
        ArrayList<TopicBean.RecordsBean> topics = new ArrayList<>();
        if (chosen != null) {
            topics.addAll(chosen);
        }
        return new Intent(activity, TopicActivity.class)
                .putExtra(EXTRA_TOPICS, topics)
                .putExtra(EXTRA_CAN_CHOOSE_NUM, canChooseNum);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    public void initView() {
        // Anything other than a list, and any element that is not a topic, is dropped, giving an
        // empty or shorter list instead of a crash.
        Serializable extra = getIntent().getSerializableExtra(EXTRA_TOPICS);
        List<TopicBean.RecordsBean> given = new ArrayList<>();
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                if (o instanceof TopicBean.RecordsBean) {
                    given.add((TopicBean.RecordsBean) o);
                }
            }
        }
        // the replaced chip's index counts the removed (doneDeleted) entries too
        int index = getIntent().getIntExtra(EXTRA_INDEX, -1);
        // Any non-negative index switches the result flag, even when the entry at that index is a
        // removed one and no replacement will happen.
        if (index >= 0) {
            resultFlag = 34;
        }
        // Example: given A, B (removed), C and index 2, chosen becomes A, C and replaceIndex
        // becomes 1.
        for (int i = 0; i < given.size(); i++) {
            if (!given.get(i).isDoneDeleted()) {
                if (i == index) {
                    replaceIndex = chosen.size();
                }
                chosen.add(given.get(i));
            }
        }
        // A missing or non-positive limit means no limit in choose.
        canChooseNum = getIntent().getIntExtra(EXTRA_CAN_CHOOSE_NUM, 0);

        usedAdapter = new TopicListAdapter();
        recommendAdapter = new TopicListAdapter();
        searchAdapter = new TopicListAdapter();
        setUpList(recyclerViewUsed, usedAdapter);
        setUpList(recyclerViewRecommend, recommendAdapter);
        setUpList(recyclerViewSearch, searchAdapter);
        tvJing.setText("精选话题");

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText calls that clear the box.
                search(s.toString().trim());
            }
        });
        // Order matters: chosen and the adapters must exist before these three draw, and search
        // with empty text only sets the non-search layout.
        showChosen();
        showUsed();
        search("");
    }

    @Override
    public void initData() {
        // Recommended topics arrive later, through the callback.
        queryRecommend();
    }

    private void setUpList(RecyclerView recyclerView, TopicListAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.text_cancel, R.id.tv_clear, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_cancel:
                // Posted before finishing so the list is handed back even when the user leaves by
                // the cancel text.
                sendResult();
                finish();
                break;
            case R.id.tv_clear:
                // forgets the recently used topics
                ShareLocalUtils.saveShare("saved_topic", "");
                // Redrawing after clearing hides the recent-topics section, since the stored list
                // is now empty.
                showUsed();
                break;
            case R.id.iv_clear:
                // The watcher turns this into a search with empty text, which hides the results.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back also hands the list over; the guard in sendResult keeps it to one post.
        sendResult();
        super.onBackPressed();
    }

    /** Hands the chosen topics back once. */
    private void sendResult() {
        if (resultSent) {
            return;
        }
        resultSent = true;
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(resultFlag);
        // A copy of the list is posted, but its topics are the same objects as in chosen.
        msgBean.setObject(new ArrayList<>(chosen));
        getEventBus().post(msgBean);
    }

    private void choose(TopicBean.RecordsBean topic) {
        // Duplicates are judged by name, so a typed new topic that matches a chosen one is refused
        // too.
        for (int i = 0; i < chosen.size(); i++) {
            if (TextUtils.equals(chosen.get(i).getName(), topic.getName())) {
                showToast("已经选择了这个话题");
                return;
            }
        }
        // Only id, name and moment count are carried over; other fields of the copy keep a new
        // bean's defaults, and a topic typed as new carries only its name.
        TopicBean.RecordsBean copy = new TopicBean.RecordsBean();
        copy.setId(topic.getId());
        copy.setName(topic.getName());
        copy.setMomentQty(topic.getMomentQty());
        // Replacing does not grow the list, so it skips the limit check; replaceIndex is then
        // cleared, so only the first pick replaces.
        if (replaceIndex >= 0 && replaceIndex < chosen.size()) {
            chosen.set(replaceIndex, copy);
            replaceIndex = -1;
        } else if (canChooseNum > 0 && chosen.size() >= canChooseNum) {
            showToast("最多只能选择" + canChooseNum + "个话题");
            return;
        } else {
            chosen.add(copy);
        }
        // Clearing the box after a pick sends the screen back to the non-search lists.
        if (!TextUtils.isEmpty(searchEdit.getText())) {
            searchEdit.setText("");
        }
        showChosen();
    }

    private void showChosen() {
        // All chips are rebuilt from chosen on each change, so chip order always matches the list.
        flowHaveChoosed.removeAllViews();
        for (final TopicBean.RecordsBean topic : chosen) {
            final View chip = LayoutInflater.from(this).inflate(R.layout.item_selected_topic, flowHaveChoosed, false);
            ((TextView) chip.findViewById(R.id.tv_select_name)).setText(topic.getName());
            chip.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // replaceIndex is shifted to follow its entry: with replaceIndex 2, deleting
                    // the chip at 0 makes it 1, and deleting the chip it points at cancels the
                    // replacement.
                    int at = chosen.indexOf(topic);
                    if (at >= 0 && at < replaceIndex) {
                        replaceIndex--;
                    } else if (at == replaceIndex) {
                        replaceIndex = -1;
                    }
                    chosen.remove(topic);
                    showChosen();
                }
            });
            flowHaveChoosed.addView(chip);
        }
        layoutSelectedTopic.setVisibility(chosen.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The recently used topics, newest first. */
    private void showUsed() {
        List<TopicBean.RecordsBean> used = new ArrayList<>();
        // Read afresh on each call, so a clear shows at once.
        String saved = ShareLocalUtils.getShare("saved_topic", "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                used.addAll(GsonUtil.jsonToList(saved, TopicBean.RecordsBean.class));
            } catch (RuntimeException e) {
                // Unreadable stored text is wiped so the next read starts empty.
                ShareLocalUtils.saveShare("saved_topic", "");
            }
        }
        Collections.reverse(used);
        usedAdapter.setNewData(used);
        layoutUsedTopic.setVisibility(used.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void search(final String name) {
        // Empty text means the screen is not searching: the usual sections show, the result list
        // hides and no request is sent.
        boolean searching = !TextUtils.isEmpty(name);
        ivClear.setVisibility(searching ? View.VISIBLE : View.GONE);
        layoutOver.setVisibility(searching ? View.GONE : View.VISIBLE);
        recyclerViewSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (!searching) {
            return;
        }
        // The typed text shows at once as a new topic, before the server answers.
        searchAdapter.setNewData(withTyped(name, null));
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("pageNo", 1);
        body.put("pageSize", PAGE_SIZE);
        // One request goes out per edit, so several can be in flight at once.
        RequestUtils.getInstance().postExecute(R.id.queryMomentSubjectByName, DomainUrl.QUERY_MOMENT_SUBJECT_BY_NAME,
                body.toJSONString(), this, new CommonCallback<TopicBean>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int id, int code, String message, Object response) {
                        // an answer for older text is dropped
                        if (TextUtils.equals(name, searchEdit.getText().toString().trim())) {
                            searchAdapter.setNewData(withTyped(name, ((TopicBean) response).getRecords()));
                        }
                    }

                    // A failed query leaves the typed-only list in place.
                    @Override
                    public void onFail(int id, int code, String message) {
                    }
                }) {
                    @Override
                    public void onResponse(TopicBean response, int id) {
                        // A null answer is dropped, so the list stays as it was.
                        if (response != null && getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    /** The matches, led by the typed text as a new topic when no match has exactly that name. */
    private List<TopicBean.RecordsBean> withTyped(String name, List<TopicBean.RecordsBean> matches) {
        List<TopicBean.RecordsBean> list = new ArrayList<>();
        // Example: typed cat with matches cats and cat gives cats, cat; with only cats it gives
        // cat (new), cats.
        boolean exact = false;
        if (matches != null) {
            for (TopicBean.RecordsBean match : matches) {
                exact |= TextUtils.equals(match.getName(), name);
            }
        }
        if (!exact) {
            TopicBean.RecordsBean typed = new TopicBean.RecordsBean();
            typed.setName(name);
            list.add(typed);
        }
        if (matches != null) {
            list.addAll(matches);
        }
        return list;
    }

    private void queryRecommend() {
        JSONObject body = new JSONObject();
        body.put("pageNo", 1);
        body.put("pageSize", PAGE_SIZE);
        RequestUtils.getInstance().postExecute(R.id.queryRecommendMomentSubject, DomainUrl.QUERY_RECOMMEND_MOMENT_SUBJECT,
                body.toJSONString(), this, new CommonCallback<TopicBean>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int id, int code, String message, Object response) {
                        List<TopicBean.RecordsBean> records = ((TopicBean) response).getRecords();
                        recommendAdapter.setNewData(records);
                        // The section hides when the server lists nothing.
                        layoutRecommend.setVisibility(records == null || records.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFail(int id, int code, String message) {
                        layoutRecommend.setVisibility(View.GONE);
                    }
                }) {
                    @Override
                    public void onResponse(TopicBean response, int id) {
                        // A null answer is turned into onFail, which hides the recommended
                        // section.
                        if (getRequestCallBack() == null) {
                            return;
                        }
                        if (response != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        } else {
                            getRequestCallBack().onFail(id, getCode(), getMessage());
                        }
                    }
                });
    }

    /** Rows of topics ("#name" and how many moments carry it); a tap chooses the topic. */
    private class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps its own list, so later changes to the list handed to setNewData do not
         * reach it.
         */
        private final List<TopicBean.RecordsBean> data = new ArrayList<>();

        void setNewData(List<TopicBean.RecordsBean> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(TopicActivity.this)
                    .inflate(R.layout.item_topic_name, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final TopicBean.RecordsBean topic = data.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_topic_name)).setText("#" + topic.getName());
            TextView count = holder.itemView.findViewById(R.id.tv_topic_count);
            // The count text is blank unless at least one moment carries the topic.
            count.setText(topic.getMomentQty() > 0 ? topic.getMomentQty() + "条动态" : "");
            // The listener is set on each bind, so a recycled row chooses the topic it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(topic);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}

/*
 * Drives one ListView through nested area lists kept as a stack. initData seeds the stack with the
 * top list, each tap reports the tapped area and pushes its children, and backSelect pops one
 * list. The names list backs the ArrayAdapter, so show() rebuilds it from the top of the stack
 * after every change. initData posts its work to the main looper so that the stack and the
 * adapter's list change on the UI thread.
 */
package com.example.android.lschatting.frame.view.addressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.android.lschatting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that walks down the area tree: provinces, then the chosen province's cities, then the
 * chosen city's districts. Each pick is reported with its level (0 province, 1 city, 2 district);
 * backSelect goes up one level.
 */
public class AddressPickerView extends LinearLayout {
    /**
     * Main-looper handler, so initData may be called off the UI thread while the adapter's list
     * still changes only on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    /**
     * The adapter's backing list, shared by reference; show() changes it in place and then
     * notifies the adapter.
     */
    private final List<String> names = new ArrayList<>();
    /** The lists shown at each level, top first; the last one is on screen. */
    private final List<List<AddressBean.AreaBean>> levels = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String name, String id, int level);
    }

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, R.layout.pop_citypicker_item, R.id.name, names);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            List<AddressBean.AreaBean> current = levels.get(levels.size() - 1);
            AddressBean.AreaBean area = current.get(position);
            // The level is the stack depth minus one; e.g. after one push (provinces, then cities)
            // a tap on a city reports level 1.
            int level = levels.size() - 1;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(area.getName(), area.getId(), level);
            }
            // Children are pushed only below level 2 and only when non-empty, so a district tap,
            // or a leaf at any level, reports the pick without changing the list, and the stack
            // never holds more than three lists.
            if (level < 2 && area.getChildren() != null && !area.getChildren().isEmpty()) {
                levels.add(area.getChildren());
                show();
            }
        });
    }

    /**
     * Shows the provinces; may be called from any thread.
     */
    public void initData(AddressBean addressBean) {
        handler.post(() -> {
            levels.clear();
            // A null bean or a null area list gives an empty top level, so after initData the
            // stack always has a last entry for show() and the click handler to read.
            levels.add(addressBean == null || addressBean.getAreas() == null
                    ? new ArrayList<>() : addressBean.getAreas());
            show();
        });
    }

    public void backSelect() {
        // Stops at the top list, so the stack never empties and going back from the provinces does
        // nothing.
        if (levels.size() > 1) {
            levels.remove(levels.size() - 1);
            show();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void show() {
        names.clear();
        for (AddressBean.AreaBean area : levels.get(levels.size() - 1)) {
            names.add(area.getName());
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the first row so that each new level starts at its top.
        listView.setSelection(0);
    }
}

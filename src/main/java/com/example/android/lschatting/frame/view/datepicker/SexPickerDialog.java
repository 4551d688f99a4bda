/*
 * Shows a list of strings on one NumberPicker through its displayed values, and uses the picker's
 * value as the index into the Builder's data. The Builder holds the data, the start index, the
 * title and the listener. The constructor reads them, and the sure button reads the data and the
 * listener again when tapped. Sure dismisses first and then reports the item at the wheel's index.
 */
package com.example.android.lschatting.frame.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.android.lschatting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel of choices (the sexes); confirming reports the chosen item and
 * its position. The title text works as the cancel button.
 */
public class SexPickerDialog extends Dialog {

    public interface OnSexSelectedListener {
        void onSexSelected(String item, int position);
    }

    private SexPickerDialog(Builder builder) {
        super(builder.context, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
        View view = LayoutInflater.from(builder.context).inflate(R.layout.dialog_sex_picker, null);
        NumberPicker picker = view.findViewById(R.id.np_sex);
        TextView tvTitle = view.findViewById(R.id.tv_sex_cancel);
        // An empty list still gets one blank entry, so min and max are both 0 and the wheel has
        // something to show.
        String[] values = builder.data.isEmpty() ? new String[]{" "} : builder.data.toArray(new String[0]);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The start index is clamped into the list; e.g. selection 5 with two items starts at
        // index 1, and a negative one starts at 0.
        picker.setValue(Math.max(0, Math.min(builder.selection, values.length - 1)));
        tvTitle.setText(builder.title);
        // Tapping the title only dismisses and does not tell the listener.
        tvTitle.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_sex_sure).setOnClickListener(v -> {
            dismiss();
            // The empty-list check keeps the blank placeholder from being reported, since data.get
            // would fail on an empty list.
            if (builder.listener != null && !builder.data.isEmpty()) {
                builder.listener.onSexSelected(builder.data.get(picker.getValue()), picker.getValue());
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        private final Context context;
        private List<String> data = new ArrayList<>();
        private int selection;
        private String title = "";
        private OnSexSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            // A null list becomes an empty one so that the constructor's isEmpty checks hold.
            this.data = data == null ? new ArrayList<>() : data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnSexSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public SexPickerDialog create() {
            return new SexPickerDialog(this);
        }
    }
}

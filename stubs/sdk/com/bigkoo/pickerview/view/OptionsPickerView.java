/*
 * Stand-in for Android-PickerView: a bottom dialog with a cancel/submit bar over one or two wheels
 * (NumberPicker); the second wheel lists the entries that belong to the first one's choice.
 * Submit reports the chosen positions and closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Shows one or two linked NumberPicker wheels in a Dialog built on the first show; setPicker
 * refills them once it exists, and submit dismisses it and reports both positions, with the third
 * always 0. Unlike Android-PickerView, which draws its own wheel view, this stub has no third
 * wheel.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> items1;
    private List<List<T>> items2;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        if (dialog != null) {
            fill(wheel1, items1, options.option1);
            fillSecond(options.option2);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(options.context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        int pad = dp(12);
        TextView cancel = button(options.cancelText, options.cancelColor, pad);
        View space = new View(options.context);
        TextView submit = button(options.submitText, options.submitColor, pad);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        wheel1 = wheel();
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (items2 != null) {
            wheel2 = wheel();
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fill(wheel1, items1, options.option1);
        fillSecond(options.option2);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(0));
        cancel.setOnClickListener(v -> d.dismiss());
        submit.setOnClickListener(v -> {
            int o1 = items1 == null || items1.isEmpty() ? 0 : wheel1.getValue();
            int o2 = wheel2 == null || !wheel2.isEnabled() ? 0 : wheel2.getValue();
            d.dismiss();
            if (options.listener != null) {
                options.listener.onOptionsSelect(o1, o2, 0, v);
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return d;
    }

    /** The second wheel shows the entries of the first wheel's current choice. */
    private void fillSecond(int selected) {
        if (wheel2 == null) {
            return;
        }
        int first = wheel1.isEnabled() ? wheel1.getValue() : -1;
        List<T> list = items2 != null && first >= 0 && first < items2.size() ? items2.get(first) : null;
        fill(wheel2, list, selected);
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setDisplayedValues(new String[]{" "});
            wheel.setEnabled(false);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setEnabled(true);
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Text colour and size reach the wheels only on API 29 and later, where NumberPicker has
        // these setters; below that the builder's values are ignored, unlike the library's wheel,
        // which uses them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    options.context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    private TextView button(String text, int color, int pad) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private int dp(int value) {
        return (int) (value * options.context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

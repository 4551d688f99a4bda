/*
 * Builds a dialog of three NumberPickers whose ranges depend on each other: the year bounds the
 * months, and the year and month together bound the days. The Builder gathers the start date and
 * the maximum date. The constructor applies them year first, then months, then days, and one
 * shared change listener repeats that cascade after any wheel moves before reporting the date.
 * When a listener is set, sure passes it the date without dismissing; cancel always dismisses.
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

import com.example.android.lschatting.R;

import java.util.Calendar;

/**
 * A bottom dialog with year, month and day wheels. Dates after the set maximum can't be chosen.
 * The listener gets [year, month, day] (month 1-based) on each change and on confirm.
 */
public class DatePickerDialog extends Dialog {
    private static final int MIN_YEAR = 1900;

    private final Builder builder;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;

    public interface OnDateSelectedListener {
        void onSure(int[] selectedDate);

        void onCancel();

        void onDateSelected(int[] selectedDate);
    }

    private DatePickerDialog(Builder builder) {
        super(builder.context, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
        this.builder = builder;
        View view = LayoutInflater.from(builder.context).inflate(R.layout.dialog_date_picker, null);
        npYear = view.findViewById(R.id.np_year);
        npMonth = view.findViewById(R.id.np_month);
        npDay = view.findViewById(R.id.np_day);
        // Non-wrapping wheels keep the range edges fixed, and blocking descendant focus keeps the
        // keyboard from opening on a wheel's edit field.
        for (NumberPicker picker : new NumberPicker[]{npYear, npMonth, npDay}) {
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        npYear.setMinValue(MIN_YEAR);
        // If maxYear is below 1900, the year wheel still has the single value 1900.
        npYear.setMaxValue(Math.max(MIN_YEAR, builder.maxYear));
        // The start year is clamped into range; e.g. setSelectYear(2099), which is year 2100, with
        // maxYear 2024 starts at 2024.
        npYear.setValue(clamp(builder.selectYear, MIN_YEAR, npYear.getMaxValue()));
        // Order matters: months read the year wheel and days read both year and month, so each
        // range is set after the ranges it depends on.
        updateMonths(builder.selectMonth);
        updateDays(builder.selectDay);
        NumberPicker.OnValueChangeListener change = (picker, oldVal, newVal) -> {
            if (picker == npYear) {
                // A year change can shrink the month range, so months are rebuilt first, keeping
                // the old month where it still fits.
                updateMonths(npMonth.getValue());
            }
            if (picker != npDay) {
                // A year or month change can alter the month's length; e.g. moving from March 31
                // to February 2023 clamps the day to 28.
                updateDays(npDay.getValue());
            }
            if (builder.listener != null) {
                builder.listener.onDateSelected(getSelectedDate());
            }
        };
        npYear.setOnValueChangedListener(change);
        npMonth.setOnValueChangedListener(change);
        npDay.setOnValueChangedListener(change);
        view.findViewById(R.id.tv_date_cancel).setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onCancel();
            }
        });
        view.findViewById(R.id.tv_date_sure).setOnClickListener(v -> {
            // With a listener the dialog stays open on sure, and dismissing is left to the
            // listener.
            if (builder.listener != null) {
                builder.listener.onSure(getSelectedDate());
            } else {
                dismiss();
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        }
    }

    private int[] getSelectedDate() {
        return new int[]{npYear.getValue(), npMonth.getValue(), npDay.getValue()};
    }

    /** Months 1..12, or up to the maximum month in the maximum year. */
    private void updateMonths(int selected) {
        // Only the maximum year is capped; any earlier year gets all twelve months.
        int max = npYear.getValue() == builder.maxYear ? builder.maxMonth : 12;
        npMonth.setMinValue(1);
        // Never below 1, so a maxMonth of 0 or less still leaves January.
        npMonth.setMaxValue(Math.max(1, max));
        npMonth.setValue(clamp(selected, 1, npMonth.getMaxValue()));
    }

    /** The days of the chosen month, or up to the maximum day in the maximum month. */
    private void updateDays(int selected) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only the year, the month and day 1 are set;
        // getActualMaximum then gives that month's length, e.g. 29 for February 2024.
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day cap applies only in the exact maximum year and month.
        if (npYear.getValue() == builder.maxYear && npMonth.getValue() == builder.maxMonth) {
            max = Math.min(max, builder.maxDay);
        }
        npDay.setMinValue(1);
        npDay.setMaxValue(Math.max(1, max));
        npDay.setValue(clamp(selected, 1, npDay.getMaxValue()));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear = DateUtil.getYear();
        private int selectMonth = 1;
        private int selectDay = 1;
        /**
         * By default both the start and the end are in the current year, with the whole year open,
         * so the default maximum is 31 December and the start is January 1.
         */
        private int maxYear = DateUtil.getYear();
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @param index the year's position counted from year 1 (year - 1)
         */
        public Builder setSelectYear(int index) {
            // Stores index + 1 as the year, so passing 2023 selects the year 2024.
            this.selectYear = index + 1;
            return this;
        }

        /**
         * @param index 0 for January
         */
        public Builder setSelectMonth(int index) {
            this.selectMonth = index + 1;
            return this;
        }

        /**
         * @param index 0 for the first day
         */
        public Builder setSelectDay(int index) {
            this.selectDay = index + 1;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * @param maxMonth 1-based
         */
        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(this);
        }
    }
}

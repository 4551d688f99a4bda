package com.example.android.lschatting.frame.view.datepicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dates as "yyyy-M-d" text and as [year, month, day] (month 1-based).
 */
public class DateUtil {

    /**
     * "2000-3-15" gives [2000, 3, 15]; a part that is not a number gives 1.
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        String[] parts = date == null ? new String[0] : date.split("-");
        for (int i = 0; i < 3; i++) {
            int value = 1;
            if (i < parts.length) {
                try {
                    value = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException e) {
                    value = 1;
                }
            }
            list.add(value);
        }
        return list;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Today as "yyyy-M-d".
     */
    public static String getToday() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }
}

package com.example.android.lschatting.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Small text and list helpers.
 */
public class CommonUtils {
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The first day of the next sign in each month. */
    private static final int[] EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * At most max characters; a longer text is cut and ends in "...".
     */
    public static String getMaxEmsString(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    /**
     * The constellation of a birthday given as "M.D", "M月D日" or "yyyy-M-D"; empty when it
     * can't be read.
     */
    public static String getConstellations(String birthday) {
        if (birthday == null) {
            return "";
        }
        String[] parts = birthday.replace("月", ".").replace("日", "").replace("-", ".").split("\\.");
        if (parts.length < 2) {
            return "";
        }
        try {
            int month = Integer.parseInt(parts[parts.length - 2].trim());
            int day = Integer.parseInt(parts[parts.length - 1].trim());
            if (month < 1 || month > 12) {
                return "";
            }
            return day < EDGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Puts the text on the clipboard. */
    public static boolean copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
        return true;
    }

    /** Whether the list shows its last item. */
    public static boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }
}

package com.example.android.lschatting.utils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Pinyin initials of names, for sorting friends by letter.
 */
public class PinYinUtil {
    // GB2312 codes where the characters of each initial start; its level-1 characters are in
    // pinyin order.
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * The initial (A-Z) of the first character of the name, a Latin letter or a common Chinese
     * character; "" when it has none.
     */
    public static String getFirst(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        String first = name.substring(0, 1).toUpperCase(Locale.US);
        char c = first.charAt(0);
        if (c >= 'A' && c <= 'Z') {
            return first;
        }
        byte[] gb = first.getBytes(Charset.forName("GB2312"));
        if (gb.length == 2) {
            int code = (gb[0] & 0xFF) << 8 | (gb[1] & 0xFF);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                    return String.valueOf(GB_LETTERS.charAt(i));
                }
            }
        }
        return "";
    }
}

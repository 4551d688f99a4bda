/*
 * Sorts friends in two steps. The first is the upper-cased first letter of their sort key, where a
 * missing or non-letter key counts as "#" and goes after every other group. Friends in the same
 * group are then ordered by name with a Chinese-locale Collator. One shared instance serves all
 * callers.
 */
package com.example.android.lschatting.frame.comparator;

import com.example.android.lschatting.bean.chat.FriendBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders friends by their pinyin initial (letterSort) A to Z with "#" last, then by the name shown.
 */
public class PinyinComparator implements Comparator<FriendBean> {
    private static final PinyinComparator INSTANCE = new PinyinComparator();
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public static PinyinComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(FriendBean o1, FriendBean o2) {
        String l1 = letter(o1.getLetterSort());
        String l2 = letter(o2.getLetterSort());
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            // Plain String order of the single upper-cased characters. For example, keys "c..."
            // and "b..." become "C" and "B", and the "B" friend comes first.
            return l1.compareTo(l2);
        }
        // Null names are compared as empty strings instead of failing.
        return collator.compare(o1.getUserName() == null ? "" : o1.getUserName(),
                o2.getUserName() == null ? "" : o2.getUserName());
    }

    /** The initial as an upper-case letter, or "#" for none. */
    private static String letter(String letterSort) {
        // Character.isLetter also accepts non-Latin letters. A key starting with a Chinese
        // character stays that character and, by String order, lands after "Z" but before "#".
        if (letterSort == null || letterSort.isEmpty() || !Character.isLetter(letterSort.charAt(0))) {
            return "#";
        }
        return letterSort.substring(0, 1).toUpperCase(Locale.US);
    }
}

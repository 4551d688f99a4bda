package com.example.android.lschatting.frame.view.gsyVedio.manager;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A player manager per key, so that several videos of one list (keyed "<tag><position>") can play
 * at once; managers of rows that scrolled away are released.
 */
public class CustomManager extends GSYVideoBaseManager {
    private static final Map<String, CustomManager> MANAGERS = new HashMap<>();

    public static synchronized CustomManager getCustomManager(String key) {
        CustomManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new CustomManager();
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    /**
     * Releases the managers of a list (tag) whose position lies outside first..last.
     */
    public static synchronized void removeCustomManger(String tag, int first, int last) {
        Iterator<Map.Entry<String, CustomManager>> it = MANAGERS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CustomManager> entry = it.next();
            String key = entry.getKey();
            if (!key.startsWith(tag)) {
                continue;
            }
            try {
                int position = Integer.parseInt(key.substring(tag.length()));
                if (position < first || position > last) {
                    if (entry.getValue().listener() != null) {
                        entry.getValue().listener().onCompletion();
                    }
                    entry.getValue().release();
                    it.remove();
                }
            } catch (NumberFormatException e) {
                // another list whose tag starts with this one
            }
        }
    }
}

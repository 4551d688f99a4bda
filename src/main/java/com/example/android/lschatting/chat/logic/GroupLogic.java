/*
 * Builds the JSON text body for renaming a group, pairing the group id with the new name.
 */
package com.example.android.lschatting.chat.logic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies (JSON text) of the group endpoints.
 */
public class GroupLogic {

    /**
     * 修改群名
     */
    public String updateGroup(String groupId, String name) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
            object.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}

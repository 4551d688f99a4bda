/*
 * Stand-in for the RongIM client's UserInfo: id, name and portrait of a chat user. In JSON (a
 * message content sent inside a request body) the portrait is its uri text.
 */
package io.rong.imlib.model;

import android.net.Uri;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    @JSONField(serializeUsing = ToStringSerializer.class)
    public Uri getPortraitUri() {
        return portraitUri;
    }
}

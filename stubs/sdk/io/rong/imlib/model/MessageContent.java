/*
 * Stand-in for the RongIM client's MessageContent: the body of a message (text, image or a custom
 * type named by its MessageTag), with the sender's info carried along. It is parcelled as its
 * encoded bytes; in JSON (inside a request body) it is its own properties and the sender's info.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONType;

@JSONType(ignores = "stability")
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The content as the bytes sent over the wire (JSON). */
    public abstract byte[] encode();

    /** The sender's info as the "user" object of the encoded JSON, or null when unset. */
    protected JSONObject encodeUserInfo() {
        if (userInfo == null) {
            return null;
        }
        JSONObject user = new JSONObject();
        user.put("id", userInfo.getUserId());
        user.put("name", userInfo.getName());
        user.put("portrait", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
        return user;
    }

    /** Reads the "user" object written by encodeUserInfo back into the sender's info. */
    protected void decodeUserInfo(JSONObject user) {
        if (user != null) {
            String portrait = user.getString("portrait");
            userInfo = new UserInfo(user.getString("id"), user.getString("name"),
                    portrait == null ? null : android.net.Uri.parse(portrait));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}

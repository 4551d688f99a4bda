/*
 * Chat message content that carries a moment card, written to and read from UTF-8 JSON bytes.
 * encode puts the ten card fields and the sender's user info, under "user", into one JSON object.
 * The byte-array constructor reads the same keys back, so the two must keep the same key names.
 * The Parcelable CREATOR rebuilds a card by passing a parcel's byte array to that constructor.
 */
package com.example.android.lschatting.chat.provider.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Chat message carrying a moment card: the author's face and name, the cover and text, the
 * moment's id, type, anonymity, picture count and logo. It goes out as JSON, both in a chat
 * message and inside the moments/sharingFollower body.
 */
@MessageTag(value = "LT:MomentShareMsg", flag = MessageTag.ISCOUNTED)
public class LTMomentShareMesageTypeIdentifier extends MessageContent {
    /**
     * Each field matches a JSON key of the same name in encode and in the byte-array constructor;
     * renaming one on only one side loses that value.
     */
    private String avaImageUrl;
    private String coverImageView;
    private String moment_id;
    private String publishUser_name;
    private String textString;
    private int momentType;
    private int anonymous;
    private int imageNumber;
    private int userType;
    private String momentLogo;

    public LTMomentShareMesageTypeIdentifier() {
    }

    /**
     * Reads a card from the bytes encode wrote.
     */
    public LTMomentShareMesageTypeIdentifier(byte[] data) {
        // data must be non-null JSON text in UTF-8, the same charset encode uses.
        JSONObject object = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        avaImageUrl = object.getString("avaImageUrl");
        coverImageView = object.getString("coverImageView");
        moment_id = object.getString("moment_id");
        publishUser_name = object.getString("publishUser_name");
        textString = object.getString("textString");
        // getIntValue yields 0 for a missing key, so an older payload without these numbers reads
        // as type 0, not anonymous, and no images.
        momentType = object.getIntValue("momentType");
        anonymous = object.getIntValue("anonymous");
        imageNumber = object.getIntValue("imageNumber");
        userType = object.getIntValue("userType");
        momentLogo = object.getString("momentLogo");
        // The sender's user info travels under "user" and is handed to the base class's decoder.
        decodeUserInfo(object.getJSONObject("user"));
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        object.put("avaImageUrl", avaImageUrl);
        object.put("coverImageView", coverImageView);
        object.put("moment_id", moment_id);
        object.put("publishUser_name", publishUser_name);
        object.put("textString", textString);
        object.put("momentType", momentType);
        object.put("anonymous", anonymous);
        object.put("imageNumber", imageNumber);
        object.put("userType", userType);
        object.put("momentLogo", momentLogo);
        // Sender info is written through the base class, which is why the constructor reads "user"
        // back through decodeUserInfo.
        object.put("user", encodeUserInfo());
        // The bytes are UTF-8, so names and text in any script survive the round trip through the
        // constructor.
        return object.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The IM library rebuilds message content from a parcel with this creator, and the card's
     * fields come back only through its JSON bytes.
     */
    public static final Parcelable.Creator<LTMomentShareMesageTypeIdentifier> CREATOR =
            new Parcelable.Creator<LTMomentShareMesageTypeIdentifier>() {
                @Override
                public LTMomentShareMesageTypeIdentifier createFromParcel(Parcel source) {
                    // The parcel is expected to hold the same JSON byte array that encode
                    // produces.
                    return new LTMomentShareMesageTypeIdentifier(source.createByteArray());
                }

                @Override
                public LTMomentShareMesageTypeIdentifier[] newArray(int size) {
                    return new LTMomentShareMesageTypeIdentifier[size];
                }
            };

    public String getAvaImageUrl() {
        return avaImageUrl;
    }

    public void setAvaImageUrl(String avaImageUrl) {
        this.avaImageUrl = avaImageUrl;
    }

    public String getCoverImageView() {
        return coverImageView;
    }

    public void setCoverImageView(String coverImageView) {
        this.coverImageView = coverImageView;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public String getPublishUser_name() {
        return publishUser_name;
    }

    public void setPublishUser_name(String publishUser_name) {
        this.publishUser_name = publishUser_name;
    }

    public String getTextString() {
        return textString;
    }

    public void setTextString(String textString) {
        this.textString = textString;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMomentLogo() {
        return momentLogo;
    }

    public void setMomentLogo(String momentLogo) {
        this.momentLogo = momentLogo;
    }
}

/*
 * Stand-in for the RongIM kit's ImageMessage: an image by its thumbnail and local file uri, sent
 * as the full image or a compressed one.
 */
package io.rong.message;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private boolean isFull;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        message.isFull = isFull;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        object.put("thumUri", thumUri == null ? null : thumUri.toString());
        object.put("localUri", localUri == null ? null : localUri.toString());
        object.put("full", isFull);
        object.put("user", encodeUserInfo());
        return object.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}

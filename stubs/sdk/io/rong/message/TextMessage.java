/*
 * Stand-in for the RongIM kit's TextMessage: a plain text message.
 */
package io.rong.message;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Text content, encoded as UTF-8 JSON holding "content" and the sender's "user" object.
 */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        object.put("content", content);
        object.put("user", encodeUserInfo());
        return object.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}

package com.example.android.lschatting.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * Gradient text: from the given colour (default the app's accent) to a lighter blue across the
 * text's width.
 */
public class GradientUtils {
    private static final int END_COLOR = Color.parseColor("#5BC8FF");

    public static void setTextViewStyles(TextView textView) {
        setTextViewStyles(textView, "#00A1AE");
    }

    public static void setTextViewStyles(TextView textView, String startColor) {
        float width = textView.getPaint().measureText(textView.getText().toString());
        LinearGradient gradient = new LinearGradient(0, 0, Math.max(width, 1), 0,
                Color.parseColor(startColor), END_COLOR, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        textView.invalidate();
    }
}

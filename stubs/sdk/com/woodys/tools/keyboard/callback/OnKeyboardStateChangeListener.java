/*
 * Stand-in for the woodys tools' OnKeyboardStateChangeListener: told when the soft keyboard opens
 * or closes, with its height in px.
 */
package com.woodys.tools.keyboard.callback;

public interface OnKeyboardStateChangeListener {
    void onKeyboardStateChange(boolean isShowing, int height);
}

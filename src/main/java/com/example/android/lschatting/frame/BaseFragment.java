package com.example.android.lschatting.frame;

/**
 * Base of the frame's fragments: the app's base fragment (layout, binding, EventBus messages,
 * lazyLoad on first showing and refreshLoad on later ones).
 */
public abstract class BaseFragment extends com.example.android.lschatting.baseui.BaseFragment {
    /** The topic (hot tab) the fragment shows; 0 is all topics. */
    protected int topicNum;

    /** Starts the page's video playback a moment after it is shown (pages with videos). */
    public void detelayedPlay() {
    }

    /** Scrolls the page back to its top. */
    public void moveToTop() {
    }
}

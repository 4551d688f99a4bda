package com.example.android.lschatting.frame;

/**
 * Base of the frame's fragments: the app's base fragment (layout, binding, EventBus messages,
 * lazyLoad on first showing and refreshLoad on later ones).
 */
public abstract class BaseFragment extends com.example.android.lschatting.baseui.BaseFragment {
}

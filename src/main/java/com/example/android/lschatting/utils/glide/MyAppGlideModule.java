package com.example.android.lschatting.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor generate the app's GlideApp, GlideOptions and GlideRequest
 * in this package.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}

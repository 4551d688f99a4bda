package com.example.android.lschatting.datahelper;

/**
 * The data of one feed row, carried by FollowDynamicItemEntity.
 */
public class FollowDynamicBaseItemBean {
}

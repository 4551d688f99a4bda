/*
 * Static helpers that build the intent for DetailActivity, putting the moment and its list
 * position under keys inherited from FollowDetailActivity. They start it either plainly or for a
 * result under REQUEST_CODE, optionally asking it to open at the comments or with a comment to
 * reply to.
 */
package com.example.android.lschatting.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.home.follow.followdetail.FollowDetailActivity;

/**
 * The detail of a moment opened from a list: the same screen as FollowDetailActivity. Opened for
 * a result (request 1212), it hands the moment back with its list position.
 */
public class DetailActivity extends FollowDetailActivity {
    /**
     * Callers compare a returned request code with this value, as HomeActivity does in
     * onActivityResult before passing the result on.
     */
    public static final int REQUEST_CODE = 1212;

    /**
     * Every start path goes through this, so the bean and position extras are always present; the
     * two-argument start passes -1 as the position.
     */
    private static Intent intent(Context context, FollowDynamicBean bean, int position) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    public static void start(Context context, FollowDynamicBean bean) {
        start(context, bean, -1, false);
    }

    public static void start(Context context, FollowDynamicBean bean, int position, boolean toComments) {
        Intent intent = intent(context, bean, position).putExtra(EXTRA_TO_COMMENTS, toComments);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, FollowDynamicBean bean, int position) {
        activity.startActivityForResult(intent(activity, bean, position), REQUEST_CODE);
    }

    public static void startActivityForResult(Activity activity, FollowDynamicBean bean, int position, boolean toComments) {
        activity.startActivityForResult(intent(activity, bean, position).putExtra(EXTRA_TO_COMMENTS, toComments), REQUEST_CODE);
    }

    /**
     * Carries the comment to reply to instead of the comments flag.
     */
    public static void startActivityForResult(Activity activity, FollowDynamicBean bean, LeafCommentVo replyTo, int position) {
        activity.startActivityForResult(intent(activity, bean, position).putExtra(EXTRA_REPLY, replyTo), REQUEST_CODE);
    }
}

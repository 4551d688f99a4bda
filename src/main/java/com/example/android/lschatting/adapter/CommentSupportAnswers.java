package com.example.android.lschatting.adapter;

import android.view.View;

import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;

/**
 * The like requests of one comment row: once the last one is answered, the comment and its like
 * button show the state the server holds by the answers, so a failed request leaves it as the
 * answers before it had set it.
 */
class CommentSupportAnswers {
    private final LeafCommentVo item;
    private final View support;
    // Requests still unanswered, and the like state the server holds by the answers so far.
    private int pending;
    private boolean confirmed;

    CommentSupportAnswers(LeafCommentVo item, View support) {
        this.item = item;
        this.support = support;
    }

    /** Called before the row changes its like state for a new request. */
    void sending() {
        if (pending++ == 0) {
            confirmed = item.isAgree();
        }
    }

    /** The answer of the request that sends isAgree. */
    onSupportCallBack answer(final boolean isAgree) {
        return new onSupportCallBack() {
            @Override
            public void onSupportFail() {
                answered();
            }

            @Override
            public void onSupportSucess() {
                confirmed = isAgree;
                answered();
            }
        };
    }

    private void answered() {
        if (--pending == 0) {
            item.setAgree(confirmed);
            support.setSelected(confirmed);
        }
    }
}

/*
 * Tutorial screen whose only action opens VideoPlayActivity from the play button.
 */
package com.solverio.inputmethod.ui.activity;

import android.content.Intent;

import com.solverio.inputmethod.R;

/** How to post unfolded text, with the video tutorial. */
public class HelpActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_help;
    }

    @Override
    public void initializeView() {
        // The base initializeView is empty, so skipping the super call loses nothing here.
        initPubTitleBar("使用教程", true);
        findViewById(R.id.btn_play_video).setOnClickListener(v -> startActivity(new Intent(this, VideoPlayActivity.class)));
    }
}

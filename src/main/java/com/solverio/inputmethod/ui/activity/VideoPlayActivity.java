/*
 * Plays a video from the app's raw resources full screen. initData takes the resource id from the
 * "video_id" intent extra, builds an android.resource URI from the package name and that id,
 * attaches a MediaController and starts playback. A completion listener restarts the video, so it
 * loops until the back image finishes the activity.
 */
package com.solverio.inputmethod.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.OnClick;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.custom.FullScreenVideoView;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class VideoPlayActivity extends MyBaseAppActivity {

  @BindView(R.id.img_back)
  ImageView backImg;

  @BindView(R.id.videoView)
  FullScreenVideoView videoView;

  MediaController mMediaController;
  int videoId;

  @Override
  public void initializeView() {
    super.initializeView();

    StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
  }

  static final int PLAY = 1;
  static final int STOP = 2;
  int playState = 0;

  @Override
  public void initData() {
    super.initData();
    // Falls back to R.raw.send_pyq when the intent carries no "video_id" extra.
    videoId = getIntent().getIntExtra("video_id", R.raw.send_pyq);

    //创建MediaController对象
    mMediaController = new MediaController(this);

    //指定视频文件的路径
    String path = "android.resource://" + getPackageName() + "/" + videoId;

    videoView.setVideoURI(Uri.parse(path));

    //让VideoView与MediaController建立关联
    mMediaController.setMediaPlayer(videoView);
    mMediaController.setVisibility(View.VISIBLE);
    videoView.setMediaController(mMediaController);

    //让VideoView获取焦点
    playState = PLAY;
    videoView.requestFocus();
    videoView.start();
    // Restarting in onCompletion makes playback repeat indefinitely while the screen is open.
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        videoView.requestFocus();
        videoView.start();
      }
    });
  }

  @Override
  public int thisLayoutResourceId() {
    return R.layout.activity_video_play;
  }


  @OnClick(R.id.img_back)
  public void backOnClicked() {
    finish();
    // Playback is stopped only if it is still running at the moment of the tap.
    if (videoView.isPlaying()) {
      videoView.stopPlayback();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}

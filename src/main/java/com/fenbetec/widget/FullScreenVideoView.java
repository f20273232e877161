/*
 * A VideoView whose size comes from the screen, not from its parent: it is always as wide as the
 * screen and 70% as tall. The video width and height fields are plain holders and play no part in
 * measuring.
 */
package com.fenbetec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.syvavel.red.download.AppPrefs;

public class FullScreenVideoView extends VideoView {

  private int videoWidth;
  private int videoHeight;

  public FullScreenVideoView(Context context) {
    super(context);
  }

  public FullScreenVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = AppPrefs.getScreenWidth();
    // For example, a 1920-pixel screen height gives 1344.
    int height = (int) (AppPrefs.getScreenHeight() * .7);

    // Both measure specs are ignored, so the parent's limits never shrink this view.
    setMeasuredDimension(width, height);
  }

  public int getVideoWidth() {
    return videoWidth;
  }

  public void setVideoWidth(int videoWidth) {
    this.videoWidth = videoWidth;
  }

  public int getVideoHeight() {
    return videoHeight;
  }

  public void setVideoHeight(int videoHeight) {
    this.videoHeight = videoHeight;
  }


}

/*
 * A LinearLayout that shows or hides one content child when a handle child is clicked, by
 * animating the content's height. The constructor reads the two child ids from required layout
 * attributes, and onFinishInflate finds both children, sets the content to the collapsed height
 * and hooks the click listener to the handle. Each onMeasure pass records the content's full
 * natural height. Each click animates between the collapsed and full heights, tells the listener,
 * then flips the expanded flag.
 */
package com.fenbetec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.syvavel.red.R;
import com.syvavel.red.download.AppPrefs;

public class ExpandableLinearLayout extends LinearLayout {

  private View handleView;
  private View contentView;

  /**
   * Starts false to match the content being set to collapsedHeight in onFinishInflate. It flips as
   * soon as a click starts an animation, not when the animation ends.
   */
  private boolean expanded = false;
  private int collapsedHeight = 0;
  /**
   * Overwritten on every measure pass, so a click uses the most recent natural height of the
   * content.
   */
  private int expandedHeight = 0;
  private int animationDuration = 0;
  /**
   * Defaults to an empty listener, so onClick can call it with no null check.
   */
  private OnExpandListener listener = new NoOpListener();

  /**
   * Resolved in the constructor and used in onFinishInflate, once the children exist.
   */
  private final int handleId;
  private final int contentId;

  public ExpandableLinearLayout(Context context) {
    this(context, null);
  }

  public ExpandableLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Load the styled attributes and set their properties
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, 0, 0);
    // Always set from the screen width, e.g. 216 on a 1080-wide screen. No layout attribute sets
    // it, only setCollapsedHeight.
    collapsedHeight = AppPrefs.getScreenWidth() / 5;
    // Duration in milliseconds; 500 when the attribute is absent.
    animationDuration = attributes.getInteger(R.styleable.ExpandablePanel_animationDuration, 500);

    // getResourceId returns the default 0 when the attribute is missing, so 0 means no handle was
    // declared.
    int handleId = attributes.getResourceId(R.styleable.ExpandablePanel_expandButton, 0);
    if (handleId == 0) {
      throw new IllegalArgumentException("The handle attribute is required and must refer "
          + "to a valid child.");
    }

    int contentId = attributes.getResourceId(R.styleable.ExpandablePanel_expandContent, 0);
    if (contentId == 0) {
      throw new IllegalArgumentException("The content attribute is required and must refer "
          + "to a valid child.");
    }

    this.handleId = handleId;
    this.contentId = contentId;

    // Clean up
    attributes.recycle();
  }

  public void setListener(OnExpandListener listener) {
    this.listener = listener;
  }

  /**
   * Read only when the handle is clicked. A value set after inflation does not resize the content
   * until the next click.
   */
  public void setCollapsedHeight(int collapsedHeight) {
    this.collapsedHeight = collapsedHeight;
  }

  public void setAnimationDuration(int animationDuration) {
    this.animationDuration = animationDuration;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Obtain a reference to the children
    handleView = this.findViewById(handleId);
    // findViewById searches this layout's whole subtree, so the handle may be nested inside other
    // children.
    if (handleView == null) {
      throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
    }

    contentView = this.findViewById(contentId);
    if (contentView == null) {
      throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
    }

    // Now collapse the content view
    android.view.ViewGroup.LayoutParams lp = contentView.getLayoutParams();
    lp.height = collapsedHeight;
    contentView.setLayoutParams(lp);

    // Set the click listener for the handle view
    handleView.setOnClickListener(new ToggleClickListener());
  }

  /**
   * Runs before the parent measure so that expandedHeight is known before layout.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure for the expanded height
    contentView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
    // The height spec is UNSPECIFIED, so the content reports its natural height, ignoring the
    // collapsed height in its layout params.
    expandedHeight = contentView.getMeasuredHeight();

    // The parent pass measures the content again from its layout params, so the layout follows the
    // current animated height.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private class ToggleClickListener implements OnClickListener {

    @Override
    public void onClick(View view) {

      Animation animation;

      // For example, with collapsed 216 and expanded 600, a collapse animates 600 to 216 and an
      // expand animates 216 to 600.
      if (expanded) {
        animation = new HeightAnimation(expandedHeight, collapsedHeight);
        // Listeners are called when the animation starts, not when it finishes.
        listener.onCollapse(handleView, contentView);
      } else {
        animation = new HeightAnimation(collapsedHeight, expandedHeight);
        listener.onExpand(handleView, contentView);
      }

      animation.setDuration(animationDuration);
      contentView.startAnimation(animation);

      expanded = !expanded;
    }
  }

  private class HeightAnimation extends Animation {
    private final int startHeight;
    private final int heightDelta;

    public HeightAnimation(int startHeight, int endHeight) {
      this.startHeight = startHeight;
      heightDelta = endHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      android.view.ViewGroup.LayoutParams lp = contentView.getLayoutParams();
      // With start 216, delta 384 and interpolatedTime 0.5, the height becomes 216 + 192 = 408 for
      // that frame.
      lp.height = (int) (startHeight + heightDelta * interpolatedTime);
      contentView.setLayoutParams(lp);
    }

    @Override
    public boolean willChangeBounds() {
      // Tells the framework that this animation changes the view's bounds, not just how it is
      // drawn.
      return true;
    }
  }

  private class NoOpListener implements OnExpandListener {

    @Override
    public void onCollapse(View handleView, View contentView) {
    }

    @Override
    public void onExpand(View handleView, View contentView) {
    }
  }

  public interface OnExpandListener {
    public void onCollapse(View handle, View content);

    public void onExpand(View handle, View content);
  }
}

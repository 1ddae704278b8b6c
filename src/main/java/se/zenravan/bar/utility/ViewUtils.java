package se.zenravan.bar.utility;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

public class ViewUtils {
  /**
   * Utils for showing, hiding and hit-testing views.
   **/

  public static void showView(final View view) {
    view.setVisibility(View.VISIBLE);
  }

  /**
   * Cancels any view Animation, and a running fade of this class, so neither fights the alpha
   * fade. The fade starts from the current alpha, so showing a half-faded view takes the full
   * duration from there.
   */
  public static void showViewAnimated(final View view, final long durationInMs) {
    Animation currentAnimation = view.getAnimation();
    if (currentAnimation != null) {
      currentAnimation.cancel();
    }

    // Made visible before fading in, otherwise the alpha change would not be seen.
    view.setVisibility(View.VISIBLE);

    ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1.f);
    fadeInAnim.setAutoCancel(true);
    fadeInAnim.setDuration(durationInMs);
    fadeInAnim.start();
  }

  public static void hideView(final View view) {
    view.setVisibility(View.INVISIBLE);
  }

  public static void hideViewAnimated(final View view, final long durationInMs) {
    Animation currentAnimation = view.getAnimation();
    if (currentAnimation != null) {
      currentAnimation.cancel();
    }

    ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0.f);
    fadeOutAnim.setAutoCancel(true);
    fadeOutAnim.setDuration(durationInMs);
    fadeOutAnim.addListener(new Animator.AnimatorListener() {
      private boolean isCancelled = false;

      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Visibility changes only at the end so the fade stays visible; a cancelled fade leaves
        // the view visible at partial alpha.
        if (!isCancelled) {
          view.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        isCancelled = true;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    fadeOutAnim.start();
  }

  // Compares the event's raw screen coordinates with the view's bounds on screen.
  public static boolean actionInsideView(final View view, final MotionEvent evt) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);

    int x = location[0];
    int y = location[1];
    int w = view.getWidth();
    int h = view.getHeight();
    Rect outRect = new Rect(x, y, x + w, y + h);

    // Raw coordinates are screen-relative like getLocationOnScreen; Rect.contains excludes the
    // right and bottom edges.
    return outRect.contains((int)evt.getRawX(), (int)evt.getRawY());
  }
}

package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the one pre-AndroidX support class that the betterspinner library calls when its
 * spinner is inflated (the legacy support libraries are excluded from the build). It hands on to
 * AndroidX's ContextCompat.
 */
public final class ContextCompat {

  private ContextCompat() {
  }

  public static Drawable getDrawable(Context context, int id) {
    return androidx.core.content.ContextCompat.getDrawable(context, id);
  }
}

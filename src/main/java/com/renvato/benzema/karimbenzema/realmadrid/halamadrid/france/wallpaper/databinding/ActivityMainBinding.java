/*
 * Binding for activity_main: it holds the root LinearLayout and the native-ad container, list and
 * toolbar found inside it.
 */
package com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutNative;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind creates instances, after it has looked up every view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutNative,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutNative = layoutNative;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, because inflating with attach true
    // returns the parent, which bind would then cast and search instead of the new root. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ActivityMainBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.layoutNative),
        rootView.findViewById(R.id.recycler),
        rootView.findViewById(R.id.toolbar));
  }
}

/*
 * View binding for the activity_second layout: inflate creates the view tree, bind looks up its
 * children once by id and keeps them in final fields, and getRoot returns the LinearLayout root.
 */
package appbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R;

public final class ActivitySecondBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageTutorial;

  @NonNull
  public final LinearLayout layoutNative;

  @NonNull
  public final LinearLayout layoutNative2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textTabToContinue;

  @NonNull
  public final TextView textTutorial;

  private ActivitySecondBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageTutorial,
      @NonNull LinearLayout layoutNative, @NonNull LinearLayout layoutNative2,
      @NonNull ProgressBar progressBar, @NonNull TextView textTabToContinue,
      @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.imageTutorial = imageTutorial;
    this.layoutNative = layoutNative;
    this.layoutNative2 = layoutNative2;
    this.progressBar = progressBar;
    this.textTabToContinue = textTabToContinue;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so attachToParent true needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, else the cast throws ClassCastException; each child is
    // found by its id under this root.
    return new ActivitySecondBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.imageTutorial),
        rootView.findViewById(R.id.layoutNative),
        rootView.findViewById(R.id.layoutNative2),
        rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.textTabToContinue),
        rootView.findViewById(R.id.textTutorial));
  }
}

/*
 * Connects `GameBoostActivity` to its layout. The constructor finds four views in the source view,
 * stores them in the activity's fields, and routes clicks on the boost image to `clickBoost`.
 * `unbind` reverses this: it nulls those fields, removes the click listener, and then lets the
 * parent class clear its own bindings. Binding happens once per instance, and a second `unbind`
 * throws.
 */
package alterel.android.optimizer.hot_tools.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class GameBoostActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private GameBoostActivity target;

  private View viewImageGameBoost;

  @UiThread
  public GameBoostActivity_ViewBinding(GameBoostActivity target) {
    // With only the activity given, its window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameBoostActivity_ViewBinding(final GameBoostActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These are required lookups, so a layout missing any of these ids fails at bind time rather
    // than leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_game_boost, "field 'imageViewBoost' and method 'clickBoost'");
    target.imageViewBoost = Utils.castView(view, R.id.image_game_boost, "field 'imageViewBoost'", ImageView.class);
    // The raw view is kept only so `unbind` can remove its click listener.
    viewImageGameBoost = view;
    // A debouncing listener drops rapid repeat taps, so a double tap does not log and replay
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBoost();
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_game_boosting, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewBoostStatus = Utils.findRequiredViewAsType(source, R.id.text_game_boost_status, "field 'textViewBoostStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    GameBoostActivity target = this.target;
    // Nulling `target` just below marks this binding as spent, so a second call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imageViewBoost = null;
    target.lottieAnimationView = null;
    target.textViewBoostStatus = null;

    viewImageGameBoost.setOnClickListener(null);
    viewImageGameBoost = null;

    // The parent class is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}

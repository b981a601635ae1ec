/*
 * Connects BigFilesActivity to its layout. The constructor finds each required view by id under
 * the given root, stores it in the activity's field, and attaches debounced click listeners that
 * call the activity's five click methods. The one-argument constructor uses the window's decor
 * view as that root. unbind reverses this: it nulls the activity fields, detaches the listeners,
 * and then lets the parent clear the toolbar bindings; a second call throws IllegalStateException.
 */
package alterel.android.optimizer.storages.big_files;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import net.qiujuer.genius.ui.widget.Loading;

/**
 * Keeps the five clickable views in its own fields so unbind can detach their listeners after the
 * activity's fields are cleared.
 */
public class BigFilesActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BigFilesActivity target;

  private View layoutHeavyApps;

  private View layoutVideo;

  private View layoutPicture;

  private View layoutAudio;

  private View layoutDocuments;

  @UiThread
  public BigFilesActivity_ViewBinding(BigFilesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigFilesActivity_ViewBinding(final BigFilesActivity target, View source) {
    // The parent binds the toolbar views before this class binds the screen's own views.
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type, so a layout change surfaces at bind time.
    target.textViewBigSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_size, "field 'textViewBigSize'", TextView.class);
    target.textViewFree = Utils.findRequiredViewAsType(source, R.id.text_free, "field 'textViewFree'", TextView.class);
    target.textViewOthers = Utils.findRequiredViewAsType(source, R.id.text_others, "field 'textViewOthers'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textViewTotal'", TextView.class);
    target.loadingUsed = Utils.findRequiredViewAsType(source, R.id.progress_used, "field 'loadingUsed'", Loading.class);
    target.loadingBig = Utils.findRequiredViewAsType(source, R.id.progress_big, "field 'loadingBig'", Loading.class);
    target.textViewVideoSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_vidoe_size, "field 'textViewVideoSize'", TextView.class);
    target.textViewPictureSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_picture_size, "field 'textViewPictureSize'", TextView.class);
    target.textViewAudioSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_audio_size, "field 'textViewAudioSize'", TextView.class);
    target.textViewDocSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_doc_size, "field 'textViewDocSize'", TextView.class);
    View view;
    // This view is both an activity field and a click target, so it is stored in both places.
    view = Utils.findRequiredView(source, R.id.layout_big_files_heavy_apps, "field 'viewHeavyApps' and method 'clickHeavyApps'");
    target.viewHeavyApps = view;
    layoutHeavyApps = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeavyApps();
      }
    });
    target.textViewHeavyAppsSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_heavy_apps_size, "field 'textViewHeavyAppsSize'", TextView.class);
    target.textViewHeaviestApp = Utils.findRequiredViewAsType(source, R.id.text_big_files_heaviest_app, "field 'textViewHeaviestApp'", TextView.class);
    target.linearLayoutHeavyAppsIcons = Utils.findRequiredViewAsType(source, R.id.layout_heavy_apps_icons, "field 'linearLayoutHeavyAppsIcons'", LinearLayout.class);
    // The category layouts are only click targets and get no activity field.
    view = Utils.findRequiredView(source, R.id.layout_big_files_video, "method 'clickVideo'");
    layoutVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_big_files_picture, "method 'clickPicture'");
    layoutPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_big_files_audio, "method 'clickAudio'");
    layoutAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_big_files_documents, "method 'clickDocuments'");
    layoutDocuments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDocuments();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled right after the check, so any later call finds null and throws.
    BigFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewBigSize = null;
    target.textViewFree = null;
    target.textViewOthers = null;
    target.textViewTotal = null;
    target.loadingUsed = null;
    target.loadingBig = null;
    target.textViewVideoSize = null;
    target.textViewPictureSize = null;
    target.textViewAudioSize = null;
    target.textViewDocSize = null;
    target.viewHeavyApps = null;
    target.textViewHeavyAppsSize = null;
    target.textViewHeaviestApp = null;
    target.linearLayoutHeavyAppsIcons = null;

    // The listeners capture the activity, so removing them keeps the views from holding a
    // reference to it after unbinding.
    layoutHeavyApps.setOnClickListener(null);
    layoutHeavyApps = null;
    layoutVideo.setOnClickListener(null);
    layoutVideo = null;
    layoutPicture.setOnClickListener(null);
    layoutPicture = null;
    layoutAudio.setOnClickListener(null);
    layoutAudio = null;
    layoutDocuments.setOnClickListener(null);
    layoutDocuments = null;

    // The parent is unbound last, after this screen's own fields and listeners are cleared.
    super.unbind();
  }
}

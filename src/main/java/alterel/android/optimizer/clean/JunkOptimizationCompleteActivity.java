/*
 * Shows the cleaned-junk result. initScreen takes the size text from the "result_value" extra and
 * joins it with a bound string resource. It puts the result in a text view and makes that view
 * visible only when the Lottie animation ends. The close button finishes the screen.
 */
package alterel.android.optimizer.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ZenAdBaseActivity;

import co.implus.adloader.ImplusAdSize;

import com.airbnb.lottie.LottieAnimationView;

public class JunkOptimizationCompleteActivity extends ZenAdBaseActivity {
    @BindView(R.id.text_boost_memory_cleaned)
    TextView junkCleanResult;

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @BindString(R.string.junk_cleaned_result)
    String resultTips;


    @BindView(R.id.ib_close)
    ImageButton close;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @OnClick(R.id.ib_close)
    public void finishs() {
        finish();
    }


    @Override
    protected void initScreen() {
        super.initScreen();

        String cleanResult = getIntent().getStringExtra("result_value");
        // For an extra of "12 MB" the text becomes "12 MB " followed by the resource text. A
        // missing extra is formatted as "null".
        junkCleanResult.setText(String.format("%s %s", cleanResult, resultTips));

        // The listener only ever switches the text to visible, so the text's state before the
        // animation ends comes from the layout.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                junkCleanResult.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_junk_optimization_complete;
    }
}

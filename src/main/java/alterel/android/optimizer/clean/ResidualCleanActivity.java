/*
 * Tells the user how much an app left behind and deletes those leftovers on request. initScreen
 * copies the Rule list and the package name from the launching intent. showNotice then sums the
 * rule sizes, looks up the app's display name in the database and builds a notice in which the
 * name and the size are colored. The clean button deletes each rule's directory and passes the
 * formatted size to JunkOptimizationCompleteActivity. Cancel opens QuickCleanExpandableActivity
 * instead, and both paths finish this screen.
 */
package alterel.android.optimizer.clean;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ZenAdBaseActivity;
import alterel.android.optimizer.clean.adapter.expandable.QuickCleanExpandableActivity;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.PackageEntity;
import co.implus.implus_base.utils.junk.PackageInfoDao;
import co.implus.implus_base.utils.junk.Rule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResidualCleanActivity extends ZenAdBaseActivity {
    /**
     * Intent extra keys: KEY_JUNKS carries a parcelable ArrayList of Rule and KEY_PACKAGE_NAME the
     * app's package name.
     */
    public static final String KEY_JUNKS = "PACKAGE_JUNKS";
    public static final String KEY_PACKAGE_NAME = "PACKAGE_NAME";

    @BindView(R.id.tv_clean_notice)
    TextView cleanNotice;

    private List<Rule> junks;

    private String packageName;
    private String residualLeftText;
    /**
     * Set by showNotice and sent on by cleanJunks as "result_value", so the notice must be built
     * before clean is pressed.
     */
    String junkSizeText;

    private long junkSize;

    private void showNotice() {
        junkSize = getJunkSize();
        String appName= getAppName(packageName);
        junkSizeText = JunkFileUtils.formatSize(this,junkSize);

        String noticeText = String.format("%s%s%s%s",appName,residualLeftText,junkSizeText, getString(R.string.residual_notice));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noticeText);
        // The span offsets assume the four parts are joined with no separators. With the name
        // "Foo" and a 5-character left text, 0–3 is colored first, then 8 up to 8 plus the length
        // of the size text.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF364AFF")),0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#E72926")),appName.length()+residualLeftText.length(), appName.length()+residualLeftText.length()+junkSizeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        cleanNotice.setText(spannableStringBuilder);

    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        startActivity(QuickCleanExpandableActivity.class);
        finish();
    }

    @OnClick(R.id.btn_clean)
    public void clean(){
        cleanJunks();
    }

    public void cleanJunks() {

        if (junks != null) {
            for (Rule rule : junks) {
                // Each rule's absolute directory is deleted. The size passed on is the precomputed
                // sum, not a measure of what was removed.
                File file = new File(rule.getAbsoluteDir());
                JunkFileUtils.deleteFile(file);
            }
        }

        Intent intent = new Intent(this, JunkOptimizationCompleteActivity.class);
        intent.putExtra("result_value", junkSizeText);
        startActivity(intent);
        finish();
    }

    public String getAppName(String packageName) {
        // Queries stored package entries by package name and uses the first match's name. With no
        // match it falls back to the generic string resource.
        List<PackageEntity> packages = ((ImplusBaseApplication)ImplusBaseApplication.getContext()).getDaoSession().getPackageInfoDao().queryBuilder().where(PackageInfoDao.Properties.Pkg.eq(packageName)).list();
        if (packages != null && packages.size()>0) {
            return packages.get(0).getName();
        }
        return getString(R.string.residual_this_app);
    }

    public long getJunkSize() {
        // Without leftovers there is nothing to show or to clean.
        if (junks == null || junks.size() == 0) {
            return 0;
        }

        // Sizes accumulate into the junkSize field, which is 0 by default: rules of 100 and 250
        // bytes give 350.
        for (Rule rule : junks) {
            junkSize += rule.getSize();
        }
        return junkSize;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        residualLeftText = getString(R.string.residual_left);
        // junks is non-null from here on and stays empty when the extra is absent.
        junks = new ArrayList<>();
        ArrayList<Rule> readyJunks = getIntent().getParcelableArrayListExtra(KEY_JUNKS);
        if (readyJunks != null) {
            junks.addAll(readyJunks);
        }

        packageName = getIntent().getStringExtra(KEY_PACKAGE_NAME);

        // Runs last because showNotice needs residualLeftText, junks and packageName, all set
        // above.
        showNotice();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_residual_clean;
    }
}

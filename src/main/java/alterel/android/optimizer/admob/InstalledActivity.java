/*
 * Shows the icon and name of an installed app, looked up by the package_name intent extra, on a
 * ZenAdBaseActivity screen that returns ImplusAdSize.height_250 as its ad size.
 */
package alterel.android.optimizer.admob;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ZenAdBaseActivity;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

public class InstalledActivity extends ZenAdBaseActivity {

    @BindView(R.id.image_app_logo)
    ImageView imageViewLogo;
    @BindView(R.id.text_app_name)
    TextView textViewName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_installed;
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initScreen() {
        super.initScreen();

        String packageName = getIntent().getStringExtra("package_name");
        // An absent or empty package name, or one that getAppInfo cannot resolve, leaves the logo
        // and name as the layout defines them.
        if (!TextUtils.isEmpty(packageName)) {
            AppInfo info = InstalledPackages.getAppInfo(this, packageName);
            if (info != null) {
                imageViewLogo.setImageDrawable(info.getIcon());
                textViewName.setText(info.getAppName());
            }
        }
    }
}

/*
 * Draws each grid tile from a `GameBoostItem`. An item flagged `added` gets the fixed add icon and
 * label. Any other item is looked up by package name among installed apps to get its icon and
 * name.
 */
package alterel.android.optimizer.hot_tools.game;

import android.content.Context;

import androidx.annotation.NonNull;

import alterel.android.optimizer.R;

import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameBoostAdapter extends BaseQuickAdapter<GameBoostItem, BaseViewHolder> {

    private Context context;

    public GameBoostAdapter(Context context, int layoutResId, @NonNull List<GameBoostItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBoostItem item) {
        if(item.getAdded()){
            helper.setImageResource(R.id.image_item_icon, R.mipmap.ic_game_booster_add)
                    .setText(R.id.text_item_app_name, R.string.game_boost_add_game)
            ;
        }else {
            AppInfo appInfo = InstalledPackages.getAppInfo(context, item.getPackageName());
            // When no app info is found for the package, the tile's views are left as they are.
            if(appInfo != null){
                helper.setImageDrawable(R.id.image_item_icon, appInfo.getIcon())
                        .setText(R.id.text_item_app_name, appInfo.getAppName())
                ;
            }
        }
    }
}

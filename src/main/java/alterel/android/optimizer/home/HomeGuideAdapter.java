/*
 * Binds HomeGuideItem rows into holders that each contain both a guide layout and an ad container,
 * and the item type picks which one shows. Guide items fill the color bar, image, title, content
 * and button text. Ad items host the single header view given at construction, and that view moves
 * to whichever holder was bound to an ad most recently.
 */
package alterel.android.optimizer.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeGuideAdapter extends BaseQuickAdapter<HomeGuideItem, BaseViewHolder> {

    private View headerView;

    public HomeGuideAdapter(int layoutResId, @Nullable List<HomeGuideItem> data,View view) {
        super(layoutResId, data);
        this.headerView = view;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGuideItem item) {
        RelativeLayout relativeLayout = helper.getView(R.id.layout_guide_item_ad);
        // Holders are recycled, so the ad container is emptied on every bind; otherwise a holder
        // reused for a guide row would still hold the header view.
        relativeLayout.removeAllViews();
        switch (item.getType()) {
            case HomeGuideItem.TYPE_GUIDE:
                // setGone with false makes the ad container GONE and setVisible shows the guide
                // layout, so a guide row never shows both. A type matching neither case leaves
                // both layouts as the recycled holder had them.
                helper.setGone(R.id.layout_guide_item_ad, false)
                        .setBackgroundColor(R.id.view_home_guide_item_left_color, item.getColor())
                        .setImageResource(R.id.image_home_guide_item, item.getImageRes())
                        .setText(R.id.text_home_guide_item_title, item.getTitle())
                        .setText(R.id.text_home_guide_item_content, item.getContent())
                        .setText(R.id.text_home_guide_item_go, item.getButtonText())
                        .setVisible(R.id.layout_guide_item_guide, true);
                break;
            case HomeGuideItem.TYPE_AD:
                helper.setGone(R.id.layout_guide_item_guide, false)
                        .setVisible(R.id.layout_guide_item_ad, true);
                // headerView is one shared instance, so it is taken from the container of the
                // holder that showed it before; addView throws if it still has a parent.
                if (headerView != null) {
                    if (headerView.getParent() != null) {
                        ((ViewGroup) headerView.getParent()).removeView(headerView);
                    }
                    // A failing addView is swallowed and the ad slot stays empty; a null
                    // headerView likewise leaves the container visible but empty.
                    try {
                        relativeLayout.addView(headerView);
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
}

package alterel.android.optimizer.common;

import androidx.annotation.h0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Subclasses supply convert. CommonListBaseActivity builds one as an anonymous class over its
 * beans list.
 */
public abstract class CommonListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public CommonListAdapter(int layoutResId, @h0 List<T> data) {
        super(layoutResId, data);
    }
}

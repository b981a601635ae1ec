/*
 * Abstract BaseQuickAdapter fixed to BaseViewHolder, so CommonListBaseActivity can build an
 * anonymous adapter that only supplies convert.
 */
package alterel.android.optimizer.common;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public CommonListAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}

/*
 * Gives fragments one view setup. onCreateView inflates getLayoutId() without attaching it to the
 * container, binds views to this fragment, then calls initViews with the root. The bindings are
 * released with the view, and the optional subscription when the fragment is destroyed.
 */
package co.implus.implus_base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views, then runs initViews(rootView).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Disposed in onDestroy rather than onDestroyView, so a subscription set here outlives a view
     * that is recreated.
     */
    protected Disposable disposable;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initViews(View rootView) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields once the view is gone; onCreateView binds them again if the
        // view is recreated.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}

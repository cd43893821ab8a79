/*
 * Base fragment that wraps the layout from getLayoutId in a shared frame with a StatusDataView,
 * wires the status view once the view exists, then calls initData and initViews. From
 * onViewCreated until onDestroy it observes StorageManager and turns ChangeNotifier string events
 * into hook calls on the UI thread. It also holds a lazily created loading dialog and turns
 * user-visible hint changes into onVisible and onInvisible calls.
 */
package com.pingan.iTaizhou.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.views.StatusDataView;

import app.core.StorageManager;
import app.event.ChangeNotifier;
import app.loading.LoadingDialog;
import app.dialog.BasePresenter;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFragment<X extends BasePresenter> extends Fragment implements Observer {

    public View contentView;
    public int visibilityFlag;
    public X presenter;
    public StatusDataView statusView;
    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void initData();


    public void runOnUi(Runnable runnable) {
        // Needs an attached activity, because getActivity() must be non-null here.
        getActivity().runOnUiThread(runnable);
    }

    public void showLoadingDialog(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            //activity不存在或者即将销毁
            return;
        }
        // The dialog is created lazily and reused until dismissLoadingDialog drops it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // The reference is dropped, so the next showLoadingDialog creates a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Searches only this fragment's own view, so it returns null before onCreateView and after the
     * view is destroyed.
     */
    public View findViewById(@IdRes int viewId) {
        return findViewByIdOrNull(viewId);
    }

    public <T extends View> T findViewByIdOrNull(int id) {
        if (getView() == null) return null;
        // The cast is unchecked; a wrong target type fails only where the result is assigned.
        return (T)getView().findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container argument is not used as a parent, which is why contentView is given
        // explicit MATCH_PARENT params below.
        View contentContainer = inflater.inflate(R.layout.base_fragment, null);
        // Inflated through the activity's inflater, so the fragment must be attached at this
        // point.
        contentView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        if (contentView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            FrameLayout content = contentContainer.findViewById(R.id.base_content);
            content.addView(contentView);
        }
        return contentContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in onViewCreated, so StorageManager stops notifying this fragment
        // once it is destroyed.
        StorageManager.getInstance().removeObserver(this);
        if (statusView != null) {
            statusView.release();
            statusView = null;
        }

        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StorageManager.getInstance().addObserver(this);
        // base_fragment must contain base_loading. release is called before the listener is set,
        // the same call made on destroy.
        statusView = (StatusDataView) findViewById(R.id.base_loading);
        statusView.release();
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseFragment.this.onRetryLoad();
            }
        });

        // initData runs before initViews here, the reverse of BaseActivity.
        initData();
        initViews();
    }

    public void onRetryLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so the hooks see the new value; they can
        // fire before onCreateView, while the views are still null.
        if(getUserVisibleHint()){
            onVisible();
        }else {
            onInvisible();
        }
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    @Override
    public void update(Observable o, Object arg) {
        // Only String events from a ChangeNotifier count: "b" runs onRefreshEvent and "d" runs
        // onSyncEvent, both posted to the UI thread because the notifier may call update from
        // another thread. Any other value is ignored.
        if(o instanceof ChangeNotifier) {
            if(arg instanceof String) {
                String event = (String)arg;
                if("b".equals(event)) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            onRefreshEvent();
                        }
                    });
                } else if("d".equals(event)) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            onSyncEvent();
                        }
                    });
                }
            }
        }
    }

    public void onRefreshEvent () {

    }

    public void onSyncEvent () {

    }

    public boolean isActivityGone() {
        // True when the fragment is detached or its activity is finishing; check it before doing
        // UI work from late callbacks.
        return getActivity() == null || getActivity().isFinishing();
    }
}

/*
 * Base activity for the plug-in's screens. Every instance joins a static list on create and leaves
 * it on destroy, so finishAllPresenter can close the whole flow from any screen.
 */
package com.bramelio.plugin.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.view.DefaultLoadingDialog;

import java.util.ArrayList;

/**
 * An activity of the payment. onCreate runs initLoading, bindModel, initData and bindView in that
 * order; finishAllPresenter closes every one still open.
 */
public abstract class BasePresenter extends Activity implements Presenter {
    private static final ArrayList<BasePresenter> openPresenters = new ArrayList<>();

    protected ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPresenters.add(this);
        // initLoading runs before bindModel because models take the loading dialog, as
        // PayMethodActivity's does. bindView runs last because it may show that dialog and send
        // requests.
        initLoading();
        bindModel();
        initData();
        bindView();
    }

    @Override
    protected void onDestroy() {
        openPresenters.remove(this);
        releaseViewResource();
        super.onDestroy();
    }

    protected void initLoading() {
        loading = new DefaultLoadingDialog(this);
    }

    protected abstract void bindModel();

    public abstract void initData();

    public abstract void bindView();

    public abstract void releaseViewResource();

    public void finishAllPresenter() {
        // Iterates over a copy so that removals by onDestroy cannot disturb the loop. The list is
        // then cleared, and the later onDestroy removals find nothing to remove.
        for (BasePresenter presenter : new ArrayList<>(openPresenters)) {
            presenter.finish();
        }
        openPresenters.clear();
    }
}

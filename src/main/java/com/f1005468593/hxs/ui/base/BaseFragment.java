/*
 * Base for pager pages. The view is inflated from getContentViewLayoutID and bound, and
 * initViewsAndEvents runs once the view exists. onFirstUserVisible needs two events in either
 * order: onActivityCreated and the first visible hint. initPrepare counts them with isPrepared and
 * fires on the second. Later hint changes from paging go to onUserVisible and onUserInvisible.
 * Pausing and resuming a visible page sends the same two callbacks.
 */
package com.f1005468593.hxs.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.f1005468593.hxs.model.EventData;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：视图加入界面后调用initViewsAndEvents；第一次可见调用onFirstUserVisible，之后可见、
 * 不可见分别调用onUserVisible、onUserInvisible（翻页，或当前页被其他界面遮住、再回到本界面）
 */
public abstract class BaseFragment extends Fragment {

    protected Activity ui;
    protected View view;
    private Unbinder unbinder;
    /**
     * Lets the first false hint, sent before the page was ever shown, be ignored, so
     * onUserInvisible only follows a real visible phase.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isPrepared;
    /**
     * Set in onPause so that onResume reports visibility only after an actual pause, not on the
     * first resume.
     */
    private boolean isPaused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ui = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getContentViewLayoutID(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else if (isFirstInvisible) {
            isFirstInvisible = false;
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: another screen opens over the visible page, giving pause and onUserInvisible.
        // Coming back gives resume and onUserVisible.
        if (isPaused && getUserVisibleHint()) {
            onUserVisible();
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    /**
     * 视图已建好且页面可见时才第一次加载
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onViewCreated, once for each created view.
        unbinder.unbind();
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        // Uses the activity captured in onAttach as the intent's context.
        Intent intent = new Intent(ui, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract View getLoadingTargetView();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventData eventData);
}

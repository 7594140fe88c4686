/*
 * Base fragment that builds its root view once and hands the same view back on later onCreateView
 * calls. initView runs a single time, after the host activity is created. The startActivity
 * overrides play the host BaseActivity's enter animation. Subclasses supply createView for
 * inflation and initView for setup.
 */
package com.fr.gather_1.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/*
 * 所有Fragment的父类。
 */
public abstract class BaseFragment extends Fragment {

    private View rootView; // 当前的页面。
    private boolean viewCreated; // 页面是否已初始化。

    // 创建页面。如果为空，创建View；如果不为空，从原父容器中移除后复用。
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates. Later calls detach the cached view from its old container,
        // because a View with a parent cannot be added to another container (Android throws
        // IllegalStateException).
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag lives on the fragment instance, so a reused view does not get its listeners or
        // setup added a second time.
        if (!viewCreated) { // 页面只初始化一次。
            initView(savedInstanceState);
            viewCreated = true;
        }
    }

    /**
     * True only after initView has run.
     */
    public boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The host from getActivity() must be a BaseActivity or the cast throws; when it is null, no
        // animation is applied.
        BaseActivity baseAc = (BaseActivity) getActivity();
        if (baseAc != null) {
            baseAc.applyEnterAnimation();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Same cast and null rule as startActivity above.
        BaseActivity baseAc = (BaseActivity) getActivity();
        if (baseAc != null) {
            baseAc.applyEnterAnimation();
        }
    }

    /**
     * 页面的绘制。
     * @param: savedInstanceState - 信息保存。
     * @return: 页面View。
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState);

    /**
     * 页面的初始化。
     * @param: savedInstanceState - 信息保存。
     * @return: none。
     */
    protected abstract void initView(Bundle savedInstanceState);

}

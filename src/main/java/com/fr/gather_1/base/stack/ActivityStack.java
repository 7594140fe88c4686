/*
 * Process-wide singleton list of open activities in creation order. BaseActivity pushes each page
 * on create and removes it when finishing or destroyed. The list drives the back-key rule and
 * finishAll.
 */
package com.fr.gather_1.base.stack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// Activity页面栈。
public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();
    private List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    // 添加新增页面
    public void push(Activity ac) {
        activities.add(ac);
    }

    // 关闭所有页面
    public void finishAll() {
        // Finishes pages from newest to oldest.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity ac = activities.get(i);
            ac.finish();
        }
    }

    public Activity findActivity(Class<? extends Activity> clazz) {
        for (Activity ac : activities) {
            // Matches the exact class only, not subclasses. Returns the oldest match, or null when
            // there is none.
            if (ac.getClass() == clazz) {
                return ac;
            }
        }
        return null;
    }

    // 移除页面
    public void remove(Activity ac) {
        activities.remove(ac);
    }

    public int getSize() {
        return activities.size();
    }

}

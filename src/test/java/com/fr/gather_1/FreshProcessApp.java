package com.fr.gather_1;

import com.fr.gather_1.index.MyApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own application class, started as in a new process. Robolectric creates a new
 * application for every test but keeps the classes loaded, so the app's process-wide singletons
 * (caches, database helper, web service client, activity stack, ...) would outlive the test that
 * filled them. Before the app's own onCreate runs, their static fields go back to the state a new
 * process has: null and numbers as first loaded, objects made at class load made anew.
 * robolectric.properties names this class for every test. (LocationHelper is left as it is: it
 * reads the caches when made, and the app's onCreate hands it the new context.)
 */
public class FreshProcessApp extends MyApplication {
    private static final String[] HOLDERS = {
        "com.fr.gather_1.cache.CacheManager",
        "com.fr.gather_1.db.DbHelper",
        "com.fr.gather_1.webservice.client.WebServiceClient",
        "com.fr.gather_1.base.stack.ActivityStack",
        "com.fr.gather_1.global.prefs.PreferenceStore",
        "com.fr.gather_1.global.weight.DialogHelper",
        "com.fr.gather_1.global.util.CrashHandler",
        "com.fr.gather_1.global.util.OcrRecognizer",
        "com.fr.gather_1.global.util.FileCryptUtils",
        "com.fr.gather_1.global.util.AppUtils",
        "com.fr.gather_1.global.oss.OssClientHolder",
        "com.fr.gather_1.tts.TtsEngine",
        "com.fr.gather_1.lib.gesture_lock.guard.GestureLockGuard",
    };
    /** Each static field with the value it had when its class was first loaded. */
    private static List<Object[]> firstValues;

    @Override
    public void onCreate() {
        try {
            if (firstValues == null)
                firstValues = snapshot();
            else
                for (Object[] f : firstValues)
                    ((Field) f[0]).set(null, fresh(f[1]));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static List<Object[]> snapshot() throws ReflectiveOperationException {
        List<Object[]> values = new ArrayList<>();
        for (String name : HOLDERS) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                    f.setAccessible(true);
                    values.add(new Object[] {f, f.get(null)});
                }
            }
        }
        return values;
    }

    /** A value as a new process has it: a new object of the first value's class, else the first value. */
    private static Object fresh(Object first) throws ReflectiveOperationException {
        if (first == null || first instanceof Number || first instanceof Boolean || first instanceof String)
            return first;
        Constructor<?> c = first.getClass().getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }
}

package com.lornenia.buildingV1;

import android.app.Application;

import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.jobdispatcher.FireJobDispatcherSingleton;

import java.lang.reflect.Field;

/**
 * Robolectric runs every test in one process, where the event module keeps the Application, the
 * database and the job dispatcher of the test that came first. A phone starts them anew with each
 * process: this starts them for the current test's Application, as its onCreate does.
 */
public final class TrackingProcess {

    private TrackingProcess() {
    }

    public static void start(Application app) {
        try {
            for (Field field : new Field[]{LorneNia.class.getDeclaredField("lorneNia"), DatabaseHandler.class.getDeclaredField("_instance"),
                    FireJobDispatcherSingleton.class.getDeclaredField("firebaseJobDispatcher")}) {
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LorneNia.getInstance().init(app, "WION");
    }
}

package com.renrarel.yaigocomercio;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.notificacion_push.NotificacionRecordatorio;

/**
 * Application class: keeps the application context for code without one and whether a screen of
 * the app is in the foreground, and cancels the repeating notification alarms.
 */
public class YaigoComercio extends Application {

    /**
     * Set in onCreate; getAppContext returns null until the Application has been created.
     */
    private static Context context;
    /**
     * Only aplicacionAbierta and aplicacionCerrada change this; nothing here follows the activity
     * lifecycle.
     */
    private static boolean enForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so a static reference to it does
        // not hold on to any screen.
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    public static void aplicacionAbierta() {
        enForeground = true;
    }

    public static void aplicacionCerrada() {
        enForeground = false;
    }

    public static boolean estaAplicacionEnForeground() {
        return enForeground;
    }

    /**
     * Cancels the NotificacionReceiver alarm that repeats every 30 seconds.
     */
    public static void cancelarRepeticion() {
        MenuActivity.cancelarRepeticionNotificacion();
    }

    /**
     * Cancels the reminder alarm; request code and intent match the ones NotificacionRecordatorio
     * schedules with.
     */
    public static void cancelarRepeticionRecordatorio(Context context) {
        Intent intent = new Intent(context, NotificacionRecordatorio.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NotificacionRecordatorio.REQUEST_CODE, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Same as cancelarRepeticionRecordatorio, using the context kept in onCreate.
     */
    public static void cancelarRepeticionN() {
        cancelarRepeticionRecordatorio(context);
    }
}

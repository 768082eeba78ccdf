/*
 * Posts a fixed "Pedidos Pendientes" reminder and, on API 19 and up, reschedules itself every 2
 * minutes by reusing the intent it received. It reads no extras from that intent; it sets the
 * shared notification flag, marks notifications as visible in preferences and broadcasts
 * "menu_cantidad_notificaciones" so the menu refreshes its badge. Tapping opens the menu when the
 * stored session flag is set, otherwise login.
 */
package com.renrarel.yaigocomercio.notificacion_push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.activity.LoginActivity;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

public class NotificacionRecordatorio  extends BroadcastReceiver {
    /**
     * Kept apart from NotificacionReceiver's 100, so this alarm and the message alarm can be
     * pending at the same time.
     */
    public static final int REQUEST_CODE = 101;
    /**
     * A constant id, so each firing replaces the previous reminder instead of adding another one.
     */
    private final int ID_NOTIFICACION_RECORDATORIO = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        Preferences preferences = new Preferences(context);

        PasoDeParametros.Notificacion = true;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Built on the reminder channel id from the start; below API 26 the id has no effect.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.renrarel.yaigocomercio.recordatorio");
        Intent notifyIntent;


        if (preferences.getiniciarSesion()){
            notifyIntent = new Intent(context, MenuActivity.class);
        }else{
            notifyIntent = new Intent(context, LoginActivity.class);
        }

        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 1 keeps this tap intent separate from the one the message receiver builds
        // with code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1 , notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sonido = Uri.parse("android.resource://" + context.getPackageName() +"/"+ R.raw.sonido_comanda);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(sonido!=null) {
                AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM).build();

                // A fixed name and description, unlike the message channel, so repeated creation
                // on every firing leaves the channel unchanged.
                NotificationChannel mChannel = new NotificationChannel("com.renrarel.yaigocomercio.recordatorio", "Pedidos Pendientes", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("Pedidos Pendientes");
                mChannel.enableLights(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});
                mChannel.enableVibration(true);
                mChannel.setSound(sonido, attributes);

                notificationManager.createNotificationChannel(mChannel);
                builder = new NotificationCompat.Builder(context, "com.renrarel.yaigocomercio.recordatorio");
            }

        }


        // These sound, vibration and priority settings only apply below API 26; from 26 on the
        // channel's settings apply.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Pedidos Pendientes")
                .setLights(Color.RED, 1, 0)
                .setAutoCancel(true)
                .setSound(sonido)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .setContentText("Tienes pedidos pendientes.")
                .setContentIntent(pendingIntent);

        notificationManager.notify(ID_NOTIFICACION_RECORDATORIO, builder.build());

        // Set on every firing, while the notification count stays unchanged; only the message
        // services increase it.
        preferences.setMostrarNotificaciones(true);

        // Below API 19 nothing is rescheduled, so the reminder shows once per alarm set elsewhere.
        if ( Build.VERSION.SDK_INT >= 19 ){
            AlarmManager alarmManager =(AlarmManager) context.getSystemService( Context.ALARM_SERVICE);
            PendingIntent pendingIntentAlarm = PendingIntent.getBroadcast (context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Reschedules itself 120000 ms ahead; there is no stop condition here, so cancelling
            // needs the same REQUEST_CODE and an equal intent.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 120), pendingIntentAlarm);
        }

        // Sent after the notification is posted and the next alarm is set, so the menu reads the
        // updated preferences.
        context.sendBroadcast(new Intent("menu_cantidad_notificaciones"));

    }
}

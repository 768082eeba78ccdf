/*
 * Turns the extras that the push message services put on the broadcast (title, alert, tipo,
 * idContenido, idNotificacion and optional JPEG bytes under "image") into a high-priority
 * notification whose title is prefixed with the stored full name. Tapping it opens the menu screen
 * when the stored session flag is set, otherwise the login screen. On API 26 and up it creates the
 * channel with the custom alarm sound and vibration before building. While the app is not in the
 * foreground it re-arms itself 30 s ahead, so the alert keeps coming back until the app is brought
 * forward.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.activity.LoginActivity;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.Preferences;

public class NotificacionReceiver extends BroadcastReceiver {

    /**
     * Same request code the message services use for their alarm, so a new message and a pending
     * repeat share one PendingIntent; it differs from NotificacionRecordatorio's 101, so the two
     * alarms never replace each other.
     */
    public static final int REQUEST_CODE = 100;


    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("TEST - BROADCAST RECIBE ORDEN");
        PasoDeParametros.Notificacion = true;

        //Interfaz de obtencionde datos
        Preferences preferences = new Preferences(context);

        //Se prepara la data que se desliega
        String title = preferences.getnombreCompleto() + " " +  intent.getStringExtra("title");
        String alert = intent.getStringExtra("alert");
        String imagePath = intent.getStringExtra("ulrimg");
        // The extra must be decimal integer text; anything else, or a missing extra, makes
        // parseInt throw and onReceive ends before a notification is posted.
        int idContenido = Integer.parseInt(intent.getStringExtra("idContenido"));
        String tipo = intent.getStringExtra("tipo");

        String CHANNEL_ID = "com.renrarel.yaigocomercio";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Starts without a channel; on API 26 and up it is replaced below by a builder on
        // CHANNEL_ID, and below 26 channels do not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
        Intent notifyIntent;

        if (preferences.getiniciarSesion()){
            notifyIntent = new Intent(context, MenuActivity.class);
            notifyIntent.putExtra("idNotificacion", true);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else{
            notifyIntent = new Intent(context, LoginActivity.class);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this receiver
        // share one PendingIntent, so tapping any of them launches the intent built last.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 , notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Points at the raw sound resource by its id, for both the channel and the pre-26 builder.
        Uri sonido = Uri.parse("android.resource://"+context.getPackageName() +"/"+ R.raw.sonido_comanda);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            // Channel name and description follow the current title, so each call renames the
            // existing channel; its sound, vibration and importance are fixed once it has been
            // created.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(title);
            mChannel.enableLights(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setVibrationPattern(new long[]{1000,1000,1000,1000,1000});
            mChannel.enableVibration(true);
            mChannel.setSound(sonido, attributes);

            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }

        // Sound, vibration, lights and priority set here take effect below API 26; from 26 on the
        // channel's settings apply instead.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setLights(Color.RED, 1, 0)
                .setAutoCancel(true)
                .setSound(sonido)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .setContentText(alert)
                .setContentIntent(pendingIntent);

        // Needs both a non-empty URL and attached bytes, since the service leaves out "image" when
        // the download fails or the content is not an image.
        if(imagePath.length() > 0 && intent.hasExtra("image"))
        {
            // Constructing the style with the builder attaches it, so the builder.build() below
            // carries the big picture.
            NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle(builder);

            byte[] byteArray = intent.getByteArrayExtra("image");
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            notificationStyle.bigPicture(bmp)
                    .bigLargeIcon(bmp)
                    .setBigContentTitle(title)
                    .setSummaryText(alert)
                    .build();
        }

        // The id is the service's random value from 0 to 999 (0 if absent), so two messages that
        // draw the same number show as one notification.
        notificationManager.notify(intent.getIntExtra("idNotificacion", 0), builder.build());

        // mientras la app no este en primer plano, la notificacion se repite cada 30 segundos
        if (!YaigoComercio.estaAplicacionEnForeground()){
            // Below API 19 nothing is rescheduled here; the services' setRepeating with a 30000 ms
            // interval covers repeats there.
            if ( Build.VERSION.SDK_INT >= 19 ){
                AlarmManager alarmManager =(AlarmManager) context.getSystemService( Context.ALARM_SERVICE);
                // Reuses the incoming intent with REQUEST_CODE, so the repeat carries the same
                // extras and the same id, and replaces the notification when it fires.
                PendingIntent pendingIntentAlarm = PendingIntent.getBroadcast (context, REQUEST_CODE, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT >= 21) {
                    // 1000 * 30 = 30000 ms from now; an alarm clock fires at that exact time even
                    // while the device is idle.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo (System.currentTimeMillis() + (1000 * 30), pendingIntentAlarm), pendingIntentAlarm);

                }else{
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 30), pendingIntentAlarm);
                }
            }
        }
    }
}

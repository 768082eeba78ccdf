package com.renrarel.yaigocomercio.notificacion_push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.ImageResizer;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

/**
 * Receives push data messages and hands them to NotificacionReceiver through an alarm that fires
 * at once, instead of posting the notification here.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onNewToken(String s)
    {
        super.onNewToken(s);
        System.out.println(s);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d ("FIREBASE-MSG", "onMessageReceived: " + remoteMessage.getData().toString());

        PasoDeParametros.Notificacion = true;

        AlarmManager alarmManager =(AlarmManager) getSystemService( Context.ALARM_SERVICE);
        Intent intent = new Intent(this, NotificacionReceiver.class);

        // The payload must carry "ulrimg", "title", "tipo", "alert" and "idContenido"; a missing
        // key throws a NullPointerException on toString() and the message is dropped.
        String nombreImagen = remoteMessage.getData().get("ulrimg").toString();

        Random random = new Random ();
        // Range 0 to 999; two messages can draw the same id, and the later notification then
        // replaces the earlier one.
        int idNotificacion = random.nextInt(1000);

        intent.putExtra("title", remoteMessage.getData().get("title").toString());
        intent.putExtra("tipo", remoteMessage.getData().get("tipo").toString());
        intent.putExtra("alert", remoteMessage.getData().get("alert").toString());
        intent.putExtra("ulrimg", nombreImagen);
        intent.putExtra("idContenido", remoteMessage.getData().get("idContenido").toString());
        intent.putExtra("idNotificacion", idNotificacion);

        // An empty "ulrimg" skips the download, so the receiver shows a plain notification.
        if(nombreImagen.length() > 0) {
            try {
                URL url = new URL(nombreImagen);
                // The image is fetched here and passed on as JPEG bytes, at most 1024 px wide, in
                // the extra, so the receiver never touches the network and the alarm's intent
                // stays well under the binder limit. Content that is no image is left out.
                InputStream entrada = url.openConnection().getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(entrada);
                entrada.close();

                if (bmp != null) {
                    intent.putExtra("image", ImageResizer.reducirAJpeg(bmp));
                }
            }catch (IOException e){
                System.out.println(e);
            }
        }

        Vibrator v = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(250);

        // The receiver's own request code with FLAG_UPDATE_CURRENT, so a new message overwrites the
        // extras of a pending repeat alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast (this, NotificacionReceiver.REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 21) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo (System.currentTimeMillis(), pendingIntent), pendingIntent);

        }else if ( Build.VERSION.SDK_INT >= 19 ){
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        }else{
            // Below API 19 the alarm repeats every 30000 ms; on newer levels the receiver
            // schedules each repeat itself.
            alarmManager.setRepeating (AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30000, pendingIntent);
        }

        //Se aumentan las notificaciones y se envia broadcasting para que se vea el numero
        if(remoteMessage.getData().get("tipo").toString().equals("1")) {
            Preferences preferences = new Preferences(this);
            preferences.setMostrarNotificaciones(true);
            preferences.setCantidadNotificaciones(preferences.getCantidadNotificaciones() + 1);

            getBaseContext().sendBroadcast(new Intent("menu_cantidad_notificaciones"));
            getBaseContext().sendBroadcast(new Intent("menu_pedidos_pendientes"));
        }
    }

    @Override
    public void onDeletedMessages()
    {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s)
    {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e)
    {
        super.onSendError(s, e);
    }

}

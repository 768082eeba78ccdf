package com.renrarel.yaigocomercio.notificacion_push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;
import com.renrarel.yaigocomercio.utilis.ImageResizer;
import com.renrarel.yaigocomercio.utilis.Preferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

/**
 * Same flow as the Firebase service, fed by Huawei push; the two are kept in step by hand.
 */
public class MyHuaweiMessagingService extends HmsMessageService {
    /**
     *When a token is updated, stores the new token.
     *@param token Token information.
     */
    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);
        // The token is stored so it can be read back later under "HuaweiPushToken" in the "pref"
        // file.
        savePushToken(token);
        Log.d("token", "onNewToken: "+ token);
    }

    /**
     * Receives a push message and schedules the notification that shows it.
     * @param message Message body.
     */
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        Log.d ("HUAWEI-MSG", "onMessageReceived: " + message.getDataOfMap().toString());

        PasoDeParametros.Notificacion = true;

        AlarmManager alarmManager =(AlarmManager) getSystemService( Context.ALARM_SERVICE);
        Intent intent = new Intent(this, NotificacionReceiver.class);

        // The payload needs "ulrimg", "title", "tipo", "alert" and "idContenido"; any missing key
        // throws on toString() and the message is lost.
        String nombreImagen = message.getDataOfMap().get("ulrimg").toString();

        Random random = new Random ();
        // Range 0 to 999; a repeated id replaces the notification already shown with that id.
        int idNotificacion = random.nextInt(1000);

        intent.putExtra("title", message.getDataOfMap().get("title").toString());
        intent.putExtra("tipo", message.getDataOfMap().get("tipo").toString());
        intent.putExtra("alert", message.getDataOfMap().get("alert").toString());
        intent.putExtra("ulrimg", nombreImagen);
        intent.putExtra("idContenido", message.getDataOfMap().get("idContenido").toString());
        intent.putExtra("idNotificacion", idNotificacion);

        // With an empty "ulrimg" no download happens and no "image" extra is added.
        if(nombreImagen.length() > 0) {
            try {
                URL url = new URL(nombreImagen);
                // Downloaded here and carried as JPEG bytes, at most 1024 px wide, so the receiver
                // can build the big picture without network access and the alarm's intent stays
                // well under the binder limit. Content that is no image is left out.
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

        // The request code is shared with the receiver's repeat alarm; FLAG_UPDATE_CURRENT swaps
        // in the newest message's extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast (this, NotificacionReceiver.REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 21) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo (System.currentTimeMillis(), pendingIntent), pendingIntent);

        }else if ( Build.VERSION.SDK_INT >= 19 ){
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        }else{
            // Only below API 19 does the alarm itself repeat, every 30000 ms.
            alarmManager.setRepeating (AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30000, pendingIntent);
        }

        //Se aumentan las notificaciones y se envia broadcasting para que se vea el numero
        if(message.getDataOfMap().get("tipo").toString().equals("1")) {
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

    /**
     * Overwrites any token saved before; apply() writes in the background.
     */
    public void savePushToken(String value)
    {
        Log.d("huawei", "savePushToken: " + value);
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("HuaweiPushToken", value);
        editor.apply();
    }
}

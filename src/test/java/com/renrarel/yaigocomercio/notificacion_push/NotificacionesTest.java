/*
 * Simulates an order's push message and the firing of the alarm it schedules, then reads the
 * notification posted and the next alarm left. The result depends on the session stored in
 * "DatosUsuario" and on YaigoComercio's static foreground flag, set by aplicacionAbierta and
 * aplicacionCerrada. With a session and the app in the background, the order notification opens
 * MenuActivity and repeats after 30 seconds. Without a session it opens LoginActivity, and in the
 * foreground it does not repeat. The reminder from NotificacionRecordatorio uses notification id
 * 1001 and repeats every two minutes until cancelled.
 */
package com.renrarel.yaigocomercio.notificacion_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.activity.LoginActivity;
import com.renrarel.yaigocomercio.activity.menu.MenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** The order notification NotificacionReceiver posts and repeats, and the reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarmas = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notificaciones =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** The foreground flag is static: start and leave each test with the app in the background. */
    @Before
    @After
    public void cerrarAplicacion() {
        YaigoComercio.aplicacionCerrada();
    }

    /** A push message arrives and its alarm goes off; returns the notification posted. */
    private Notification recibirPedido() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("x@fcm.googleapis.com")
                        .addData("title", "Nuevo pedido").addData("tipo", "1").addData("alert", "Pedido #8801")
                        .addData("ulrimg", "").addData("idContenido", "8801").build());
        // Firing delivers the payload to NotificacionReceiver; idling the main looper runs the
        // work it posts, so the notification exists before it is read.
        alarmas.fireAlarm(alarmas.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        return notificaciones.getAllNotifications().get(0);
    }

    private static String abre(Notification notificacion) {
        // The class the notification's tap would launch.
        return shadowOf(notificacion.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void pedidoSeNotificaConElNombreYSeRepiteCada30sEnSegundoPlano() {
        app.getSharedPreferences("DatosUsuario", Context.MODE_PRIVATE).edit()
                .putBoolean("iniciarSesion", true).putString("nombreCompleto", "María Fernanda Quiroga").commit();
        Notification notificacion = recibirPedido();

        // The stored user name, a space, then the payload title.
        assertEquals("María Fernanda Quiroga Nuevo pedido", shadowOf(notificacion).getContentTitle());
        assertEquals("Pedido #8801", shadowOf(notificacion).getContentText());
        assertEquals(MenuActivity.class.getName(), abre(notificacion));
        assertTrue(shadowOf(notificacion.contentIntent).getSavedIntent().getBooleanExtra("idNotificacion", false));
        ScheduledAlarm repeticion = alarmas.peekNextScheduledAlarm();
        // The repeat is about 30 s out; a 1000 ms tolerance absorbs the time spent running the
        // test.
        assertEquals(System.currentTimeMillis() + 30000, repeticion.getTriggerAtMs(), 1000);
        // The repeat carries the same order payload.
        assertEquals("8801", shadowOf(repeticion.operation).getSavedIntent().getStringExtra("idContenido"));
    }

    @Test
    public void sinSesionAbreElLoginYEnPrimerPlanoNoSeRepite() {
        YaigoComercio.aplicacionAbierta();
        Notification notificacion = recibirPedido();

        assertEquals(LoginActivity.class.getName(), abre(notificacion));
        // In the foreground no repeat alarm is left.
        assertNull(alarmas.peekNextScheduledAlarm());
    }

    @Test
    public void recordatorioSeRepiteCadaDosMinutosHastaCancelarlo() {
        // Calls the receiver directly, as its alarm would.
        new NotificacionRecordatorio().onReceive(app, new Intent(app, NotificacionRecordatorio.class));

        assertEquals("Pedidos Pendientes", shadowOf(notificaciones.getNotification(1001)).getContentTitle());
        ScheduledAlarm siguiente = alarmas.peekNextScheduledAlarm();
        // The next reminder is about two minutes out.
        assertEquals(System.currentTimeMillis() + 120000, siguiente.getTriggerAtMs(), 1000);
        assertEquals(NotificacionRecordatorio.class.getName(),
                shadowOf(siguiente.operation).getSavedIntent().getComponent().getClassName());

        YaigoComercio.cancelarRepeticionRecordatorio(app);
        assertNull(alarmas.peekNextScheduledAlarm());
    }
}

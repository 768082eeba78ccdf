package com.renrarel.yaigocomercio.notificacion_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.utilis.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** J14, J15: a Firebase or Huawei push message schedules NotificacionReceiver and counts new orders. */
@RunWith(RobolectricTestRunner.class)
public class MensajesPushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarmas = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private static Map<String, String> pedido(String tipo) {
        Map<String, String> datos = new HashMap<>();
        datos.put("title", "Nuevo pedido");
        datos.put("tipo", tipo);
        datos.put("alert", "Pedido #8801 por atender");
        datos.put("ulrimg", "");
        datos.put("idContenido", "8801");
        return datos;
    }

    private void recibirPorFirebase(String tipo) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("x@fcm.googleapis.com").setData(pedido(tipo)).build());
    }

    private List<String> avisosEnviados() {
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    /** The alarm the message scheduled must deliver the payload to NotificacionReceiver. */
    private void verificarAlarmaConElPedido() {
        Intent alarma = shadowOf(alarmas.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificacionReceiver.class.getName(), alarma.getComponent().getClassName());
        assertEquals("Nuevo pedido", alarma.getStringExtra("title"));
        assertEquals("1", alarma.getStringExtra("tipo"));
        assertEquals("Pedido #8801 por atender", alarma.getStringExtra("alert"));
        assertEquals("", alarma.getStringExtra("ulrimg"));
        assertEquals("8801", alarma.getStringExtra("idContenido"));
        assertEquals(1, (int) new Preferences(app).getCantidadNotificaciones());
        assertTrue(avisosEnviados().containsAll(List.of("menu_cantidad_notificaciones", "menu_pedidos_pendientes")));
    }

    @Test
    public void mensajeDeFirebaseProgramaLaAlarmaYSubeElContador() {
        recibirPorFirebase("1");
        verificarAlarmaConElPedido();

        // The screens that take an order cancel it through the Application.
        YaigoComercio.cancelarRepeticion();
        assertNull(alarmas.peekNextScheduledAlarm());
    }

    @Test
    public void mensajeDeOtroTipoSeAvisaPeroNoSeCuenta() {
        recibirPorFirebase("2");
        assertEquals("2", shadowOf(alarmas.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("tipo"));
        assertEquals(0, (int) new Preferences(app).getCantidadNotificaciones());
        assertTrue(avisosEnviados().isEmpty());
    }

    @Test
    public void mensajeDeHuaweiHaceLoMismoYSuTokenSeGuarda() {
        MyHuaweiMessagingService servicio = Robolectric.setupService(MyHuaweiMessagingService.class);
        servicio.onMessageReceived(new com.huawei.hms.push.RemoteMessage(pedido("1")));
        verificarAlarmaConElPedido();

        servicio.onNewToken("token-huawei-1");
        assertEquals("token-huawei-1",
                app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("HuaweiPushToken", null));
    }
}

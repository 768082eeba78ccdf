/*
 * Feeds push payloads to the Firebase and Huawei messaging services under Robolectric and checks
 * what they leave behind. The results are the alarm scheduled in the shadow AlarmManager, whose
 * PendingIntent carries the payload as extras, the new-order counter kept in Preferences, and the
 * broadcasts the app sent. A payload with tipo "1" is counted and announced with two broadcasts;
 * tipo "2" is only scheduled. One test runs native graphics to build a large PNG and a non-image
 * file, and checks what each puts in the "image" extra.
 */
package com.renrarel.yaigocomercio.notificacion_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrarel.yaigocomercio.YaigoComercio;
import com.renrarel.yaigocomercio.utilis.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/** A Firebase or Huawei push message schedules NotificacionReceiver and counts new orders. */
@RunWith(RobolectricTestRunner.class)
public class MensajesPushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's alarm manager; each message's result is read from its next scheduled
     * alarm.
     */
    private final ShadowAlarmManager alarmas = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Payload keys as the services read them; an empty "ulrimg" means the order has no picture.
     */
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
        // Actions of every broadcast the app has sent during the test.
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    /** The alarm the message scheduled must deliver the payload to NotificacionReceiver. */
    private void verificarAlarmaConElPedido() {
        // The PendingIntent's saved intent holds the extras NotificacionReceiver will get when the
        // alarm fires.
        Intent alarma = shadowOf(alarmas.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificacionReceiver.class.getName(), alarma.getComponent().getClassName());
        assertEquals("Nuevo pedido", alarma.getStringExtra("title"));
        assertEquals("1", alarma.getStringExtra("tipo"));
        assertEquals("Pedido #8801 por atender", alarma.getStringExtra("alert"));
        assertEquals("", alarma.getStringExtra("ulrimg"));
        assertEquals("8801", alarma.getStringExtra("idContenido"));
        // One order message raises the stored counter from 0 to 1.
        assertEquals(1, (int) new Preferences(app).getCantidadNotificaciones());
        assertTrue(avisosEnviados().containsAll(List.of("menu_cantidad_notificaciones", "menu_pedidos_pendientes")));
    }

    @Test
    public void mensajeDeFirebaseProgramaLaAlarmaYSubeElContador() {
        recibirPorFirebase("1");
        verificarAlarmaConElPedido();

        // The screens that take an order cancel it through the Application.
        YaigoComercio.cancelarRepeticion();
        // After cancelling, no alarm remains scheduled.
        assertNull(alarmas.peekNextScheduledAlarm());
    }

    @Test
    public void mensajeDeOtroTipoSeAvisaPeroNoSeCuenta() {
        recibirPorFirebase("2");
        assertEquals("2", shadowOf(alarmas.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("tipo"));
        // A message of another type is still scheduled but not counted and not broadcast.
        assertEquals(0, (int) new Preferences(app).getCantidadNotificaciones());
        assertTrue(avisosEnviados().isEmpty());
    }

    @Test
    public void mensajeDeHuaweiHaceLoMismoYSuTokenSeGuarda() {
        MyHuaweiMessagingService servicio = Robolectric.setupService(MyHuaweiMessagingService.class);
        servicio.onMessageReceived(new com.huawei.hms.push.RemoteMessage(pedido("1")));
        verificarAlarmaConElPedido();

        servicio.onNewToken("token-huawei-1");
        // The new token is stored under "HuaweiPushToken" in the "pref" preferences.
        assertEquals("token-huawei-1",
                app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("HuaweiPushToken", null));
    }

    /** The intent of the alarm scheduled for an order whose image is at this file. */
    private Intent alarmaConImagen(File imagen, boolean porHuawei) {
        Map<String, String> datos = pedido("1");
        // A file URI, so the image is fetched from the local file instead of the network.
        datos.put("ulrimg", imagen.toURI().toString());
        if (porHuawei) {
            Robolectric.setupService(MyHuaweiMessagingService.class).onMessageReceived(new com.huawei.hms.push.RemoteMessage(datos));
        } else {
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                    new com.google.firebase.messaging.RemoteMessage.Builder("x@fcm.googleapis.com").setData(datos).build());
        }
        return shadowOf(alarmas.peekNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unaFotoViajaReducidaYLoQueNoEsImagenNoPierdeElAviso() throws Exception {
        // A 3-megapixel photo-like picture: smooth shades with a sensor's grain.
        Random grano = new Random(7);
        int[] pixeles = new int[2000 * 1500];
        for (int i = 0; i < pixeles.length; i++) {
            int x = i % 2000, y = i / 2000, g = grano.nextInt(16);
            // Opaque pixel with red from x and green from y: x * 239 / 2000 is at most 238, plus
            // grain up to 15 gives 253, within one byte. Blue is 120 to 135. The grain keeps PNG
            // from compressing it much.
            pixeles[i] = 0xff000000 | (x * 239 / 2000 + g) << 16 | (y * 239 / 1500 + g) << 8 | (120 + g);
        }
        File foto = carpeta.newFile("foto.png");
        try (FileOutputStream salida = new FileOutputStream(foto)) {
            Bitmap.createBitmap(pixeles, 2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        File noImagen = carpeta.newFile("error.html");
        // A file that is not an image, so decoding it fails.
        Files.writeString(noImagen.toPath(), "<html>Servicio no disponible</html>");

        for (boolean porHuawei : new boolean[]{false, true}) {
            Intent sinImagen = alarmaConImagen(noImagen, porHuawei);
            assertEquals("8801", sinImagen.getStringExtra("idContenido"));
            // When the image cannot be read, the alarm is still scheduled with the order data and
            // simply has no "image" extra.
            assertFalse(sinImagen.hasExtra("image"));
        }
        // Scaled and compressed, far under the binder's 1 MB that the full-size PNG (3 MB) exceeded.
        for (boolean porHuawei : new boolean[]{false, true}) {
            byte[] imagen = alarmaConImagen(foto, porHuawei).getByteArrayExtra("image");
            // Under 256 KB once scaled; the 2000-pixel-wide source comes back 1024 pixels wide.
            assertTrue(imagen.length < 256 * 1024);
            assertEquals(1024, BitmapFactory.decodeByteArray(imagen, 0, imagen.length).getWidth());
        }
    }
}

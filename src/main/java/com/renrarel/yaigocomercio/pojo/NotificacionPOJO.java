/*
 * Request body that YaigoService.registoDispositivo sends to register a device, with push id,
 * IMEI, type and user id.
 */
package com.renrarel.yaigocomercio.pojo;

public class NotificacionPOJO {
    String PushID;
    String Imei;
    String Tipo;
    int UsuarioId;

    public NotificacionPOJO() {
    }

    public NotificacionPOJO(String pushID, String imei, String Tipo, int UsuarioId) {
        PushID = pushID;
        Imei = imei;
        this.Tipo = Tipo;
        this.UsuarioId = UsuarioId;
    }
}

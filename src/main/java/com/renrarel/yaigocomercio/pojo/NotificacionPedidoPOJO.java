package com.renrarel.yaigocomercio.pojo;

/**
 * Request body: the public field names are the JSON keys, so renaming one changes the request.
 */
public class NotificacionPedidoPOJO {
    //Model nuevos pedidos body: sucursal y numero de pagina (0 = primera)
    public int idSucursal;
    public int contador;

    public NotificacionPedidoPOJO(int idSucursal, int contador) {
        this.idSucursal = idSucursal;
        this.contador = contador;
    }
}

/*
 * Holds process-wide mutable state as public static fields, so any class can set a value and
 * another can read it later without passing it explicitly. Nothing resets or synchronizes these
 * fields, so a value stays until some code overwrites it or the process ends.
 */
package com.renrarel.yaigocomercio.utilis;

import com.renrarel.yaigocomercio.adapter.PRODUCTOS.ProductoCat;

public class PasoDeParametros {

    public static String IDSOLICITUDPEDIDO = "";

    public static String TELEFONO_CLIENTE = "";
    public static String TELEFONO_REPARTIDOR = "";
    public static String nombreCliente = "";
    public static String nombreRepartidor = "";
    public static String DenominacionMonetaria = "";
    public static double MONTO_TOTAL_PEDIDO = 0.0D;

    public static double CUPON_DESCUENTO = 0.0D;
    public static int CUPON_APLICA_A = 0;

    //NUEVOS PEDIDOS
    public static boolean VistaPedidosMenu = false;
    public static boolean VistaNuevosPedidos = false;

    public static String TIEMPO_SOLICITUD_PEDIDO = "";
    public static String FECHA_SOLICITUD_PEDIDO = "";

    public static boolean estaAbierto = true;

    //PARA PODER MANTENER LA POSICION DEL ITEM
    public static int Scroll = 0;

    public static boolean Notificacion = false;

    //ID SOLICITUD PEDIDO AL MOMENTO DE LLEGAR LA NOTIFICACION
    public static String IDSOLICITUDPEDIDONOTIFICACION = "";
    public static String ID_ORDEN = "";
    public static String TipoSolicitud = "";

    /**
     * Starts null, so readers must handle the case where no product was set.
     */
    public static ProductoCat PRODUCTO_EN_TURNO= null;
}

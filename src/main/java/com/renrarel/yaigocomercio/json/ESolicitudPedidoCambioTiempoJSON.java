package com.renrarel.yaigocomercio.json;

/**
 * Reply of an order's delivery time change; the app reads no field of it.
 */
public class ESolicitudPedidoCambioTiempoJSON {
}

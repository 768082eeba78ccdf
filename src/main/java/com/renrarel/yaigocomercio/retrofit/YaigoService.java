/*
 * Retrofit declaration of the back-end API, where each method is a POST that sends its body object
 * as the request and wraps the reply in Respuesta<T>. Calling a method only builds a Call, and
 * nothing goes out until the caller executes or enqueues it. Paths have no leading slash, so they
 * resolve against the base URL of the Retrofit instance that creates this service. Several
 * endpoints share body types; for example AceptarPedidoPOJO serves both accepting an order and
 * checking its states.
 */
package com.renrarel.yaigocomercio.retrofit;

import com.renrarel.yaigocomercio.json.EBotonesJSON;
import com.renrarel.yaigocomercio.json.ECantidadPedidoJSON;
import com.renrarel.yaigocomercio.json.EDashboardJSON;
import com.renrarel.yaigocomercio.json.EDetallePedidoJSON;
import com.renrarel.yaigocomercio.json.EHistorialJSON;
import com.renrarel.yaigocomercio.json.ENotificacionJSON;
import com.renrarel.yaigocomercio.json.EPedidoJSON;
import com.renrarel.yaigocomercio.json.EProductosJSON;
import com.renrarel.yaigocomercio.json.ESolicitudAceptadaJSON;
import com.renrarel.yaigocomercio.json.ESolicitudEmpresaCambioTiempoJSON;
import com.renrarel.yaigocomercio.json.ESolicitudPedidoCambioTiempoJSON;
import com.renrarel.yaigocomercio.json.ESucursalJSON;
import com.renrarel.yaigocomercio.json.EUsuarioJSON;
import com.renrarel.yaigocomercio.pojo.AbrirSucursalPOJO;
import com.renrarel.yaigocomercio.pojo.AceptarPedidoPOJO;
import com.renrarel.yaigocomercio.pojo.DashboardPOJO;
import com.renrarel.yaigocomercio.pojo.DetallePedidoPOJO;
import com.renrarel.yaigocomercio.pojo.EntregadoPOJO;
import com.renrarel.yaigocomercio.pojo.HabilitadoPOJO;
import com.renrarel.yaigocomercio.pojo.HistorialPedidoPOJO;
import com.renrarel.yaigocomercio.pojo.IdComercioPOJO;
import com.renrarel.yaigocomercio.pojo.LoginPOJO;
import com.renrarel.yaigocomercio.pojo.NotificacionPOJO;
import com.renrarel.yaigocomercio.pojo.NotificacionPedidoPOJO;
import com.renrarel.yaigocomercio.pojo.OrdenListaPOJO;
import com.renrarel.yaigocomercio.pojo.RechazarPedidoPOJO;
import com.renrarel.yaigocomercio.pojo.SolicitudAceptadaPOJO;
import com.renrarel.yaigocomercio.pojo.SolicitudTiempoEmpresaPojo;
import com.renrarel.yaigocomercio.pojo.SolicitudTiempoPedidoPOJO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface YaigoService {
    @POST("empresa/login")
    Call<Respuesta<EUsuarioJSON>> login(@Body LoginPOJO login);

    /**
     * Takes the same NotificacionPedidoPOJO body as listarNotificacionPedidos but calls the path
     * without the OP suffix and expects a list of EPedidoJSON, not ENotificacionJSON.
     */
    @POST("empresa/sincronizarnotificaciones")
    Call<Respuesta<List<EPedidoJSON>>> listarNuevosPedidos(@Body NotificacionPedidoPOJO notificacion);

    @POST("empresa/sincronizarnotificacionesOP")
    Call<Respuesta<List<ENotificacionJSON>>> listarNotificacionPedidos(@Body NotificacionPedidoPOJO notificacion);

    @POST("pedido/detalle")
    Call<Respuesta<EDetallePedidoJSON>> detallePedido(@Body DetallePedidoPOJO detalle);

    @POST("sucursal/datos")
    Call<Respuesta<ESucursalJSON>> obtenerEstadoSucursal(@Body IdComercioPOJO IdSucursal);

    @POST("persona/registrardispositivo")
    Call<Respuesta<String>> registoDispositivo(@Body NotificacionPOJO notificacionPOJO);

    @POST("empresa/dashboard")
    Call<Respuesta<EDashboardJSON>> dashboard(@Body DashboardPOJO dashboardPOJO);

    /**
     * Shares its SolicitudAceptadaPOJO body and its reply type with
     * listarSolicitudesListasParaEntregar; only the path differs.
     */
    @POST("empresa/versolicitudesaceptadasOP")
    Call<Respuesta<List<ESolicitudAceptadaJSON>>> listarSolicitudesAceptadas(@Body SolicitudAceptadaPOJO solicitudAceptadaPOJO);

    @POST("empresa/aceptarsolicitudpedido")
    Call<Respuesta<String>> aceptarPedido(@Body AceptarPedidoPOJO aceptarPedidoPOJO);

    @POST("empresa/rechazarsolicitudpedido")
    Call<Respuesta<String>> rechazarPedido(@Body RechazarPedidoPOJO aceptarPedidoPOJO);

    @POST("empresa/productosdisponibles")
    Call<Respuesta<EProductosJSON>> listarProductos(@Body IdComercioPOJO aceptarPedidoPOJO);

    @POST("empresa/productoscambiarestado")
    Call<Respuesta<String>> habilitarProducto(@Body HabilitadoPOJO habilitarPOJO);

    /**
     * Reuses AceptarPedidoPOJO and sends just the order-request id, but the reply is EBotonesJSON,
     * not a plain String.
     */
    @POST("empresa/comprobarestados")
    Call<Respuesta<EBotonesJSON>> comprobarBotones(@Body AceptarPedidoPOJO aceptar);

    @POST("empresa/listarhistorialpedidosOP")
    Call<Respuesta<List<EHistorialJSON>>> listarHistorialPedidos(@Body HistorialPedidoPOJO historial);

    /**
     * Replies with the same ESucursalJSON type as obtenerEstadoSucursal, although the body is
     * AbrirSucursalPOJO and not IdComercioPOJO.
     */
    @POST("sucursal/abrircerrar")
    Call<Respuesta<ESucursalJSON>> abrirCerrarSucursal(@Body AbrirSucursalPOJO historial);

    @POST("empresa/cantidadporestadosOP")
    Call<Respuesta<ECantidadPedidoJSON>> cantidadPedidosPorEstado(@Body IdComercioPOJO historial);

    @POST("empresa/ordenlista")
    Call<Respuesta<String>> ordenLista(@Body OrdenListaPOJO ordenListaPOJO);


    @POST("empresa/versolicitudeslistaparaentregar")
    Call<Respuesta<List<ESolicitudAceptadaJSON>>> listarSolicitudesListasParaEntregar(@Body SolicitudAceptadaPOJO solicitudAceptadaPOJO);

    /**
     * EntregadoPOJO, OrdenListaPOJO and AceptarPedidoPOJO all name their id field
     * idsolicitudpedido, while DetallePedidoPOJO names it idSolicitudPedido.
     */
    @POST("empresa/entregadoalconductor")
    Call<Respuesta<String>> entregadoAlConductor(@Body EntregadoPOJO entregadoPOJO);

    /**
     * The order-level and branch-level time changes send bodies that differ only in solicitudId
     * versus sucursalId, and each replies with its own type.
     */
    @POST("pedido/cambiartiempoentrega")
    Call<Respuesta<ESolicitudPedidoCambioTiempoJSON>> solicitudPedido(@Body SolicitudTiempoPedidoPOJO aceptarPedidoPOJO);

    @POST("empresa/cambiartiempoentrega")
    Call<Respuesta<ESolicitudEmpresaCambioTiempoJSON>> solicitudEmpresa(@Body SolicitudTiempoEmpresaPojo mensaje);

}

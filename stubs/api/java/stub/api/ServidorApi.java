/*
 * Stand-in for the platform's API server (the real one cannot be had here), used for local runs
 * and tests. It answers, on 127.0.0.1, the endpoints the app calls (retrofit/YaigoService) with
 * Respuesta envelopes, computing every answer from the in-memory state (Datos, seeded from
 * stubs/api/datos.json) and from the request. JSON names come from the app's own json/ classes.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrarel.yaigocomercio.json.*;
import com.renrarel.yaigocomercio.retrofit.Respuesta;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ServidorApi {
    /** Seed file, relative to the working directory (the project root). */
    public static final Path SEMILLA = Paths.get("stubs/api/datos.json");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String HOST = "127.0.0.1";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<JsonObject, Respuesta<Object>>> rutas = new HashMap<>();
    private final HttpServer http;
    private final Datos datos;

    private ServidorApi(HttpServer http, Datos datos) {
        this.http = http;
        this.datos = datos;
        rutas.put("empresa/login", this::login);
        rutas.put("persona/registrardispositivo", this::registrarDispositivo);
        rutas.put("empresa/sincronizarnotificacionesOP", b -> lista(b, Datos.NUEVO, ENotificacionJSON.class));
        rutas.put("empresa/versolicitudesaceptadasOP", b -> lista(b, Datos.ACEPTADO, ESolicitudAceptadaJSON.class));
        rutas.put("empresa/listarhistorialpedidosOP", b -> lista(b, Datos.ENTREGADO, EHistorialJSON.class));
        rutas.put("empresa/cantidadporestadosOP", this::cantidades);
        rutas.put("pedido/detalle", this::detalle);
        rutas.put("empresa/comprobarestados", this::comprobarEstados);
        rutas.put("empresa/aceptarsolicitudpedido", b -> mover(b, Datos.NUEVO, Datos.ACEPTADO, "Pedido aceptado"));
        rutas.put("empresa/rechazarsolicitudpedido", this::rechazar);
        rutas.put("empresa/ordenlista", b -> mover(b, Datos.ACEPTADO, Datos.LISTO, "Orden lista"));
        rutas.put("empresa/entregadoalconductor", this::entregar);
        rutas.put("empresa/productosdisponibles", this::productos);
        rutas.put("empresa/productoscambiarestado", this::cambiarEstadoProducto);
        rutas.put("empresa/dashboard", this::dashboard);
        http.createContext("/", this::atender);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free one) with the default seed file. */
    public static ServidorApi iniciar(int puerto) {
        return iniciar(puerto, SEMILLA);
    }

    public static ServidorApi iniciar(int puerto, Path semilla) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), puerto), 0);
            ServidorApi servidor = new ServidorApi(http, new Datos(semilla, LocalDateTime.now()));
            http.start();
            return servidor;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's Retrofit base URL for this server, to pass to BaseUrl.setBaseUrl. */
    public String url() {
        return "http://" + HOST + ":" + http.getAddress().getPort() + "/";
    }

    public void detener() {
        http.stop(0);
    }

    /** Current state of an order (see Datos), or -1 if there is none with that id. */
    public synchronized int estadoPedido(int idSolicitudPedido) {
        Datos.Pedido p = datos.pedido(idSolicitudPedido);
        return p == null ? -1 : p.estado;
    }

    /** Copies of the device registrations received (PushID, Imei, Tipo, UsuarioId, fecha). */
    public synchronized List<JsonObject> dispositivos() {
        List<JsonObject> copia = new ArrayList<>();
        for (JsonObject d : datos.dispositivos) copia.add(d.deepCopy());
        return copia;
    }

    public static void main(String[] args) {
        ServidorApi s = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Paths.get(args[1]) : SEMILLA);
        System.out.println("API stand-in listening at " + s.url());
    }

    // ---- HTTP ----

    private synchronized void atender(HttpExchange ex) throws IOException {
        try {
            String ruta = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Function<JsonObject, Respuesta<Object>> f = rutas.get(ruta);
            if (f == null) {
                enviar(ex, 404, gson.toJson(error("No existe " + ruta)));
            } else if (!"POST".equals(ex.getRequestMethod())) {
                enviar(ex, 405, gson.toJson(error("Use POST")));
            } else {
                String cuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject b;
                try {
                    b = JsonParser.parseString(cuerpo.isEmpty() ? "{}" : cuerpo).getAsJsonObject();
                } catch (RuntimeException e) {
                    enviar(ex, 400, gson.toJson(error("Solicitud inválida: se esperaba un objeto JSON")));
                    return;
                }
                Respuesta<Object> r;
                try {
                    r = f.apply(b);
                } catch (Rechazo e) {
                    r = e.respuesta;
                }
                enviar(ex, 200, gson.toJson(r));
            }
        } catch (RuntimeException e) {
            enviar(ex, 500, gson.toJson(error("Error interno: " + e)));
        } finally {
            ex.close();
        }
    }

    private static void enviar(HttpExchange ex, int codigo, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(codigo, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Respuesta<Object> respuesta(String codigo, String mensaje, Object data) {
        Respuesta<Object> r = new Respuesta<>();
        r.setCodigo(codigo);
        r.setMensaje(mensaje);
        r.setData(data);
        r.setFechaHora(LocalDateTime.now().format(ISO));
        return r;
    }

    private static Respuesta<Object> ok(String mensaje, Object data) {
        return respuesta("0", mensaje, data);
    }

    /** A refusal: Codigo "1" and the Mensaje; Data stays empty. */
    private static Respuesta<Object> error(String mensaje) {
        return respuesta("1", mensaje, null);
    }

    /** A refusal from an endpoint whose Data is text: the text goes in Data too (AProductos shows it). */
    private static Respuesta<Object> rechazo(String mensaje) {
        return respuesta("1", mensaje, mensaje);
    }

    /** A refusal raised from inside an endpoint; atender answers it as it is. */
    private static final class Rechazo extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Respuesta<Object> respuesta;

        Rechazo(String mensaje) {
            super(mensaje, null, false, false);
            respuesta = rechazo(mensaje);
        }
    }

    /** Passes o through the app's class cls and back, so the answer has exactly the app's JSON names. */
    private JsonElement como(Class<?> cls, JsonObject o) {
        return gson.toJsonTree(gson.fromJson(o, cls));
    }

    private static int entero(JsonObject b, String clave) {
        return b.has(clave) && !b.get(clave).isJsonNull() ? b.get(clave).getAsInt() : 0;
    }

    private static String texto(JsonObject b, String clave) {
        return b.has(clave) && !b.get(clave).isJsonNull() ? b.get(clave).getAsString() : "";
    }

    private static double dosDecimales(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- Endpoints ----

    /** LoginPOJO {mail, contrasenha}: the user's record (EUsuarioJSON) when both match. */
    private Respuesta<Object> login(JsonObject b) {
        String mail = texto(b, "mail").trim(), clave = texto(b, "contrasenha");
        if (mail.isEmpty() || clave.isEmpty()) return error("Ingrese su correo y su contraseña");
        for (JsonObject u : datos.usuarios) {
            if (!u.get("correo").getAsString().equalsIgnoreCase(mail)) continue;
            if (!u.get("contrasenha").getAsString().equals(clave)) break;
            JsonObject r = u.deepCopy();
            r.remove("contrasenha");
            if (u.has("ultimoLogueo")) r.add("ultimoLogueo", u.get("ultimoLogueo"));
            u.addProperty("ultimoLogueo", LocalDateTime.now().format(ISO));
            return ok("Bienvenido", como(EUsuarioJSON.class, r));
        }
        return error("Correo o contraseña incorrectos");
    }

    /** NotificacionPOJO {PushID, Imei, Tipo, UsuarioId}: kept, one per user, device id and platform. */
    private Respuesta<Object> registrarDispositivo(JsonObject b) {
        int usuario = entero(b, "UsuarioId");
        String token = texto(b, "PushID"), imei = texto(b, "Imei"), tipo = texto(b, "Tipo");
        if (datos.usuarios.stream().noneMatch(u -> u.get("idPersona").getAsInt() == usuario)) return rechazo("Usuario no registrado");
        if (token.isEmpty()) return rechazo("No se recibió el token de notificaciones");
        datos.dispositivos.removeIf(d -> d.get("UsuarioId").getAsInt() == usuario
                && d.get("Imei").getAsString().equals(imei) && d.get("Tipo").getAsString().equals(tipo));
        JsonObject d = b.deepCopy();
        d.addProperty("Imei", imei);
        d.addProperty("Tipo", tipo);
        d.addProperty("fecha", LocalDateTime.now().format(ISO));
        datos.dispositivos.add(d);
        return ok("Dispositivo registrado", "Dispositivo registrado");
    }

    /**
     * {idSucursal, contador}: the branch's orders in one state, page "contador" (0 = first) of
     * tamanoPagina; newest first (delivered ones by delivery time).
     */
    private Respuesta<Object> lista(JsonObject b, int estado, Class<?> cls) {
        int sucursal = entero(b, "idSucursal"), pagina = Math.max(0, entero(b, "contador"));
        Comparator<Datos.Pedido> orden = Comparator.comparing(p -> estado == Datos.ENTREGADO ? p.entrega : p.fecha);
        JsonArray a = new JsonArray();
        datos.pedidos.stream().filter(p -> p.sucursal == sucursal && p.estado == estado).sorted(orden.reversed())
                .skip((long) pagina * datos.tamanoPagina).limit(datos.tamanoPagina)
                .forEach(p -> a.add(como(cls, estado == Datos.ENTREGADO ? historial(p) : tarjeta(p))));
        return ok("Consulta realizada", a);
    }

    /** An order card: the keys shared by ENotificacionJSON and ESolicitudAceptadaJSON. */
    private JsonObject tarjeta(Datos.Pedido p) {
        JsonObject o = new JsonObject();
        o.addProperty("idsolicitudpedidonotificacionempresa", p.id);
        o.addProperty("idsolicitudpedido", p.id);
        o.addProperty("idPedido", p.id);
        o.addProperty("numeroPedido", p.numero);
        o.addProperty("idsucursal", p.sucursal);
        o.addProperty("fechaocurrencia", p.fecha.format(ISO));
        o.addProperty("estado", p.estado);
        JsonObject c = p.d.getAsJsonObject("cliente"), r = p.repartidor();
        o.addProperty("idCliente", c.get("id").getAsInt());
        o.addProperty("nombreCliente", c.get("nombre").getAsString());
        o.addProperty("telefonoCliente", c.get("telefono").getAsString());
        if (r != null) {
            o.addProperty("idRepartidor", r.get("id").getAsInt());
            o.addProperty("nombreRepartidor", r.get("nombre").getAsString());
            o.addProperty("telefonoRepartidor", r.get("telefono").getAsString());
        }
        o.addProperty("precio", p.precio());
        o.addProperty("cantidaditems", p.items());
        o.addProperty("denominacionmonetaria", datos.moneda);
        copiarPagoYCupon(p, o);
        return o;
    }

    /** A history row (EHistorialJSON). */
    private JsonObject historial(Datos.Pedido p) {
        JsonObject o = new JsonObject(), c = p.d.getAsJsonObject("cliente"), r = p.repartidor();
        o.addProperty("idsolicitudpedido", p.id);
        o.addProperty("nroOrden", p.numero);
        o.addProperty("costo", p.precio());
        o.addProperty("metodoPago", p.d.get("MetodoPagoNombre").getAsString());
        o.addProperty("fecha", p.fecha.format(ISO));
        if (p.d.has("calificacion")) o.add("calificacion", p.d.get("calificacion"));
        o.addProperty("cantidaditems", p.items());
        o.addProperty("ncliente", c.get("nombre").getAsString());
        o.addProperty("telcliente", c.get("telefono").getAsString());
        if (r != null) {
            o.addProperty("nrepartidor", r.get("nombre").getAsString());
            o.addProperty("telrepartidor", r.get("telefono").getAsString());
        }
        o.addProperty("denominacionmonetaria", datos.moneda);
        copiarPagoYCupon(p, o);
        return o;
    }

    private static void copiarPagoYCupon(Datos.Pedido p, JsonObject o) {
        for (String k : new String[]{"MetodoPagoId", "MetodoPagoNombre", "SolicitudPedidoTipoId"}) o.add(k, p.d.get(k));
        if (p.d.has("cupon")) for (Map.Entry<String, JsonElement> e : p.d.getAsJsonObject("cupon").entrySet()) o.add(e.getKey(), e.getValue());
    }

    /** IdComercioPOJO {idSucursal}: how many of the branch's orders are in each state. */
    private Respuesta<Object> cantidades(JsonObject b) {
        int sucursal = entero(b, "idSucursal");
        int[] n = new int[20];
        for (Datos.Pedido p : datos.pedidos) if (p.sucursal == sucursal) n[p.estado]++;
        JsonObject o = new JsonObject();
        o.addProperty("pendientes", n[Datos.NUEVO]);
        o.addProperty("aceptada", n[Datos.ACEPTADO]);
        o.addProperty("ordenlista", n[Datos.LISTO]);
        o.addProperty("finalizadas", n[Datos.ENTREGADO]);
        return ok("Consulta realizada", como(ECantidadPedidoJSON.class, o));
    }

    /**
     * DetallePedidoPOJO {idSolicitudPedido}: billing data and the "pedidos" with the products, which
     * go to the pedido of their seed index "pedido" (0 when absent; no products, no pedidos). Each
     * product's name is sent as the screens parse it: "name > presentation (instructions)".
     */
    private Respuesta<Object> detalle(JsonObject b) {
        Datos.Pedido p = datos.pedido(entero(b, "idSolicitudPedido"));
        if (p == null) return error("Pedido no encontrado");
        List<JsonArray> grupos = new ArrayList<>();
        for (JsonElement e : p.d.getAsJsonArray("productos")) {
            JsonObject s = e.getAsJsonObject(), o = s.deepCopy();
            String nota = texto(s, "nota");
            o.remove("nota");
            o.addProperty("nombre", s.get("nombre").getAsString() + " > " + s.get("presentacion").getAsString()
                    + (nota.isEmpty() ? "" : " (" + nota + ")"));
            if (!o.has("extras")) o.add("extras", new JsonArray());
            while (grupos.size() <= entero(s, "pedido")) grupos.add(new JsonArray());
            grupos.get(entero(s, "pedido")).add(o);
        }
        JsonObject o = new JsonObject();
        JsonArray pedidos = new JsonArray();
        for (JsonArray productos : grupos) {
            JsonObject pedido = new JsonObject();
            pedido.add("productos", productos);
            pedidos.add(pedido);
        }
        o.addProperty("nit", p.d.has("nit") ? p.d.get("nit").getAsString() : "0");
        o.addProperty("razonsocial", p.d.has("razonsocial") ? p.d.get("razonsocial").getAsString() : "Sin nombre");
        o.add("MetodoPagoNombre", p.d.get("MetodoPagoNombre"));
        o.addProperty("denominacionmonetaria", datos.moneda);
        o.add("pedidos", pedidos);
        return ok("Consulta realizada", como(EDetallePedidoJSON.class, o));
    }

    /** AceptarPedidoPOJO {idsolicitudpedido}: the flags (EBotonesJSON) that follow from the state. */
    private Respuesta<Object> comprobarEstados(JsonObject b) {
        Datos.Pedido p = datos.pedido(entero(b, "idsolicitudpedido"));
        if (p == null) return error("Pedido no encontrado");
        JsonObject o = new JsonObject();
        o.addProperty("aceptadoporcomercio", p.estado >= Datos.ACEPTADO);
        o.addProperty("rechazadoporcomercio", p.estado == Datos.RECHAZADO);
        o.addProperty("aceptadoporconductor", p.repartidor() != null);
        o.addProperty("cancelado", false);
        o.addProperty("ordenlista", p.estado >= Datos.LISTO);
        o.addProperty("recogidodecomercio", p.estado == Datos.ENTREGADO);
        o.addProperty("entregado", p.estado == Datos.ENTREGADO);
        o.addProperty("finalizado", p.estado == Datos.ENTREGADO);
        return ok("Consulta realizada", como(EBotonesJSON.class, o));
    }

    private static String situacion(int estado) {
        switch (estado) {
            case Datos.NUEVO: return "aún no fue aceptado";
            case Datos.RECHAZADO: return "fue rechazado";
            case Datos.ACEPTADO: return "ya fue aceptado y está en preparación";
            case Datos.LISTO: return "ya está listo para entregar";
            default: return "ya fue entregado al conductor";
        }
    }

    /** {idsolicitudpedido}: the order, which must be in state "desde"; else a Rechazo. */
    private Datos.Pedido pedidoEn(JsonObject b, int desde) {
        Datos.Pedido p = datos.pedido(entero(b, "idsolicitudpedido"));
        if (p == null) throw new Rechazo("Pedido no encontrado");
        if (p.estado != desde) throw new Rechazo("No se puede realizar la acción: el pedido " + situacion(p.estado));
        return p;
    }

    private Respuesta<Object> mover(JsonObject b, int desde, int hacia, String hecho) {
        pedidoEn(b, desde).estado = hacia;
        return ok(hecho, hecho);
    }

    /** RechazarPedidoPOJO {idsolicitudpedido, motivorechazoid, motivorechazotro}: needs a reason. */
    private Respuesta<Object> rechazar(JsonObject b) {
        Datos.Pedido p = pedidoEn(b, Datos.NUEVO);
        String motivo = texto(b, "motivorechazotro").trim();
        if (motivo.isEmpty()) return rechazo("Indique el motivo del rechazo");
        p.estado = Datos.RECHAZADO;
        return ok("Pedido rechazado", "Pedido rechazado");
    }

    /** EntregadoPOJO {idsolicitudpedido}: a ready order with a driver; delivery time is now. */
    private Respuesta<Object> entregar(JsonObject b) {
        Datos.Pedido p = pedidoEn(b, Datos.LISTO);
        if (p.repartidor() == null) return rechazo("El pedido aún no tiene un repartidor asignado");
        p.estado = Datos.ENTREGADO;
        p.entrega = LocalDateTime.now();
        return ok("Pedido entregado al conductor", "Pedido entregado al conductor");
    }

    /** IdComercioPOJO {idSucursal}: the branch's catalogue, with each product's price range. */
    private Respuesta<Object> productos(JsonObject b) {
        JsonArray categorias = datos.catalogos.get(entero(b, "idSucursal"));
        if (categorias == null) return error("La sucursal no tiene productos registrados");
        JsonArray copia = categorias.deepCopy();
        for (JsonElement c : copia) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("productos")) {
                JsonObject p = e.getAsJsonObject();
                double min = Double.MAX_VALUE, max = 0;
                for (JsonElement pr : p.getAsJsonArray("presentaciones")) {
                    double v = pr.getAsJsonObject().get("precio").getAsDouble();
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                p.addProperty("referenciaPrecios", datos.moneda + " " + String.format(Locale.US, "%.2f", min)
                        + (max > min ? " - " + String.format(Locale.US, "%.2f", max) : ""));
            }
        }
        JsonObject o = new JsonObject();
        o.add("categoriasProductos", copia);
        return ok("Consulta realizada", como(EProductosJSON.class, o));
    }

    /** HabilitadoPOJO {habilitado 0|1, idproducto, idsucursal}: stores the flag the app asks for. */
    private Respuesta<Object> cambiarEstadoProducto(JsonObject b) {
        int habilitado = entero(b, "habilitado"), id = entero(b, "idproducto");
        if (habilitado != 0 && habilitado != 1) return rechazo("Estado no válido");
        JsonArray categorias = datos.catalogos.get(entero(b, "idsucursal"));
        if (categorias != null) for (JsonElement c : categorias)
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("productos"))
                if (e.getAsJsonObject().get("productoId").getAsInt() == id) {
                    e.getAsJsonObject().addProperty("habilitado", habilitado == 1);
                    return ok("Cambio realizado correctamente", "Cambio realizado correctamente");
                }
        return rechazo("Producto no encontrado en la sucursal");
    }

    /**
     * DashboardPOJO {idSucursal, idEmpresa}: totals over the branch's orders handed to the driver,
     * by delivery date: today, this month, all. Per order the shop earns the price less the
     * platform's commission (comisionYaigo); the driver gets the delivery fee ("envio").
     */
    private Respuesta<Object> dashboard(JsonObject b) {
        int sucursal = entero(b, "idSucursal");
        Integer empresa = datos.empresaDe(sucursal);
        if (empresa == null) return error("Sucursal no encontrada");
        if (empresa != entero(b, "idEmpresa")) return error("La sucursal no pertenece a la empresa");
        LocalDate hoy = LocalDate.now();
        String mes = hoy.getMonth().getDisplayName(TextStyle.FULL, new Locale("es")) + " " + hoy.getYear();
        JsonObject o = new JsonObject();
        o.add("totaleshoy", totales(sucursal, d -> d.equals(hoy), null));
        o.add("totalesmes", totales(sucursal, d -> YearMonth.from(d).equals(YearMonth.from(hoy)), mes));
        o.add("totales", totales(sucursal, d -> true, null));
        return ok("Consulta realizada", como(EDashboardJSON.class, o));
    }

    private JsonObject totales(int sucursal, Predicate<LocalDate> cuando, String mes) {
        double ventas = 0, conductor = 0;
        int entregas = 0;
        for (Datos.Pedido p : datos.pedidos) {
            if (p.sucursal != sucursal || p.estado != Datos.ENTREGADO || !cuando.test(p.entrega.toLocalDate())) continue;
            ventas += p.precio();
            conductor += p.d.has("envio") ? p.d.get("envio").getAsDouble() : 0;
            entregas++;
        }
        double yaigo = dosDecimales(ventas * datos.comisionYaigo);
        JsonObject t = new JsonObject();
        t.addProperty("totalUtilidades", dosDecimales(ventas - yaigo));
        t.addProperty("totalyaigo", yaigo);
        t.addProperty("totalconductor", dosDecimales(conductor));
        t.addProperty("totalEntregas", entregas);
        if (mes != null) t.addProperty("mes", mes);
        t.addProperty("denominacionmonetaria", datos.moneda);
        return t;
    }
}

/*
 * Stand-in for the platform's API server (the real one cannot be had here), used for local runs
 * and tests. This file holds its in-memory state: loaded fresh from stubs/api/datos.json at each
 * start, with the seed's relative dates turned into real ones.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Users, catalogues, orders and registered devices of the stand-in. Not thread-safe: the server serialises access. */
final class Datos {
    /** Order states, as the app's adapters know them (8 pendiente, 12 preparación, 13 listo). */
    static final int NUEVO = 8, RECHAZADO = 9, ACEPTADO = 12, LISTO = 13, ENTREGADO = 14;

    final String moneda;
    final int tamanoPagina;
    final double comisionYaigo;
    final List<JsonObject> usuarios = new ArrayList<>();
    /** idSucursal -> categories in the app's EProductosJSON.CategoriasProducto form. */
    final Map<Integer, JsonArray> catalogos = new HashMap<>();
    final List<Pedido> pedidos = new ArrayList<>();
    final List<JsonObject> dispositivos = new ArrayList<>();

    /** One order: the seed object (client, driver, products, payment, coupon) plus its moving parts. */
    static final class Pedido {
        int id, sucursal, estado;
        String numero;
        LocalDateTime fecha, entrega;
        JsonObject d;

        JsonObject repartidor() {
            return d.has("repartidor") ? d.getAsJsonObject("repartidor") : null;
        }

        /** Sum of price x quantity over the products and their extras (coupon not deducted). */
        double precio() {
            double total = 0;
            for (JsonElement e : d.getAsJsonArray("productos")) {
                JsonObject p = e.getAsJsonObject();
                total += p.get("precio").getAsDouble() * p.get("cantidad").getAsInt();
                if (p.has("extras")) for (JsonElement x : p.getAsJsonArray("extras"))
                    total += x.getAsJsonObject().get("precio").getAsDouble() * x.getAsJsonObject().get("cantidad").getAsInt();
            }
            return Math.round(total * 100) / 100.0;
        }

        /** Product lines, the count the detail screens show. */
        int items() {
            return d.getAsJsonArray("productos").size();
        }
    }

    Datos(Path archivo, LocalDateTime ahora) throws IOException {
        JsonObject raiz = JsonParser.parseString(new String(Files.readAllBytes(archivo), StandardCharsets.UTF_8)).getAsJsonObject();
        moneda = raiz.get("moneda").getAsString();
        tamanoPagina = raiz.get("tamanoPagina").getAsInt();
        comisionYaigo = raiz.get("comisionYaigo").getAsDouble();
        for (JsonElement u : raiz.getAsJsonArray("usuarios")) usuarios.add(u.getAsJsonObject());
        for (JsonElement c : raiz.getAsJsonArray("catalogos"))
            catalogos.put(c.getAsJsonObject().get("idSucursal").getAsInt(), c.getAsJsonObject().getAsJsonArray("categorias"));
        for (JsonElement e : raiz.getAsJsonArray("pedidos")) {
            JsonObject o = e.getAsJsonObject();
            Pedido p = new Pedido();
            p.d = o;
            p.id = o.get("id").getAsInt();
            p.numero = o.get("numero").getAsString();
            p.sucursal = o.get("sucursal").getAsInt();
            p.estado = o.get("estado").getAsInt();
            p.fecha = cuando(o, ahora);
            if (p.estado == ENTREGADO) p.entrega = p.fecha;
            pedidos.add(p);
        }
    }

    /**
     * Seed dates are relative: "minutos" before now, or "dias" back at "hora"; "esteMes" keeps the
     * day inside the current month (on the 1st it becomes today). A time later than now is moved to
     * a few minutes ago, never before today's midnight, so "today" orders stay today.
     */
    static LocalDateTime cuando(JsonObject o, LocalDateTime ahora) {
        if (o.has("minutos")) return ahora.minusMinutes(o.get("minutos").getAsInt());
        int dias = o.has("dias") ? o.get("dias").getAsInt() : 0;
        if (o.has("esteMes") && o.get("esteMes").getAsBoolean()) dias = Math.min(dias, ahora.getDayOfMonth() - 1);
        LocalDateTime t = ahora.toLocalDate().minusDays(dias).atTime(LocalTime.parse(o.get("hora").getAsString()));
        if (t.isAfter(ahora)) {
            LocalDateTime medianoche = ahora.toLocalDate().atStartOfDay();
            t = ahora.minusMinutes(5).isBefore(medianoche) ? medianoche : ahora.minusMinutes(5);
        }
        return t;
    }

    Pedido pedido(int id) {
        for (Pedido p : pedidos) if (p.id == id) return p;
        return null;
    }

    /** The company a branch belongs to, from the users' records; null for an unknown branch. */
    Integer empresaDe(int idSucursal) {
        for (JsonObject u : usuarios) if (u.get("idSucursal").getAsInt() == idSucursal) return u.get("idEmpresa").getAsInt();
        return null;
    }
}

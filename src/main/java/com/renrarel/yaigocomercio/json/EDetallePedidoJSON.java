package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrarel.yaigocomercio.interfaces.PedidoDetalle;

import java.util.List;

/**
 * Gson model of one order's detail: billing data, payment method and the orders with their
 * products and extras. Products and extras are also rows of the detail lists (PedidoDetalle).
 */
public class EDetallePedidoJSON {

    @SerializedName("nit")
    @Expose
    private String nit;
    @SerializedName("razonsocial")
    @Expose
    private String razonsocial;
    @SerializedName("MetodoPagoNombre")
    @Expose
    private String MetodoPagoNombre;
    @SerializedName("denominacionmonetaria")
    @Expose
    private String denominacionmonetaria;
    /**
     * Null when the key is absent; the screens join the products of all entries.
     */
    @SerializedName("pedidos")
    @Expose
    private List<Pedido> pedidos;

    public String getNit() {
        return nit;
    }

    public String getRazonsocial() {
        return razonsocial;
    }

    public String getMetodoPagoNombre() {
        return MetodoPagoNombre;
    }

    public String getDenominacionmonetaria() {
        return denominacionmonetaria;
    }

    public List<Pedido> getPedidos() {
        return pedidos;
    }

    /**
     * One order of the request. It is never drawn as a row itself, so its type matches none of
     * the adapters' view types.
     */
    public class Pedido implements PedidoDetalle {

        /**
         * May be empty; the detail then counts 0 items.
         */
        @SerializedName("productos")
        @Expose
        private List<Producto> productos;

        public List<Producto> getProductos() {
            return productos;
        }

        @Override
        public int getType() {
            // A constant 0, so an order entry never takes a product, extra or instructions layout.
            return 0;
        }
    }

    /**
     * The name carries more than the product: the text before ">" is the product, and the text
     * after the first "(" holds the customer's instructions, e.g. "Pizza > Familiar (sin cebolla)".
     */
    public class Producto implements PedidoDetalle {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("presentacion")
        @Expose
        private String presentacion;
        /**
         * Unit price; the screens multiply it by cantidad.
         */
        @SerializedName("precio")
        @Expose
        private double precio;
        /**
         * Primitive, so a missing key reads as 0 and the line total comes out 0.
         */
        @SerializedName("cantidad")
        @Expose
        private int cantidad;
        /**
         * Listed after its product in the detail rows, before the instructions.
         */
        @SerializedName("extras")
        @Expose
        private List<Extra> extras;

        public String getNombre() {
            return nombre;
        }

        public String getPresentacion() {
            return presentacion;
        }

        public double getPrecio() {
            return precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        /**
         * Null when the key is absent; the adapters add the list without a null check.
         */
        public List<Extra> getExtras() {
            return extras;
        }

        @Override
        public int getType() {
            return TYPE_PRODUCTO;
        }
    }

    /**
     * An extra chosen for one product; its rows follow that product in the detail list.
     */
    public class Extra implements PedidoDetalle {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * Primitive, so a missing key reads as 0.0.
         */
        @SerializedName("precio")
        @Expose
        private double precio;
        @SerializedName("cantidad")
        @Expose
        private int cantidad;

        public String getNombre() {
            return nombre;
        }

        public double getPrecio() {
            return precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        @Override
        public int getType() {
            return TYPE_EXTRA;
        }
    }
}

package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a branch's catalogue: categories, each with its products, and each product with
 * its presentations and its extras (with their options). The inner classes are non-static, so
 * app code creates them through an instance, e.g. json.new Producto().
 */
public class EProductosJSON {

    /**
     * Null when the key is absent.
     */
    @SerializedName("categoriasProductos")
    @Expose
    private List<CategoriasProducto> categoriasProductos;

    public List<CategoriasProducto> getCategoriasProductos() {
        return categoriasProductos;
    }

    public class CategoriasProducto {

        /**
         * Integer, so an absent key stays null; unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("categoriaId")
        @Expose
        private Integer categoriaId;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("productos")
        @Expose
        private List<Producto> productos;

        public Integer getCategoriaId() {
            return categoriaId;
        }

        public String getNombre() {
            return nombre;
        }

        public List<Producto> getProductos() {
            return productos;
        }
    }

    public class Producto {

        /**
         * Integer, so an absent key stays null; unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("productoId")
        @Expose
        private Integer productoId;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("detalle")
        @Expose
        private String detalle;
        /**
         * Path of the photo, relative to BaseUrl.URL_ARCHIVOS.
         */
        @SerializedName("imagen")
        @Expose
        private String imagen;
        /**
         * Price label shown on the catalogue row, already formatted (e.g. "Bs 25.00 - 40.00").
         */
        @SerializedName("referenciaPrecios")
        @Expose
        private String referenciaPrecios;
        /**
         * Primitive, so a missing key reads as false (disabled).
         */
        @SerializedName("habilitado")
        @Expose
        private boolean habilitado;
        /**
         * Null when the key is absent.
         */
        @SerializedName("presentaciones")
        @Expose
        private List<Presentacione> presentaciones;
        /**
         * Null when the key is absent.
         */
        @SerializedName("extras")
        @Expose
        private List<Extra> extras;

        public Integer getProductoId() {
            return productoId;
        }

        public String getNombre() {
            return nombre;
        }

        public String getDetalle() {
            return detalle;
        }

        public String getImagen() {
            return imagen;
        }

        public String getReferenciaPrecios() {
            return referenciaPrecios;
        }

        public boolean getHabilitado() {
            return habilitado;
        }

        public List<Presentacione> getPresentaciones() {
            return presentaciones;
        }

        /**
         * Stores the caller's list itself; later changes to that list show here.
         */
        public void setPresentaciones(List<Presentacione> presentaciones) {
            this.presentaciones = presentaciones;
        }

        public List<Extra> getExtras() {
            return extras;
        }
    }

    public class Presentacione {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * Primitive, so a missing key reads as 0.0.
         */
        @SerializedName("precio")
        @Expose
        private double precio;

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public double getPrecio() {
            return precio;
        }

        public void setPrecio(double precio) {
            this.precio = precio;
        }
    }

    /**
     * A group of options (e.g. "Salsas") listed before its options in the extras editor.
     */
    public class Extra implements com.renrarel.yaigocomercio.interfaces.Extra {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * Starts empty for an extra made in the app; Gson leaves it null when the key is absent.
         */
        @SerializedName("opciones")
        @Expose
        private List<Opcione> opciones = new ArrayList<>();

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        /**
         * Returns the held list, so adding to it changes this extra; null when parsed without the
         * key.
         */
        public List<Opcione> getOpciones() {
            return opciones;
        }

        @Override
        public int getType() {
            // TYPE_EXTRA marks the group header and its options answer TYPE_OPTION, so one adapter
            // list can hold both.
            return TYPE_EXTRA;
        }
    }

    /**
     * One choice within an extra group, with its own price.
     */
    public class Opcione implements com.renrarel.yaigocomercio.interfaces.Extra {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("precio")
        @Expose
        private double precio;

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public double getPrecio() {
            return precio;
        }

        public void setPrecio(double precio) {
            this.precio = precio;
        }

        @Override
        public int getType() {
            return TYPE_OPTION;
        }
    }
}

package com.renrarel.yaigocomercio.utilis;

/**
 * One line of an order as the delivery screen shows it: name, presentation, unit price (with
 * its extras) and quantity.
 */
public class DetalleProducto {
    private String nombre;
    private String descripcion;
    private double precio;
    private int cantidad;

    public DetalleProducto(String nombre, String descripcion, double precio, int cantidad) {
        this.nombre = nombre;
        this.descripcion = descripcion;
        // Unit price: e.g. 20.0 with cantidad 2 makes a line of 40.0.
        this.precio = precio;
        this.cantidad = cantidad;
    }

    public String getNombre() {
        return nombre;
    }

    public double getPrecio() {
        return precio;
    }

    public int getCantidad() {
        return cantidad;
    }
}

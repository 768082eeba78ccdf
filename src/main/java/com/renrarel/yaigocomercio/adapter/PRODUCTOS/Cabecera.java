/*
 * List entry of type TYPE_EMPRESA whose text AProductos shows as a section header; getString and
 * setString read and write that text. Its obligatorio flag stays false unless set by the second
 * constructor or setObligatorio.
 */
package com.renrarel.yaigocomercio.adapter.PRODUCTOS;

public class Cabecera extends ListItem {
    private String texto;
    private boolean obligatorio;

    public Cabecera(String texto) {
        this.texto = texto;
    }

    public Cabecera(String texto, boolean obligatorio) {
        this.texto = texto;
        this.obligatorio = obligatorio;
    }

    public void setString(String string) {
        this.texto = string;
    }

    public boolean isObligatorio() {
        return obligatorio;
    }

    public void setObligatorio(boolean obligatorio) {
        this.obligatorio = obligatorio;
    }

    public String getString() {
        return texto;
    }

    @Override
    public int getType() {
        return TYPE_EMPRESA;
    }
}

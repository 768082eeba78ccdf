/*
 * Generic envelope for API replies with a code, a timestamp, a message and a payload of type T.
 * YaigoService uses it as the return wrapper of every endpoint.
 */
package com.renrarel.yaigocomercio.retrofit;

/**
 * Respuesta del API.
 * @param <T> Tipo del dato de respuesta; el codigo "0" indica una respuesta exitosa.
 */
public class Respuesta<T> {

    public String Codigo;
    public String FechaHora;
    public String Mensaje;
    public T Data;

    public Respuesta() {
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getFechaHora() {
        return FechaHora;
    }

    public void setFechaHora(String fechaHora) {
        FechaHora = fechaHora;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    /**
     * Codigo is the receiver of equals, so Codigo must be set before this is called; a null Codigo
     * throws NullPointerException.
     */
    public boolean respuestaExitosa(){
        return Codigo.equals("0");
    }
}

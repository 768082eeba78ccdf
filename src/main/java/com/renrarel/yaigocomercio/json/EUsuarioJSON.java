/*
 * Holds a person's profile together with the company, business line and branch it belongs to,
 * exchanged with JSON through Gson. Every field except the two city-contact ones has a getter, a
 * void setter and a with... method that assigns and returns this. A caller can therefore build an
 * instance fluently, for example new EUsuarioJSON().withIdPersona(3).withIdSucursal(8). All fields
 * are reference types, so any key missing from the JSON leaves its field null rather than a
 * default such as 0 or false.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EUsuarioJSON {

    /**
     * The JSON keys are camel case, except personacontactociudad and telefonocontactociudad, which
     * are lowercase and map to camel-case fields. The binding depends on these exact strings.
     */
    @SerializedName("idPersona")
    @Expose
    private Integer idPersona;
    @SerializedName("ci")
    @Expose
    private String ci;
    @SerializedName("codigoMovil")
    @Expose
    private String codigoMovil;
    /**
     * Image values, here and in imagenEmpresa, are stored as the strings that were sent; this
     * class neither loads nor validates them.
     */
    @SerializedName("imagen")
    @Expose
    private String imagen;
    @SerializedName("nombreCompleto")
    @Expose
    private String nombreCompleto;
    @SerializedName("correo")
    @Expose
    private String correo;
    @SerializedName("nroTelefono")
    @Expose
    private String nroTelefono;
    /**
     * Mobile and landline numbers are separate strings, with no format enforced here.
     */
    @SerializedName("nroMovil")
    @Expose
    private String nroMovil;
    @SerializedName("direccionEncargado")
    @Expose
    private String direccionEncargado;
    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("ultimoLogueo")
    @Expose
    private String ultimoLogueo;


    /**
     * Company, business line and branch data sit flat on the same object rather than in nested
     * objects, so the JSON must carry them as top-level keys.
     */
    @SerializedName("idEmpresa")
    @Expose
    private Integer idEmpresa;


    @SerializedName("nombreEmpresa")
    @Expose
    private String nombreEmpresa;

    @SerializedName("imagenEmpresa")
    @Expose
    private String imagenEmpresa;

    @SerializedName("nombreRubro")
    @Expose
    private String nombreRubro;


    /**
     * The branch id is an Integer, so a user with no branch in the response reads back null.
     * Comparing it with == against another Integer checks identity, not value.
     */
    @SerializedName("idSucursal")
    @Expose
    private Integer idSucursal;

    @SerializedName("nombreSucursal")
    @Expose
    private String nombreSucursal;

    @SerializedName("direccionSucursal")
    @Expose
    private String direccionSucursal;

    /**
     * Coordinates are strings, so a caller that needs numbers must parse them and handle a null or
     * malformed value itself.
     */
    @SerializedName("latitudSucursal")
    @Expose
    private String latitudSucursal;

    @SerializedName("longitudSucursal")
    @Expose
    private String longitudSucursal;

    @SerializedName("telefonoSucursal")
    @Expose
    private String telefonoSucursal;

    @SerializedName("movilSucursal")
    @Expose
    private String movilSucursal;

    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent. Unboxing it in
     * a condition throws NullPointerException when it is null.
     */
    @SerializedName("permiteDelivery")
    @Expose
    private Boolean permiteDelivery;

    /**
     * Has a getter but no setter or with... method, so only Gson fills it during parsing.
     */
    @SerializedName("personacontactociudad")
    @Expose
    private String personaContactoCiudad;

    @SerializedName("telefonocontactociudad")
    @Expose
    private String telefonoContactoCiudad;

    public Integer getIdPersona() {
        return idPersona;
    }

    public void setIdPersona(Integer idPersona) {
        this.idPersona = idPersona;
    }

    /**
     * Assigns the field and returns this. The with... methods below follow the same pattern, so
     * they can be chained and they return the same instance rather than a copy.
     */
    public EUsuarioJSON withIdPersona(Integer idPersona) {
        this.idPersona = idPersona;
        return this;
    }

    public String getCi() {
        return ci;
    }

    /**
     * Setters store the value as given, with no trimming, format check or null check, so an empty
     * or null ci is kept.
     */
    public void setCi(String ci) {
        this.ci = ci;
    }

    public EUsuarioJSON withCi(String ci) {
        this.ci = ci;
        return this;
    }

    public String getCodigoMovil() {
        return codigoMovil;
    }

    public void setCodigoMovil(String codigoMovil) {
        this.codigoMovil = codigoMovil;
    }

    public EUsuarioJSON withCodigoMovil(String codigoMovil) {
        this.codigoMovil = codigoMovil;
        return this;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public EUsuarioJSON withImagen(String imagen) {
        this.imagen = imagen;
        return this;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public EUsuarioJSON withNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
        return this;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public EUsuarioJSON withCorreo(String correo) {
        this.correo = correo;
        return this;
    }

    public String getNroTelefono() {
        return nroTelefono;
    }

    public void setNroTelefono(String nroTelefono) {
        this.nroTelefono = nroTelefono;
    }

    public EUsuarioJSON withNroTelefono(String nroTelefono) {
        this.nroTelefono = nroTelefono;
        return this;
    }

    public String getNroMovil() {
        return nroMovil;
    }

    public void setNroMovil(String nroMovil) {
        this.nroMovil = nroMovil;
    }

    public EUsuarioJSON withNroMovil(String nroMovil) {
        this.nroMovil = nroMovil;
        return this;
    }

    public String getDireccionEncargado() {
        return direccionEncargado;
    }

    public void setDireccionEncargado(String direccionEncargado) {
        this.direccionEncargado = direccionEncargado;
    }

    public EUsuarioJSON withDireccionEncargado(String direccionEncargado) {
        this.direccionEncargado = direccionEncargado;
        return this;
    }

    public String getUltimoLogueo() {
        return ultimoLogueo;
    }

    public void setUltimoLogueo(String ultimoLogueo) {
        this.ultimoLogueo = ultimoLogueo;
    }

    public EUsuarioJSON withUltimoLogueo(String ultimoLogueo) {
        this.ultimoLogueo = ultimoLogueo;
        return this;
    }

    public Integer getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * idEmpresa and nombreEmpresa are independent fields, each set on its own.
     */
    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public EUsuarioJSON withIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
        return this;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public EUsuarioJSON withNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
        return this;
    }

    public String getImagenEmpresa() {
        return imagenEmpresa;
    }

    public void setImagenEmpresa(String imagenEmpresa) {
        this.imagenEmpresa = imagenEmpresa;
    }

    public EUsuarioJSON withImagenEmpresa(String imagenEmpresa) {
        this.imagenEmpresa = imagenEmpresa;
        return this;
    }

    public String getNombreRubro() {
        return nombreRubro;
    }

    public void setNombreRubro(String nombreRubro) {
        this.nombreRubro = nombreRubro;
    }

    public EUsuarioJSON withNombreRubro(String nombreRubro) {
        this.nombreRubro = nombreRubro;
        return this;
    }

    public Integer getIdSucursal() {
        return idSucursal;
    }

    /**
     * Setting idSucursal from code does not change the other branch fields; keeping them all for
     * the same branch is up to the caller.
     */
    public void setIdSucursal(Integer idSucursal) {
        this.idSucursal = idSucursal;
    }

    public EUsuarioJSON withIdSucursal(Integer idSucursal) {
        this.idSucursal = idSucursal;
        return this;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public EUsuarioJSON withNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
        return this;
    }

    public String getDireccionSucursal() {
        return direccionSucursal;
    }

    public void setDireccionSucursal(String direccionSucursal) {
        this.direccionSucursal = direccionSucursal;
    }

    public EUsuarioJSON withDireccionSucursal(String direccionSucursal) {
        this.direccionSucursal = direccionSucursal;
        return this;
    }

    public String getLatitudSucursal() {
        return latitudSucursal;
    }

    public void setLatitudSucursal(String latitudSucursal) {
        this.latitudSucursal = latitudSucursal;
    }

    public EUsuarioJSON withLatitudSucursal(String latitudSucursal) {
        this.latitudSucursal = latitudSucursal;
        return this;
    }

    public String getLongitudSucursal() {
        return longitudSucursal;
    }

    public void setLongitudSucursal(String longitudSucursal) {
        this.longitudSucursal = longitudSucursal;
    }

    public EUsuarioJSON withLongitudSucursal(String longitudSucursal) {
        this.longitudSucursal = longitudSucursal;
        return this;
    }

    public String getTelefonoSucursal() {
        return telefonoSucursal;
    }

    public void setTelefonoSucursal(String telefonoSucursal) {
        this.telefonoSucursal = telefonoSucursal;
    }

    public EUsuarioJSON withTelefonoSucursal(String telefonoSucursal) {
        this.telefonoSucursal = telefonoSucursal;
        return this;
    }

    public String getMovilSucursal() {
        return movilSucursal;
    }

    public void setMovilSucursal(String movilSucursal) {
        this.movilSucursal = movilSucursal;
    }

    public EUsuarioJSON withMovilSucursal(String movilSucursal) {
        this.movilSucursal = movilSucursal;
        return this;
    }

    /**
     * Returns the boxed value unchanged, so callers get null rather than false when the flag was
     * never set.
     */
    public Boolean getPermiteDelivery() {
        return permiteDelivery;
    }

    public void setPermiteDelivery(Boolean permiteDelivery) {
        this.permiteDelivery = permiteDelivery;
    }

    public EUsuarioJSON withPermiteDelivery(Boolean permiteDelivery) {
        this.permiteDelivery = permiteDelivery;
        return this;
    }

    /**
     * This pair is read-only: whatever Gson parsed stays as it is, since no method in the class
     * can change it.
     */
    public String getPersonaContactoCiudad() {
        return personaContactoCiudad;
    }

    public String getTelefonoContactoCiudad() {
        return telefonoContactoCiudad;
    }
}

/*
 * Models a dashboard payload decoded by Gson. It holds three Totales blocks under the keys
 * totales, totalesmes and totaleshoy, two weekly blocks that each hold a date range and one
 * number, and a delivery-time string. The nested types are inner (non-static) classes, so code
 * outside Gson needs an enclosing instance to create one, as in dashboard.new Totales(). Each
 * field has a getter and setter, and some also have a with... method that sets the field and
 * returns the same object so calls can be chained. No value is computed or checked here; each
 * number and date stays as the JSON supplied it.
 */
package com.renrarel.yaigocomercio.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EDashboardJSON {

    /**
     * Each of the three Totales references stays null when its key is missing, so callers must
     * null-check before reading totals from it.
     */
    @SerializedName("totales")
    @Expose
    private Totales totales;
    /**
     * The Java name totalMes differs from the key "totalesmes"; the key alone drives the mapping.
     */
    @SerializedName("totalesmes")
    @Expose
    private Totales totalMes;
    @SerializedName("totaleshoy")
    @Expose
    private Totales totalHoy;
    @SerializedName("ingresosSemana")
    @Expose
    private IngresosSemana ingresosSemana;
    @SerializedName("calificacionSemana")
    @Expose
    private CalificacionSemana calificacionSemana;
    /**
     * This key starts with a capital T, unlike the others; Gson matches keys case-sensitively, so
     * a JSON key "tiempoEntrega" would leave this field null.
     */
    @SerializedName("TiempoEntrega")
    @Expose
    private String tiempoEntrega;

    public String getTiempoEntrega() {
        // Returned as the raw string; no unit or number is parsed from it here.
        return tiempoEntrega;
    }

    public void setTiempoEntrega(String tiempoEntrega) {
        this.tiempoEntrega = tiempoEntrega;
    }
    /**
     * 
     * @return
     *     The totales
     */
    public Totales getTotales() {
        return totales;
    }

    /**
     * 
     * @param totales
     *     The totales
     */
    public void setTotales(Totales totales) {
        this.totales = totales;
    }

    /**
     * Same effect as setTotales but returns this, e.g. new
     * EDashboardJSON().withTotales(t).withIngresosSemana(i).
     */
    public EDashboardJSON withTotales(Totales totales) {
        this.totales = totales;
        return this;
    }

    /**
     *
     * @return
     *     The totales
     */
    public Totales getTotalMes() {
        return totalMes;
    }

    /**
     *
     * @param totales
     *     The totales
     */
    public void setTotalMes(Totales totales) {
        // The parameter is named totales but the method writes totalMes, leaving the totales field
        // untouched.
        this.totalMes = totales;
    }


    /**
     *
     * @return
     *     The totales
     */
    public Totales getTotalHoy() {
        return totalHoy;
    }

    /**
     *
     * @param totales
     *     The totales
     */
    public void setTotalHoy(Totales totales) {
        // Writes totalHoy only; totalMes and totalHoy have setters but no with... variants, unlike
        // totales.
        this.totalHoy = totales;
    }

    /**
     * 
     * @return
     *     The ingresosSemana
     */
    public IngresosSemana getIngresosSemana() {
        return ingresosSemana;
    }

    /**
     * 
     * @param ingresosSemana
     *     The ingresosSemana
     */
    public void setIngresosSemana(IngresosSemana ingresosSemana) {
        this.ingresosSemana = ingresosSemana;
    }

    public EDashboardJSON withIngresosSemana(IngresosSemana ingresosSemana) {
        this.ingresosSemana = ingresosSemana;
        return this;
    }

    /**
     * 
     * @return
     *     The calificacionSemana
     */
    public CalificacionSemana getCalificacionSemana() {
        return calificacionSemana;
    }

    /**
     * 
     * @param calificacionSemana
     *     The calificacionSemana
     */
    public void setCalificacionSemana(CalificacionSemana calificacionSemana) {
        this.calificacionSemana = calificacionSemana;
    }

    public EDashboardJSON withCalificacionSemana(CalificacionSemana calificacionSemana) {
        this.calificacionSemana = calificacionSemana;
        return this;
    }

    /**
     * Has the same three-field shape as IngresosSemana, but the two are separate types, so an
     * instance of one cannot be used where the other is expected even though their JSON looks
     * identical.
     */
    public class CalificacionSemana {

        /**
         * The dates stay strings exactly as sent; this class does no parsing, so nothing checks
         * that fechaInicial comes before fechaFinal.
         */
        @SerializedName("fechaInicial")
        @Expose
        private String fechaInicial;
        @SerializedName("fechaFinal")
        @Expose
        private String fechaFinal;
        /**
         * A primitive double, so a missing key leaves it at 0.0, which cannot be told apart from a
         * real zero.
         */
        @SerializedName("medida")
        @Expose
        private double medida;

        /**
         * 
         * @return
         *     The fechaInicial
         */
        public String getFechaInicial() {
            return fechaInicial;
        }

        /**
         * 
         * @param fechaInicial
         *     The fechaInicial
         */
        public void setFechaInicial(String fechaInicial) {
            this.fechaInicial = fechaInicial;
        }

        /**
         * Returns this so the calls chain, e.g.
         * c.withFechaInicial(a).withFechaFinal(b).withMedida(4.5).
         */
        public CalificacionSemana withFechaInicial(String fechaInicial) {
            this.fechaInicial = fechaInicial;
            return this;
        }

        /**
         * 
         * @return
         *     The fechaFinal
         */
        public String getFechaFinal() {
            return fechaFinal;
        }

        /**
         * 
         * @param fechaFinal
         *     The fechaFinal
         */
        public void setFechaFinal(String fechaFinal) {
            this.fechaFinal = fechaFinal;
        }

        public CalificacionSemana withFechaFinal(String fechaFinal) {
            this.fechaFinal = fechaFinal;
            return this;
        }

        /**
         * 
         * @return
         *     The medida
         */
        public double getMedida() {
            return medida;
        }

        /**
         * 
         * @param medida
         *     The medida
         */
        public void setMedida(double medida) {
            this.medida = medida;
        }

        public CalificacionSemana withMedida(double medida) {
            this.medida = medida;
            return this;
        }

    }

    /**
     * Holds one weekly number under medida with its start and end date strings, decoded from the
     * ingresosSemana key.
     */
    public class IngresosSemana {

        @SerializedName("fechaInicial")
        @Expose
        private String fechaInicial;
        @SerializedName("fechaFinal")
        @Expose
        private String fechaFinal;
        /**
         * Held as a double, so sums of these values carry binary rounding; for example 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        @SerializedName("medida")
        @Expose
        private double medida;

        /**
         * 
         * @return
         *     The fechaInicial
         */
        public String getFechaInicial() {
            return fechaInicial;
        }

        /**
         * 
         * @param fechaInicial
         *     The fechaInicial
         */
        public void setFechaInicial(String fechaInicial) {
            this.fechaInicial = fechaInicial;
        }

        public IngresosSemana withFechaInicial(String fechaInicial) {
            this.fechaInicial = fechaInicial;
            return this;
        }

        /**
         * 
         * @return
         *     The fechaFinal
         */
        public String getFechaFinal() {
            return fechaFinal;
        }

        /**
         * 
         * @param fechaFinal
         *     The fechaFinal
         */
        public void setFechaFinal(String fechaFinal) {
            this.fechaFinal = fechaFinal;
        }

        public IngresosSemana withFechaFinal(String fechaFinal) {
            this.fechaFinal = fechaFinal;
            return this;
        }

        /**
         * 
         * @return
         *     The medida
         */
        public double getMedida() {
            return medida;
        }

        /**
         * 
         * @param medida
         *     The medida
         */
        public void setMedida(double medida) {
            this.medida = medida;
        }

        public IngresosSemana withMedida(double medida) {
            this.medida = medida;
            return this;
        }

    }

    /**
     * Serves for the overall, monthly and daily figures alike; which period an instance covers
     * depends only on which EDashboardJSON field holds it.
     */
    public class Totales {

        @SerializedName("totalconductor")
        @Expose
        private double totalconductor;
        @SerializedName("totalUtilidades")
        @Expose
        private double totalUtilidades;
        @SerializedName("totalyaigo")
        @Expose
        private double totalyaigo;
        /**
         * An Integer wrapper, unlike the double totals, so it is null rather than 0 when the key
         * is absent, and unboxing it to int then throws NullPointerException.
         */
        @SerializedName("totalEntregas")
        @Expose
        private Integer totalEntregas;
        /**
         * Kept as the raw string sent; nothing here checks or parses it.
         */
        @SerializedName("mes")
        @Expose
        private String mes;
        /**
         * Arrives alongside the totals as a separate string; this class never applies it to the
         * double amounts.
         */
        @SerializedName("denominacionmonetaria")
        @Expose
        private String denominacionmonetaria;

        /**
         *
         * @return
         *     The totalyaigo
         */
        public double getTotalyaigo() {
            return totalyaigo;
        }

        /**
         *
         * @param totalyaigo
         *     The totalyaigo
         */
        public void setTotalyaigo(double totalyaigo) {
            this.totalyaigo = totalyaigo;
        }

        /**
         *
         * @param totalyaigo
         *      The totalyaigo
         * @return
         *      this
         */

        public Totales withTotalyaigo(double totalyaigo) {
            this.totalyaigo = totalyaigo;
            return this;
        }

        /**
         *
         * @return
         *     The totalconductor
         */
        public double getTotalconductor() {
            return totalconductor;
        }

        /**
         *
         * @param totalconductor
         *     The totalconductor
         */
        public void setTotalconductor(double totalconductor) {
            this.totalconductor = totalconductor;
        }

        /**
         *
         * @param totalconductor
         *     The totalconductor
         * @return
         *     this
         */

        public Totales withTotalconductor(double totalconductor) {
            this.totalconductor = totalconductor;
            return this;
        }

        /**
         * 
         * @return
         *     The mes
         */
        public String getMes() {
            return mes;
        }

        /**
         * 
         * @param mes
         *     The mes
         */
        public void setMes(String mes) {
            this.mes = mes;
        }

        public Totales withMes(String mes) {
            this.mes = mes;
            return this;
        }


        /**
         * 
         * @return
         *     The totalUtilidades
         */
        public double getTotalUtilidades() {
            return totalUtilidades;
        }

        /**
         * 
         * @param totalUtilidades
         *     The totalUtilidades
         */
        public void setTotalUtilidades(double totalUtilidades) {
            this.totalUtilidades = totalUtilidades;
        }

        public Totales withTotalUtilidades(double totalUtilidades) {
            this.totalUtilidades = totalUtilidades;
            return this;
        }

        /**
         * 
         * @return
         *     The totalEntregas
         */
        public Integer getTotalEntregas() {
            return totalEntregas;
        }

        /**
         * 
         * @param totalEntregas
         *     The totalEntregas
         */
        public void setTotalEntregas(Integer totalEntregas) {
            this.totalEntregas = totalEntregas;
        }

        public Totales withTotalEntregas(Integer totalEntregas) {
            this.totalEntregas = totalEntregas;
            return this;
        }

        /**
         * Unlike most Totales fields, this one has no with... variant.
         */
        public String getDenominacionmonetaria() {
            return denominacionmonetaria;
        }

        public void setDenominacionmonetaria(String denominacionmonetaria) {
            this.denominacionmonetaria = denominacionmonetaria;
        }
    }



}

package com.renrarel.yaigocomercio.retrofit;

public class BaseUrl {

    public static String baseUrl = "http://www.tienda.example" + ":90/yaigo/service/api/";
    public static String baseUrlJS = "http://www.tienda.example" + ":90/yaigo/service/api/";
    public static String URL_ARCHIVOS = "http://www.tienda.example" + "/recurso/";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}

package com.renrarel.yaigocomercio.utilis;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageResizer {

    public static int calculateInSampleSize(BitmapFactory.Options opciones, int anchoNuevo, int altoNuevo) {

        // Dimensiones de nuestra imagen
        final int alto = opciones.outHeight;
        final int ancho = opciones.outWidth;
        int tamMuestra = 1;

        // Sampling only starts when either dimension exceeds the target; an image already within
        // bounds decodes at full size with factor 1.
        if (alto > altoNuevo || ancho > anchoNuevo) {

            // Mitad del ancho y alto para compararlos
            final int mitadAltura = alto / 2;
            final int mitadAnchura = ancho / 2;

            // Calcular la reducción para alto y ancho
            while ((mitadAltura / tamMuestra) >= altoNuevo && (mitadAnchura / tamMuestra) >= anchoNuevo) {
                tamMuestra *= 2;
            }
        }
        return tamMuestra;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources recursos, int idRecurso, int anchoNuevo, int altoNuevo) {
        // Primero se decodifica con inJustDecodeBounds=true para comprobar el tamaño final
        final BitmapFactory.Options opciones = new BitmapFactory.Options();
        // Bounds-only pass fills outWidth and outHeight without allocating pixels;
        // calculateInSampleSize reads them, so this must come first.
        opciones.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(recursos, idRecurso, opciones);

        // Determinar tamMuestra
        opciones.inSampleSize = calculateInSampleSize(opciones, anchoNuevo, altoNuevo);

        // Decodificar la imagen teniendo en cuenta el tamaño muestreado
        opciones.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(recursos, idRecurso, opciones);
    }

    // Reduce la imagen a 1024 px de ancho como máximo, conservando su proporción, y la codifica en JPEG
    public static byte[] reducirAJpeg(Bitmap bmp) {
        int ancho = Math.min(bmp.getWidth(), 1024);
        Bitmap reducida = Bitmap.createScaledBitmap(bmp, ancho, bmp.getHeight() * ancho / bmp.getWidth(), true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        reducida.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }

}

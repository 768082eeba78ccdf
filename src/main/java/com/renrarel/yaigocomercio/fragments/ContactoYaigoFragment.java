/*
 * Shows the city contact person stored in Preferences and lets the user either phone that person
 * or open a WhatsApp chat, both using the stored phone number. onCreateView inflates the layout
 * and passes it to iniciar. Iniciar wires both buttons only when a contact name exists and
 * otherwise hides them. The phone number is read from Preferences at each tap rather than once
 * during setup.
 */
package com.renrarel.yaigocomercio.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.utilis.Preferences;

public class ContactoYaigoFragment extends Fragment {

    TextView tvNombreContacto;
    Button btnLlamar;
    Button btnWhatsapp;

    Preferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_contacto_yaigo, container, false);

        iniciar(view);
        return view;
    }

    private void iniciar(View view){
        preferences = new Preferences(getContext());

        tvNombreContacto = view.findViewById(R.id.contacto_tv_nombre);
        btnLlamar = view.findViewById(R.id.contacto_btn_llamar);
        btnWhatsapp = view.findViewById(R.id.contacto_btn_whatsapp);

        // An empty stored name shows "No definido" and hides both buttons, so neither click
        // handler is attached.
        if (!preferences.getPersonaContactoCiudad().isEmpty()){
            tvNombreContacto.setText(preferences.getPersonaContactoCiudad());

            btnLlamar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llamar(preferences.getTelefonoContactoCiudad());
                }
            });

            btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mensajeWhatssap(preferences.getTelefonoContactoCiudad());
                }
            });
        }else {
            tvNombreContacto.setText("No definido");
            btnLlamar.setVisibility(View.GONE);
            btnWhatsapp.setVisibility(View.GONE);
        }
    }



    private void mensajeWhatssap(String telefono){
        try {
            // Opens the WhatsApp send link in whatever app handles it, with the fixed prefix 591
            // placed before the stored number; for example, telefono 70000000 gives
            // phone=59170000000. Any exception while starting the activity shows a toast instead.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone="+"591"+telefono);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(getContext(), "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    private void llamar(String telefono){
        // Without CALL_PHONE, this asks for it with request code 225. The request is asynchronous,
        // so the check below still fails on this tap, and the call starts only on a later tap once
        // the permission has been granted.
        if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            //Linea para imprimir un Log
            Log.i("Mensaje", "No se tiene permiso para realizar llamadas telefónicas.");
            //Linea para solicitar permisos
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CALL_PHONE}, 225);
        } else {
            Log.i("Mensaje", "Se tiene permiso!");
        }

        try {
            // ACTION_CALL places the call directly without showing the dialer first. That is why
            // the permission is checked again just before startActivity, and why the method
            // returns silently when it is still missing.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+telefono));
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Toast.makeText(getContext(), "Iniciando llamada...",Toast.LENGTH_LONG).show();
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(getContext(), "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

}

/*
 * A dialog that edits a product handed over through the static PasoDeParametros.PRODUCTO_EN_TURNO,
 * or prepares a blank product when that field is null. onCreateDialog inflates the layout, binds
 * views and click handlers in iniciar, then fills the name, the description, the photo, and the
 * presentation and extra lists, each list shown by its own adapter. Every tap goes to a single
 * onClick switch, which adds a blank presentation or extra, picks a photo from the gallery, saves,
 * or closes. Closing by button or cancelling resets the static field to null, so the next dialog
 * starts as a new product unless a caller sets the field again.
 */
package com.renrarel.yaigocomercio.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.adapter.ExtraAdapter;
import com.renrarel.yaigocomercio.adapter.PRODUCTOS.ProductoCat;
import com.renrarel.yaigocomercio.adapter.PRODUCTOS.ProductoCatalogoModel;
import com.renrarel.yaigocomercio.adapter.PresentacionesAdapter;
import com.renrarel.yaigocomercio.json.EProductosJSON;
import com.renrarel.yaigocomercio.retrofit.BaseUrl;
import com.renrarel.yaigocomercio.utilis.PasoDeParametros;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the four buttons and the product image; onClick tells them
 * apart by view id.
 */
public class EditarProductoDialogFragment extends DialogFragment implements View.OnClickListener {
    Button bt_editar_cerrar, bt_editar_guardar, bt_nueva_presentacion, bt_nuevo_extra;
    ProductoCat productoCat;
    ProductoCatalogoModel productoCatalogoModel;
    EditText et_Nombre_producto, et_Descripcion_Producto;
    ImageView iv_Producto;
    RecyclerView rv_presentaciones, rv_extras;
    PresentacionesAdapter adapter;
    ExtraAdapter extraAdapter;
    /**
     * Filled only for a new product. For an existing product, the adapter is built from the
     * product's own presentation list instead.
     */
    List<EProductosJSON.Presentacione> presentaciones;
    private View view;
    /**
     * Request code that links the gallery pick started in onClick to its result in
     * onActivityResult.
     */
    private static final int PICK_IMAGE = 100;
    private Uri imguri;

    public EditarProductoDialogFragment() {
        //Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        view= inflater.inflate(R.layout.fragment_editar_producto_dialog, null);
        builder.setView(view);
        // Iniciar must run before either loader, because both loaders write to the views and
        // RecyclerViews that iniciar binds.
        iniciar(view);

        // Reads the shared static field. productoCat is assigned after cargarDatos, which works
        // from its parameter rather than from the field.
        if(PasoDeParametros.PRODUCTO_EN_TURNO!=null) {
            cargarDatos(PasoDeParametros.PRODUCTO_EN_TURNO);
            productoCat = PasoDeParametros.PRODUCTO_EN_TURNO;
        }else {
            cargarDatosNuevoProducto();
        }

        return builder.create();
    }

    private void cargarDatosNuevoProducto() {
        Glide.with(getActivity()).load( R.drawable.imagen_espera_yaigo)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera_yaigo_dos).into(iv_Producto);

        // A blank catalog model is wrapped with an empty Producto. The presentation list starts
        // with one row whose name is empty and whose price is 0.00, so the form opens with one
        // editable line.
        productoCatalogoModel= new ProductoCatalogoModel("", "", "1","2","","",true);
        EProductosJSON json = new EProductosJSON();
        EProductosJSON.Producto producto=json.new Producto();
        EProductosJSON.Presentacione pre = json.new Presentacione();
        pre.setNombre("");
        pre.setPrecio(0.00);
        productoCat= new ProductoCat(productoCatalogoModel,producto);
        presentaciones= new ArrayList<>();
        presentaciones.add(pre);
        adapter = new PresentacionesAdapter( presentaciones);
        // The extras adapter gets no list here, unlike in cargarDatos, which passes the product's
        // existing extras.
        extraAdapter = new ExtraAdapter(getActivity());
        rv_presentaciones.setAdapter(adapter);
        rv_extras.setAdapter(extraAdapter);
        rv_presentaciones.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_extras.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void cargarDatos(ProductoCat productoCat) {
        et_Nombre_producto.setText(productoCat.getProducto().getNombreProducto());
        et_Descripcion_Producto.setText(productoCat.getProducto().getDetalle());
        // The photo URL is BaseUrl.URL_ARCHIVOS followed by the product's path. With
        // DiskCacheStrategy.ALL, Glide caches both the original and the resized image on disk, and
        // it shows the placeholder while loading.
        Glide.with(getActivity()).load(BaseUrl.URL_ARCHIVOS+productoCat.getProducto().getUrlFoto())
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera_yaigo_dos).into(iv_Producto);

        // The adapter is built from the existing product's presentation list. Saving later writes
        // the adapter's list back onto the product.
        adapter = new PresentacionesAdapter( productoCat.getProductodetalle().getPresentaciones());

        extraAdapter = new ExtraAdapter(getActivity());
        extraAdapter.setmExtrasList(productoCat.getProductodetalle().getExtras());

        rv_presentaciones.setAdapter(adapter);
        rv_extras.setAdapter(extraAdapter);

        rv_presentaciones.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_extras.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void iniciar(View view) {
        et_Nombre_producto = view.findViewById(R.id.et_dialogo_producto_nombre_producto);
        et_Descripcion_Producto = view.findViewById(R.id.et_dialogo_producto_descripcion);
        iv_Producto = view.findViewById(R.id.iv_dialogo_producto_detalle_imagen);
        rv_presentaciones = view.findViewById(R.id.rv_presentaciones);

        bt_editar_cerrar = view.findViewById(R.id.bt_ventana_cerrar);
        bt_editar_guardar = view.findViewById(R.id.bt_ventana_guardar);

        bt_nueva_presentacion = view.findViewById(R.id.bt_nueva_presentacion);
        bt_nuevo_extra = view.findViewById(R.id.bt_nuevo_extra);

        bt_editar_guardar.setOnClickListener(this);
        bt_editar_cerrar.setOnClickListener(this);

        bt_nueva_presentacion.setOnClickListener(this);
        bt_nuevo_extra.setOnClickListener(this);

        iv_Producto.setOnClickListener(this);

        // rv_extras is bound last, but still before cargarDatos or cargarDatosNuevoProducto sets
        // its adapter.
        rv_extras = view.findViewById(R.id.rv_extras);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ventana_cerrar:
                // Clearing the static product before dismissing makes the next dialog open in
                // new-product mode unless a caller sets it again.
                PasoDeParametros.PRODUCTO_EN_TURNO=null;
                dismiss();
                break;
            case R.id.bt_nueva_presentacion:
                // Each new presentation starts with an empty name and a price of 0.00, matching
                // the blank row of a new product.
                EProductosJSON eProductosJSON = new EProductosJSON();
                EProductosJSON.Presentacione pre = eProductosJSON.new Presentacione();
                pre.setNombre("");
                pre.setPrecio(0.00);
                adapter.addItem(pre);

                break;
            case R.id.bt_ventana_guardar:
                // Writes the adapter's current rows onto the product's detail. Saving neither
                // dismisses the dialog nor clears the static product.
                List<EProductosJSON.Presentacione> presentaciones=adapter.getmPresentaciones();
                productoCat.getProductodetalle().setPresentaciones(presentaciones);

                String nombre=et_Nombre_producto.getText().toString();
                String descripcion=et_Descripcion_Producto.getText().toString();

                Toast.makeText(getActivity(), "Actualizado Correctamente", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bt_nuevo_extra:

                EProductosJSON json = new EProductosJSON();
                EProductosJSON.Extra ext = json.new Extra();
                ext.setNombre("");
                extraAdapter.addExtra(ext);
                break;

            case R.id.iv_dialogo_producto_detalle_imagen:
                // The picker reads from the user's photo collection, and the result returns to
                // onActivityResult under PICK_IMAGE.
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery, PICK_IMAGE);

                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying PICK_IMAGE is handled; a cancelled pick leaves the
        // image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE) {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap bmp = null;
                try {
                    // On IOException the stack trace is printed and bmp stays null, which skips
                    // the encoding. The preview below is still set from the URI.
                    bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bmp != null) {
                    // Quality 100 is the highest JPEG setting. The bytes then become Base64 text
                    // with the DEFAULT flag, which inserts line breaks into the output.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    String string64 = Base64.encodeToString(byteArray,Base64.DEFAULT);
                }

                imguri = data.getData();
                // imguri keeps the URI of the picked image, and the preview shows that URI
                // directly rather than the compressed bitmap.
                iv_Producto.setImageURI(imguri);
        }
        }
    }
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling with the back key or an outside tap clears the static product, just as the
        // close button does.
        PasoDeParametros.PRODUCTO_EN_TURNO=null;
    }
}

/*
 * Shows a product's presentations as editable name and price rows backed by the list passed to the
 * constructor. addItem appends to that same list and each row's remove button deletes from it,
 * both redrawing every row. getmPresentaciones returns that same list object, so callers read
 * these additions and removals through it.
 */
package com.renrarel.yaigocomercio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.json.EProductosJSON;

import java.util.List;

public class PresentacionesAdapter extends RecyclerView.Adapter<PresentacionesAdapter.ViewHolder> {


    List<EProductosJSON.Presentacione> mPresentaciones;

    /**
     * The list is stored as given, not copied, and must be non-null because getItemCount calls
     * size on it.
     */
    public PresentacionesAdapter(List<EProductosJSON.Presentacione> presentaciones) {
        this.mPresentaciones = presentaciones;
    }

    public void addItem(EProductosJSON.Presentacione p){
        mPresentaciones.add(p);
        notifyDataSetChanged();
    }

    public List<EProductosJSON.Presentacione> getmPresentaciones() {
        return mPresentaciones;
    }

    @Override
    public PresentacionesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.presentacion_item_rv, viewGroup, false);
        PresentacionesAdapter.ViewHolder vh = new PresentacionesAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final PresentacionesAdapter.ViewHolder viewHolder, final int i) {
        EProductosJSON.Presentacione presentacion = mPresentaciones.get(i);
        viewHolder.et_Nombre.setText(presentacion.getNombre());
        // The price shows as plain double text, so 12 reads "12.0".
        viewHolder.et_Precio.setText(String.valueOf(presentacion.getPrecio()));
        viewHolder.bt_quitar_presentacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the index captured when this row was bound, then redraws all rows.
                mPresentaciones.remove(i);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPresentaciones.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText et_Nombre;
        EditText et_Precio;
        Button bt_quitar_presentacion;

        public ViewHolder(View v) {
            super(v);

            et_Nombre = v.findViewById(R.id.et_Nombre);
            et_Precio = v.findViewById(R.id.et_precio);
            bt_quitar_presentacion = v.findViewById(R.id.bt_quitar_presentacion);
        }

    }

}

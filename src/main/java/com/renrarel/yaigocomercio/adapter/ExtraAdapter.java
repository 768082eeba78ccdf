/*
 * Edits a product's extras and their options as one flat RecyclerView list in which each extra row
 * is followed by its option rows. setmExtrasList rebuilds that list from EProductosJSON.Extra
 * objects and addExtra appends to it. The holders' buttons remove or insert rows in place, finding
 * an extra's options by counting the consecutive TYPE_OPTION rows after it with contarOpciones.
 * Each change ends with notifyDataSetChanged, so the whole list redraws.
 */
package com.renrarel.yaigocomercio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.yaigocomercio.R;
import com.renrarel.yaigocomercio.interfaces.Extra;
import com.renrarel.yaigocomercio.json.EProductosJSON;

import java.util.ArrayList;
import java.util.List;

public class  ExtraAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Order carries ownership: an option row belongs to the nearest extra row above it.
     */
    List<Extra> mExtras;

    public ExtraAdapter(Context context){
        this.context = context;
    }

    /**
     * Clears earlier rows before rebuilding, unlike addExtra, which appends. Every element must be
     * an EProductosJSON.Extra or the cast fails.
     */
    public void setmExtrasList(List<? extends Extra> mExtrasList){
        if (this.mExtras == null){
            this.mExtras = new ArrayList<>();
        }

        mExtras.clear();
        // Each extra is followed by its options in the flat list
        for (int i = 0; i < mExtrasList.size(); i++){
            EProductosJSON.Extra extra = (EProductosJSON.Extra) mExtrasList.get(i);
            mExtras.add(extra);
            for (int j = 0; j < extra.getOpciones().size(); j++){
                mExtras.add(extra.getOpciones().get(j));
            }
        }
        notifyDataSetChanged();
    }

    public void addExtra(Extra extra){
        if (this.mExtras == null){
            this.mExtras = new ArrayList<>();
        }
        // The row goes at the end of the list, so it follows any options of the last extra.
        mExtras.add(extra);
        notifyDataSetChanged();
    }


    /** Counts the option rows that follow the extra at position in the flat list. */
    private int contarOpciones(int position){
        int sizeOpciones = 0;
        // Counting stops at the list end or at the first row that is not an option. With rows
        // [extra, option, option, extra], position 0 gives 2, and the last row gives 0.
        while (position + sizeOpciones + 1 < mExtras.size() && mExtras.get(position + sizeOpciones + 1).getType() == Extra.TYPE_OPTION){
            sizeOpciones++;
        }
        return sizeOpciones;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType){
            case Extra.TYPE_EXTRA:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_item_rv, parent, false);
                return new ExtraAdapter.ExtrasViewHolder(itemView);
            case Extra.TYPE_OPTION:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.opcion_item_rv, parent, false);
                return new ExtraAdapter.OpcionesViewHolder(itemView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case Extra.TYPE_EXTRA:
                ((ExtraAdapter.ExtrasViewHolder)holder).bindView(position);
                break;
            case Extra.TYPE_OPTION:
                ((ExtraAdapter.OpcionesViewHolder)holder).bindView(position);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mExtras == null? 0:mExtras.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's own getType picks the layout, so an extra and its options use different
        // views.
        return mExtras.get(position).getType();
    }

    class OpcionesViewHolder extends RecyclerView.ViewHolder {
        EditText et_nombre_opcion;
        EditText et_precio_opcion;
        Button btn_quitar_opcion;


        public OpcionesViewHolder(View itemView) {
            super(itemView);

            this.et_nombre_opcion = itemView.findViewById(R.id.et_nombre_opcion);
            this.et_precio_opcion = itemView.findViewById(R.id.et_precio_opcion);
            this.btn_quitar_opcion = itemView.findViewById(R.id.bt_quitar_opcion);

        }

        void bindView(final int position){
            EProductosJSON.Opcione opcione = (EProductosJSON.Opcione) mExtras.get(position);
            et_nombre_opcion.setText(opcione.getNombre());
            // The price shows as plain double text, so a new option reads "0.0".
            et_precio_opcion.setText(String.valueOf(opcione.getPrecio()));

            btn_quitar_opcion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes only this option row, at the position captured when the row was
                    // bound.
                    mExtras.remove(position);
                    notifyDataSetChanged();
                }
            });

        }

    }

    class ExtrasViewHolder extends RecyclerView.ViewHolder {
        EditText et_nombre_extra;
        Button bt_quitar_extra;
        Button bt_add_opcion;



        public ExtrasViewHolder(View itemView) {
            super(itemView);

            this.et_nombre_extra = itemView.findViewById(R.id.et_nombre_extra);
            this.bt_quitar_extra = itemView.findViewById(R.id.bt_quitar_extra);
            this.bt_add_opcion = itemView.findViewById(R.id.bt_add_opcion);

        }

        void bindView(final int position){
            final EProductosJSON.Extra extra = (EProductosJSON.Extra) mExtras.get(position);
            et_nombre_extra.setText(extra.getNombre());
            bt_quitar_extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the extra's options, last first, and then the extra itself
                    int sizeOpciones = contarOpciones(position);
                    // Removing from the highest index down keeps the lower indices in place. An
                    // extra at 3 with 2 options removes rows 5, 4 and then 3.
                    for (int i = sizeOpciones; i >= 0; i--){
                        mExtras.remove(position + i);
                        notifyDataSetChanged();
                    }
                }
            });

            bt_add_opcion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int sizeOpciones = contarOpciones(position);
                    // Opcione is an inner class, so it needs an enclosing EProductosJSON instance
                    // to be created.
                    EProductosJSON.Opcione opcione = new EProductosJSON().new Opcione();
                    opcione.setNombre("");
                    opcione.setPrecio(0.0);
                    // The new option goes after the extra's current option rows: an extra at 3 with
                    // 2 options inserts at 6. The rows are counted at click time, so each click adds
                    // after the last one.
                    mExtras.add(position + sizeOpciones + 1, opcione);
                    notifyDataSetChanged();

                }
            });

        }

    }
}

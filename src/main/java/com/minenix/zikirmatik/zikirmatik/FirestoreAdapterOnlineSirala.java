/*
 * Shows a paged Firestore list as a ranking in a RecyclerView, and uses each row's list position
 * as its rank. The first three positions each show one of three images in place of a number, and
 * later positions print position plus one. A row is highlighted when its item_id equals its zikir
 * value. Taps are forwarded to a listener with the row's snapshot and position, and loading states
 * are only logged.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;
import com.google.firebase.firestore.DocumentSnapshot;

public class FirestoreAdapterOnlineSirala extends FirestorePagingAdapter<MyModel,FirestoreAdapterOnlineSirala.SiralaViewHolder> {

    /**
     * Every row click is sent to this listener, so it has to be set before any row can be tapped.
     */
    private OnListItemClick onListItemClick;


    /**
     * Ranks come only from positions, so the ordering of the query in these options decides who is
     * shown first.
     */
    public FirestoreAdapterOnlineSirala(@NonNull FirestorePagingOptions<MyModel> options, OnListItemClick onListItemClick) {
        super(options);
        this.onListItemClick=onListItemClick;
    }


    @Override
    protected void onBindViewHolder(@NonNull SiralaViewHolder holder, int position,@NonNull MyModel model) {
        // A reused row still holds another row's images, rank and highlight, so they are cleared
        // first. The first three rows make their own image fully opaque instead of printing a
        // number. For example, position 1 shows imgiki.
        holder.imgbir.setAlpha(0f);
        holder.imgiki.setAlpha(0f);
        holder.imguc.setAlpha(0f);
        holder.txtSira.setText("");
        if(position==0){
            holder.imgbir.setAlpha(1f);
            // Adding an empty string turns the getZikirO value into text. All four branches fill
            // the same two text fields, and only the rank marker differs.
            holder.txtBenim.setText(model.getZikirO()+"");
            holder.txtBaslik.setText(model.getItem_id());

        }else if(position==1){
            holder.imgiki.setAlpha(1f);
            holder.txtBenim.setText(model.getZikirO()+"");
            holder.txtBaslik.setText(model.getItem_id());
        }else if(position==2){
            holder.imguc.setAlpha(1f);
            holder.txtBenim.setText(model.getZikirO()+"");
            holder.txtBaslik.setText(model.getItem_id());
        } else{
            // Positions start at zero, so position 3 prints "4", and the fourth row is the first
            // to show a printed rank.
            holder.txtSira.setText((position+1)+"");
            holder.txtBenim.setText(model.getZikirO()+"");
            holder.txtBaslik.setText(model.getItem_id());
        }

        // equals is called on getItem_id, so a null item_id throws here. On a match, rank, count
        // and title all get the #FFBE00 background; otherwise their background is cleared.
        if(model.getItem_id().equals(model.getZikir())){
            // Holders are reused, so both branches have to set all three backgrounds. If the else
            // branch were dropped, a recycled row that had been highlighted would keep its colour.
            holder.txtSira.setBackgroundColor(Color.parseColor("#FFBE00"));
            holder.txtBenim.setBackgroundColor(Color.parseColor("#FFBE00"));
            holder.txtBaslik.setBackgroundColor(Color.parseColor("#FFBE00"));

        }else{
            // Passing null removes whatever background the view had, including one set in the
            // layout.
            holder.txtSira.setBackground(null);
            holder.txtBenim.setBackground(null);
            holder.txtBaslik.setBackground(null);
        }
    }

    @NonNull
    @Override
    public SiralaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.model_online_sirala,parent,false);
        return new SiralaViewHolder(view);
    }

    @Override
    protected void onLoadingStateChanged(@NonNull LoadingState state) {
        // The superclass handles the state first, and this override only adds debug logs.
        super.onLoadingStateChanged(state);
        switch (state){
            case LOADED:
                int itemCount= getItemCount();
                Log.d("paging","YÜKLENDİ "+itemCount);
                break;
            case ERROR:
                Log.d("paging","ERROR");
                break;
            case FINISHED:
                Log.d("paging","BİTMİŞ ");
                break;
            case LOADING_INITIAL:
                Log.d("paging","İLK YÜKLEME");
                break;
            case LOADING_MORE:
                Log.d("paging","DAHA FAZLA YÜKLEME");
                break;

        }
    }

    public interface OnListItemClick {
        void onItemClick(DocumentSnapshot snapshot,int position);
        void onLoadingStateChanged(@NonNull LoadingState state);
    }

    /**
     * Each image and text view is looked up once when the holder is created and then reused every
     * time the row is bound.
     */
    public class SiralaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView txtBaslik, txtBenim,txtSira;
        private ImageView imgbir,imgiki,imguc;

        public SiralaViewHolder(@NonNull View itemView) {
            super(itemView);
            //initialize your view here
            imgbir=itemView.findViewById(R.id.imgbir);
            imgiki=itemView.findViewById(R.id.imgiki);
            imguc=itemView.findViewById(R.id.imguc);

            this.txtSira=itemView.findViewById(R.id.txtSira);
            this.txtBaslik=itemView.findViewById(R.id.txtZikir);
            this.txtBenim=itemView.findViewById(R.id.txtBenim);


            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so the snapshot and index match where
            // the row is now in the list.
            onListItemClick.onItemClick(getItem(getAdapterPosition()),getAdapterPosition());
        }
    }

}

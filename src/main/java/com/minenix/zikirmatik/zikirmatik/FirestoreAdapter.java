/*
 * Shows Firestore query results page by page in a RecyclerView, one row per MyModel, and passes
 * row taps to a listener supplied by the caller. The paging options given to the constructor drive
 * loading. onCreateViewHolder inflates a model_online row, onBindViewHolder fills its four text
 * views from the model, and each holder forwards clicks with that row's snapshot and position.
 * Loading-state changes go to the superclass first and are then only logged under the "paging"
 * tag.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;
import com.google.firebase.firestore.DocumentSnapshot;

public class FirestoreAdapter extends FirestorePagingAdapter<MyModel,FirestoreAdapter.ZikirViewHolder> {

    /**
     * Every row click is sent to this listener, so it has to be set before any row can be tapped.
     */
    private OnListItemClick onListItemClick;


    public FirestoreAdapter(@NonNull FirestorePagingOptions<MyModel> options, OnListItemClick onListItemClick) {
        super(options);
        this.onListItemClick=onListItemClick;
    }


    @Override
    protected void onBindViewHolder(@NonNull ZikirViewHolder holder, int position,@NonNull MyModel model) {
        // The three counts are added after fixed labels by string concatenation. The title from
        // getZikir is shown on its own.
        holder.txtBenim.setText("Benim yaptığım: "+model.getYaptigim());
        holder.txtBaslik.setText(model.getZikir());
        holder.txtYapilan.setText("Yapılan: "+model.getYapilan());
        holder.txtKatilan.setText("Katılan Kişi: "+model.getKatilan());
    }

    @NonNull
    @Override
    public ZikirViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.model_online,parent,false);
        return new ZikirViewHolder(view);
    }

    @Override
    protected void onLoadingStateChanged(@NonNull LoadingState state) {
        // The superclass handles the state first, and this override only adds debug logs. No state
        // is ever passed on to OnListItemClick.onLoadingStateChanged from here.
        super.onLoadingStateChanged(state);
        switch (state){
            case LOADED:
                // This is the number of rows loaded across all pages so far, not the size of the
                // newest page.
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
     * The class is not static, so its clicks can reach the adapter's listener and getItem.
     */
    public class ZikirViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView txtBaslik, txtBenim,txtYapilan,txtKatilan;

        public ZikirViewHolder(@NonNull View itemView) {
            super(itemView);
            //initialize your view here
            this.txtBaslik=itemView.findViewById(R.id.txtZikir);
            this.txtBenim=itemView.findViewById(R.id.txtBenim);
            this.txtYapilan=itemView.findViewById(R.id.txtYapilan);
            this.txtKatilan=itemView.findViewById(R.id.txtKatilan);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so the snapshot and index match where
            // the row is now rather than where it was bound.
            onListItemClick.onItemClick(getItem(getAdapterPosition()),getAdapterPosition());
        }
    }

}

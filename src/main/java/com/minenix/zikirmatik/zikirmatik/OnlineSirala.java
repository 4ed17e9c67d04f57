/*
 * Shows a ranking screen: a header with the stored user name and online total, above a paged list
 * of the OnlineSirala Firestore collection. The list is sorted by its Zikir field from highest to
 * lowest. onCreate reads preferences and wires the back button. BilgilerYukleniyor then builds the
 * paged query and attaches the adapter to the RecyclerView.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class OnlineSirala extends AppCompatActivity implements FirestoreAdapterOnlineSirala.OnListItemClick{

    private FirebaseFirestore firebaseFirestore;
    private CollectionReference collectionReference;
    private RecyclerView mFirestoreList;
    private FirestoreAdapterOnlineSirala adapter;

    String KullanıcıAdı;

    TextView txtAdim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_sirala);

        SharedPreferences preferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        // Stored as a string and shown as is, never parsed, so any stored value appears in the
        // header.
        String yaptigimToplam = preferences.getString("YaptigimToplamOnline", "0");
        KullanıcıAdı = preferences.getString("KullanıcıAdı", "0");

        ImageView imgGeri = findViewById(R.id.imgGeri);
        imgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new Online activity without finishing this one.
                Intent i = new Intent(getApplicationContext(), Online.class);
                startActivity(i);
            }
        });

        txtAdim = findViewById(R.id.txtAdim);

        txtAdim.setText(KullanıcıAdı + " - " + yaptigimToplam);

        firebaseFirestore = FirebaseFirestore.getInstance();

        mFirestoreList = findViewById(R.id.firestore_list);

        BilgilerYukleniyor();


    }

    @Override
    public void onItemClick(DocumentSnapshot snapshot, int position) {


    }

    @Override
    public void onLoadingStateChanged(@NonNull LoadingState state) {

    }

    /**
     * Pages are fetched 15 documents at a time, including the first load. The activity is the
     * lifecycle owner, so the adapter follows its start and stop without manual listening calls.
     */
    private void BilgilerYukleniyor() {

        collectionReference = firebaseFirestore.collection("OnlineSirala");

        Query query = collectionReference.orderBy("Zikir", Query.Direction.DESCENDING);

        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(15)
                .setPageSize(15).build();

        FirestorePagingOptions<MyModel> options = new FirestorePagingOptions.Builder<MyModel>()
                .setLifecycleOwner(this)
                .setQuery(query, config, new SnapshotParser<MyModel>() {
                    @NonNull
                    @Override
                    public MyModel parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        MyModel model = snapshot.toObject(MyModel.class);
                        model.setItem_id(snapshot.getId());
                        model.setZikir(KullanıcıAdı);
                        return model;
                    }
                }).build();

        adapter = new FirestoreAdapterOnlineSirala(options, this);

        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
        // relayout of itself.
        mFirestoreList.setHasFixedSize(true);
        mFirestoreList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mFirestoreList.setAdapter(adapter);

    }
}

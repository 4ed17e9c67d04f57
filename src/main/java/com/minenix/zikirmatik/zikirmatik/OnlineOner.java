/*
 * Lets the user propose a new zikir to a shared Firestore collection and shows the status of their
 * last proposal. On start it reads the user name from the app's shared preferences. It then
 * fetches the document keyed by that name in OnlineOneriler, fills the two text views, and clears
 * the sonuclandi flag when the status is BEKLEMEDE. The add image opens the send dialog only while
 * that flag is true. Sending writes a fresh record under the same key and clears the flag again,
 * so each user holds at most one proposal document.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OnlineOner extends AppCompatActivity {

    TextView txtDurum, txtZik;
    FirebaseFirestore db;
    String KullanıcıAdı;
    /**
     * Starts true so the add button works until the fetch below reports a pending proposal. This
     * class only ever sets it to false, so a proposal decided elsewhere is seen only when the
     * activity is created again.
     */
    boolean sonuclandi = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_oner);

        db = FirebaseFirestore.getInstance();

        txtZik = findViewById(R.id.txtZik);
        txtDurum = findViewById(R.id.txtDurum);

        ImageView imgGeri = findViewById(R.id.imgGeri);
        imgGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new Online activity without finishing this one, so this screen stays on
                // the back stack.
                Intent i = new Intent(getApplicationContext(), Online.class);
                startActivity(i);
            }
        });

        ImageView imgEkle = findViewById(R.id.imageView);
        imgEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sonuclandi == true){
                    dialogZikirOner();
                }else{
                    Toast.makeText(OnlineOner.this, "Son öneriniz sonuçlanmadan yeni bir öneride bulunamazsınız", Toast.LENGTH_SHORT).show();
                }
            }
        });

        SharedPreferences preferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        // With no stored name the default "0" is used, and that string becomes the document id
        // both here and when sending.
        KullanıcıAdı = preferences.getString("KullanıcıAdı", "0");

        DocumentReference docRef = db.collection("OnlineOneriler").document(KullanıcıAdı);
        // The read is asynchronous, so until it completes the text views keep their layout values
        // and sonuclandi stays true. A failed read or a missing document changes nothing.
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        String zikir = (String) document.getData().get("zikir");
                        String durum = (String) document.getData().get("durum");

                        txtZik.setText(zikir);
                        txtDurum.setText(durum);

                        // Only the exact status BEKLEMEDE blocks a new proposal; any other value
                        // leaves sending allowed.
                        if (durum.equals("BEKLEMEDE")){
                            sonuclandi = false;
                        }

                    }
                }

            }
        });

    }

    /**
     * Reuses the add-zikir dialog layout for a single text input. The name and target fields are
     * disabled and made invisible, the target field is shrunk to zero size, and the user field is
     * relabelled as the suggestion box.
     */
    public void dialogZikirOner(){

        final Dialog myDialog = new Dialog(OnlineOner.this);
        myDialog.setContentView(R.layout.dialog_zikir_ekle);

        final EditText edtZikrim = myDialog.findViewById(R.id.edtZikrim);
        final EditText edtHedefim =  myDialog.findViewById(R.id.edtHedefim);
        final TextView btnZikriEkle = myDialog.findViewById(R.id.btnZikriEkle);
        final TextView btnIptal = myDialog.findViewById(R.id.btnIptal);
        final EditText edtKullanici = myDialog.findViewById(R.id.edtKullanici);
        TextView txtB = myDialog.findViewById(R.id.txtB);

        edtZikrim.setEnabled(false);
        edtZikrim.setAlpha(0);
        edtHedefim.setEnabled(false);
        edtHedefim.setAlpha(0);
        edtKullanici.setEnabled(true);
        edtKullanici.setAlpha(1);
        edtHedefim.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));

        txtB.setText("Önereceğiniz zikri aşağıda belirtiniz");
        edtKullanici.setHint("Zikir Öneriniz");
        btnZikriEkle.setText("GÖNDER");

        btnZikriEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming is rejected with an error on the field;
                // otherwise the untrimmed text is sent.
                if (TextUtils.isEmpty(edtKullanici.getText().toString().trim())){
                    edtKullanici.setError("Boş Bırakmayınız");
                }else{
                    String zikir = edtKullanici.getText().toString();
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
                    // The date is formatted as two-digit year, month and day, then parsed as a
                    // number, so within one century a later day always gives a larger value.
                    long tarih = Long.parseLong(dateFormat.format(date));

                    Map<String, Object> kayit = new HashMap<>();
                    kayit.put("kullanıcı", KullanıcıAdı);
                    kayit.put("zikir", zikir);
                    kayit.put("tarih", tarih);
                    kayit.put("durum", "BEKLEMEDE");

                    // set replaces the whole document keyed by the user name, so a new proposal
                    // overwrites the previous one with all four fields.
                    db.collection("OnlineOneriler").document(KullanıcıAdı)
                            .set(kayit)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Log.d("TAG", "DocumentSnapshot successfully written!");
                                    Toast.makeText(OnlineOner.this, "Öneriniz yönetici onayı için BEKLEMEDE", Toast.LENGTH_SHORT).show();

                                    txtZik.setText(zikir);
                                    txtDurum.setText("BEKLEMEDE");

                                    // Blocks further sending from this activity once the write is
                                    // confirmed.
                                    sonuclandi = false;

                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // A failed write only logs, leaving the views and sonuclandi
                                    // unchanged, so the user may send again.
                                    Log.w("TAG", "Error writing document", e);
                                }
                            });
                    // Runs right after the write is issued, not after it completes, so the dialog
                    // closes whatever the outcome.
                    myDialog.dismiss();
                }

            }
        });

        btnIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through its two buttons.
        myDialog.setCancelable(false);
        myDialog.show();

    }
}

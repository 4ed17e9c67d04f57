/*
 * Runs a tap counter for one shared online recitation whose Firestore document in "Zikirler" is
 * named by the "id" intent extra. On open it shows that document's text and total, and loads this
 * device's saved counts from shared preferences. Each tap or timer tick adds to the session count
 * in Sayac through Arttır. Leaving through VeriEkle writes that count to the local totals and the
 * server, then opens Online. The flags zamanAyarlimi and titresimKontrol, the timer and Sayac are
 * shared by the click handlers and the timer callback.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class ZikirOnline extends AppCompatActivity {
    ImageView imgSay;
    TextView txtBugun,txtHedef,txtZikir;
    Button btnGeri,btnZaman,btnSay,btnTitreşim;
    /**
     * Sayac is this session's count and starts at 0 on every open. Yaptigim is this device's saved
     * count for this id, and Y_ToplamOnline is its saved count across all online entries.
     */
    int Sayac = 0,yapilan,Yaptigim,Y_ToplamOnline;
    /**
     * Tells whether this device has already been counted in the entry's "katilan" field. It is
     * kept per id in shared preferences.
     */
    boolean OnlineKatildi;
    String id;
    /**
     * titresimKontrol turns tap vibration on or off. zamanAyarlimi is true only while the
     * auto-count timer is running.
     */
    boolean titresimKontrol,zamanAyarlimi = false;
    long currentTime,lastVibrationTime;
    Vibrator titreşim;
    /**
     * Interval between automatic counts in milliseconds. The dialog accepts only values of 1000 or
     * more.
     */
    int zaman;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikir_online);
        // The id is used as the Firestore document name and as the suffix of the per-entry
        // preference keys.
        id = getIntent().getStringExtra("id");
        // Starting the clock at creation means no vibration happens during the first 700 ms.
        lastVibrationTime = System.currentTimeMillis();
        titreşim = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        imgSay = findViewById(R.id.imgSay);
        txtBugun = findViewById(R.id.txtBugun);
        txtZikir = findViewById(R.id.txtZikir);
        txtHedef = findViewById(R.id.txtHedef);
        btnGeri = findViewById(R.id.btnGeri);
        btnZaman = findViewById(R.id.btnZaman);
        btnSay = findViewById(R.id.btnSay);
        btnTitreşim = findViewById(R.id.btnTitreşim);

        btnZaman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zamanAyarlimi is set only after Zaman has created countDownTimer, so a timer
                // exists to cancel here.
                if (zamanAyarlimi){
                    zamanAyarlimi = false;
                    btnSay.setEnabled(true);
                    countDownTimer.cancel();
                    // Turning the timer off also turns the count button back on.
                    btnZaman.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_timer_off_black_24dp));
                }else{
                    dialogZaman();
                }
            }
        });
        btnTitreşim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titresimKontrol) {
                    titresimKontrol = false;
                    btnTitreşim.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_vib));
                    SharedPreferences sp = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("titresim", titresimKontrol);
                    editor.commit();

                } else {
                    titresimKontrol = true;
                    btnTitreşim.setBackgroundDrawable(getResources().getDrawable(R.drawable.vibration));
                    SharedPreferences sp = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("titresim", titresimKontrol);
                    editor.commit();

                }
            }
        });
        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The auto count is stopped before saving, so no tick can add to Sayac after
                // VeriEkle has read it.
                if (zamanAyarlimi){
                    zamanAyarlimi = false;
                    btnSay.setEnabled(true);
                    countDownTimer.cancel();
                    btnZaman.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_timer_off_black_24dp));
                }
                VeriEkle();
            }
        });

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentReference docRef = db.collection("Zikirler").document(id);
        // Two separate reads of the same document each fill one view, and they may finish in
        // either order. If a read fails or the document is missing, that view keeps its layout
        // text.
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                       String zikir = (String) document.getData().get("zikir");
                        txtZikir.setText(zikir);

                    }
                }
            }
        });

        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // yapilan is only shown here. VeriEkle adds this session to the server's
                        // current total, so counts from other devices are kept.
                        yapilan = document.getLong("yapilan").intValue();
                        txtHedef.setText("Toplam Yapılan: "+yapilan);

                    }
                }
            }
        });

        // These keys are made per entry by appending the id, so each online recitation keeps its
        // own flag and count.
        String Ok = "OnlineKatildi"+id;
        String Yo = "YaptigimOnline"+id;
        SharedPreferences sp = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        OnlineKatildi = sp.getBoolean(Ok,false);
        // Counts are stored as strings and parsed back into ints below. A missing key gives "0".
        String YO = sp.getString(Yo,"0");
        String YTO = sp.getString("YaptigimToplamOnline","0");
        // Vibration is on when no choice has been saved yet.
        titresimKontrol = sp.getBoolean("titresim", true);

        Yaptigim = Integer.parseInt(YO);
        Y_ToplamOnline = Integer.parseInt(YTO);
        if (!titresimKontrol){
            btnTitreşim.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_vib));
        }else{
            btnTitreşim.setBackgroundDrawable(getResources().getDrawable(R.drawable.vibration));
        }

        btnSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Arttır();
            }
        });

    }
    private void VeriEkle(){
        // An empty session writes nothing, neither locally nor to the server, and only opens
        // Online.
        if (Sayac != 0){
            final SharedPreferences sp = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String Yo = "YaptigimOnline"+id;
            // Local totals are saved before any network call. For example, Yaptigim 40 plus Sayac
            // 15 stores "55" for this id, and the all-entries total grows by the same 15.
            editor.putString(Yo,String.valueOf(Yaptigim + Sayac));
            editor.putString("YaptigimToplamOnline",String.valueOf(Y_ToplamOnline + Sayac));
            editor.commit();
            final String KullanıcıAdı = sp.getString("KullanıcıAdı", "null");
            Map<String, Object> data = new HashMap<>();

            // The server adds this session's count to its current total. For example, 120 stored
            // plus 15 taps makes 135.
            data.put("yapilan", FieldValue.increment(Sayac));
            // The first session with a nonzero count on this entry adds 1 to "katilan". The flag
            // is saved here, so later sessions only add to "yapilan".
            if(!OnlineKatildi){
                String Ok = "OnlineKatildi"+id;
                editor.putBoolean(Ok,true);
                editor.commit();
                data.put("katilan",FieldValue.increment(1));
            }
            final FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("Zikirler").document(id)
                    .update(data)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d("TAG", "DocumentSnapshot successfully written!");
                            if(KullanıcıAdı.equals("null")){
                                // The Online screen opens after the update. On failure a message
                                // says so and Online opens too; the local totals are already saved.
                                Intent i = new Intent(getApplicationContext(), Online.class);
                                startActivity(i);
                            }else{
                                Map<String, Object> data = new HashMap<>();
                                // The ranking field is set to the new local grand total, not
                                // incremented. For example, 300 saved plus 15 this session writes
                                // 315.
                                data.put("Zikir", Y_ToplamOnline + Sayac);
                                // The ranking document is named by the stored user name and is
                                // updated only after the entry update succeeds.
                                db.collection("OnlineSirala").document(KullanıcıAdı)
                                        .update(data)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                Log.d("TAG", "DocumentSnapshot successfully written!");
                                                Intent i = new Intent(getApplicationContext(), Online.class);
                                                startActivity(i);
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Log.w("TAG", "Error writing document", e);
                                                Toast.makeText(getApplicationContext(), "Sunucuya kaydedilemedi", Toast.LENGTH_SHORT).show();
                                                Intent i = new Intent(getApplicationContext(), Online.class);
                                                startActivity(i);
                                            }
                                        });
                            }

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w("TAG", "Error writing document", e);
                            Toast.makeText(getApplicationContext(), "Sunucuya kaydedilemedi", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(), Online.class);
                            startActivity(i);
                        }
                    });
        }else{
            // With nothing counted, Online opens right away and no write is made.
            Intent i = new Intent(getApplicationContext(), Online.class);
            startActivity(i);
        }
    }
    @Override
    public void onBackPressed() {
        // The back key does what the back button does: it stops auto counting, then goes through
        // VeriEkle, which saves the session and opens Online.
        btnGeri.performClick();
    }
    public void Arttır(){
        imgSay.setBackgroundDrawable(getResources().getDrawable(R.drawable.buton_k));
        // Both manual taps and timer ticks pass through here, so vibration and the on-screen count
        // stay the same for both.
        Sayac++;
        if (titresimKontrol){
            Titreşim();
        }
        txtBugun.setText(Sayac+"");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgSay.setBackgroundDrawable(getResources().getDrawable(R.drawable.buton_b));
            }
        },100);
    }
    // Vibrates at most once every 700 ms
    public void Titreşim() {
        currentTime = System.currentTimeMillis();
        // For example, with the last vibration at 1000 ms, a tap at 1500 ms (500 elapsed) is
        // silent and a tap at 1701 ms (701 elapsed) vibrates. Taps are still counted when no
        // vibration happens.
        if (currentTime - lastVibrationTime > 700) {
            lastVibrationTime = currentTime;
            titreşim.vibrate(50);
        }

    }
    public void dialogZaman() {
        final Dialog myDialog = new Dialog(ZikirOnline.this);
        myDialog.setContentView(R.layout.dialog_zaman);

        final EditText edtsaniye = myDialog.findViewById(R.id.edtZaman);
        final EditText edtmilisaniye = myDialog.findViewById(R.id.edtZaman2);

        TextView btnTamam = myDialog.findViewById(R.id.btnZamanTamam);
        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int saniye = 0,milisaniye=0;
                // An empty field counts as 0. The text is parsed as an int with no other check.
                if (!edtsaniye.getText().toString().equals(""))
                    saniye= Integer.parseInt(edtsaniye.getText().toString());
                if (!edtmilisaniye.getText().toString().equals(""))
                    milisaniye= Integer.parseInt(edtmilisaniye.getText().toString());

                // For example, 1 second and 500 ms give 1500. 0 and 800 give 800, which is
                // rejected below.
                zaman = (saniye * 1000) + milisaniye;
                if (zaman < 1000){
                    // Too short an interval shows an error on the milliseconds field and leaves
                    // the dialog open with the timer off.
                    edtmilisaniye.setError("1 sn'den büyük olmalıdır!");
                }else{
                    // The timer starts before zamanAyarlimi is set. Ticks check that flag, so they
                    // count only once it is true.
                    Zaman();
                    btnZaman.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_timer_black_24dp));
                    zamanAyarlimi = true;
                    // Manual tapping is disabled while the timer counts, and the timer button or
                    // the back path turns it back on.
                    btnSay.setEnabled(false);
                    myDialog.dismiss();
                }


            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling the dialog leaves the timer off and the state unchanged.
        myDialog.setCancelable(true);
        myDialog.show();
    }
    public void Zaman(){
        // The total time of 999999999 ms is far longer than a session, so the timer in effect
        // ticks every zaman ms until it is cancelled. onFinish does nothing.
        countDownTimer = new CountDownTimer(999999999, zaman) {

            public void onTick(long millisUntilFinished) {
                // Ticks are ignored once the flag is cleared, which covers any tick already queued
                // when the timer is cancelled.
                if (zamanAyarlimi){
                    Arttır();
                }

            }

            public void onFinish() {

            }
        }.start();
    }
}

/*
 * Runs the tap counter for one saved zikir slot, chosen by the sira extra. The slot's name, daily
 * count, target and total live in shared preferences under keys suffixed with that slot. Every
 * count, from a tap or from the auto-count timer, goes through Arttır. Arttır bumps both counters,
 * checks the daily target, vibrates if enabled and writes both counts back. The timer button
 * either opens dialogZaman to start auto counting, which disables manual tapping, or cancels a
 * running timer. Reaching the target pauses the timer until the user chooses to go on or return
 * home.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Zikir extends AppCompatActivity {

    ImageView imgSay;
    TextView txtBugun, txtZikir, txtHedef;
    Button btnGeri, btnZaman, btnSay, btnTitreşim;
    Vibrator titreşim;

    /**
     * Today's count for this slot, loaded from the gunluk key and saved after every increment.
     */
    int Sayac = 0;
    /**
     * All-time count for this slot, moved in step with Sayac.
     */
    int Toplam = 0;

    String sira, hedef;

    CountDownTimer countDownTimer;
    /**
     * zamanAyarlimi is true while auto counting runs. zamandurdur records that the target dialog
     * paused the timer, so Devam Et can restart it.
     */
    boolean zamanAyarlimi = false, zamandurdur = false;
    /**
     * lastVibrateTime starts at creation time, so no short vibration happens until more than 700
     * ms after the screen opens.
     */
    long now, lastVibrateTime;
    /**
     * Auto-count interval in milliseconds, at least 1000, set by dialogZaman and read by Zaman.
     */
    int zaman;
    boolean titresimKontrol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikir);

        Intent intent = getIntent();
        sira = intent.getStringExtra("sira");

        lastVibrateTime = System.currentTimeMillis();

        titreşim = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        imgSay = findViewById(R.id.imgSay);
        txtBugun = findViewById(R.id.txtBugun);
        txtZikir  = findViewById(R.id.txtZikir);
        txtHedef = findViewById(R.id.txtHedef);
        btnGeri  = findViewById(R.id.btnGeri);
        btnZaman = findViewById(R.id.btnZaman);
        btnSay = findViewById(R.id.btnSay);
        btnTitreşim = findViewById(R.id.btnTitreşim);

        btnZaman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zamanAyarlimi == true){
                    zamanAyarlimi = false;
                    btnSay.setEnabled(true);
                    // Cancelling stops further ticks, and manual tapping is enabled again.
                    countDownTimer.cancel();
                    btnZaman.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_timer_off_black_24dp));
                }else{
                    dialogZaman();
                }
            }
        });

        btnTitreşim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titresimKontrol){
                    titresimKontrol = false;
                    btnTitreşim.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_vib));
                    SharedPreferences preferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Saved at once with commit under one key shared by all slots, so the setting
                    // applies to every zikir.
                    editor.putBoolean("titresim", titresimKontrol);
                    editor.commit();

                }else{
                    titresimKontrol = true;
                    btnTitreşim.setBackgroundDrawable(getResources().getDrawable(R.drawable.vibration));
                    SharedPreferences preferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("titresim", titresimKontrol);
                    editor.commit();
                }
            }
        });

        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timer is stopped before leaving so no ticks keep adding counts after this
                // screen is left.
                if (zamanAyarlimi == true){
                    zamanAyarlimi = false;
                    btnSay.setEnabled(true);
                    countDownTimer.cancel();
                    btnZaman.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_timer_off_black_24dp));
                }

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });


        // Keys for this slot; for sira "2" they are zikir2, gunluk2, hedef2 and toplam2.
        String zikr = "zikir" + sira, gunlukToplam = "gunluk" + sira, hedefS = "hedef" + sira, toplamS = "toplam" + sira;

        SharedPreferences preferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        String zikir = preferences.getString(zikr, "null");
        String gunluk = preferences.getString(gunlukToplam, "null");
        hedef = preferences.getString(hedefS, "null");
        String toplam = preferences.getString(toplamS, "null");

        // Vibration defaults to on when the setting was never saved.
        titresimKontrol = preferences.getBoolean("titresim", true);

        if (titresimKontrol == false){
            btnTitreşim.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_vib));
        }else {
            btnTitreşim.setBackgroundDrawable(getResources().getDrawable(R.drawable.vibration));
        }

        txtZikir.setText(zikir);
        txtHedef.setText("Günlük Hedefim: "+hedef);
        txtBugun.setText(gunluk);

        // The daily count and total must be stored as decimal integers. Integer.parseInt throws on
        // anything else, including the "null" fallback used for a missing key.
        Sayac = Integer.parseInt(gunluk);
        Toplam = Integer.parseInt(toplam);

        btnSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Arttır();
            }
        });

    }

    /**
     * Writes both counts as strings with commit, which blocks until saved, so each count is stored
     * before the next one is handled.
     */
    private void VeriEkle(){

        String gunlukToplam = "gunluk" + sira, toplamS = "toplam" + sira;

        SharedPreferences preferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(toplamS, String.valueOf(Toplam));
        editor.putString(gunlukToplam, String.valueOf(Sayac));

        editor.commit();

    }

    @Override
    public void onBackPressed() {

        // The back key does what the back button does: it stops auto counting, then goes home.
        btnGeri.performClick();

    }

    /**
     * Shared by manual taps and timer ticks, so both paths count, vibrate and save the same way.
     */
    public void Arttır(){

        //Butona Basıldığını hissetirmek için
        imgSay.setBackgroundDrawable(getResources().getDrawable(R.drawable.buton_k));

        //Sayacı artttırıp veri ekliyoruz
        Sayac +=1;
        // The target check that follows uses equality. With hedef "33" the dialog appears only
        // when Sayac goes from 32 to 33, not on later counts or when today already started above
        // 33.
        Toplam +=1;

        //Hedef'e ulaştıysa bilgi veriyoruz
        if (Sayac == Integer.parseInt(hedef))
            dialogHedef();

        // Runs after the target check, so on the exact target count the dialog opens and the long
        // vibration fires together.
        if (titresimKontrol == true)
            Titreşim(); //Hedef'e ulaşıldıysa farklı bir şekilde titrer


        txtBugun.setText(Sayac + "");
        VeriEkle(); // sayaçtaki artan rakamı günlük ve toplamlık veri olarak güncelleme

        // After 100 ms the normal button image returns, so the pressed image shows only briefly.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                imgSay.setBackgroundDrawable(getResources().getDrawable(R.drawable.buton_b));
            }
        }, 100);

    }

    /**
     * At the target count it always vibrates for 300 ms; otherwise it vibrates for 50 ms at most
     * once per 700 ms. With counts 300 ms apart after a vibration, the counts at 300 and 600 ms
     * stay silent and the one at 900 ms vibrates.
     */
    public void Titreşim(){


        now = System.currentTimeMillis();
        if (Sayac == Integer.parseInt(hedef)){
            titreşim.vibrate(300);
        }else if(now - lastVibrateTime > 700){
            lastVibrateTime = now;
            titreşim.vibrate(50);
        }

    }


    public void dialogZaman(){

        final Dialog myDialog = new Dialog(Zikir.this);
        myDialog.setContentView(R.layout.dialog_zaman);

        final EditText edtsaniye = myDialog.findViewById(R.id.edtZaman);
        final EditText edtmilisaniye = myDialog.findViewById(R.id.edtZaman2);
        TextView txtZamanTamam = myDialog.findViewById(R.id.btnZamanTamam);

        txtZamanTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String saniyeS = edtsaniye.getText().toString();
                int milisaniye , sn;

                // Empty fields count as zero; any other text goes through Integer.parseInt.
                if (saniyeS.equals(""))
                    sn = 0;
                else
                    sn = Integer.parseInt(edtsaniye.getText().toString());


                String milisaniyeS = edtmilisaniye.getText().toString();

                if (milisaniyeS.equals(""))
                    milisaniye = 0;
                else
                    milisaniye = Integer.parseInt(edtmilisaniye.getText().toString());


                // For example, 1 second and 500 milliseconds give 1500 ms, while 0 and 800 give
                // 800, which is refused below.
                zaman = (sn * 1000) + milisaniye;

                if (zaman < 1000){
                    edtmilisaniye.setError("1 sn'den büyük olmalıdır!");
                }else{
                    // Zaman reads zaman, so it must already be set here. The flag and disabled tap
                    // button then make the timer the only source of counts.
                    Zaman();
                    btnZaman.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_timer_black_24dp));
                    zamanAyarlimi = true;
                    btnSay.setEnabled(false);
                    myDialog.dismiss();
                }

            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(true);
        myDialog.show();

    }

    public void Zaman(){


        // The total of 999999999 ms, about eleven and a half days, only keeps the timer running.
        // Each tick, every zaman milliseconds, adds one count while the flag is set.
        countDownTimer = new CountDownTimer(999999999,zaman ) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (zamanAyarlimi == true){
                    Arttır();

                }

            }

            @Override
            public void onFinish() {

            }
        }.start();

    }

    /**
     * Shown when the daily target is reached. Any running timer is cancelled first, so no counts
     * are added while the dialog is open.
     */
    public void dialogHedef(){

        final Dialog myDialog = new Dialog(Zikir.this);
        myDialog.setContentView(R.layout.dialog_sil);

        TextView txtBilgi = myDialog.findViewById(R.id.txtBilgi);
        TextView btnSilEvet = myDialog.findViewById(R.id.btnSilEvet);
        TextView btnSilHayir =  myDialog.findViewById(R.id.btnSilHayir);

        ImageView imgSil = myDialog.findViewById(R.id.imgSil);
        imgSil.setAlpha(0.0F);

        txtBilgi.setText("Günlük hedefinize ulaştınız devam etmek ister misiniz?");
        btnSilEvet.setText("Devam Et");
        btnSilHayir.setText("Yeter İnşallah");

        if (zamanAyarlimi == true){
            zamandurdur = true;
            zamanAyarlimi = false;
            countDownTimer.cancel();
        }

        btnSilEvet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restarts only when zamandurdur is set; Zaman builds a new timer with the last
                // interval.
                if (zamandurdur == true){
                    zamanAyarlimi = true;
                    Zaman();
                }

                myDialog.dismiss();
            }
        });

        btnSilHayir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns home without restarting the timer, starting MainActivity rather than
                // finishing this activity.
                Intent i= new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();

    }

}

/*
 * Runs the main screen of a counter app. It keeps zikir records in one SharedPreferences file
 * under numbered keys, builds a table from them and shows it as a grid whose last tile opens an
 * add dialog. onCreate seeds three records on first launch, resets daily counts when the day has
 * advanced, loads the table, fetches a title and an interstitial ad unit id from Firestore, and
 * wires the navigation drawer. Deleting only overwrites a record's name with "silindi", so record
 * indexes never shift. Grid taps and two drawer items show a loaded interstitial first, and
 * onAdClosed then opens the target screen that the reklam code recorded.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageView imageView;
    LinearLayout contentView;
    /**
     * Tiles handed to MyAdapter; rebuilt from tablo on every TabloEkle call.
     */
    ArrayList Zikirler;
    /**
     * Day of the last daily reset as a yyyyMMdd string, or "0" when none is stored.
     */
    String gunKontrol;
    String ilkG;
    /**
     * Persisted count of records whose name is "silindi"; uzunluk minus silinen is the number of
     * live rows.
     */
    int silinen;
    /**
     * Live records compacted in storage order, with columns name, daily count, target, total, sira
     * and date; sized uzunluk, so the trailing rows stay null when records are deleted.
     */
    String[][] tablo;
    int uzunluk;
    /**
     * Grid position of the last tap, read again in onAdClosed after the ad.
     */
    int pos;
    MyAdapter myAdapter;
    FirebaseFirestore db;
    /**
     * Which screen to open when the ad closes: 1 for Zikir, 2 for Online, 3 for Hakkinda.
     */
    int reklam = 0;
    private InterstitialAd interstitial;
    /**
     * Set true by onAdLoaded and false on close; decides whether a tap shows the ad or navigates
     * at once.
     */
    boolean reklam_yuklendi = false;


    /**
     * Scale of the content view when the drawer is fully open.
     */
    static final float END_SCALE = 0.7f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        db = FirebaseFirestore.getInstance();

        // Every value in this class is stored as a string in this one private file, and commit
        // writes synchronously, so later reads in the same call see the new values.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        gunKontrol = sharedPreferences.getString("gun", "0");
        ilkG = sharedPreferences.getString("ilk", "null");

        // The "ilk" flag is written before seeding, so the seed records are written only on the
        // first launch; the welcome dialog follows 5000 ms later.
        if(!ilkG.equals("girdi")){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ilk", "girdi");
            editor.commit();
            ilkGiris();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogBilgi();
                }
            },5000);
        }

        // Runs before Tablo so that the grid shows daily counts that are already reset.
        GunKontrol();
        Tablo();

        final TextView txtBaslik = findViewById(R.id.textView5);
        // Asynchronous; if the read fails or the document is absent, the title keeps its layout
        // text.
        db.collection("deneme").document("d").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()){
                    DocumentSnapshot documentSnapshot = task.getResult();
                    if(documentSnapshot.exists()){
                        Map<String, Object> map = documentSnapshot.getData();
                        String baslik = (String) map.get("baslik");
                        txtBaslik.setText(baslik);
                    }
                }
            }
        });




        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        imageView = findViewById(R.id.imgMenu);
        contentView = findViewById(R.id.contentView);

        navigationDrawer();


        FireReklam();


    }

    public void FireReklam(){

        // The "gecis" field is the ad unit id. It is stored in preferences and GecisReklami reads
        // it back from there; if the field is absent, no ad loads and all navigation stays direct.
        db.collection("Degiskenler").document("Reklamlar").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()){
                    DocumentSnapshot documentSnapshot = task.getResult();
                    if(documentSnapshot.exists()){
                        Map<String, Object> map = documentSnapshot.getData();
                        String gecis = (String) map.get("gecis");
                        if(gecis != null){
                            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("gecis", gecis);
                            editor.commit();
                            Reklam();
                        }
                    }
                }
            }
        });



    }

    private void Tablo() {

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        // Missing keys default to "0", which gives an empty table.
        silinen = Integer.parseInt(sharedPreferences.getString("silinen", "0")) ;
        uzunluk = Integer.parseInt(sharedPreferences.getString("uzunluk", "0")) ;

        Log.d("tag", ""+uzunluk);
        // When uzunluk is 0, tablo is not rebuilt and TabloEkle shows only the add tile.
        if (uzunluk != 0){

            tablo = new String[uzunluk][6];
            int index = 0;
            // Walks the 1-based storage indexes and packs the live ones to the front. For example,
            // uzunluk 4 with record 2 deleted fills rows 0 to 2 with records 1, 3 and 4, and row 3
            // stays null.
            for (int i = 1; i<=uzunluk; i++){
                String tarih = "tarih" + i;
                String zikir = "zikir" + i;
                String gunluk = "gunluk" + i;
                String hedef = "hedef" + i;
                String toplam = "toplam" + i;
                String sira = "sira" + i;


                String tarihh = sharedPreferences.getString(tarih, "0");
                String zikirr = sharedPreferences.getString(zikir, "0");
                String gunlukk = sharedPreferences.getString(gunluk, "0");
                String hedeff = sharedPreferences.getString(hedef, "0");
                String toplamm = sharedPreferences.getString(toplam, "0");
                String siraa = sharedPreferences.getString(sira, "0");

                Log.d("tag", "1     "+zikirr);

                // Deleted records keep their other keys but are skipped here, which is how
                // deletion hides them.
                if (!zikirr.equals("silindi")){
                    Log.d("tag", "2     "+zikirr);


                    tablo[index][0] = zikirr;
                    tablo[index][1] = gunlukk;
                    tablo[index][2] = hedeff;
                    tablo[index][3] = toplamm;
                    tablo[index][4] = siraa;
                    tablo[index][5] = tarihh;

                    index++;
                }
            }

        }
        TabloEkle();


    }


    private void TabloEkle() {

        Zikirler = new ArrayList();
        final GridView gridView = findViewById(R.id.mListViewFav);

        // The last tile is the "add new zikir" entry
        for (int i=0; i<uzunluk-silinen+1; i++){
            Log.d("tag", "indexx "+i);
            if(uzunluk-silinen == i){
                Zikirler.add(new MyModel("null", "null", "null", "null", "null", "null"));
            }else {

                // The sira column is passed to MyModel as "null"; the click handlers read sira
                // from tablo instead.
                Zikirler.add(new MyModel(tablo[i][0], tablo[i][1], tablo[i][2], tablo[i][3], "null", tablo[i][5]));
            }
        }


        myAdapter = new MyAdapter(this, R.layout.icon_layout, Zikirler);
        gridView.setAdapter(myAdapter);
        Log.d("tag", "tıkla");


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Saved before the ad is shown, because the Zikir screen is opened later from
                // onAdClosed.
                pos = position;
                if(position == uzunluk-silinen){
                    dialogZikirEkle();

                }
                else{


                    if(reklam_yuklendi){
                        interstitial.show();
                        reklam = 1;
                    }else{
                        Intent intent = new Intent(getApplicationContext(), Zikir.class);
                        // Passes the storage index sira, not the grid position, so the Zikir
                        // screen addresses the right numbered keys.
                        intent.putExtra("sira", tablo[position][4]);
                        startActivity(intent);
                    }



                }

            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // A long press on the add tile is consumed with no action.
                if(position == uzunluk-silinen){
                    return true;
                }
                dialogSil(tablo[position][4]);
                return true;
            }
        });
    }

    private void navigationDrawer() {

        // Brings the drawer above the content so that it receives touches.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.clearFocus();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerVisible(GravityCompat.START)){
                    drawerLayout.closeDrawer((GravityCompat.START));
                }else{
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        animateNavigationDrawer();
    }

    private void animateNavigationDrawer() {

        drawerLayout.setScrimColor(getResources().getColor(R.color.colorPrimary));
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                // At slideOffset 1 this gives diffScaleOffset 0.3 and scale 0.7; at 0 the content
                // keeps full size.
                final float diffScaleOffset = slideOffset * (1 - END_SCALE);
                final float offsetScale = 1 - diffScaleOffset;
                contentView.setScaleX(offsetScale);
                contentView.setScaleY(offsetScale);



                final float xOffset = drawerView.getWidth() * slideOffset;
                // Scaling around the centre pulls the left edge in by half the lost width. With a
                // 300 px drawer and 1000 px content fully open, the translation is 300 - 150 =
                // 150, so the shrunk content starts at the drawer's edge.
                final  float xOffsetDiff = contentView.getWidth() * diffScaleOffset/2 ;

                final float xTranslation = xOffset-xOffsetDiff;
                contentView.setTranslationX(xTranslation);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true for every item marks the tapped item as selected.
        switch (item.getItemId()){
            case R.id.nav_hakkinda:
                if(reklam_yuklendi){
                    interstitial.show();
                    reklam = 3;
                }else{
                    Intent intent3 = new Intent(getApplicationContext(), Hakkinda.class);
                    startActivity(intent3);
                }

                break;

            case R.id.nav_yildiz:
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent1 = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.share_text_app_url)));
                startActivity(intent1);
                break;

            case R.id.nav_paylas:
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                intent2.setType("text/plain");
                intent2.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                intent2.putExtra(android.content.Intent.EXTRA_TEXT,getString(R.string.share_text_app_url));
                startActivity(Intent.createChooser(intent2, ""));
                break;

            case R.id.nav_Toplu_zikirler:

                drawerLayout.closeDrawer(GravityCompat.START);

                if(reklam_yuklendi){
                    interstitial.show();
                    reklam = 2;
                }else{
                    Intent intent4 = new Intent(getApplicationContext(), Online.class);
                    startActivity(intent4);
                }


                break;

            case R.id.nav_Oneri:

                drawerLayout.closeDrawer(GravityCompat.START);
                bottom_sheet bottomSheet = new bottom_sheet();
                bottomSheet.show(getSupportFragmentManager(),"bottom_sheet");



                break;

            case R.id.nav_diger_uygulamalar:

                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.wallp_inc)));
                startActivity(intent5);

                break;

            case R.id.nav_cikis:
                drawerLayout.closeDrawer(GravityCompat.START);
                dialogCıkıs();
                break;
        }
        return true;
    }



    public void dialogZikirEkle(){

        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.dialog_zikir_ekle);

        final EditText edtZikrim = myDialog.findViewById(R.id.edtZikrim);
        final EditText edtHedefim = myDialog.findViewById(R.id.edtHedefim);
        TextView btnEkle = myDialog.findViewById(R.id.btnZikriEkle);
        TextView btnIptal = myDialog.findViewById(R.id.btnIptal);

        btnEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming only gates the emptiness check; the stored name and target are the raw
                // field text.
                String z = edtZikrim.getText().toString().trim();
                String h = edtHedefim.getText().toString().trim();


                if(TextUtils.isEmpty(z)){
                    edtZikrim.setError("Boş Bırakmayınız");
                }else if(TextUtils.isEmpty(h)){
                    edtHedefim.setError("Boş Bırakmayınız");
                }else{

                    String zikir = edtZikrim.getText().toString();
                    String hedef = edtHedefim.getText().toString();


                    Date date = new Date();
                    // Creation day as a yyMMdd number, stored as a string in the tarih key.
                    String tarihh = new SimpleDateFormat("yyMMdd").format(date);
                    long tarih = Long.parseLong(tarihh);

                    SharedPreferences sharedPreferences =  getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);

                    // Reread from preferences, and the new record takes index count + 1; with 3
                    // stored records it is written under keys ending in 4.
                    uzunluk = Integer.parseInt(sharedPreferences.getString("uzunluk", "0"));
                    uzunluk ++;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("tarih"+uzunluk, String.valueOf(tarih));
                    editor.putString("uzunluk", String.valueOf(uzunluk));
                    editor.putString("zikir" + uzunluk, zikir);
                    editor.putString("gunluk"+uzunluk, "0");
                    editor.putString("hedef"+uzunluk, hedef);
                    editor.putString("toplam"+uzunluk, "0");
                    // sira equals the storage index; dialogSil and the Zikir intent rely on that
                    // to find a record's keys.
                    editor.putString("sira"+uzunluk, String.valueOf(uzunluk));
                    editor.commit();

                    // Rebuilds the table and grid so the new tile appears before the dialog
                    // closes.
                    Tablo();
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
        // Not cancelable, so only the two buttons close the dialog.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    public void dialogSil(final String sira){

        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.dialog_sil);

        TextView btnEvet = myDialog.findViewById(R.id.btnSilEvet);
        TextView btnHayir = myDialog.findViewById(R.id.btnSilHayir);
        btnEvet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted in memory and persisted together with the "silindi" marker, so Tablo
                // sees both.
                silinen ++;
                SharedPreferences sharedPreferences =  getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("silinen", String.valueOf(silinen));
                // Only the name key changes; uzunluk and the other keys of the record stay as they
                // were.
                editor.putString("zikir" + sira, "silindi");
                editor.commit();
                Tablo();
                myDialog.dismiss();
            }
        });
        btnHayir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
    }

    public void GunKontrol(){

        Date date = new Date();
        // As a yyyyMMdd number, any later calendar day is larger than an earlier one, so a
        // difference of at least 1 means a new day. With the default "0", the first run always
        // resets.
        String bugun = new SimpleDateFormat("yyyyMMdd").format(date);

        long bugun_gun = Long.parseLong(bugun);
        long g = Long.parseLong(gunKontrol);

        Log.d("tag", bugun_gun +" + " + g);

        if(bugun_gun - g >= 1) {
            Log.d("tag", "ekledi " +bugun_gun +" + " + g);
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("gun", String.valueOf(bugun_gun));
            editor.commit();

            // Also updates the uzunluk field that Tablo then overwrites.
            uzunluk = Integer.parseInt(sharedPreferences.getString("uzunluk", "0"));

            if(uzunluk != 0){

                // Resets the daily count of every index up to uzunluk, deleted records included,
                // with one commit per key.
                for(int b=1; b<=uzunluk; b++){


                    String gunluk = "gunluk" + b;
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    editor2.putString(gunluk, "0");
                    editor2.commit();
                }
            }
        }


    }

    /**
     * Sends the user to the home screen instead of calling super, so the activity is not finished.
     */
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);


    }

    public void dialogCıkıs(){

        final Dialog cikisDialog = new Dialog(this);
        cikisDialog.setContentView(R.layout.dialog_cikis);

        TextView btnEvet = cikisDialog.findViewById(R.id.btnCikisEvet);
        btnEvet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cikisDialog.dismiss();
                // Same home intent as onBackPressed; the activity stays in the back stack.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        });


        TextView btnHayir = cikisDialog.findViewById(R.id.btnCikisHayır);
        btnHayir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cikisDialog.dismiss();
            }
        });

        cikisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cikisDialog.setCancelable(false);
        cikisDialog.show();
    }


    public void dialogBilgi(){

        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.dialog_bilgi);

        Button btnTamam = myDialog.findViewById(R.id.btnBilgiTamam);
        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the other dialogs, this one can be dismissed by back or by an outside touch.
        myDialog.setCancelable(true);
        myDialog.show();
    }

    /**
     * Seeds three records at indexes 1 to 3, each with target 100, zero counts, today's yyMMdd
     * date and sira equal to its index.
     */
    public void ilkGiris(){

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Date date = new Date();
        String tarihh = new SimpleDateFormat("yyMMdd").format(date);
        long tarih = Long.parseLong(tarihh);

        editor.putString("uzunluk", String.valueOf(3));


        editor.putString("tarih1", String.valueOf(tarih));
        editor.putString("zikir1", "Allahu Ekber");
        editor.putString("gunluk1", "0");
        editor.putString("hedef1", String.valueOf(100));
        editor.putString("toplam1", "0");
        editor.putString("sira1", String.valueOf(1));

        editor.putString("tarih2", String.valueOf(tarih));
        editor.putString("zikir2", "La İlahe İllallah");
        editor.putString("gunluk2", "0");
        editor.putString("hedef2", String.valueOf(100));
        editor.putString("toplam2", "0");
        editor.putString("sira2", String.valueOf(2));

        editor.putString("tarih3", String.valueOf(tarih));
        editor.putString("zikir3", "Allahümme salli ala seyyidina Muhammedin ve ala ali seyyidina Muhammed");
        editor.putString("gunluk3", "0");
        editor.putString("hedef3", String.valueOf(100));
        editor.putString("toplam3", "0");
        editor.putString("sira3", String.valueOf(3));

        editor.commit();


    }



    private void Reklam() {

        GecisReklami();



    }


    private void GecisReklami() {

        SharedPreferences sharedPreferences =  getSharedPreferences(getString(R.string.FileName), MODE_PRIVATE);
        // Ad unit id saved by FireReklam's callback; "0" when none has been stored.
        String gecis = sharedPreferences.getString("gecis", "0");

        try{

            // Any exception while creating or loading is printed and the method continues.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(gecis);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();

        }
        // Set after the try block, it replaces the listener set inside it, so this listener
        // handles all callbacks.
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

                Log.d("tag", "reklam yuklendi");
                // Only this callback enables showing the ad; failures leave the flag false, so
                // taps navigate directly.
                reklam_yuklendi = true;
            }
            @Override
            public void onAdFailedToLoad(int i) {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdClicked() {}
            @Override
            public void onAdClosed() {

                // Code to be executed when the interstitial ad is closed.
                reklam_yuklendi = false;

                // Opens the screen recorded by the tap that showed the ad; code 1 uses the grid
                // position saved in pos.
                if(reklam == 1){
                    Intent intent = new Intent(getApplicationContext(), Zikir.class);
                    intent.putExtra("sira", tablo[pos][4]);
                    startActivity(intent);

                }else if(reklam == 2){
                    Intent intent2 = new Intent(getApplicationContext(), Online.class);
                    startActivity(intent2);
                }else if(reklam == 3){
                    Intent intent3 = new Intent(getApplicationContext(), Hakkinda.class);
                    startActivity(intent3);
                }
            }

        });

    }


}

/*
 * Shows the Zikirler Firestore collection as a paged list sorted by yapilan descending, and routes
 * taps and drawer choices to other screens. BilgilerYukleniyor builds the query, 15-item pages and
 * a parser that adds the document id and a locally stored count to each MyModel, then hands them
 * to FirestoreAdapter, which calls back onItemClick. Most navigation is gated by one interstitial
 * ad: when reklam_yuklendi is true the ad is shown and the destination is saved as a code in
 * reklam (plus id for items), and the ad listener's onAdClosed starts that screen. The ranking and
 * suggestion screens also require a user name, which dialogIsimEkle registers in the OnlineSirala
 * collection and records in SharedPreferences.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.HashMap;
import java.util.Map;

public class Online extends AppCompatActivity implements FirestoreAdapter.OnListItemClick, NavigationView.OnNavigationItemSelectedListener {
    private FirestoreAdapter adapter;
    private RecyclerView mFirestoreList;
    private FirebaseFirestore firebaseFirestore;
    private CollectionReference collectionReference;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageView imageView;
    LinearLayout contentView;
    /**
     * oner and sirala record which menu item opened the name dialog. The dialog uses them for its
     * prompt and, after registration, to choose between OnlineOner and OnlineSirala; each menu
     * choice sets one and clears the other.
     */
    boolean oner=false;
    boolean sirala=false;
    private InterstitialAd interstitial;
    /**
     * True only between the ad's onAdLoaded and onAdClosed; while true, navigation shows the ad
     * instead of opening the screen.
     */
    boolean reklam_yuklendi=false;
    /**
     * Scale of the content view when the drawer is fully open.
     */
    static final float END_SCALE=0.7f;
    /**
     * Screen to open when the ad closes: 1 MainActivity, 2 OnlineOner, 3 OnlineSirala, 4 Hakkinda,
     * 5 ZikirOnline with id.
     */
    int reklam;
    /**
     * Document id of the last tapped item, kept so onAdClosed can pass it to ZikirOnline.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);

        // Must be set before BilgilerYukleniyor, which takes the collection from it; likewise the
        // drawer views must be found before navigationDrawer uses them.
        firebaseFirestore=FirebaseFirestore.getInstance();
        mFirestoreList=findViewById(R.id.firestore_list);
        BilgilerYukleniyor();

        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.navigation_view);
        imageView=findViewById(R.id.imgMenu);
        contentView=findViewById(R.id.contentView);
        navigationDrawer();

        // Starts loading the interstitial; until it loads, navigation opens screens directly.
        Reklam();
    }

    private void navigationDrawer() {
        // Raises the navigation view above its siblings in drawing and touch order so its items
        // receive taps.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.clearFocus();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerVisible(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START);
                else
                    drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        animateNavigationDrawer();
    }

    private void animateNavigationDrawer() {
        drawerLayout.setScrimColor(getResources().getColor(R.color.colorPrimary));
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Shrink and shift the content along with the opening drawer
                final float diffScaledOffset = slideOffset * (1 - END_SCALE);
                final float offsetScale = 1 - diffScaledOffset;
                contentView.setScaleX(offsetScale);
                contentView.setScaleY(offsetScale);

                // Moves the content right by the drawer's visible width, minus the half-width lost
                // to scaling, because scaling pivots on the view's center. Example: drawer 300 px,
                // content 1000 px, fully open gives scale 0.7, xOffset 300, xOffsetDiff 1000*0.3/2
                // = 150 and translation 150. The scaled content's left edge, at 150 before
                // translation, lands at 300.
                final float xOffset = drawerView.getWidth() * slideOffset;
                final float xOffsetDiff = contentView.getWidth() * diffScaledOffset / 2;
                final float xTranslation = xOffset - xOffsetDiff;
                contentView.setTranslationX(xTranslation);
            }
        });
    }

    /**
     * Each ad-gated choice either shows the loaded ad and stores its reklam code, leaving the
     * screen change to onAdClosed, or, with no ad ready, starts the screen at once. Returns true
     * for every item, so the selection is accepted.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Read for the OnlineKayitli flag, which dialogIsimEkle sets after a successful
        // registration.
        SharedPreferences preferences=getSharedPreferences(getString(R.string.FileName),MODE_PRIVATE);
        switch (menuItem.getItemId()) {
            case R.id.nav_Ana_Sayfa:
                drawerLayout.closeDrawer(GravityCompat.START);
                if (reklam_yuklendi) {
                    interstitial.show();
                    reklam = 1;
                }else {
                    Intent i2 = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i2);
                }
                break;
            case R.id.nav_hakkinda:
                if (reklam_yuklendi) {
                    interstitial.show();
                    reklam = 4;
                }else {
                    Intent i3 = new Intent(getApplicationContext(), Hakkinda.class);
                    startActivity(i3);
                }
                break;
            case R.id.nav_diger_uygulamalar:
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent bb = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.wallp_inc)));
                startActivity(bb);
                break;
            case R.id.nav_yildiz:
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent inew = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.share_text_app_url)));
                startActivity(inew);
                break;
            case R.id.nav_paylas:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Sends the app link string as plain text through the system chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text_app_url));
                startActivity(Intent.createChooser(share, ""));
                break;
            case R.id.nav_cikis:
                drawerLayout.closeDrawer(GravityCompat.START);
                dialogCıkıs();
                break;
            case R.id.nav_Oneri:
                drawerLayout.closeDrawer(GravityCompat.START);
                bottom_sheet bottomSheet=new bottom_sheet();
                bottomSheet.show(getSupportFragmentManager(),"bottom_sheet");
                break;
                case R.id.nav_Toplu_Zikir_Öner:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Set before the registration check so a dialog opened below shows the suggestion
                // prompt and later opens OnlineOner.
                oner=true;
                sirala=false;
                // Registered users skip the name dialog; the default false sends first-time users
                // to it.
                if (preferences.getBoolean("OnlineKayitli",false)){
                    if (reklam_yuklendi) {
                        interstitial.show();
                        reklam = 2;
                    }else {
                        Intent intent5 = new Intent(getApplicationContext(), OnlineOner.class);
                        startActivity(intent5);
                    }
                }else {
                    dialogIsimEkle();
                }
                break;
            case R.id.nav_Toplu_Zikir_Sıralaması:
                drawerLayout.closeDrawer(GravityCompat.START);
                sirala=true;
                oner=false;
                if (preferences.getBoolean("OnlineKayitli",false)){
                    if (reklam_yuklendi) {
                        interstitial.show();
                        reklam = 3;
                    }else {
                        Intent intent5 = new Intent(getApplicationContext(), OnlineSirala.class);
                        startActivity(intent5);
                    }

                }else {
                    dialogIsimEkle();
                }


                break;
        }
        return true;
    }
    /**
     * Reuses the add-zikir dialog layout with only the user-name field usable. A name passes when
     * it is non-empty, not "null", has no "/", and no OnlineSirala document with that id exists.
     * Then a document holding the stored online total is written, and only when the write succeeds
     * are the OnlineKayitli flag and the name saved and the pending screen opened.
     */
    public void dialogIsimEkle(){
        final Dialog myDialog= new Dialog(this);
        myDialog.setContentView(R.layout.dialog_zikir_ekle);
        FirebaseFirestore db=FirebaseFirestore.getInstance();

        EditText edtZikrim=myDialog.findViewById(R.id.edtZikrim);
        final EditText edtHedefim=myDialog.findViewById(R.id.edtHedefim);
        final EditText edtKullanici=myDialog.findViewById(R.id.edtKullanici);
        TextView btnZikriEkle=myDialog.findViewById(R.id.btnZikriEkle);
        TextView btnIptal=myDialog.findViewById(R.id.btnIptal);
        TextView txtB=myDialog.findViewById(R.id.txtB);
        if (oner)
            txtB.setText("Bir öneride bulunabilmeniz için bir kullanıcı adı belirlemelisiniz!");
        else if (sirala)
            txtB.setText("Sıralamaya katılabilmeniz için bir kullanıcı adı belirlemelisiniz!");


        // The zikir and target fields are disabled and made transparent; the target field also
        // gets zero size so it takes no space.
        edtZikrim.setEnabled(false);
        edtZikrim.setAlpha(0);
        edtHedefim.setEnabled(false);
        edtHedefim.setAlpha(0);
        edtKullanici.setEnabled(true);
        edtKullanici.setAlpha(1);
        edtHedefim.setLayoutParams(new RelativeLayout.LayoutParams(0,0));
        btnZikriEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects an empty name, the literal text "null" and a name with "/", which would
                // make a nested document path.
                if (edtKullanici.getText().toString().equals(""))
                    edtKullanici.setError("Boş Bırakmayınız");
                else if (edtKullanici.getText().toString().equals("null") || edtKullanici.getText().toString().contains("/"))
                    edtKullanici.setError("Bu Ad Kullanılamaz");
                else {
                    DocumentReference docRef = db.collection("OnlineSirala").document(edtKullanici.getText().toString());
                    // If the read task fails, neither branch runs: no error is set and the dialog
                    // stays open.
                    docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot document = task.getResult();
                                if (document.exists()) {
                                    edtKullanici.setError("Bu Ad Kullanılıyor!");
                                } else {
                                    SharedPreferences preferences=getSharedPreferences(getString(R.string.FileName),MODE_PRIVATE);
                                    // Seeds the ranking with the YaptigimToplamOnline preference,
                                    // "0" when absent; a non-numeric stored value makes parseInt
                                    // throw.
                                    String Yapilan=preferences.getString("YaptigimToplamOnline","0");
                                    Map<String, Object> data1 = new HashMap<>();
                                    data1.put("Zikir",Integer.parseInt(Yapilan));

                                    // set replaces the whole document with a map holding the
                                    // single field Zikir.
                                    FirebaseFirestore.getInstance().collection("OnlineSirala").document(edtKullanici.getText().toString()).set(data1)
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    Log.d("TAG", "DocumentSnapshot successfully written!");
                                                    SharedPreferences.Editor editor=preferences.edit();
                                                    editor.putBoolean("OnlineKayitli",true);
                                                    editor.putString("KullanıcıAdı",edtKullanici.getText().toString());
                                                    // commit writes synchronously, so the flag is stored
                                                    // before the next screen starts and reads it.
                                                    editor.commit();

                                                    // Opens whichever screen led to the dialog; this
                                                    // path does not go through the ad.
                                                    if (sirala){
                                                        Intent i = new Intent(getApplicationContext(), OnlineSirala.class);
                                                        startActivity(i);
                                                        sirala=false;
                                                    }
                                                    else if (oner){
                                                        Intent i = new Intent(getApplicationContext(), OnlineOner.class);
                                                        startActivity(i);
                                                        oner=false;
                                                    }

                                                    myDialog.dismiss();
                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    // On a failed write only a log line is made; nothing
                                                    // is saved locally and the dialog stays open.
                                                    Log.w("TAG", "Error writing document", e);
                                                }
                                            });

                                }
                            }
                        }
                    });
                }
            }
        });
        btnIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        // The transparent window background lets the layout's own shape show. setCancelable(false)
        // means back or outside taps don't close the dialog, only the cancel button or a
        // successful registration.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
    }

    private void BilgilerYukleniyor() {
        // Paged source: Zikirler ordered by yapilan descending, with the first load and each later
        // page hinted at 15 documents.
        collectionReference=firebaseFirestore.collection("Zikirler");

        Query query = collectionReference
                .orderBy("yapilan", Query.Direction.DESCENDING);

        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(15)
                .setPageSize(15)
                .build();
        FirestorePagingOptions<MyModel> options = new FirestorePagingOptions.Builder<MyModel>()
                .setLifecycleOwner(this)
                .setQuery(query, config, new SnapshotParser<MyModel>() {
                    @NonNull
                    @Override
                    public MyModel parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        // After toObject maps the fields, item_id comes from the snapshot id and
                        // yaptigim from the preference named "YaptigimOnline" plus that id. For
                        // example, id abc reads YaptigimOnlineabc, defaulting to "0"; a
                        // non-numeric value throws in parseInt.
                        MyModel myModel = snapshot.toObject(MyModel.class);
                        String id = snapshot.getId();
                        myModel.setItem_id(id);
                        String Yaptigim="YaptigimOnline"+id;
                        SharedPreferences preferences=getSharedPreferences(getString(R.string.FileName),MODE_PRIVATE);
                        int t=Integer.parseInt(preferences.getString(Yaptigim,"0"));
                        myModel.setYaptigim(t);

                        return myModel;
                    }
                })
                .build();

        // The activity is passed as the OnListItemClick listener, so row taps arrive in
        // onItemClick.
        adapter=new FirestoreAdapter(options,this);
        // Declares that item changes never alter the list's own size, so RecyclerView can skip
        // relaying out the list itself.
        mFirestoreList.setHasFixedSize(true);
        mFirestoreList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mFirestoreList.setAdapter(adapter);

    }

    @Override
    public void onItemClick(DocumentSnapshot snapshot, int position) {
        // Stored before the ad check so onAdClosed, code 5, can open the same item later.
        id=snapshot.getId();
        if (reklam_yuklendi) {
            interstitial.show();
            reklam = 5;
        }else {
            Intent i = new Intent(getApplicationContext(), ZikirOnline.class);
            i.putExtra("id", snapshot.getId());
            startActivity(i);
        }
    }

    /**
     * Required by OnListItemClick; paging state changes are ignored.
     */
    @Override
    public void onLoadingStateChanged(@NonNull LoadingState state) {

    }

    /**
     * Opens MainActivity without calling super, so back does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }
    /**
     * Yes sends a HOME intent, putting the app in the background rather than finishing it; No only
     * closes the dialog. It is not cancelable, so one of the two buttons must be used.
     */
    public void dialogCıkıs(){
        final Dialog cikisDialog= new Dialog(this);
        cikisDialog.setContentView(R.layout.dialog_cikis);
        TextView btnCikisEvet=cikisDialog.findViewById(R.id.btnCikisEvet);
        TextView btnCikisHayır=cikisDialog.findViewById(R.id.btnCikisHayır);
        btnCikisEvet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cikisDialog.dismiss();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        btnCikisHayır.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cikisDialog.dismiss();
            }
        });
        cikisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cikisDialog.setCancelable(false);
        cikisDialog.show();
    }

    /**
     * Single entry point for ad setup, called once from onCreate.
     */
    private void Reklam() {
        GecisReklami();
    }
    /**
     * The ad unit id comes from the gecis preference, "0" if never stored. The listener set inside
     * the try is replaced by the one below, since setAdListener keeps only the last listener.
     */
    private void GecisReklami(){
        SharedPreferences preferences=getSharedPreferences(getString(R.string.FileName),MODE_PRIVATE);
        String gecis=preferences.getString("gecis","0");
        try {
            interstitial = new InterstitialAd(Online.this);
            interstitial.setAdUnitId(gecis);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This listener drives the gating: onAdLoaded enables it, and onAdClosed disables it and
        // opens the screen saved in reklam.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.d("tag","reklam yuklendi");
                reklam_yuklendi=true;
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
                // Only onCreate requests an ad, so after one close, later navigations in this
                // activity open screens directly.
                reklam_yuklendi=false;
                // Codes match those set by the menu (1 to 4) and onItemClick (5); any other value,
                // such as the initial 0, opens nothing.
                if (reklam==1) {
                    Intent i2 = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i2);
                }
                else if (reklam==2){
                    Intent intent5 = new Intent(getApplicationContext(), OnlineOner.class);
                    startActivity(intent5);
                }else if (reklam==3){
                    Intent intent5 = new Intent(getApplicationContext(), OnlineSirala.class);
                    startActivity(intent5);
                }else if (reklam==4){
                    Intent i3 = new Intent(getApplicationContext(), Hakkinda.class);
                    startActivity(i3);
                }else if (reklam==5){
                    Intent i = new Intent(getApplicationContext(), ZikirOnline.class);
                    i.putExtra("id",id);
                    startActivity(i);
                }
            }

            public void onAdClicked() {
            }
        });
    }
}

/*
 * Renders each MyModel in a list as one inflated row showing its text, today's count, daily target
 * and total. Every row but the last also gets two tinted progress bars. The daily bar is today's
 * count as a percentage of the target. The second bar divides the total by the inclusive number of
 * days since the model's yyMMdd date and by the target, caps it at 100, and picks one of 21 tints
 * in steps of 5. gunSayisi turns both dates into day numbers so the day count is a plain
 * subtraction, and the last row shows the rlSon layout instead of statistics.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyAdapter extends ArrayAdapter {
    /**
     * Refers to the same list handed to the ArrayAdapter constructor; rows are read through
     * getItem, not through this field.
     */
    ArrayList Zikirler = new ArrayList<>();
    public MyAdapter(Context context, int resource, ArrayList Zikirler) {
        super(context, resource, Zikirler);
        this.Zikirler = Zikirler;
    }
    @Override
    public int getCount() {
        // Delegates to ArrayAdapter, so this is the adapter's item count; getView compares
        // positions against it to find the last row.
        return super.getCount();
    }
    /**
     * setProgressTintList needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not used; with a null root, the
        // row's own root layout params are not resolved against the parent.
        View view = inflater.inflate(R.layout.icon_layout, null);

        // The cast assumes every list element is a MyModel; any other type throws
        // ClassCastException.
        final MyModel model = (MyModel) getItem(position);
        RelativeLayout rlSon = view.findViewById(R.id.rlSon);
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        final ProgressBar progressBarKararlilik = view.findViewById(R.id.progressKararlilik);
        TextView zikir = view.findViewById(R.id.txtZikir);
        TextView bugun = view.findViewById(R.id.txtBugun);
        TextView hedef = view.findViewById(R.id.txtHedef);
        TextView toplam = view.findViewById(R.id.txtToplam);
        TextView txtKararlilik = view.findViewById(R.id.txtKararlilik);


        zikir.setText(model.getZikir());
        bugun.setText("Bugün yaptığım: "+model.getGunluk());
        hedef.setText("Günlük Hedefim: "+model.getHedef());
        toplam.setText("Toplam: "+model.getToplam());
        Log.d("tag",position+" "+getCount());
        // Only position count - 1 shows rlSon. Alpha 0 on the other rows keeps the layout in place
        // but invisible.
        if (getCount()==position+1){
            rlSon.setAlpha(1);
        }else {
            rlSon.setAlpha(0);
        }
        // The last row skips the statistics, so its tarih, gunluk, hedef and toplam are never
        // parsed and its bars keep their layout state.
        if (getCount()!=position+1){
            final Date date=new Date();
            // Today is formatted as yyMMdd in the device's default time zone and read as a number,
            // the same form gunSayisi expects for tarih.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyMMdd");
            final long bugunTarih=Long.parseLong(simpleDateFormat.format(date));

            // A tarih that is not all digits throws NumberFormatException here.
            final long tarih=Long.parseLong(model.getTarih());

            // The number of calendar days between the two dates, also across month and year ends.
            int gun=(int) (gunSayisi(bugunTarih)-gunSayisi(tarih));
            // Counts both ends, so a model dated today gives gun = 1 rather than 0, and one dated
            // yesterday gives 2.
            gun++;
            // Average per day as a percentage of the daily target, truncated to int. Example:
            // toplam 300 over gun 3 with hedef 50 gives 300/3/50*100 = 200, which the cap below
            // lowers to 100.
            int zikirSg=(int) ( (Float.parseFloat(model.getToplam()))/gun/Float.parseFloat(model.getHedef())*100);
            // Today's share of the target, not capped. For example, gunluk 30 with hedef 50 gives
            // 60 and a red bar, while 50 or more gives 100 or above and a green bar.
            int GunOrt=(int) ((Float.parseFloat(model.getGunluk())) /Float.parseFloat(model.getHedef())*100);
            if (zikirSg>100)
                zikirSg=100;

            if (GunOrt>=100){
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.rgb(0,255,0)));
            }else{
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,0,0)));
            }

            // Tints step every 5 points. From 100 down to 50 the red channel rises by about 25 per
            // step from 0 to 255, moving green to yellow. Below 50 the green channel falls the
            // same way to 0, ending in red.
            if (zikirSg>=100){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(0,255,40)));
            }
            else if (zikirSg>=95){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(25,250,40)));
            }
            else if (zikirSg>=90){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(50,250,40)));
            }
            else if (zikirSg>=85){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(75,250,40)));
            }
            else if (zikirSg>=80){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(100,250,40)));
            }
            else if (zikirSg>=75){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(125,250,40)));
            }
            else if (zikirSg>=70){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(150,250,40)));
            }
            else if (zikirSg>=65){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(175,250,40)));
            }
            else if (zikirSg>=60){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(200,250,40)));
            }
            else if (zikirSg>=55){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(225,250,40)));
            }
            else if (zikirSg>=50){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,255,40)));
            }
            else if (zikirSg>=45){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,225,40)));
            }
            else if (zikirSg>=40){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,200,40)));
            }
            else if (zikirSg>=35){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,175,40)));
            }
            else if (zikirSg>=30){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,150,40)));
            }
            else if (zikirSg>=25){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,125,40)));
            }
            else if (zikirSg>=20){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,100,40)));
            }
            else if (zikirSg>=15){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,75,40)));
            }
            else if (zikirSg>=10){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,50,40)));
            }
            else if (zikirSg>=5){
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,25,40)));
            }else {
                progressBarKararlilik.setProgressTintList(ColorStateList.valueOf(Color.rgb(255,0,40)));
            }


            txtKararlilik.setText("Kararlılık:  "+zikirSg);

            // ProgressBar clamps values to its max, so an uncapped GunOrt above it just shows a
            // full bar.
            progressBarKararlilik.setProgress(zikirSg);
            progressBar.setProgress(GunOrt);

        }
        return view;
    }

    /**
     * Days from 1 January 1970 to a yyMMdd date of this century. The date is set in UTC, where
     * every day is 24 hours long.
     */
    private static long gunSayisi(long yyMMdd) {
        Calendar takvim = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() drops the current time fields that getInstance filled in, so the result is
        // exactly midnight UTC and dividing by 86400000 (ms per day) leaves no remainder. The
        // month argument is zero-based, hence the -1; MM 01 sets month 0.
        takvim.clear();
        takvim.set(2000 + (int) (yyMMdd / 10000), (int) (yyMMdd / 100 % 100) - 1, (int) (yyMMdd % 100));
        return takvim.getTimeInMillis() / 86400000L;
    }



}

/*
 * Holds one zikir entry as plain fields: the text, daily count, daily target and total as strings,
 * a yyMMdd date string, a document id and several int counters. MyAdapter parses gunluk, hedef,
 * toplam and tarih as numbers. Online builds instances from Firestore snapshots with toObject and
 * then fills item_id and yaptigim itself.
 */
package com.minenix.zikirmatik.zikirmatik;

public class MyModel {
    private String zikir;
    private String gunluk;
    private String hedef;
    private String toplam;
    private int yaptigim;
    private int yapilan;
    private int katilan;
    private String item_id;
    private String tarih;
    /**
     * No-argument constructor for reflective mapping such as Firestore's toObject in Online, which
     * creates the object first and fills its fields afterwards.
     */
    private MyModel(){
    }

    /**
     * Leaves yaptigim, yapilan, katilan and Zikir at 0.
     */
    public MyModel (String zikir,String gunluk,String hedef,String toplam,String item_id,String tarih){
        this.zikir=zikir;
        this.gunluk=gunluk;
        this.hedef=hedef;
        this.toplam=toplam;
        this.item_id=item_id;
        this.tarih=tarih;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getZikir() {
        return zikir;
    }

    public void setZikir(String zikir) {
        this.zikir = zikir;
    }

    public String getGunluk() {
        return gunluk;
    }

    public void setGunluk(String gunluk) {
        this.gunluk = gunluk;
    }

    public String getHedef() {
        return hedef;
    }

    public void setHedef(String hedef) {
        this.hedef = hedef;
    }

    public String getToplam() {
        return toplam;
    }

    public void setToplam(String toplam) {
        this.toplam = toplam;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public int getYaptigim() {
        return yaptigim;
    }

    public void setYaptigim(int yaptigim) {
        this.yaptigim = yaptigim;
    }

    public int getYapilan() {
        return yapilan;
    }

    public void setYapilan(int yapilan) {
        this.yapilan = yapilan;
    }

    public int getKatilan() {
        return katilan;
    }

    public void setKatilan(int katilan) {
        this.katilan = katilan;
    }

    /**
     * A separate field from the String zikir; its accessors carry the O suffix because getZikir
     * and setZikir already serve the String field.
     */
    private int Zikir;

    public int getZikirO() {
        return Zikir;
    }

    public void setZikirO(int zikir) {
        this.Zikir = zikir;
    }
}

/*
 * Holds a board's filter choices: the picked labels, the picked shared users and one
 * TahtaFiltreBitisTarihiEnum value, each read and replaced through plain accessors.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.Tahta.model.enums.TahtaFiltreBitisTarihiEnum;

import java.util.ArrayList;
import java.util.List;

public class TahtaFiltreParametreleri {

    //Tahtadaki etiketlere ve kullanicilara arama yapmaya yarar. Birden fazla sonuc donebilir.
    private List<clsPanoEtiketleri> secilenEtiketler = new ArrayList<>();
    /**
     * Both lists start empty rather than null, but the setters store whatever list they are given.
     * The getters return the stored list itself, so a caller adding to it changes this filter.
     */
    private List<clsPanoPaylasilanKullanicilar> secilenKullanicilar = new ArrayList<>();

    //Secilebilecek deger listesi.
    private TahtaFiltreBitisTarihiEnum BitisTarihi;


    /**
     * Null until setBitisTarihi is called, since the field has no initial value.
     */
    public TahtaFiltreBitisTarihiEnum getBitisTarihi() {
        return BitisTarihi;
    }

    public List<clsPanoEtiketleri> getSecilenEtiketler() {
        return secilenEtiketler;
    }

    public List<clsPanoPaylasilanKullanicilar> getSecilenKullanicilar() {
        return secilenKullanicilar;
    }

    public void setBitisTarihi(TahtaFiltreBitisTarihiEnum bitisTarihi) {
        BitisTarihi = bitisTarihi;
    }

    public void setSecilenEtiketler(List<clsPanoEtiketleri> secilenEtiketler) {
        this.secilenEtiketler = secilenEtiketler;
    }

    public void setSecilenKullanicilar(List<clsPanoPaylasilanKullanicilar> secilenKullanicilar) {
        this.secilenKullanicilar = secilenKullanicilar;
    }
}

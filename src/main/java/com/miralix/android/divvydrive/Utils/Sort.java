/*
 * Sorts the app's lists in place and maps a menu position to a pair of field and direction names.
 * Most methods pass the caller's list straight to Collections.sort, so the caller's own list is
 * reordered and the same object is returned. The position-based methods return a new empty
 * ArrayList for a position without a branch, and in most branches also for a null or empty list.
 * Text is mostly compared with a Turkish Collator, so "Cep", "Çanta", "Dosya" sort in that order
 * instead of Ç going after Z. File_Folder_Sirala and getSortBy give positions 0 to 7 the same
 * meanings.
 */
package com.miralix.android.divvydrive.Utils;

import android.util.Log;

import com.google.common.collect.ComparisonChain;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFolder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Sort {

    /**
     * Created lazily on the first getInstance call and then reused; Sort has no other fields, so
     * every instance behaves the same.
     */
    public static Sort instance = null;

    public static Sort getInstance() {
        if (instance == null) {
            instance = new Sort();
        }

        return instance;
    }


    /**
     * Position picks the key: 0/1 name, 2/3 getGercekBoyut, 4/5 getDosyaTuru, 6/7 getTarih, with
     * even positions ascending and odd ones descending. Every branch ends with entries whose
     * isDosyaMi is false ahead of those where it is true, because ComparisonChain orders false
     * before true. A position outside 0-7, or a null or empty list in any branch but 1, gives a
     * new empty ArrayList instead of the input.
     */
    public ArrayList<File_Folder> File_Folder_Sirala(int position, ArrayList<File_Folder> FileFolderList) {
        if (position==0){
            if (FileFolderList != null && FileFolderList.size()>0){
                // This pass orders by name only, and the pass below regroups by isDosyaMi.
                // Collections.sort is stable, so the name order survives inside each group. For
                // example, B(true), C(false), A(true) becomes A, B, C after this pass and C, A, B
                // after the next one.
                Collections.sort(FileFolderList, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p1.getAdi(), p2.getAdi()));
                Collections.sort(FileFolderList, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder o1, File_Folder o2) {
                        return ComparisonChain.start()
                                .compare(o1.isDosyaMi(), o2.isDosyaMi())
                                .result();
                    }
                });
                return FileFolderList;
            }
        }else if (position==1){
            // This branch has no null or size check, so the list must not be null. Names are
            // compared with the default-locale Collator with p2 first, which reverses the order.
            Collections.sort(FileFolderList, (p1, p2) -> Collator.getInstance().compare(p2.getAdi(),p1.getAdi()));
            Collections.sort(FileFolderList, new Comparator<File_Folder>() {
                @Override
                public int compare(File_Folder o1, File_Folder o2) {
                    return ComparisonChain.start()
                            .compare(o1.isDosyaMi(), o2.isDosyaMi())
                            .result();
                }
            });
            return FileFolderList;
        }else if (position==2){
            if (FileFolderList != null && FileFolderList.size()>0){
                Collections.sort(FileFolderList, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder o1, File_Folder o2) {
                        // Here flag and size are keys of one comparator, so a single pass is
                        // enough, and size breaks ties only inside the same isDosyaMi group.
                        return ComparisonChain.start()
                                .compare(o1.isDosyaMi(), o2.isDosyaMi())
                                .compare(o1.getGercekBoyut(), o2.getGercekBoyut())
                                .result();
                    }
                });
                return FileFolderList;
            }
        }else if (position==3){
            if (FileFolderList != null && FileFolderList.size()>0){
                Collections.sort(FileFolderList, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder o1, File_Folder o2) {
                        // Only the size operands are swapped, so sizes run largest first while the
                        // flag grouping keeps the same direction as in position 2.
                        return ComparisonChain.start()
                                .compare(o1.isDosyaMi(), o2.isDosyaMi())
                                .compare(o2.getGercekBoyut(), o1.getGercekBoyut())
                                .result();
                    }
                });
                return FileFolderList;
            }
        }else if (position==4){
            if (FileFolderList != null && FileFolderList.size()>0){
                // The type pass runs before the flag pass, so the stable second sort keeps the
                // types in order inside each group.
                Collections.sort(FileFolderList, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p1.getDosyaTuru()+"",p2.getDosyaTuru()+""));
                Collections.sort(FileFolderList, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder o1, File_Folder o2) {
                        return ComparisonChain.start()
                                .compare(o1.isDosyaMi(), o2.isDosyaMi())
                                .result();
                    }
                });
                return FileFolderList;
            }
        }else if (position==5) {
            if (FileFolderList != null && FileFolderList.size() > 0) {
                // As in position 4, the type is joined with "" so that a null type compares as
                // the text "null".
                Collections.sort(FileFolderList, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p2.getDosyaTuru()+"", p1.getDosyaTuru()+""));
                Collections.sort(FileFolderList, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder o1, File_Folder o2) {
                        return ComparisonChain.start()
                                .compare(o1.isDosyaMi(), o2.isDosyaMi())
                                .result();
                    }
                });
                return FileFolderList;
            }
        }else if (position==6){//tarih a-z (eski-yeni)
            if (FileFolderList != null && FileFolderList.size()>0){
                Collections.sort(FileFolderList, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder o1, File_Folder o2) {
                        // This logs every comparison's getTarih value, so one sort writes many log
                        // lines for a long list.
                        Log.i("tarih",o1.getTarih());
                        // getTarih values are compared through ComparisonChain by their own
                        // natural order, not by the Collator.
                        return ComparisonChain.start()
                                .compare(o1.isDosyaMi(), o2.isDosyaMi())
                                .compare(o1.getTarih(), o2.getTarih())
                                .result();
                    }
                });
                return FileFolderList;
            }
        }else if (position==7){//tarih z-a (yeni-eski)
            if (FileFolderList != null && FileFolderList.size()>0){
                Collections.sort(FileFolderList, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder o1, File_Folder o2) {
                        // The swapped getTarih operands put later values first within each flag
                        // group; the flag key itself is not swapped.
                        return ComparisonChain.start()
                                .compare(o1.isDosyaMi(), o2.isDosyaMi())
                                .compare(o2.getTarih(), o1.getTarih())
                                .result();
                    }
                });
                return FileFolderList;
            }
        }

        // Reached for a position outside 0-7 or, in the guarded branches, a null or empty list.
        // The caller then gets a fresh list, not its own.
        return new ArrayList<>();
    }

    /**
     * Orders by name alone with Turkish rules and no isDosyaMi grouping. Null or empty input gives
     * a new empty list.
     */
    public ArrayList<File_Folder> Sirala_FileFolder_List(ArrayList<File_Folder> FileFolderlist){
        if (FileFolderlist != null && FileFolderlist.size()>0){
            Collections.sort(FileFolderlist, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p1.getAdi(), p2.getAdi()));
            return FileFolderlist;
        }


        return new ArrayList<>();
    }

    /**
     * Orders by getKisaYolAdi with the Turkish Collator. equalsIgnoreCase is called on p1's name,
     * so every name must be non-null.
     */
    public ArrayList<UserDeckFolder> Sirala_UserDeckFolder_List(ArrayList<UserDeckFolder> FileFolderlist){
        if (FileFolderlist != null && FileFolderlist.size()>0){
            Collections.sort(FileFolderlist, (p1, p2) -> {
                // same shortcut name: fall back to ordering by ID
                if (p1.getKisaYolAdi().equalsIgnoreCase(p2.getKisaYolAdi())){
                    // IDs are compared as strings, not numbers, so ID 10 sorts before ID 9 because
                    // '1' precedes '9'.
                    return String.valueOf(p1.getID()).compareToIgnoreCase(String.valueOf(p2.getID()));
                }
                return Collator.getInstance(new Locale("tr","TR","WIN")).compare(p1.getKisaYolAdi(), p2.getKisaYolAdi());
            });
            return FileFolderlist;
        }

        return new ArrayList<>();
    }

    /**
     * Sorts by getIslemTarihi as text with the default-locale Collator, p2 first for descending
     * order. Nothing checks for null, so the list must exist.
     */
    public ArrayList<File> TariheGoreTerstenSirala_Gecmis(ArrayList<File> FileList){
        Collections.sort(FileList, (p1, p2) -> Collator.getInstance().compare(p2.getIslemTarihi(),p1.getIslemTarihi()));
        return FileList;
    }

    /**
     * Every getVersiyon must parse as an int, because any other text makes Integer.parseInt throw
     * NumberFormatException out of the sort. Integer.compare also avoids the overflow that
     * subtracting far-apart values could cause.
     */
    public ArrayList<File_Folder> Tersten_Sirala_FileFolder(ArrayList<File_Folder> FileFolderlist){
        // Descending by getVersiyon as a number, so version 10 sorts before version 9.
        Collections.sort(FileFolderlist, (p1, p2) -> Integer.compare(Integer.parseInt(p2.getVersiyon()), Integer.parseInt(p1.getVersiyon())));

        return  FileFolderlist;
    }

    /**
     * Orders by the full name of each entry's getKullanici with Turkish rules, so getKullanici
     * must return non-null for every entry. A null or empty list gives a new empty list.
     */
    public List<clsPanoPaylasilanKullanicilar> KartKullainicilariSirala(List<clsPanoPaylasilanKullanicilar> List){
        if (List != null && List.size()>0){
            Collections.sort(List, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p1.getKullanici().getAdiSoyadi(),p2.getKullanici().getAdiSoyadi()));
            return List;
        }
        return new ArrayList<>();
    }

    /**
     * Ascending getSiraNo, so lists follow their sequence numbers. Nothing checks for null, so the
     * list must exist.
     */
    public List<clsListeler> TahtaListeleriSirala(List<clsListeler> List){
        Collections.sort(List, new Comparator<clsListeler>() {
            @Override
            public int compare(clsListeler o1, clsListeler o2) {
                return ComparisonChain.start()
                        .compare(o1.getSiraNo(), o2.getSiraNo())
                        .result();
            }
        });

        return  List;
    }

    /**
     * Same ascending getSiraNo ordering as TahtaListeleriSirala, applied to cards.
     */
    public List<clsKartBilgileri> TahtaKartlariSirala(List<clsKartBilgileri> List){
        Collections.sort(List, new Comparator<clsKartBilgileri>() {
            @Override
            public int compare(clsKartBilgileri o1, clsKartBilgileri o2) {
                return ComparisonChain.start()
                        .compare(o1.getSiraNo(), o2.getSiraNo())
                        .result();
            }
        });

        return  List;
    }

    /**
     * getAdi is compared by its own natural order through ComparisonChain, so the Turkish Collator
     * rules used elsewhere do not apply here.
     */
    public List<clsLDAPNesneleri> TahtaKullaniciGruplariSirala(List<clsLDAPNesneleri> List){
        Collections.sort(List, new Comparator<clsLDAPNesneleri>() {
            @Override
            public int compare(clsLDAPNesneleri o1, clsLDAPNesneleri o2) {
                return ComparisonChain.start()
                        .compare(o1.getAdi(), o2.getAdi())
                        .result();
            }
        });

        return  List;
    }

    /**
     * Positions 0/1 order by getSfrAdi A-Z or Z-A, and 2/3 order by getTarih newest or oldest
     * first. Position 2 sorts without a check, so a null list fails there and an empty one comes
     * back as is. Other positions, or null or empty input at 0, 1 and 3, return a new empty list.
     */
    public List<SifreClass> Keychain_Sirala(int position, List<SifreClass> List){
        if (position == 0){ //A-Z
            if (List!=null && List.size()>0){
                Collections.sort(List, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p1.getSfrAdi(),p2.getSfrAdi()));
                return List;
            }
        }else if (position == 1){ //Z - A
            if (List!=null && List.size()>0){
                Collections.sort(List, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p2.getSfrAdi(),p1.getSfrAdi()));
                return List;
            }
        }else if (position == 2){ //Oluşturma tarihi Yeni-Eski
            Collections.sort(List, new Comparator<SifreClass>() {
                @Override
                public int compare(SifreClass o1, SifreClass o2) {
                    // Putting o2 first makes later getTarih values come first.
                    return ComparisonChain.start()
                            .compare(o2.getTarih(), o1.getTarih())
                            .result();
                }
            });
            return  List;
        }else if (position == 3){ //Oluşturma tarihi Eski-Yeni
            if (List!=null && List.size()>0){
                Collections.sort(List, new Comparator<SifreClass>() {
                    @Override
                    public int compare(SifreClass o1, SifreClass o2) {
                        return ComparisonChain.start()
                                .compare(o1.getTarih(), o2.getTarih())
                                .result();
                    }
                });
                return List;
            }
        }

        return new ArrayList<>();
    }

    /**
     * Ascending getKotaMiktariMB, so the smallest quota comes first. Nothing checks for null, so
     * the list must exist.
     */
    public List<IsBankUrunDetay> SiralaDijitalKasaPaketler(List<IsBankUrunDetay> List){
        Collections.sort(List, new Comparator<IsBankUrunDetay>() {
            @Override
            public int compare(IsBankUrunDetay o1, IsBankUrunDetay o2) {
                return ComparisonChain.start()
                        .compare(o1.getKotaMiktariMB(), o2.getKotaMiktariMB())
                        .result();
            }
        });

        return  List;
    }


    /**
     * Same scheme as Keychain_Sirala: 0/1 sort by getGonderenAdi A-Z or Z-A, and 2/3 sort by
     * getGonderimTarihi newest or oldest first. Only position 2 skips the null and empty check.
     */
    public List<clsMailOzetBilgileriDetay> MailSirala(int pos, List<clsMailOzetBilgileriDetay> List){
        if (pos == 0) { //a-z
            if (List!=null && List.size()>0){
                Collections.sort(List, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p1.getGonderenAdi(),p2.getGonderenAdi()));
                return List;
            }
        }else if (pos == 1){ //z-a
            if (List!=null && List.size()>0){
                Collections.sort(List, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p2.getGonderenAdi(),p1.getGonderenAdi()));
                return List;
            }
        }else if (pos == 2){ //Gönderim tarihine göre yeni-eski
            Collections.sort(List, new Comparator<clsMailOzetBilgileriDetay>() {
                @Override
                public int compare(clsMailOzetBilgileriDetay o1, clsMailOzetBilgileriDetay o2) {
                    return ComparisonChain.start()
                            .compare(o2.getGonderimTarihi(), o1.getGonderimTarihi())
                            .result();
                }
            });
                return  List;
        }else if (pos == 3){ //Gönderim tarihine göre eski-yeni
            if (List!=null && List.size()>0){
                Collections.sort(List, new Comparator<clsMailOzetBilgileriDetay>() {
                    @Override
                    public int compare(clsMailOzetBilgileriDetay o1, clsMailOzetBilgileriDetay o2) {
                        return ComparisonChain.start()
                                .compare(o1.getGonderimTarihi(), o2.getGonderimTarihi())
                                .result();
                    }
                });
                return List;
            }
        }

        return new ArrayList<>();
    }

    /**
     * Same scheme for getBaslik and getTarih; only position 2 sorts without the guard and returns
     * the list even when it is empty.
     */
    public List<Notlar> Not_Sirala(int position, List<Notlar> NotList){
        if (position==0){//A-Z
            if (NotList != null && NotList.size()>0){
                Collections.sort(NotList, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p1.getBaslik(), p2.getBaslik()));
                return NotList;
            }
        }else if (position==1){//Z-A
            if (NotList != null && NotList.size()>0){
                Collections.sort(NotList, (p1, p2) -> Collator.getInstance(new Locale("tr","TR","WIN")).compare(p2.getBaslik(), p1.getBaslik()));
                return NotList;
            }
        }else if (position==2){ //Oluşturma tarihi Yeni-Eski
            Collections.sort(NotList, new Comparator<Notlar>() {
                @Override
                public int compare(Notlar o1, Notlar o2) {
                    return ComparisonChain.start()
                            .compare(o2.getTarih(), o1.getTarih())
                            .result();
                }
            });
            return  NotList;
        }else if (position==3){ //Oluşturma tarihi Eski-Yeni
            if (NotList != null && NotList.size()>0){
                Collections.sort(NotList, new Comparator<Notlar>() {
                    @Override
                    public int compare(Notlar o1, Notlar o2) {
                        return ComparisonChain.start()
                                .compare(o1.getTarih(), o2.getTarih())
                                .result();
                    }
                });
                return  NotList;
            }
        }

        return new ArrayList<>();
    }


    /**
     * Turns a position into {field, direction} using the toString of the DosyaListesiSiralamaAlani
     * and SiralamaTipi constants, with the same 0-7 meanings as File_Folder_Sirala. For example,
     * position 3 gives Boyutu and ZA. Even positions give AZ and odd ones give ZA.
     */
    public String[] getSortBy(int position){
        // For positions outside 0-7 both slots keep these initial values.
        String[] sortBy = new String[]{"",""};

        if (position == 0){//a-z
            sortBy[0] = DosyaListesiSiralamaAlani.Adi.toString();
            sortBy[1] = SiralamaTipi.AZ.toString();

        }else if (position == 1){//z-a
            sortBy[0] = DosyaListesiSiralamaAlani.Adi.toString();
            sortBy[1] = SiralamaTipi.ZA.toString();

        }else if (position == 2){//küçükten büyüğe
            sortBy[0] = DosyaListesiSiralamaAlani.Boyutu.toString();
            sortBy[1] = SiralamaTipi.AZ.toString();

        }else if (position == 3){//büyükten küçüğe
            sortBy[0] = DosyaListesiSiralamaAlani.Boyutu.toString();
            sortBy[1] = SiralamaTipi.ZA.toString();

        }else if (position == 4){//dosya türü a-z
            sortBy[0] = DosyaListesiSiralamaAlani.DosyaTuru.toString();
            sortBy[1] = SiralamaTipi.AZ.toString();

        }else if (position == 5){//dosya türü z-a
            sortBy[0] = DosyaListesiSiralamaAlani.DosyaTuru.toString();
            sortBy[1] = SiralamaTipi.ZA.toString();

        }else if (position == 6){//tarih eskiden yeniye
            sortBy[0] = DosyaListesiSiralamaAlani.OlusturmaTarihi.toString();
            sortBy[1] = SiralamaTipi.AZ.toString();
        }else if (position == 7){//tarih yeniden eskiye
            sortBy[0] = DosyaListesiSiralamaAlani.OlusturmaTarihi.toString();
            sortBy[1] = SiralamaTipi.ZA.toString();
        }




        return sortBy;
    }
}

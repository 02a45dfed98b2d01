/*
 * Builds and hands out the full HTTPS endpoint addresses of one remote service. Each address is
 * the current protocol, then routing_ip, then "/DasMobileServices/Service.svc/", then an operation
 * name. The scheme, host, base address and a separate media address live in static fields shared
 * by every instance, while each endpoint string lives in an instance field filled in by
 * SetServiceUrls. getInstance lazily creates the shared object and reruns SetServiceUrls on every
 * call, so a string fetched before a host change keeps the old host while strings fetched
 * afterwards carry the new one. Most getters return a stored address unchanged, some take a value
 * and append it as a URL-encoded "?param=" query, and the setters overwrite single entries only
 * until the next rebuild replaces them.
 */
package com.miralix.android.divvydrive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ServiceUrls {

    /**
     * Scheme prefix placed directly before routing_ip in every address. It already carries its own
     * "://" separator, and SetServiceUrls adds none. Because the field is static, setProtocol
     * called on any instance changes it for all of them. The change also survives rebuilds, since
     * SetServiceUrls only reads this field and never writes it.
     */
    private static String protocol = "https://";
    /**
     * Base address of the service, always ending in "/Service.svc/". The trailing slash lets an
     * operation name be appended to it with no further separator. It is static and is rewritten by
     * every SetServiceUrls run, so any instance reading it sees the value built by the most recent
     * run, whichever instance performed that run.
     */
    private static String RetrofitBaseURL ="";
    /**
     * Media address kept apart from the endpoint table. SetServiceUrls never touches it, so a
     * value stored through setMedyaShowAdresi stays in place across getInstance calls and host
     * changes. It is not composed from protocol or routing_ip.
     */
    private static String medyaShowAdresi ="";
    private static String routing_ip ="";

    /**
     * Each String field from here down holds one complete endpoint address, written only by
     * SetServiceUrls or by one of the setters near the end. These are instance fields, so a
     * ServiceUrls created with new and never passed through SetServiceUrls returns null from every
     * plain getter. An object obtained from getInstance has always been filled before it is
     * returned.
     */
    private String AktifKlasorunDosyaListesiniGetir;
    /**
     * SetServiceUrls gives this field the same address it gives AktifKlasorunDosyaListesiniGetir
     * just above. Neither field has a setter, so their two getters always return equal strings
     * after a rebuild.
     */
    private String AktifKlasorunDosyaListesiniGetir_url;
    private String AktifKlasorunOzelIcerikListesiniGetir_url;
    private String AltKlasorEkle_url;
    private String AltKlasorSemasiniYetkilereGoreGetirFiltreli;
    private String AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru;
    private String AltKlasorSemasiniYetkilereGoreGetir_url;
    private String ArsivAlanlariUzerindenDosyaAra;
    private String ArsivGrubuElemanlariniGetir;
    private String ArsivGrupbununKlasorleriniGetir;
    private String ArsivGruplariArsivTipleriGuncelle;
    private String ArsivGruplariArsivTipleriKaydet;
    private String ArsivGruplariArsivTipleriSil;
    private String ArsivGruplariGuncelle;
    private String ArsivGruplariKaydet;
    private String ArsivGruplariListesiGetir;
    private String ArsivGruplariSil;
    private String ArsivLookUpReferansGuncelle;
    private String ArsivLookUpReferansKaydet;
    private String ArsivLookUpReferansListesiGetir;
    private String ArsivLookUpReferansSil;
    private String ArsivTipleriGuncelle;
    private String ArsivTipleriKaydet;
    private String ArsivTipleriListesiGetir;
    private String ArsivTipleriSil;
    private String AyarlariGetir_url;
    private String BayrakliBilgisiDuzenle;
    private String BenimPaylastigimDosyaPaylasimiPasiflestir;
    private String BildirimOkundu;
    private String DASKullanicilariniOzetListesiGetir;
    private String DASServerZamaniGetir;
    private String DasKullanicilariniGetir_url;
    private String DasKullanicilariniOzetGetir_url;
    private String DivvyDriveTicketAl;
    private String DivvyGelenMailleriGetir;
    private String DivvyGidenMailleriGetir;
    private String DivvyMailGonder;
    private String DosyaAdiDegistir;
    private String DosyaAra_url;
    private String DosyaBilgileriGetir;
    private String DosyaGecmisListesiGetirDetayli;
    private String DosyaGecmisListesiGetir_url;
    private String DosyaHistoryGetir;
    private String DosyaIndirmeLinkiKaydetDate_url;
    private String DosyaIndirmeLinkiKaydet_url;
    private String DosyaIndirmeLinkiMailAt_url;
    private String DosyaIndirmeLinkiPasiflestir_url;
    private String DosyaIndirmeLinkleriGetir_url;
    private String DosyaIstatistikleriniGetir;
    private String DosyaKilitBilgisiGetir;
    private String DosyaKopyala;
    private String DosyaLogGecmisiniGetir;
    private String DosyaMedyaBuyukTempIDGetir;
    private String DosyaMetaDataKaydiOlusturHashsiz;
    private String DosyaMevcutMu;
    private String DosyaParcalariniIndir;
    private String DosyaPaylas_url;
    private String DosyaPaylasimiPasiflestir;
    private String DosyaSil_url;
    private String DosyaTasi_url;
    private String DosyaYuklemeLinkiBilgileriGetir;
    private String DosyaYuklemeLinkiKaydet;
    private String DosyaYuklemeLinkiKaydetDate;
    private String DosyaYuklemeLinkiMailAt;
    private String DosyaYuklemeLinkiPasiflestir;
    private String DosyaYuklemeLinkleriGetir;
    private String DosyaninArsivGrubuElemanlariniGetir;
    private String DosyaninArsivGrubuElemanlariniKaydet;
    private String DosyaninSonVersiyonuYap;
    private String DosyaninVersiyonlariniGetir;
    private String DosyaninYazmayaKarsiKilidiniAc;
    private String DosyayiYazmayaKarsiKilitle;
    private String DownloadFile_url;
    private String EkGuvenlikLoguOlustur;
    private String EmailTokenGecerliMi;
    private String EmailTokenGonder;
    private String FileUploadCheckIn_url;
    private String GelenBildirimleriGetir_url;
    private String GelismisArama;
    private String GeriDonusumKutusunuBosalt;
    private String GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil;
    private String GeriDonusumdekiKlasoruKaliciSil;
    private String GetirDosyaEki;
    private String GetirDosyaEkiEML;
    private String GetirEMLNesnesi;
    private String GetirMailIcerigi;
    private String GetirMailIcerikEML;
    private String GetirMailOzetBilgileri;
    private String GirisSMSGecerliMi;
    private String GirisSMSGonder;
    private String GorulduBilgisiDuzenle;
    private String GrupGetir;
    private String GrupGuncelle;
    private String GrupOlusturKullaniciyiEkle;
    private String GruptakiKullanicilariVeLdapNesneleriniGetir;
    private String HashsizDosyaParcaDetayGetir;
    private String HataliGirisListesiGetir;
    private String HesapKapat;
    private String IsBankasiDogrulamaSMSGonder;
    private String IsBankasiTicketAl;
    private String KendiGrupKullaniLdapNesneGetir;
    private String KeyChainEkle;
    private String KeyChainGetir;
    private String KeyChainGuncelle;
    private String KeyChainListesiGetir;
    private String KeyChainSil;
    private String KisaYolEkle_url;
    private String KisaYolSil;
    private String KisaYollarimiGetir_url;
    private String KlasorAdiniDegistir_url;
    private String KlasorArsivGrubuGuncelle;
    private String KlasorDosyaSayilariniGetir;
    private String KlasorHistoryGetir;
    private String KlasorIndirmeLinkiBilgileriGetir;
    private String KlasorIndirmeLinkiGuncelle;
    private String KlasorIndirmeLinkiGuncelleDate;
    private String KlasorIndirmeLinkiKaydet;
    private String KlasorIndirmeLinkiMailAt;
    private String KlasorIndirmeLinkiPasiflestir;
    private String KlasorIndirmeLinkleriGetir;
    private String KlasorKopyala;
    private String KlasorKurumIciPaylasimGetir;
    private String KlasorKurumIciPaylasimKullanicilariSil;
    private String KlasorKurumIciPaylasimListeGetir;
    private String KlasorSil_url;
    private String KlasorTasi_url;
    private String KlasorYetkiGuncelle;
    private String KlasorYetkiKaydet;
    private String KlasorYetkiListesiGetir;
    private String KlasorYolundanKlasorOlusturIDGetir;
    private String KlasordekiToplamDosyaSayisi_url;
    private String KlasoruGorebilenKullaniciListesiGetir;
    private String KlasoruKurumIciPaylas;
    private String KlasoruKurumIciPaylasGuncelle;
    private String KlasoruKurumIciPaylasSil;
    private String KotaBilgileriGetir_url;
    private String KotaGuncelle;
    private String KullaniciAbonelikBilgileriKaydet;
    private String KullaniciAdiSfrDogruMuParam;
    /**
     * This is a different operation from the KullaniciAdiSfrDogruMuParam field above, because the
     * two names differ in spelling and so build different paths. Only the other one has a getter
     * that appends an encoded param. This field's getter returns the address with no query.
     */
    private String KullaniciAdiSifreDogruMuParam_url;
    private String KullaniciBilgileriGetir_url;
    private String KullaniciGrupEkle;
    private String KullaniciGrupSil;
    private String KullaniciOdemeBilgileriEkle;
    private String KullaniciOdemeBilgileriGetir;
    private String KullaniciOdemeBilgileriGuncelle;
    private String KullaniciOdemeBilgileriOzetGetir;
    private String KullaniciPasifMi;
    private String KullaniciSozlesmesiGetir;
    private String KullaniciTanimla_url;
    private String KullaniciUyelikSilmeTalepleriKaydet;
    private String KullaniciUyelikSilmeTalepleriVarMi;
    private String KullanicininAbonelikBilgileriAktifKaydiniGetir;
    private String KullanicininKurumIDGuidGetir;
    private String KullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir;
    private String KullanicininSifreDegisitirildiMi;
    private String KullanicininSonBasariliGirisKaydiniGetir;
    private String KullanicininSonHataliGirisKaydiniGetir;
    private String KullanicininSozlesmeListesiniGetir;
    private String KullaniciyaPaylasilanOzelKlasorVarMi;
    private String KullaniciyiAktiveEt;
    private String KurumIciPaylasimKlasoruVeAltKlasorleriGetir;
    private String KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir;
    private String KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle;
    private String LDAPNesneleriKaydet;
    private String LDAPNesneleriListesiGetir;
    private String LdapNesneleriGuncelle;
    private String LdapNesneleriKullanicilariGetir;
    private String LdapNesneleriKullanicilariKaydet;
    private String LdapNesneleriKullanicilariSil;
    private String LogolarTekKayitGetir;
    private String LogolarTekKayitGetirIDIle;
    private String MailArsivFiltreleriGuncelle;
    private String MailArsivFiltreleriKaydet;
    private String MailArsivFiltreleriListesiGetir;
    private String MailArsivFiltreleriSil;
    private String MailArsivFiltresi;
    private String MailArsivGuncelle;
    private String MailArsivKaydet;
    private String MailArsivListesiGetir;
    private String MailArsivSil;
    private String MailArsivTalepleriCokluKaydet;
    private String MailArsivTalepleriGuncelle;
    private String MailArsivTalepleriKaydet;
    private String MailArsivTalepleriListesiGetir;
    private String MailArsivTalepleriSil;
    private String MailEkiDosyayiBulutaKaydet;
    private String MailGirisTest;
    private String MailGonder;
    private String MailHesabiAktfilestirPasiflestir;
    private String MailHesabiGuncelle;
    private String MailHesabiKaydet;
    private String MailHesabiSil;
    private String MailHesaplariGetir;
    private String MailHesaplariGetirTekKayit;
    private String MailIcerigiDetayGetir;
    private String MailKlasorBilgileriGetir;
    private String MailKlasoruneTasi;
    private String MailSil;
    private String MailSunucuBilgileriListesiGetir;
    private String MakbuzBilgileriListesiGetir;
    private String MedyaShowKuruluServisAdresiGetir;
    private String NotAra;
    private String NotlarGuncelle;
    private String NotlarKaydet;
    private String NotlarListesiGetir;
    private String NotlarSil;
    private String OBKullaniciHesabiniDondur;
    private String OBKullaniciyiDondurVePasiflestir;
    private String OBKullaniciyiPasiflestir;
    private String OzelKlasorleriGetir_url;
    private String OzelKlasoruGetir;
    private String OzelTicketGecerliMi;
    private String OzelTicketGecerliMiTur;
    private String ParcaliDosyalariYayinlaVeLoglaHashsiz;
    private String ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol;
    private String PaylasilanDosyalariGetir_url;
    private String PaylasilanDosyalariYuklemeIDIleGetir;
    private String PaylastigimDosyalariGetir_url;
    private String PobIslemBaslatmaKodlariKaydet;
    private String PobKartBilgileriGetir;
    private String PobKullaniciUyelikSilmeTalepleriKaydet;
    private String PobUrunListesiGetir;
    private String PobUrunUyelikGecikmisOdemeYap;
    private String PobUrunUyelikKaydet;
    private String PobUrunUyelikSil;
    private String PobUyelikGuncelle;
    private String ProfilResmiDegistir_url;
    private String SMSGonder;
    private String SfrKlasorSil;
    private String SifreDegistirOzelTicketIle;
    private String SifreDegistirOzelTicketIleTur;
    private String SifreDegistir_url;
    private String SifreHatirlat;
    private String SifreHatirlatSonucBool;
    private String SikcaSorulanSorularListesiGetir;
    private String SilinenDosyaKlasorleriGetir;
    private String SilinenDosyalariGetir_url;
    private String SilinenDosyayiGeriYukle_url;
    private String SilinenKlasorleriGetir;
    private String SilinenKlasoruGeriYukle;
    private String SozlemeOnaylariKaydet;
    private String TakvimAra;
    private String TakvimGuncelle;
    private String TakvimKaydet;
    private String TakvimListesiGetir;
    private String TakvimSil;
    private String TekKlasorSemasiniYetkilereGoreGetir_url;
    private String TopluKlasorDosyaSil;
    private String TopluKlasorDosyaTasi;
    private String TumMultiMedyaGetir;
    private String UploadFileParcaliHashsiz;
    private String UploadFileParcaliHashsizbase64;
    private String UrunUyelikGecikmisOdemeYap;
    private String UrunUyelikKaydet;

    // Rebuilds every endpoint URL on each call so changes to protocol or routing_ip take effect
    public static ServiceUrls getInstance() {
        // The first call creates the object through the implicit no-argument constructor, and
        // every later call reuses it. As a result, every caller that goes through getInstance
        // shares a single set of endpoint fields.
        if(instance == null)
        {
            instance = new ServiceUrls();
        }

        // The rebuild also overwrites any value stored through the instance setters. For example,
        // an entry changed with setMailSil reverts to its composed address the next time anyone
        // calls getInstance. The rebuild runs on a freshly created object and on a reused one
        // alike.
        instance.SetServiceUrls();

        // Returns the same object each time. A reference held elsewhere therefore also sees the
        // refreshed fields as soon as any caller triggers another rebuild.
        return instance;
    }

    /**
     * Calls getInstance only for its side effects: it makes sure the shared object exists and
     * rebuilds every address from the current host before the host is returned. The value returned
     * is the static field itself, not anything read back from the rebuilt strings.
     */
    public static String getRouting_ip() {
        getInstance();
        return routing_ip;
    }
    public static void setRouting_ip(String routing_ip) {
        getInstance();
        // The parameter has the same name as the static field, so the class-qualified name is what
        // selects the field. An unqualified assignment would write the parameter to itself, and
        // the host would never change.
        ServiceUrls.routing_ip = routing_ip;
    }
    /**
     * Declared after its first use in getInstance, which Java allows for fields referenced inside
     * method bodies. It stays null until the first getInstance call creates the object.
     */
    private static ServiceUrls instance;

    public void SetServiceUrls() {
        RetrofitBaseURL= protocol + routing_ip + "/DasMobileServices/Service.svc/";
        // Every line from here on has the same shape: the current scheme and host, the fixed path,
        // then the operation name. None of these lines reads another entry, so their order has no
        // effect on the results. The other entries also do not build on RetrofitBaseURL, so
        // changing the service path means editing each of them.
        AltKlasorSemasiniYetkilereGoreGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/AltKlasorSemasiniYetkilereGoreGetir";
        AktifKlasorunDosyaListesiniGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/AktifKlasorunDosyaListesiniGetir";
        DownloadFile_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DownloadFile";
        DosyaPaylas_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaPaylas";
        DosyaIndirmeLinkiKaydet_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaIndirmeLinkiKaydet";
        DosyaIndirmeLinkiMailAt_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaIndirmeLinkiMailAt";
        DosyaIndirmeLinkiPasiflestir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaIndirmeLinkiPasiflestir";
        DosyaSil_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaSil";
        KlasorSil_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorSil";
        KlasorAdiniDegistir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorAdiniDegistir";
        KlasordekiToplamDosyaSayisi_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasordekiToplamDosyaSayisi";
        DasKullanicilariniOzetGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DasKullanicilariniOzetGetir";
        DasKullanicilariniGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DasKullanicilariniGetir";
        FileUploadCheckIn_url = protocol + routing_ip + "/DasMobileServices/Service.svc/FileUploadCheckIn";
        GelenBildirimleriGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/GelenBildirimleriGetir";
        DosyaAra_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaAra";
        KlasorTasi_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorTasi";
        DosyaTasi_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaTasi";
        AltKlasorEkle_url = protocol + routing_ip + "/DasMobileServices/Service.svc/AltKlasorEkle";
        OzelKlasorleriGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/OzelKlasorleriGetir";
        AktifKlasorunOzelIcerikListesiniGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/AktifKlasorunOzelIcerikListesiniGetir";
        DosyaGecmisListesiGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaGecmisListesiGetir";
        DosyaGecmisListesiGetirDetayli = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaGecmisListesiGetirDetayli";
        DosyaIndirmeLinkleriGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaIndirmeLinkleriGetir";
        PaylasilanDosyalariGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/PaylasilanDosyalariGetir";
        PaylastigimDosyalariGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/PaylastigimDosyalariGetir";
        SilinenDosyalariGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/SilinenDosyalariGetir";
        SilinenDosyayiGeriYukle_url = protocol + routing_ip + "/DasMobileServices/Service.svc/SilinenDosyayiGeriYukle";
        SilinenKlasoruGeriYukle = protocol + routing_ip + "/DasMobileServices/Service.svc/SilinenKlasoruGeriYukle";
        KullaniciAdiSifreDogruMuParam_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciAdiSifreDogruMuParam";
        KullaniciBilgileriGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciBilgileriGetir";
        KotaBilgileriGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KotaBilgileriGetir";
        AyarlariGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/AyarlariGetir";
        SifreDegistir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/SifreDegistir";
        ProfilResmiDegistir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/ProfilResmiDegistir";
        KullaniciTanimla_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciTanimla";
        KisaYollarimiGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KisaYollarimiGetir";
        KisaYolEkle_url = protocol + routing_ip + "/DasMobileServices/Service.svc/KisaYolEkle";
        TekKlasorSemasiniYetkilereGoreGetir_url = protocol + routing_ip + "/DasMobileServices/Service.svc/TekKlasorSemasiniYetkilereGoreGetir";
        DosyaYuklemeLinkleriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaYuklemeLinkleriGetir";
        DosyaYuklemeLinkiKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiKaydet";
        DosyaYuklemeLinkiBilgileriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiBilgileriGetir";
        DosyaYuklemeLinkiMailAt = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiMailAt";
        DosyaYuklemeLinkiPasiflestir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiPasiflestir";
        OzelKlasoruGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/OzelKlasoruGetir";
        AltKlasorSemasiniYetkilereGoreGetirFiltreli = protocol + routing_ip + "/DasMobileServices/Service.svc/AltKlasorSemasiniYetkilereGoreGetirFiltreli";
        DivvyMailGonder = protocol + routing_ip + "/DasMobileServices/Service.svc/DivvyMailGonder";
        DivvyGelenMailleriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DivvyGelenMailleriGetir";
        DivvyGidenMailleriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DivvyGidenMailleriGetir";
        KullaniciyaPaylasilanOzelKlasorVarMi = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciyaPaylasilanOzelKlasorVarMi";
        AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru = protocol + routing_ip + "/DasMobileServices/Service.svc/AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru";
        DosyaMevcutMu = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaMevcutMu";
        KlasorYolundanKlasorOlusturIDGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorYolundanKlasorOlusturIDGetir";
        KullanicininKurumIDGuidGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullanicininKurumIDGuidGetir";
        MailHesabiKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesabiKaydet";
        MailHesaplariGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesaplariGetir";
        MailHesabiGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesabiGuncelle";
        MailHesabiSil = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesabiSil";
        DosyaKopyala = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaKopyala";
        TumMultiMedyaGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/TumMultiMedyaGetir";
        SifreHatirlat = protocol + routing_ip + "/DasMobileServices/Service.svc/SifreHatirlat";
        KisaYolSil = protocol + routing_ip + "/DasMobileServices/Service.svc/KisaYolSil";
        GelismisArama = protocol + routing_ip + "/DasMobileServices/Service.svc/GelismisArama";
        BildirimOkundu = protocol + routing_ip + "/DasMobileServices/Service.svc/BildirimOkundu";
        DosyaMetaDataKaydiOlusturHashsiz = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaMetaDataKaydiOlusturHashsiz";
        UploadFileParcaliHashsiz = protocol + routing_ip + "/DasMobileServices/Service.svc/UploadFileParcaliHashsiz";
        UploadFileParcaliHashsizbase64 = protocol + routing_ip + "/DasMobileServices/Service.svc/UploadFileParcaliHashsizbase64";
        ParcaliDosyalariYayinlaVeLoglaHashsiz = protocol + routing_ip + "/DasMobileServices/Service.svc/ParcaliDosyalariYayinlaVeLoglaHashsiz";
        HashsizDosyaParcaDetayGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/HashsizDosyaParcaDetayGetir";
        NotlarListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/NotlarListesiGetir";
        NotlarKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/NotlarKaydet";
        NotlarGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/NotlarGuncelle";
        NotlarSil = protocol + routing_ip + "/DasMobileServices/Service.svc/NotlarSil";
        NotAra = protocol + routing_ip + "/DasMobileServices/Service.svc/NotAra";
        TakvimListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/TakvimListesiGetir";
        TakvimKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/TakvimKaydet";
        TakvimGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/TakvimGuncelle";
        TakvimSil = protocol + routing_ip + "/DasMobileServices/Service.svc/TakvimSil";
        TakvimAra = protocol + routing_ip + "/DasMobileServices/Service.svc/TakvimAra";
        DosyaAdiDegistir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaAdiDegistir";
        DosyaBilgileriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaBilgileriGetir";
        DosyaParcalariniIndir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaParcalariniIndir";
        DosyaLogGecmisiniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaLogGecmisiniGetir";
        DosyaHistoryGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaHistoryGetir";
        DosyaninVersiyonlariniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaninVersiyonlariniGetir";
        DosyayiYazmayaKarsiKilitle = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyayiYazmayaKarsiKilitle";
        DosyaninYazmayaKarsiKilidiniAc = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaninYazmayaKarsiKilidiniAc";
        DosyaKilitBilgisiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaKilitBilgisiGetir";
        KlasoruGorebilenKullaniciListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasoruGorebilenKullaniciListesiGetir";
        SikcaSorulanSorularListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/SikcaSorulanSorularListesiGetir";
        KullanicininSozlesmeListesiniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullanicininSozlesmeListesiniGetir";
        SozlemeOnaylariKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/SozlemeOnaylariKaydet";
        SMSGonder = protocol + routing_ip + "/DasMobileServices/Service.svc/SMSGonder";
        LogolarTekKayitGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/LogolarTekKayitGetir";
        KeyChainEkle = protocol + routing_ip + "/DasMobileServices/Service.svc/KeyChainEkle";
        KeyChainSil = protocol + routing_ip + "/DasMobileServices/Service.svc/KeyChainSil";
        KeyChainGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/KeyChainGuncelle";
        KeyChainListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KeyChainListesiGetir";
        KeyChainGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KeyChainGetir";
        SilinenKlasorleriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/SilinenKlasorleriGetir";
        GeriDonusumdekiKlasoruKaliciSil = protocol + routing_ip + "/DasMobileServices/Service.svc/GeriDonusumdekiKlasoruKaliciSil";
        KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir";
        AktifKlasorunDosyaListesiniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/AktifKlasorunDosyaListesiniGetir";
        KurumIciPaylasimKlasoruVeAltKlasorleriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KurumIciPaylasimKlasoruVeAltKlasorleriGetir";
        KlasorKurumIciPaylasimGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorKurumIciPaylasimGetir";
        IsBankasiTicketAl = protocol + routing_ip + "/DasMobileServices/Service.svc/IsBankasiTicketAl";
        SilinenDosyaKlasorleriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/SilinenDosyaKlasorleriGetir";
        GeriDonusumKutusunuBosalt = protocol + routing_ip + "/DasMobileServices/Service.svc/GeriDonusumKutusunuBosalt";
        SifreDegistirOzelTicketIle = protocol + routing_ip + "/DasMobileServices/Service.svc/SifreDegistirOzelTicketIle";
        OzelTicketGecerliMi = protocol + routing_ip + "/DasMobileServices/Service.svc/OzelTicketGecerliMi";
        KlasorDosyaSayilariniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorDosyaSayilariniGetir";
        KullaniciyiAktiveEt = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciyiAktiveEt";
        OBKullaniciHesabiniDondur = protocol + routing_ip + "/DasMobileServices/Service.svc/OBKullaniciHesabiniDondur";
        OBKullaniciyiPasiflestir = protocol + routing_ip + "/DasMobileServices/Service.svc/OBKullaniciyiPasiflestir";
        KullaniciPasifMi = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciPasifMi";
        KullanicininSifreDegisitirildiMi = protocol + routing_ip + "/DasMobileServices/Service.svc/KullanicininSifreDegisitirildiMi";
        KullanicininAbonelikBilgileriAktifKaydiniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullanicininAbonelikBilgileriAktifKaydiniGetir";
        KullaniciOdemeBilgileriOzetGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciOdemeBilgileriOzetGetir";
        KullaniciOdemeBilgileriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciOdemeBilgileriGetir";
        KullaniciOdemeBilgileriGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciOdemeBilgileriGuncelle";
        KullaniciAbonelikBilgileriKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciAbonelikBilgileriKaydet";
        KullaniciOdemeBilgileriEkle = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciOdemeBilgileriEkle";
        DosyaMedyaBuyukTempIDGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaMedyaBuyukTempIDGetir";
        DASKullanicilariniOzetListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DASKullanicilariniOzetListesiGetir";
        IsBankasiDogrulamaSMSGonder = protocol + routing_ip + "/DasMobileServices/Service.svc/IsBankasiDogrulamaSMSGonder";
        KullaniciUyelikSilmeTalepleriKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciUyelikSilmeTalepleriKaydet";
        DASServerZamaniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DASServerZamaniGetir";
        OBKullaniciyiDondurVePasiflestir = protocol + routing_ip + "/DasMobileServices/Service.svc/OBKullaniciyiDondurVePasiflestir";
        KotaGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/KotaGuncelle";
        SifreHatirlatSonucBool = protocol + routing_ip + "/DasMobileServices/Service.svc/SifreHatirlatSonucBool";
        LogolarTekKayitGetirIDIle = protocol + routing_ip + "/DasMobileServices/Service.svc/LogolarTekKayitGetirIDIle";
        HataliGirisListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/HataliGirisListesiGetir";
        KullanicininSonHataliGirisKaydiniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullanicininSonHataliGirisKaydiniGetir";
        KullanicininSonBasariliGirisKaydiniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullanicininSonBasariliGirisKaydiniGetir";
        DosyaIndirmeLinkiKaydetDate_url = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaIndirmeLinkiKaydetDate";
        KullaniciSozlesmesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciSozlesmesiGetir";
        MedyaShowKuruluServisAdresiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MedyaShowKuruluServisAdresiGetir";
        OzelTicketGecerliMiTur = protocol + routing_ip + "/DasMobileServices/Service.svc/OzelTicketGecerliMiTur";
        SifreDegistirOzelTicketIleTur = protocol + routing_ip + "/DasMobileServices/Service.svc/SifreDegistirOzelTicketIleTur";
        TopluKlasorDosyaSil = protocol + routing_ip + "/DasMobileServices/Service.svc/TopluKlasorDosyaSil";
        TopluKlasorDosyaTasi = protocol + routing_ip + "/DasMobileServices/Service.svc/TopluKlasorDosyaTasi";
        ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol = protocol + routing_ip + "/DasMobileServices/Service.svc/ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol";
        DosyaYuklemeLinkiKaydetDate = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiKaydetDate";
        PobUrunListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/PobUrunListesiGetir";
        PobKartBilgileriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/PobKartBilgileriGetir";
        PobUrunUyelikKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/PobUrunUyelikKaydet";
        PobIslemBaslatmaKodlariKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/PobIslemBaslatmaKodlariKaydet";
        PobKullaniciUyelikSilmeTalepleriKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/PobKullaniciUyelikSilmeTalepleriKaydet";
        PobUrunUyelikSil = protocol + routing_ip + "/DasMobileServices/Service.svc/PobUrunUyelikSil";
        PobUrunUyelikGecikmisOdemeYap = protocol + routing_ip + "/DasMobileServices/Service.svc/PobUrunUyelikGecikmisOdemeYap";
        PobUyelikGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/PobUyelikGuncelle";
        DivvyDriveTicketAl = protocol + routing_ip + "/DasMobileServices/Service.svc/DivvyDriveTicketAl";
        ArsivGrubuElemanlariniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGrubuElemanlariniGetir";
        ArsivLookUpReferansGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivLookUpReferansGuncelle";
        ArsivLookUpReferansSil = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivLookUpReferansSil";
        ArsivLookUpReferansListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivLookUpReferansListesiGetir";
        ArsivLookUpReferansKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivLookUpReferansKaydet";
        KlasorArsivGrubuGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorArsivGrubuGuncelle";
        ArsivGruplariSil = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGruplariSil";
        ArsivTipleriSil = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivTipleriSil";
        ArsivGruplariArsivTipleriSil = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGruplariArsivTipleriSil";
        ArsivGruplariArsivTipleriGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGruplariArsivTipleriGuncelle";
        ArsivTipleriGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivTipleriGuncelle";
        ArsivGruplariGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGruplariGuncelle";
        ArsivGruplariKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGruplariKaydet";
        ArsivGruplariListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGruplariListesiGetir";
        ArsivTipleriKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivTipleriKaydet";
        ArsivTipleriListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivTipleriListesiGetir";
        ArsivGruplariArsivTipleriKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGruplariArsivTipleriKaydet";
        ArsivGrupbununKlasorleriniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivGrupbununKlasorleriniGetir";
        DosyaninArsivGrubuElemanlariniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaninArsivGrubuElemanlariniGetir";
        DosyaninArsivGrubuElemanlariniKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaninArsivGrubuElemanlariniKaydet";
        UrunUyelikGecikmisOdemeYap = protocol + routing_ip + "/DasMobileServices/Service.svc/UrunUyelikGecikmisOdemeYap";
        MakbuzBilgileriListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MakbuzBilgileriListesiGetir";
        ArsivAlanlariUzerindenDosyaAra = protocol + routing_ip + "/DasMobileServices/Service.svc/ArsivAlanlariUzerindenDosyaAra";
        KlasorIndirmeLinkiKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiKaydet";
        KlasorIndirmeLinkiMailAt = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiMailAt";
        KlasorIndirmeLinkiBilgileriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiBilgileriGetir";
        KlasorIndirmeLinkiGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiGuncelle";
        MailHesabiKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesabiKaydet";
        MailHesaplariGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesaplariGetir";
        MailHesabiGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesabiGuncelle";
        MailHesabiSil = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesabiSil";
        MailSil = protocol + routing_ip + "/DasMobileServices/Service.svc/MailSil";
        MailKlasoruneTasi = protocol + routing_ip + "/DasMobileServices/Service.svc/MailKlasoruneTasi";
        MailGonder = protocol + routing_ip + "/DasMobileServices/Service.svc/MailGonder";
        MailIcerigiDetayGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailIcerigiDetayGetir";
        MailHesaplariGetirTekKayit = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesaplariGetirTekKayit";
        MailArsivFiltresi = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivFiltresi";
        MailArsivKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivKaydet";
        MailArsivGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivGuncelle";
        MailArsivSil = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivSil";
        MailArsivListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivListesiGetir";
        MailArsivFiltreleriKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivFiltreleriKaydet";
        MailArsivFiltreleriGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivFiltreleriGuncelle";
        MailArsivFiltreleriSil = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivFiltreleriSil";
        MailArsivFiltreleriListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivFiltreleriListesiGetir";
        MailArsivTalepleriKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivTalepleriKaydet";
        MailArsivTalepleriCokluKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivTalepleriCokluKaydet";
        MailArsivTalepleriGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivTalepleriGuncelle";
        MailArsivTalepleriSil = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivTalepleriSil";
        MailArsivTalepleriListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailArsivTalepleriListesiGetir";
        MailGirisTest = protocol + routing_ip + "/DasMobileServices/Service.svc/MailGirisTest";
        MailKlasorBilgileriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailKlasorBilgileriGetir";
        GetirMailOzetBilgileri = protocol + routing_ip + "/DasMobileServices/Service.svc/GetirMailOzetBilgileri";
        KlasorIndirmeLinkleriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkleriGetir";
        MailSunucuBilgileriListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailSunucuBilgileriListesiGetir";
        GirisSMSGonder = protocol + routing_ip + "/DasMobileServices/Service.svc/GirisSMSGonder";
        GirisSMSGecerliMi = protocol + routing_ip + "/DasMobileServices/Service.svc/GirisSMSGecerliMi";
        KlasoruKurumIciPaylas = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasoruKurumIciPaylas";
        KlasorKurumIciPaylasimListeGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorKurumIciPaylasimListeGetir";
        KlasoruKurumIciPaylasGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasoruKurumIciPaylasGuncelle";
        KlasorKurumIciPaylasimKullanicilariSil = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorKurumIciPaylasimKullanicilariSil";
        KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle = protocol + routing_ip + "/DasMobileServices/Service.svc/KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle";
        KlasoruKurumIciPaylasSil = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasoruKurumIciPaylasSil";
        KlasorIndirmeLinkleriGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkleriGetir";
        GetirMailIcerigi = protocol + routing_ip + "/DasMobileServices/Service.svc/GetirMailIcerigi";
        GetirDosyaEki = protocol + routing_ip + "/DasMobileServices/Service.svc/GetirDosyaEki";
        GetirMailIcerikEML = protocol + routing_ip + "/DasMobileServices/Service.svc/GetirMailIcerikEML";
        GetirDosyaEkiEML = protocol + routing_ip + "/DasMobileServices/Service.svc/GetirDosyaEkiEML";
        GetirEMLNesnesi = protocol + routing_ip + "/DasMobileServices/Service.svc/GetirEMLNesnesi";
        BayrakliBilgisiDuzenle = protocol + routing_ip + "/DasMobileServices/Service.svc/BayrakliBilgisiDuzenle";
        GorulduBilgisiDuzenle = protocol + routing_ip + "/DasMobileServices/Service.svc/GorulduBilgisiDuzenle";
        KlasorIndirmeLinkiGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiGuncelle";
        KlasorIndirmeLinkiPasiflestir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiPasiflestir";
        KlasorIndirmeLinkiGuncelleDate = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiGuncelleDate";
        PaylasilanDosyalariYuklemeIDIleGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/PaylasilanDosyalariYuklemeIDIleGetir";
        PaylasilanDosyalariYuklemeIDIleGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/PaylasilanDosyalariYuklemeIDIleGetir";
        EmailTokenGecerliMi = protocol + routing_ip + "/DasMobileServices/Service.svc/EmailTokenGecerliMi";
        EmailTokenGonder = protocol + routing_ip + "/DasMobileServices/Service.svc/EmailTokenGonder";
        KullaniciAdiSfrDogruMuParam = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciAdiSfrDogruMuParam";
        KullaniciUyelikSilmeTalepleriVarMi = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciUyelikSilmeTalepleriVarMi";
        HesapKapat = protocol + routing_ip + "/DasMobileServices/Service.svc/HesapKapat";
        UrunUyelikKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/UrunUyelikKaydet";
        GrupOlusturKullaniciyiEkle = protocol + routing_ip + "/DasMobileServices/Service.svc/GrupOlusturKullaniciyiEkle";
        DosyaninSonVersiyonuYap = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaninSonVersiyonuYap";
        BenimPaylastigimDosyaPaylasimiPasiflestir = protocol + routing_ip + "/DasMobileServices/Service.svc/BenimPaylastigimDosyaPaylasimiPasiflestir";
        DosyaPaylasimiPasiflestir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaPaylasimiPasiflestir";
        KullaniciGrupEkle = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciGrupEkle";
        KlasorHistoryGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorHistoryGetir";
        GrupGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/GrupGetir";
        GrupGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/GrupGuncelle";
        KullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir";
        EkGuvenlikLoguOlustur = protocol + routing_ip + "/DasMobileServices/Service.svc/EkGuvenlikLoguOlustur";
        LDAPNesneleriListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/LDAPNesneleriListesiGetir";
        KullaniciGrupSil = protocol + routing_ip + "/DasMobileServices/Service.svc/KullaniciGrupSil";
        KlasorYetkiListesiGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorYetkiListesiGetir";
        KendiGrupKullaniLdapNesneGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/KendiGrupKullaniLdapNesneGetir";
        GruptakiKullanicilariVeLdapNesneleriniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/GruptakiKullanicilariVeLdapNesneleriniGetir";
        KlasorYetkiGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorYetkiGuncelle";
        KlasorYetkiKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorYetkiKaydet";
        DosyaIstatistikleriniGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/DosyaIstatistikleriniGetir";
        LdapNesneleriKullanicilariSil = protocol + routing_ip + "/DasMobileServices/Service.svc/LdapNesneleriKullanicilariSil";
        LDAPNesneleriKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/LDAPNesneleriKaydet";
        LdapNesneleriKullanicilariGetir = protocol + routing_ip + "/DasMobileServices/Service.svc/LdapNesneleriKullanicilariGetir";
        LdapNesneleriGuncelle = protocol + routing_ip + "/DasMobileServices/Service.svc/LdapNesneleriGuncelle";
        LdapNesneleriKullanicilariKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/LdapNesneleriKullanicilariKaydet";
        MailHesabiAktfilestirPasiflestir = protocol + routing_ip + "/DasMobileServices/Service.svc/MailHesabiAktfilestirPasiflestir";
        KlasorKopyala = protocol + routing_ip + "/DasMobileServices/Service.svc/KlasorKopyala";
        MailEkiDosyayiBulutaKaydet = protocol + routing_ip + "/DasMobileServices/Service.svc/MailEkiDosyayiBulutaKaydet";
        GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil = protocol + routing_ip + "/DasMobileServices/Service.svc/GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil";
        // After this last assignment, every endpoint field declared above holds a non-null
        // address. That is why getInstance can hand the object out as soon as this method returns.
        SfrKlasorSil = protocol + routing_ip + "/DasMobileServices/Service.svc/SfrKlasorSil";
    }

    /**
     * Plain getters like this one return whatever the field holds after the latest SetServiceUrls
     * run or setter call, with no query string attached. The field is read at call time, so an
     * instance kept across a host change reports the new host once any getInstance call has
     * rebuilt it.
     */
    public String getAktifKlasorunDosyaListesiniGetir() {
        return AktifKlasorunDosyaListesiniGetir;
    }

    /**
     * The "_url" suffix is only part of the name. These addresses are composed exactly like the
     * unsuffixed ones, from the same scheme, host and service path.
     */
    public String getAktifKlasorunDosyaListesiniGetir_url() {
        return AktifKlasorunDosyaListesiniGetir_url;
    }

    public String getAktifKlasorunOzelIcerikListesiniGetir_url() {
        return AktifKlasorunOzelIcerikListesiniGetir_url;
    }

    public String getAltKlasorEkle_url() {
        return AltKlasorEkle_url;
    }

    public String getAltKlasorSemasiniYetkilereGoreGetirFiltreli() {
        return AltKlasorSemasiniYetkilereGoreGetirFiltreli;
    }

    public String getAltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru() {
        return AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru;
    }

    public String getAltKlasorSemasiniYetkilereGoreGetir_url() {
        return AltKlasorSemasiniYetkilereGoreGetir_url;
    }

    public String getArsivAlanlariUzerindenDosyaAra() {
        return ArsivAlanlariUzerindenDosyaAra;
    }

    public String getArsivGrubuElemanlariniGetir() {
        return ArsivGrubuElemanlariniGetir;
    }

    public String getArsivGrupbununKlasorleriniGetir() {
        return ArsivGrupbununKlasorleriniGetir;
    }

    public String getArsivGruplariArsivTipleriGuncelle() {
        return ArsivGruplariArsivTipleriGuncelle;
    }

    public String getArsivGruplariArsivTipleriKaydet() {
        return ArsivGruplariArsivTipleriKaydet;
    }

    public String getArsivGruplariArsivTipleriSil() {
        return ArsivGruplariArsivTipleriSil;
    }

    public String getArsivGruplariGuncelle() {
        return ArsivGruplariGuncelle;
    }

    public String getArsivGruplariKaydet() {
        return ArsivGruplariKaydet;
    }

    public String getArsivGruplariListesiGetir() {
        return ArsivGruplariListesiGetir;
    }

    public String getArsivGruplariSil() {
        return ArsivGruplariSil;
    }

    public String getArsivLookUpReferansGuncelle() {
        return ArsivLookUpReferansGuncelle;
    }

    public String getArsivLookUpReferansKaydet() {
        return ArsivLookUpReferansKaydet;
    }

    public String getArsivLookUpReferansListesiGetir() {
        return ArsivLookUpReferansListesiGetir;
    }

    public String getArsivLookUpReferansSil() {
        return ArsivLookUpReferansSil;
    }

    public String getArsivTipleriGuncelle() {
        return ArsivTipleriGuncelle;
    }

    public String getArsivTipleriKaydet() {
        return ArsivTipleriKaydet;
    }

    public String getArsivTipleriListesiGetir() {
        return ArsivTipleriListesiGetir;
    }

    public String getArsivTipleriSil() {
        return ArsivTipleriSil;
    }

    public String getAyarlariGetir_url() {
        return AyarlariGetir_url;
    }

    public String getBayrakliBilgisiDuzenle() {
        return BayrakliBilgisiDuzenle;
    }

    public String getBenimPaylastigimDosyaPaylasimiPasiflestir() {
        return BenimPaylastigimDosyaPaylasimiPasiflestir;
    }

    public String getBildirimOkundu() {
        return BildirimOkundu;
    }

    public String getDASKullanicilariniOzetListesiGetir() {
        return DASKullanicilariniOzetListesiGetir;
    }

    public String getDASServerZamaniGetir() {
        return DASServerZamaniGetir;
    }

    public String getDasKullanicilariniGetir_url() {
        return DasKullanicilariniGetir_url;
    }

    public String getDasKullanicilariniOzetGetir_url() {
        return DasKullanicilariniOzetGetir_url;
    }

    /**
     * The first of the getters that take a value. It form-encodes param as UTF-8 and appends it as
     * the single query argument named "param". For param "a b&c", the result ends in
     * "DivvyDriveTicketAl?param=a+b%26c": URLEncoder turns the space into a plus sign and escapes
     * the ampersand that would otherwise start a new argument.
     */
    public String getDivvyDriveTicketAl(String param) {
        try {
            return DivvyDriveTicketAl + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // The catch is needed only because URLEncoder.encode(String, String) declares
            // UnsupportedEncodingException. UTF-8 is a charset every Java platform must support,
            // so this branch does not run in practice.
            e.printStackTrace();
        }
        // If the branch above ever ran, the caller would get the bare address with no query at all
        // instead of an address carrying the param.
        return DivvyDriveTicketAl;
    }

    public String getDivvyGelenMailleriGetir() {
        return DivvyGelenMailleriGetir;
    }

    public String getDivvyGidenMailleriGetir() {
        return DivvyGidenMailleriGetir;
    }

    public String getDivvyMailGonder() {
        return DivvyMailGonder;
    }

    public String getDosyaAdiDegistir() {
        return DosyaAdiDegistir;
    }

    public String getDosyaAra_url() {
        return DosyaAra_url;
    }

    public String getDosyaBilgileriGetir() {
        return DosyaBilgileriGetir;
    }

    public String getDosyaGecmisListesiGetirDetayli() {
        return DosyaGecmisListesiGetirDetayli;
    }

    public String getDosyaGecmisListesiGetir_url() {
        return DosyaGecmisListesiGetir_url;
    }

    public String getDosyaHistoryGetir() {
        return DosyaHistoryGetir;
    }

    public String getDosyaIndirmeLinkiKaydetDate_url() {
        return DosyaIndirmeLinkiKaydetDate_url;
    }

    public String getDosyaIndirmeLinkiKaydet_url() {
        return DosyaIndirmeLinkiKaydet_url;
    }

    public String getDosyaIndirmeLinkiMailAt_url() {
        return DosyaIndirmeLinkiMailAt_url;
    }

    public String getDosyaIndirmeLinkiPasiflestir_url() {
        return DosyaIndirmeLinkiPasiflestir_url;
    }

    public String getDosyaIndirmeLinkleriGetir_url() {
        return DosyaIndirmeLinkleriGetir_url;
    }

    public String getDosyaIstatistikleriniGetir() {
        return DosyaIstatistikleriniGetir;
    }

    public String getDosyaKilitBilgisiGetir() {
        return DosyaKilitBilgisiGetir;
    }

    public String getDosyaKopyala() {
        return DosyaKopyala;
    }

    public String getDosyaLogGecmisiniGetir() {
        return DosyaLogGecmisiniGetir;
    }

    public String getDosyaMedyaBuyukTempIDGetir() {
        return DosyaMedyaBuyukTempIDGetir;
    }

    public String getDosyaMetaDataKaydiOlusturHashsiz() {
        return DosyaMetaDataKaydiOlusturHashsiz;
    }

    public String getDosyaMevcutMu() {
        return DosyaMevcutMu;
    }

    public String getDosyaParcalariniIndir() {
        return DosyaParcalariniIndir;
    }

    public String getDosyaPaylas_url() {
        return DosyaPaylas_url;
    }

    public String getDosyaPaylasimiPasiflestir() {
        return DosyaPaylasimiPasiflestir;
    }

    public String getDosyaSil_url() {
        return DosyaSil_url;
    }

    public String getDosyaTasi_url() {
        return DosyaTasi_url;
    }

    public String getDosyaYuklemeLinkiBilgileriGetir() {
        return DosyaYuklemeLinkiBilgileriGetir;
    }

    public String getDosyaYuklemeLinkiKaydet() {
        return DosyaYuklemeLinkiKaydet;
    }

    public String getDosyaYuklemeLinkiKaydetDate() {
        return DosyaYuklemeLinkiKaydetDate;
    }

    public String getDosyaYuklemeLinkiMailAt() {
        return DosyaYuklemeLinkiMailAt;
    }

    public String getDosyaYuklemeLinkiPasiflestir() {
        return DosyaYuklemeLinkiPasiflestir;
    }

    public String getDosyaYuklemeLinkleriGetir() {
        return DosyaYuklemeLinkleriGetir;
    }

    public String getDosyaninArsivGrubuElemanlariniGetir() {
        return DosyaninArsivGrubuElemanlariniGetir;
    }

    public String getDosyaninArsivGrubuElemanlariniKaydet() {
        return DosyaninArsivGrubuElemanlariniKaydet;
    }

    public String getDosyaninSonVersiyonuYap() {
        return DosyaninSonVersiyonuYap;
    }

    public String getDosyaninVersiyonlariniGetir() {
        return DosyaninVersiyonlariniGetir;
    }

    public String getDosyaninYazmayaKarsiKilidiniAc() {
        return DosyaninYazmayaKarsiKilidiniAc;
    }

    public String getDosyayiYazmayaKarsiKilitle() {
        return DosyayiYazmayaKarsiKilitle;
    }

    public String getDownloadFile_url() {
        return DownloadFile_url;
    }

    /**
     * The value is encoded exactly once here. Passing a string that is already percent-encoded
     * therefore encodes it a second time: "%20" arrives as "%2520", which the server decodes back
     * to the literal text "%20" and not to a space.
     */
    public String getEkGuvenlikLoguOlustur(String param) {
        try {
            return EkGuvenlikLoguOlustur + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return EkGuvenlikLoguOlustur;
    }

    public String getEmailTokenGecerliMi() {
        return EmailTokenGecerliMi;
    }

    public String getEmailTokenGonder() {
        return EmailTokenGonder;
    }

    public String getFileUploadCheckIn_url() {
        return FileUploadCheckIn_url;
    }

    public String getGelenBildirimleriGetir_url() {
        return GelenBildirimleriGetir_url;
    }

    public String getGelismisArama() {
        return GelismisArama;
    }

    public String getGeriDonusumKutusunuBosalt() {
        return GeriDonusumKutusunuBosalt;
    }

    /**
     * A param made of several values joined with commas has its commas escaped: "1,2" becomes
     * "1%2C2". A server decoding the query restores "1,2", so the separator survives intact.
     */
    public String getGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil(String param) {
        try {
            return GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil;
    }

    public String getGeriDonusumdekiKlasoruKaliciSil() {
        return GeriDonusumdekiKlasoruKaliciSil;
    }

    /**
     * Non-ASCII text is turned into UTF-8 bytes before escaping, so one character outside ASCII
     * becomes two or more %XX groups. For example, "ü" is sent as "%C3%BC", and decoding it as
     * UTF-8 on the receiving side gives back the single character.
     */
    public String getGetirDosyaEki(String param) {
        try {
            return GetirDosyaEki + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return GetirDosyaEki;
    }

    public String getGetirDosyaEkiEML() {
        return GetirDosyaEkiEML;
    }

    public String getGetirEMLNesnesi() {
        return GetirEMLNesnesi;
    }

    public String getGetirMailIcerigi() {
        return GetirMailIcerigi;
    }

    public String getGetirMailIcerikEML() {
        return GetirMailIcerikEML;
    }

    public String getGetirMailOzetBilgileri() {
        return GetirMailOzetBilgileri;
    }

    public String getGirisSMSGecerliMi() {
        return GirisSMSGecerliMi;
    }

    public String getGirisSMSGonder() {
        return GirisSMSGonder;
    }

    public String getGorulduBilgisiDuzenle() {
        return GorulduBilgisiDuzenle;
    }

    public String getGrupGetir() {
        return GrupGetir;
    }

    /**
     * Letters, digits and the four characters ". - * _" pass through the encoder unchanged, so a
     * param such as "x_1.y" appears verbatim after "?param=". Everything else is escaped or, in
     * the case of a space, turned into a plus sign.
     */
    public String getGrupGuncelle(String param) {
        try {
            return GrupGuncelle + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return GrupGuncelle;
    }

    public String getGrupOlusturKullaniciyiEkle() {
        return GrupOlusturKullaniciyiEkle;
    }

    /**
     * An empty param still produces a query: the result ends in "?param=" with nothing after the
     * equals sign. The question mark is added whatever the length of the value.
     */
    public String getGruptakiKullanicilariVeLdapNesneleriniGetir(String param) {
        try {
            return GruptakiKullanicilariVeLdapNesneleriniGetir + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return GruptakiKullanicilariVeLdapNesneleriniGetir;
    }

    public String getHashsizDosyaParcaDetayGetir() {
        return HashsizDosyaParcaDetayGetir;
    }

    public String getHataliGirisListesiGetir() {
        return HataliGirisListesiGetir;
    }

    /**
     * The address is read from the field at call time, not when the instance was first fetched. If
     * getInstance has rebuilt with a new host in the meantime, this call already uses that new
     * host.
     */
    public String getHesapKapat(String param) {
        try {
            return HesapKapat + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return HesapKapat;
    }

    public String getIsBankasiDogrulamaSMSGonder() {
        return IsBankasiDogrulamaSMSGonder;
    }

    public String getIsBankasiTicketAl() {
        return IsBankasiTicketAl;
    }

    /**
     * Encoding follows the standard form rules, so a literal "+" inside param is escaped to "%2B".
     * This keeps it from being mistaken on the server side for an encoded space.
     */
    public String getKendiGrupKullaniLdapNesneGetir(String param) {
        try {
            return KendiGrupKullaniLdapNesneGetir + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return KendiGrupKullaniLdapNesneGetir;
    }

    public String getKeyChainEkle() {
        return KeyChainEkle;
    }

    public String getKeyChainGetir() {
        return KeyChainGetir;
    }

    public String getKeyChainGuncelle() {
        return KeyChainGuncelle;
    }

    public String getKeyChainListesiGetir() {
        return KeyChainListesiGetir;
    }

    public String getKeyChainSil() {
        return KeyChainSil;
    }

    public String getKisaYolEkle_url() {
        return KisaYolEkle_url;
    }

    public String getKisaYolSil() {
        return KisaYolSil;
    }

    public String getKisaYollarimiGetir_url() {
        return KisaYollarimiGetir_url;
    }

    public String getKlasorAdiniDegistir_url() {
        return KlasorAdiniDegistir_url;
    }

    public String getKlasorArsivGrubuGuncelle() {
        return KlasorArsivGrubuGuncelle;
    }

    public String getKlasorDosyaSayilariniGetir() {
        return KlasorDosyaSayilariniGetir;
    }

    public String getKlasorHistoryGetir() {
        return KlasorHistoryGetir;
    }

    public String getKlasorIndirmeLinkiBilgileriGetir() {
        return KlasorIndirmeLinkiBilgileriGetir;
    }

    public String getKlasorIndirmeLinkiGuncelle() {
        return KlasorIndirmeLinkiGuncelle;
    }

    public String getKlasorIndirmeLinkiGuncelleDate() {
        return KlasorIndirmeLinkiGuncelleDate;
    }

    public String getKlasorIndirmeLinkiKaydet() {
        return KlasorIndirmeLinkiKaydet;
    }

    public String getKlasorIndirmeLinkiMailAt() {
        return KlasorIndirmeLinkiMailAt;
    }

    public String getKlasorIndirmeLinkiPasiflestir() {
        return KlasorIndirmeLinkiPasiflestir;
    }

    public String getKlasorIndirmeLinkleriGetir() {
        return KlasorIndirmeLinkleriGetir;
    }

    public String getKlasorKopyala() {
        return KlasorKopyala;
    }

    public String getKlasorKurumIciPaylasimGetir() {
        return KlasorKurumIciPaylasimGetir;
    }

    public String getKlasorKurumIciPaylasimKullanicilariSil() {
        return KlasorKurumIciPaylasimKullanicilariSil;
    }

    public String getKlasorKurumIciPaylasimListeGetir() {
        return KlasorKurumIciPaylasimListeGetir;
    }

    public String getKlasorSil_url() {
        return KlasorSil_url;
    }

    public String getKlasorTasi_url() {
        return KlasorTasi_url;
    }

    /**
     * The charset is named "utf-8" in lower case. Charset names are matched case-insensitively, so
     * this selects the same charset as "UTF-8".
     */
    public String getKlasorYetkiGuncelle(String param) {
        try {
            return KlasorYetkiGuncelle + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return KlasorYetkiGuncelle;
    }

    public String getKlasorYetkiKaydet() {
        return KlasorYetkiKaydet;
    }

    /**
     * Each call builds a new String and nothing is cached. Two calls with the same param return
     * equal but separate strings, and calls with different params never affect each other or the
     * stored field.
     */
    public String getKlasorYetkiListesiGetir(String param) {
        try {
            return KlasorYetkiListesiGetir + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return KlasorYetkiListesiGetir;
    }

    public String getKlasorYolundanKlasorOlusturIDGetir() {
        return KlasorYolundanKlasorOlusturIDGetir;
    }

    public String getKlasordekiToplamDosyaSayisi_url() {
        return KlasordekiToplamDosyaSayisi_url;
    }

    public String getKlasoruGorebilenKullaniciListesiGetir() {
        return KlasoruGorebilenKullaniciListesiGetir;
    }

    public String getKlasoruKurumIciPaylas() {
        return KlasoruKurumIciPaylas;
    }

    public String getKlasoruKurumIciPaylasGuncelle() {
        return KlasoruKurumIciPaylasGuncelle;
    }

    public String getKlasoruKurumIciPaylasSil() {
        return KlasoruKurumIciPaylasSil;
    }

    public String getKotaBilgileriGetir_url() {
        return KotaBilgileriGetir_url;
    }

    public String getKotaGuncelle() {
        return KotaGuncelle;
    }

    public String getKullaniciAbonelikBilgileriKaydet() {
        return KullaniciAbonelikBilgileriKaydet;
    }

    /**
     * Uses the same encode-and-append shape as the other param getters, applied to the
     * KullaniciAdiSfrDogruMuParam address. This is a different address from the one returned by
     * getKullaniciAdiSifreDogruMuParam_url.
     */
    public String getKullaniciAdiSfrDogruMuParam(String param) {
        try {
            return KullaniciAdiSfrDogruMuParam + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This fallback differs from the other param getters. If encoding ever failed, it would
        // still append the query, using param exactly as given rather than dropping it. So on that
        // path, characters such as spaces or "&" would reach the address unescaped.
        return KullaniciAdiSfrDogruMuParam + "?param="+ param;
    }

    public String getKullaniciAdiSifreDogruMuParam_url() {
        return KullaniciAdiSifreDogruMuParam_url;
    }

    public String getKullaniciBilgileriGetir_url() {
        return KullaniciBilgileriGetir_url;
    }

    public String getKullaniciGrupEkle() {
        return KullaniciGrupEkle;
    }

    /**
     * The characters "=" and "&" inside the value are escaped to %3D and %26. A param such as
     * "id=5" therefore reaches the server as a single value instead of being read as a separate
     * argument.
     */
    public String getKullaniciGrupSil(String param) {
        try {
            return KullaniciGrupSil + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return KullaniciGrupSil;
    }

    public String getKullaniciOdemeBilgileriEkle() {
        return KullaniciOdemeBilgileriEkle;
    }

    public String getKullaniciOdemeBilgileriGetir() {
        return KullaniciOdemeBilgileriGetir;
    }

    public String getKullaniciOdemeBilgileriGuncelle() {
        return KullaniciOdemeBilgileriGuncelle;
    }

    public String getKullaniciOdemeBilgileriOzetGetir() {
        return KullaniciOdemeBilgileriOzetGetir;
    }

    public String getKullaniciPasifMi() {
        return KullaniciPasifMi;
    }

    public String getKullaniciSozlesmesiGetir() {
        return KullaniciSozlesmesiGetir;
    }

    public String getKullaniciTanimla_url() {
        return KullaniciTanimla_url;
    }

    public String getKullaniciUyelikSilmeTalepleriKaydet() {
        return KullaniciUyelikSilmeTalepleriKaydet;
    }

    /**
     * Whitespace at either end of param is kept and encoded, not trimmed. For example, " 7"
     * becomes "+7", and the server sees the leading space after decoding.
     */
    public String getKullaniciUyelikSilmeTalepleriVarMi(String param) {
        try {
            return KullaniciUyelikSilmeTalepleriVarMi + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return KullaniciUyelikSilmeTalepleriVarMi;
    }

    public String getKullanicininAbonelikBilgileriAktifKaydiniGetir() {
        return KullanicininAbonelikBilgileriAktifKaydiniGetir;
    }

    public String getKullanicininKurumIDGuidGetir() {
        return KullanicininKurumIDGuidGetir;
    }

    public String getKullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir() {
        return KullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir;
    }

    /**
     * Returns an address string only: no request is made here, and the encoded param is not
     * stored. The plain KullanicininSifreDegisitirildiMi field therefore stays unchanged for other
     * callers.
     */
    public String getKullanicininSifreDegisitirildiMi(String param) {
        try {
            return KullanicininSifreDegisitirildiMi + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return KullanicininSifreDegisitirildiMi;
    }

    public String getKullanicininSonBasariliGirisKaydiniGetir() {
        return KullanicininSonBasariliGirisKaydiniGetir;
    }

    public String getKullanicininSonHataliGirisKaydiniGetir() {
        return KullanicininSonHataliGirisKaydiniGetir;
    }

    public String getKullanicininSozlesmeListesiniGetir() {
        return KullanicininSozlesmeListesiniGetir;
    }

    public String getKullaniciyaPaylasilanOzelKlasorVarMi() {
        return KullaniciyaPaylasilanOzelKlasorVarMi;
    }

    public String getKullaniciyiAktiveEt() {
        return KullaniciyiAktiveEt;
    }

    public String getKurumIciPaylasimKlasoruVeAltKlasorleriGetir() {
        return KurumIciPaylasimKlasoruVeAltKlasorleriGetir;
    }

    public String getKurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir() {
        return KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir;
    }

    public String getKurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle() {
        return KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle;
    }

    /**
     * A tab or newline inside param is escaped as %09 or %0A. This keeps the whole address on one
     * line even when the value spans several lines.
     */
    public String getLDAPNesneleriKaydet(String param) {
        try {
            return LDAPNesneleriKaydet + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return LDAPNesneleriKaydet;
    }

    /**
     * Digits pass through untouched. For example, param "42" yields an address ending in
     * "LDAPNesneleriListesiGetir?param=42".
     */
    public String getLDAPNesneleriListesiGetir(String param) {
        try {
            return LDAPNesneleriListesiGetir + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return LDAPNesneleriListesiGetir;
    }

    /**
     * Quotation marks, braces and colons are all escaped. JSON-like text such as {"a":1} arrives
     * as %7B%22a%22%3A1%7D and decodes back to the same text.
     */
    public String getLdapNesneleriGuncelle(String param) {
        try {
            return LdapNesneleriGuncelle + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return LdapNesneleriGuncelle;
    }

    /**
     * A question mark in param is escaped to %3F. The address therefore never contains a second
     * unescaped "?" after the one added here.
     */
    public String getLdapNesneleriKullanicilariGetir(String param) {
        try {
            return LdapNesneleriKullanicilariGetir + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return LdapNesneleriKullanicilariGetir;
    }

    /**
     * The tilde is among the characters URLEncoder escapes, so "~x" is sent as "%7Ex". Decoding
     * restores the tilde.
     */
    public String getLdapNesneleriKullanicilariKaydet(String param) {
        try {
            return LdapNesneleriKullanicilariKaydet + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return LdapNesneleriKullanicilariKaydet;
    }

    /**
     * A slash is escaped to %2F. A path-like value such as "a/b" therefore cannot alter the
     * address path and stays entirely inside the query.
     */
    public String getLdapNesneleriKullanicilariSil(String param) {
        try {
            return LdapNesneleriKullanicilariSil + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return LdapNesneleriKullanicilariSil;
    }

    public String getLogolarTekKayitGetir() {
        return LogolarTekKayitGetir;
    }

    public String getLogolarTekKayitGetirIDIle() {
        return LogolarTekKayitGetirIDIle;
    }

    public String getMailArsivFiltreleriGuncelle() {
        return MailArsivFiltreleriGuncelle;
    }

    public String getMailArsivFiltreleriKaydet() {
        return MailArsivFiltreleriKaydet;
    }

    public String getMailArsivFiltreleriListesiGetir() {
        return MailArsivFiltreleriListesiGetir;
    }

    public String getMailArsivFiltreleriSil() {
        return MailArsivFiltreleriSil;
    }

    public String getMailArsivFiltresi() {
        return MailArsivFiltresi;
    }

    public String getMailArsivGuncelle() {
        return MailArsivGuncelle;
    }

    public String getMailArsivKaydet() {
        return MailArsivKaydet;
    }

    public String getMailArsivListesiGetir() {
        return MailArsivListesiGetir;
    }

    public String getMailArsivSil() {
        return MailArsivSil;
    }

    public String getMailArsivTalepleriCokluKaydet() {
        return MailArsivTalepleriCokluKaydet;
    }

    public String getMailArsivTalepleriGuncelle() {
        return MailArsivTalepleriGuncelle;
    }

    public String getMailArsivTalepleriKaydet() {
        return MailArsivTalepleriKaydet;
    }

    public String getMailArsivTalepleriListesiGetir() {
        return MailArsivTalepleriListesiGetir;
    }

    public String getMailArsivTalepleriSil() {
        return MailArsivTalepleriSil;
    }

    /**
     * A semicolon or a hash sign in param is escaped to %3B or %23. An unescaped "#" would
     * otherwise end the query and start a fragment.
     */
    public String getMailEkiDosyayiBulutaKaydet(String param) {
        try {
            return MailEkiDosyayiBulutaKaydet + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return MailEkiDosyayiBulutaKaydet;
    }

    public String getMailGirisTest() {
        return MailGirisTest;
    }

    public String getMailGonder() {
        return MailGonder;
    }

    /**
     * A colon is escaped to %3A. For example, a value like "1:true" arrives as "1%3Atrue" and is
     * decoded back to "1:true".
     */
    public String getMailHesabiAktfilestirPasiflestir(String param) {
        try {
            return MailHesabiAktfilestirPasiflestir + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return MailHesabiAktfilestirPasiflestir;
    }

    public String getMailHesabiGuncelle() {
        return MailHesabiGuncelle;
    }

    public String getMailHesabiKaydet() {
        return MailHesabiKaydet;
    }

    public String getMailHesabiSil() {
        return MailHesabiSil;
    }

    public String getMailHesaplariGetir() {
        return MailHesaplariGetir;
    }

    public String getMailHesaplariGetirTekKayit() {
        return MailHesaplariGetirTekKayit;
    }

    public String getMailIcerigiDetayGetir() {
        return MailIcerigiDetayGetir;
    }

    public String getMailKlasorBilgileriGetir() {
        return MailKlasorBilgileriGetir;
    }

    public String getMailKlasoruneTasi() {
        return MailKlasoruneTasi;
    }

    public String getMailSil() {
        return MailSil;
    }

    public String getMailSunucuBilgileriListesiGetir() {
        return MailSunucuBilgileriListesiGetir;
    }

    public String getMakbuzBilgileriListesiGetir() {
        return MakbuzBilgileriListesiGetir;
    }

    /**
     * Reads a static field, so every instance returns the same value. The value is not derived
     * from protocol or routing_ip and changes only through setMedyaShowAdresi.
     */
    public String getMedyaShowAdresi() {
        return medyaShowAdresi;
    }

    /**
     * Returns the composed address of the MedyaShowKuruluServisAdresiGetir operation. This is a
     * different value from getMedyaShowAdresi just above, and it follows host changes on rebuild.
     */
    public String getMedyaShowKuruluServisAdresiGetir() {
        return MedyaShowKuruluServisAdresiGetir;
    }

    public String getNotAra() {
        return NotAra;
    }

    public String getNotlarGuncelle() {
        return NotlarGuncelle;
    }

    public String getNotlarKaydet() {
        return NotlarKaydet;
    }

    public String getNotlarListesiGetir() {
        return NotlarListesiGetir;
    }

    public String getNotlarSil() {
        return NotlarSil;
    }

    public String getOBKullaniciHesabiniDondur() {
        return OBKullaniciHesabiniDondur;
    }

    public String getOBKullaniciyiDondurVePasiflestir() {
        return OBKullaniciyiDondurVePasiflestir;
    }

    public String getOBKullaniciyiPasiflestir() {
        return OBKullaniciyiPasiflestir;
    }

    public String getOzelKlasorleriGetir_url() {
        return OzelKlasorleriGetir_url;
    }

    public String getOzelKlasoruGetir() {
        return OzelKlasoruGetir;
    }

    public String getOzelTicketGecerliMi() {
        return OzelTicketGecerliMi;
    }

    public String getOzelTicketGecerliMiTur() {
        return OzelTicketGecerliMiTur;
    }

    public String getParcaliDosyalariYayinlaVeLoglaHashsiz() {
        return ParcaliDosyalariYayinlaVeLoglaHashsiz;
    }

    public String getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol() {
        return ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol;
    }

    public String getPaylasilanDosyalariGetir_url() {
        return PaylasilanDosyalariGetir_url;
    }

    public String getPaylasilanDosyalariYuklemeIDIleGetir() {
        return PaylasilanDosyalariYuklemeIDIleGetir;
    }

    public String getPaylastigimDosyalariGetir_url() {
        return PaylastigimDosyalariGetir_url;
    }

    public String getPobIslemBaslatmaKodlariKaydet() {
        return PobIslemBaslatmaKodlariKaydet;
    }

    public String getPobKartBilgileriGetir() {
        return PobKartBilgileriGetir;
    }

    public String getPobKullaniciUyelikSilmeTalepleriKaydet() {
        return PobKullaniciUyelikSilmeTalepleriKaydet;
    }

    public String getPobUrunListesiGetir() {
        return PobUrunListesiGetir;
    }

    /**
     * An "@" in param is escaped to %40. For example, "u@d" is sent as "u%40d".
     */
    public String getPobUrunUyelikGecikmisOdemeYap(String param) {
        try {
            return PobUrunUyelikGecikmisOdemeYap + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return PobUrunUyelikGecikmisOdemeYap;
    }

    public String getPobUrunUyelikKaydet() {
        return PobUrunUyelikKaydet;
    }

    public String getPobUrunUyelikSil() {
        return PobUrunUyelikSil;
    }

    /**
     * Square brackets are escaped. For example, "[1]" becomes "%5B1%5D", which the server decodes
     * back to "[1]".
     */
    public String getPobUyelikGuncelle(String param) {
        try {
            return PobUyelikGuncelle + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return PobUyelikGuncelle;
    }

    public String getProfilResmiDegistir_url() {
        return ProfilResmiDegistir_url;
    }

    /**
     * An instance method reading a static field. It reports the scheme the next rebuild will use,
     * which can differ from the scheme inside already built addresses if setProtocol ran after the
     * last rebuild.
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * Because the field is static, this returns the base built by the most recent SetServiceUrls
     * run on any instance. After setRouting_ip, it still shows the previous host until another
     * getInstance call rebuilds it.
     */
    public String getRetrofitBaseURL() {
        return RetrofitBaseURL;
    }

    public String getSMSGonder() {
        return SMSGonder;
    }

    /**
     * The encoding loses nothing. Decoding the query as UTF-8 on the receiving side returns the
     * exact param string, including any spaces that were sent as "+".
     */
    public String getSfrKlasorSil(String param) {
        try {
            return SfrKlasorSil + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return SfrKlasorSil;
    }

    public String getSifreDegistirOzelTicketIle() {
        return SifreDegistirOzelTicketIle;
    }

    public String getSifreDegistirOzelTicketIleTur() {
        return SifreDegistirOzelTicketIleTur;
    }

    public String getSifreDegistir_url() {
        return SifreDegistir_url;
    }

    public String getSifreHatirlat() {
        return SifreHatirlat;
    }

    public String getSifreHatirlatSonucBool() {
        return SifreHatirlatSonucBool;
    }

    public String getSikcaSorulanSorularListesiGetir() {
        return SikcaSorulanSorularListesiGetir;
    }

    public String getSilinenDosyaKlasorleriGetir() {
        return SilinenDosyaKlasorleriGetir;
    }

    public String getSilinenDosyalariGetir_url() {
        return SilinenDosyalariGetir_url;
    }

    public String getSilinenDosyayiGeriYukle_url() {
        return SilinenDosyayiGeriYukle_url;
    }

    public String getSilinenKlasorleriGetir() {
        return SilinenKlasorleriGetir;
    }

    public String getSilinenKlasoruGeriYukle() {
        return SilinenKlasoruGeriYukle;
    }

    public String getSozlemeOnaylariKaydet() {
        return SozlemeOnaylariKaydet;
    }

    public String getTakvimAra() {
        return TakvimAra;
    }

    public String getTakvimKaydet() {
        return TakvimKaydet;
    }

    public String getTakvimListesiGetir() {
        return TakvimListesiGetir;
    }

    public String getTakvimSil() {
        return TakvimSil;
    }

    /**
     * Built like the other single-name entries. The "TekKlasor" and "AltKlasor" variants earlier
     * in the file map to separate operations and separate addresses.
     */
    public String getTekKlasorSemasiniYetkilereGoreGetir_url() {
        return TekKlasorSemasiniYetkilereGoreGetir_url;
    }

    public String getTopluKlasorDosyaSil() {
        return TopluKlasorDosyaSil;
    }

    public String getTopluKlasorDosyaTasi() {
        return TopluKlasorDosyaTasi;
    }

    public String getTumMultiMedyaGetir() {
        return TumMultiMedyaGetir;
    }

    public String getUploadFileParcaliHashsiz() {
        return UploadFileParcaliHashsiz;
    }

    public String getUploadFileParcaliHashsizbase64() {
        return UploadFileParcaliHashsizbase64;
    }

    public String getUrunUyelikGecikmisOdemeYap() {
        return UrunUyelikGecikmisOdemeYap;
    }

    /**
     * The last of the param getters. Like the others, it performs no checks on param: length,
     * format and content all pass through as given, only encoded.
     */
    public String getUrunUyelikKaydet(String param) {
        try {
            return UrunUyelikKaydet + "?param="+ URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return UrunUyelikKaydet;
    }

    /**
     * Replaces the stored address verbatim, with no check. Any string, including an address on
     * another host, is returned as is by the matching getter, but only until SetServiceUrls next
     * assigns the field again.
     */
    public void setArsivAlanlariUzerindenDosyaAra(String arsivAlanlariUzerindenDosyaAra) {
        ArsivAlanlariUzerindenDosyaAra = arsivAlanlariUzerindenDosyaAra;
    }

    public void setArsivGrubuElemanlariniGetir(String arsivGrubuElemanlariniGetir) {
        ArsivGrubuElemanlariniGetir = arsivGrubuElemanlariniGetir;
    }

    /**
     * No encoding happens here, unlike in the param getters. A string containing spaces is stored
     * and later returned with its spaces unchanged.
     */
    public void setDosyaYuklemeLinkiKaydetDate(String dosyaYuklemeLinkiKaydetDate) {
        DosyaYuklemeLinkiKaydetDate = dosyaYuklemeLinkiKaydetDate;
    }

    public void setGetirMailOzetBilgileri(String getirMailOzetBilgileri) {
        GetirMailOzetBilgileri = getirMailOzetBilgileri;
    }

    public void setGrupOlusturKullaniciyiEkle(String grupOlusturKullaniciyiEkle) {
        GrupOlusturKullaniciyiEkle = grupOlusturKullaniciyiEkle;
    }

    public void setHataliGirisListesiGetir(String hataliGirisListesiGetir) {
        HataliGirisListesiGetir = hataliGirisListesiGetir;
    }

    public void setKullaniciSozlesmesiGetir(String kullaniciSozlesmesiGetir) {
        KullaniciSozlesmesiGetir = kullaniciSozlesmesiGetir;
    }

    public void setKullanicininSonBasariliGirisKaydiniGetir(String kullanicininSonBasariliGirisKaydiniGetir) {
        KullanicininSonBasariliGirisKaydiniGetir = kullanicininSonBasariliGirisKaydiniGetir;
    }

    public void setKullanicininSonHataliGirisKaydiniGetir(String kullanicininSonHataliGirisKaydiniGetir) {
        KullanicininSonHataliGirisKaydiniGetir = kullanicininSonHataliGirisKaydiniGetir;
    }

    public void setMailArsivFiltreleriGuncelle(String mailArsivFiltreleriGuncelle) {
        MailArsivFiltreleriGuncelle = mailArsivFiltreleriGuncelle;
    }

    public void setMailArsivFiltreleriKaydet(String mailArsivFiltreleriKaydet) {
        MailArsivFiltreleriKaydet = mailArsivFiltreleriKaydet;
    }

    public void setMailArsivFiltreleriListesiGetir(String mailArsivFiltreleriListesiGetir) {
        MailArsivFiltreleriListesiGetir = mailArsivFiltreleriListesiGetir;
    }

    public void setMailArsivFiltreleriSil(String mailArsivFiltreleriSil) {
        MailArsivFiltreleriSil = mailArsivFiltreleriSil;
    }

    public void setMailArsivFiltresi(String mailArsivFiltresi) {
        MailArsivFiltresi = mailArsivFiltresi;
    }

    public void setMailArsivGuncelle(String mailArsivGuncelle) {
        MailArsivGuncelle = mailArsivGuncelle;
    }

    public void setMailArsivKaydet(String mailArsivKaydet) {
        MailArsivKaydet = mailArsivKaydet;
    }

    public void setMailArsivListesiGetir(String mailArsivListesiGetir) {
        MailArsivListesiGetir = mailArsivListesiGetir;
    }

    public void setMailArsivSil(String mailArsivSil) {
        MailArsivSil = mailArsivSil;
    }

    public void setMailArsivTalepleriCokluKaydet(String mailArsivTalepleriCokluKaydet) {
        MailArsivTalepleriCokluKaydet = mailArsivTalepleriCokluKaydet;
    }

    public void setMailArsivTalepleriGuncelle(String mailArsivTalepleriGuncelle) {
        MailArsivTalepleriGuncelle = mailArsivTalepleriGuncelle;
    }

    public void setMailArsivTalepleriKaydet(String mailArsivTalepleriKaydet) {
        MailArsivTalepleriKaydet = mailArsivTalepleriKaydet;
    }

    public void setMailArsivTalepleriSil(String mailArsivTalepleriSil) {
        MailArsivTalepleriSil = mailArsivTalepleriSil;
    }

    /**
     * The getter reads the field at call time. A value set here is therefore visible to every
     * caller holding this shared instance, not only the one that set it.
     */
    public void setMailGonder(String mailGonder) {
        MailGonder = mailGonder;
    }

    public void setMailHesaplariGetirTekKayit(String mailHesaplariGetirTekKayit) {
        MailHesaplariGetirTekKayit = mailHesaplariGetirTekKayit;
    }

    public void setMailIcerigiDetayGetir(String mailIcerigiDetayGetir) {
        MailIcerigiDetayGetir = mailIcerigiDetayGetir;
    }

    public void setMailKlasoruneTasi(String mailKlasoruneTasi) {
        MailKlasoruneTasi = mailKlasoruneTasi;
    }

    public void setMailSil(String mailSil) {
        MailSil = mailSil;
    }

    /**
     * Writes a static field through an instance method, so the value is shared by all instances
     * and survives SetServiceUrls. The class-qualified name is needed because the parameter has
     * the same name as the field.
     */
    public void setMedyaShowAdresi(String medyaShowAdresi) {
        ServiceUrls.medyaShowAdresi = medyaShowAdresi;
    }

    public void setParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(String parcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol) {
        ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol = parcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol;
    }

    public void setPobIslemBaslatmaKodlariKaydet(String pobIslemBaslatmaKodlariKaydet) {
        PobIslemBaslatmaKodlariKaydet = pobIslemBaslatmaKodlariKaydet;
    }

    public void setPobKartBilgileriGetir(String pobKartBilgileriGetir) {
        PobKartBilgileriGetir = pobKartBilgileriGetir;
    }

    public void setPobKullaniciUyelikSilmeTalepleriKaydet(String pobKullaniciUyelikSilmeTalepleriKaydet) {
        PobKullaniciUyelikSilmeTalepleriKaydet = pobKullaniciUyelikSilmeTalepleriKaydet;
    }

    public void setPobUrunListesiGetir(String pobUrunListesiGetir) {
        PobUrunListesiGetir = pobUrunListesiGetir;
    }

    public void setPobUrunUyelikKaydet(String pobUrunUyelikKaydet) {
        PobUrunUyelikKaydet = pobUrunUyelikKaydet;
    }

    public void setPobUrunUyelikSil(String pobUrunUyelikSil) {
        PobUrunUyelikSil = pobUrunUyelikSil;
    }

    public void setProtocol(String protocol) {
        ServiceUrls.protocol = protocol;
    }

    /**
     * Passing null stores null. The getter then returns null rather than the composed address
     * until the next rebuild restores the field.
     */
    public void setTopluKlasorDosyaSil(String topluKlasorDosyaSil) {
        TopluKlasorDosyaSil = topluKlasorDosyaSil;
    }

    public void setTopluKlasorDosyaTasi(String topluKlasorDosyaTasi) {
        TopluKlasorDosyaTasi = topluKlasorDosyaTasi;
    }

}

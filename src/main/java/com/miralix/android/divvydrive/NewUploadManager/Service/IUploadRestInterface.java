/*
 * Declares the upload and board web service endpoints as a Retrofit interface, each one a POST
 * relative to the base URL that UploadServiceClient builds. Retrofit generates the implementation,
 * and every method only builds a Call; nothing is sent until the caller runs execute or enqueue on
 * it, and each Call runs once. The three upload-related calls carry request bodies, and the stream
 * variant identifies a part by dosyaMetaDataID, part size and sequence number. Nearly every other
 * method passes its whole request as a single "param" query value and gets back a model decoded by
 * the client's converters.
 */
package com.miralix.android.divvydrive.NewUploadManager.Service;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsEmailTokenGonder;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Model.DosyaMetaDataKaydiOlusturHashsizResponse;
import com.miralix.android.divvydrive.NewUploadManager.Model.ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadFileParcaliHashsizStream;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAciklamalari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAramaSonuc;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenDosyalar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoKaydetSonuc;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoListesi;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoSilinmisOgeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsYaklasanKartlar;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IUploadRestInterface {

    /**
     * Sends one part's raw bytes as the request body with an octet-stream content type, while the
     * identifiers travel as query values. The ticket is marked encoded, so Retrofit inserts it
     * verbatim, and the caller must already have percent-encoded any reserved characters; Retrofit
     * encodes the other values itself. Sizes and the part number are typed as String, so callers
     * convert numbers to text; for example, a part size of 1048576 is passed as "1048576".
     */
    @Headers("content-type: application/octet-stream")
    @POST("UploadFileParcaliHashsizStream")
    Call<UploadFileParcaliHashsizStream> getUploadFileParcaliHashsizStream(@Query(value = "ticket", encoded = true) String ticket, @Query("dosyaMetaDataID") String dosyaMetaDataID, @Query("herbirParcaninBoyutuByte") String herbirParcaninBoyutuByte, @Query("dosyaParcaSiraNo") String dosyaParcaSiraNo, @Query("parcaHash")String parcaHash, @Body RequestBody dosyaVerisi);

    /**
     * This upload variant takes the whole request as one String body. Because UploadServiceClient
     * registers the scalars converter before Gson, the String goes out unchanged as plain text
     * rather than being wrapped as a JSON string literal. It returns the same response model as
     * the stream variant.
     */
    @POST("UploadFileParcaliHashsizbase64")
    Call<UploadFileParcaliHashsizStream> getUploadFileParcaliHashsizbase64(@Body String body);

    /**
     * This is also a raw String body, so the caller supplies the already-serialized request text;
     * the response is decoded into its model by Gson.
     */
    @POST("DosyaMetaDataKaydiOlusturHashsiz")
    Call<DosyaMetaDataKaydiOlusturHashsizResponse> getDosyaMetaDataKaydiOlusturHashsiz(@Body String body);

    @POST("EmailTokenGonder")
    Call<clsEmailTokenGonder> getParamEmailTokenGonder(@Query(value = "param") String param);

    @POST("KullaniciAdiSfrDogruMuParam")
    Call<clsEmailTokenGonder> getKullaniciAdiSfrDogruMuParam(@Query(value = "param") String param);

    /**
     * Unlike its neighbours, this param is marked encoded, so Retrofit passes it verbatim. The
     * caller must encode it first, or characters such as "&" or spaces would split or corrupt the
     * query.
     */
    @POST("YaklasanKartlariGetir")
    Call<clsYaklasanKartlar> getYaklasanKartlariGetir(@Query(value = "param", encoded = true) String param);

    @POST("EmailTokenGecerliMi")
    Call<clsSonucBool> getEmailTokenGecerliMi(@Query(value = "param") String param);

    @POST("IlkDefaSifreBelirle")
    Call<clsSonucBool> getIlkDefaSifreBelirle(@Query(value = "param") String param);

    @POST("PanoListesiGetir")
    Call<clsPanoListesi> getPanoListesiGetir(@Query(value = "param") String param);

    @POST("PanoDetaylariGetir")
    Call<clsPanoDetaylari> getPanoDetaylariGetir(@Query(value = "param") String param);

    @POST("TekKartBilgileriGetir")
    Call<clsKartBilgileri> getTekKartBilgileriGetir(@Query(value = "param") String param);

    /**
     * List return types such as this one are read by Gson from a JSON array, and an empty array
     * yields an empty list.
     */
    @POST("KartEklenenAciklamalariGetir")
    Call<List<clsKartAciklamalari>> getKartEklenenAciklamalariGetir(@Query(value = "param") String param);

    @POST("KartaEklenenDosyalariGetir")
    Call<List<clsKartaEklenenDosyalar>> getKartaEklenenDosyalariGetir(@Query(value = "param") String param);

    @POST("PanoKartAra")
    Call<clsKartAramaSonuc> getPanoKartAra(@Query(value = "param") String param);

    /**
     * Write operations such as this one return clsSonucBool, a response model decoded by Gson,
     * rather than a bare Boolean.
     */
    @POST("TumKartlariArsivle")
    Call<clsSonucBool> getTumKartlariArsivle(@Query(value = "param") String param);

    @POST("TumBildirimOkundu")
    Call<clsSonucBool> getTumBildirimOkundu(@Query(value = "param") String param);

    @POST("KartAciklamalariSil")
    Call<clsSonucBool> getKartAciklamalariSil(@Query(value = "param") String param);

    @POST("KartAciklamalariKaydet")
    Call<clsSonucBool> getKartAciklamalariKaydet(@Query(value = "param") String param);

    @POST("KartaEklenenDosyalarSil")
    Call<clsSonucBool> getKartaEklenenDosyalarSil(@Query(value = "param") String param);

    @POST("KartaEklenenDosyalarKaydet")
    Call<clsSonucBool> getKartaEklenenDosyalarKaydet(@Query(value = "param") String param);

    @POST("KartaEklenenDosyalarGuncelle")
    Call<clsSonucBool> getKartaEklenenDosyalarGuncelle(@Query(value = "param") String param);

    @POST("LDAPNesneleriListesiGetir")
    Call<List<clsLDAPNesneleri>> getLDAPNesneleriListesiGetir(@Query(value = "param") String param);

    @POST("LDAPNesneleriKaydet")
    Call<clsSonucBool> getLDAPNesneleriKaydet(@Query(value = "param") String param);

    @POST("LdapNesneleriGuncelle")
    Call<clsSonucBool> getLdapNesneleriGuncelle(@Query(value = "param") String param);

    @POST("LdapNesneleriSil")
    Call<clsSonucBool> getLdapNesneleriSil(@Query(value = "param") String param);

    /**
     * This is the only endpoint declared with a bare Boolean result. ScalarsConverterFactory is
     * registered first and handles boxed primitives, so the response text (for example "true") is
     * parsed directly, not through Gson.
     */
    @POST("BenimPaylastigimDosyaPaylasimiPasiflestir")
    Call<Boolean> getBenimPaylastigimDosyaPaylasimiPasiflestir(@Query(value = "param") String param);

    @POST("PanoBilgileriKaydet")
    Call<clsPanoKaydetSonuc> getPanoBilgileriKaydet(@Query(value = "param") String param);

    @POST("PanoBilgileriGuncelle")
    Call<clsSonucBool> getPanoBilgileriGuncelle(@Query(value = "param") String param);

    @POST("PanoBilgileriSil")
    Call<clsSonucBool> getPanoBilgileriSil(@Query(value = "param") String param);

    @POST("PanoBilgileriArsivle")
    Call<clsSonucBool> getPanoBilgileriArsivle(@Query(value = "param") String param);

    @POST("PanoBilgileriArsivdenGeriYukle")
    Call<clsSonucBool> getPanoBilgileriArsivdenGeriYukle(@Query(value = "param") String param);

    @POST("PanoListeleriKaydet")
    Call<clsSonucBool> getPanoListeleriKaydet(@Query(value = "param") String param);

    @POST("PanoListeleriGuncelle")
    Call<clsSonucBool> getPanoListeleriGuncelle(@Query(value = "param") String param);

    @POST("PanoListelerSil")
    Call<clsSonucBool> getPanoListelerSil(@Query(value = "param") String param);

    /**
     * This call and the next both return lists of clsTahtaLoglari, so their JSON arrays must share
     * one element shape.
     */
    @POST("PanoLoglariGetir")
    Call<List<clsTahtaLoglari>> getPanoLoglariGetir(@Query(value = "param") String param);

    @POST("KartLoglariGetir")
    Call<List<clsTahtaLoglari>> getKartLoglariGetir(@Query(value = "param") String param);

    @POST("KartSiraNoGuncelle")
    Call<clsSonucBool> getKartSiraNoGuncelle(@Query(value = "param") String param);

    @POST("ListelerSiraNoGuncelle")
    Call<clsSonucBool> getListelerSiraNoGuncelle(@Query(value = "param") String param);

    @POST("PanoListelerSiraNoGuncelle")
    Call<clsSonucBool> getPanoListelerSiraNoGuncelle(@Query(value = "param") String param);

    @POST("ListelerSil")
    Call<clsSonucBool> getListelerSil(@Query(value = "param") String param);

    @POST("KartEtiketiGuncelle")
    Call<clsSonucBool> getKartEtiketiGuncelle(@Query(value = "param") String param);

    @POST("KartEtiketiSil")
    Call<clsSonucBool> getKartEtiketiSil(@Query(value = "param") String param);

    @POST("PanoEtiketleriEkle")
    Call<clsSonucBool> getPanoEtiketleriEkle(@Query(value = "param") String param);

    @POST("PanoEtiketleriGuncelle")
    Call<clsSonucBool> getPanoEtiketleriGuncelle(@Query(value = "param") String param);

    @POST("PanoEtiketleriSil")
    Call<clsSonucBool> getPanoEtiketleriSil(@Query(value = "param") String param);

    @POST("KartProjeBilgileriEkle")
    Call<clsSonucBool> getKartProjeBilgileriEkle(@Query(value = "param") String param);

    @POST("KartProjeBilgileriSil")
    Call<clsSonucBool> getKartProjeBilgileriSil(@Query(value = "param") String param);

    @POST("PanoBilgileriPanoProjeBilgileriEkle")
    Call<clsSonucBool> getPanoBilgileriPanoProjeBilgileriEkle(@Query(value = "param") String param);

    @POST("KartProjeBilgileriGuncelle")
    Call<clsSonucBool> getKartProjeBilgileriGuncelle(@Query(value = "param") String param);

    @POST("PanoBilgileriPanoProjeBilgileriGuncelle")
    Call<clsSonucBool> getPanoBilgileriPanoProjeBilgileriGuncelle(@Query(value = "param") String param);

    @POST("PanoBilgileriPanoProjeBilgileriSil")
    Call<clsSonucBool> getPanoBilgileriPanoProjeBilgileriSil(@Query(value = "param") String param);

    @POST("PanoBilgileriPaylasilanKullanicilarEkle")
    Call<clsSonucBool> getPanoBilgileriPaylasilanKullanicilarEkle(@Query(value = "param") String param);

    @POST("PanoBilgileriPaylasilanKullanicilarGuncelle")
    Call<clsSonucBool> getPanoBilgileriPaylasilanKullanicilarGuncelle(@Query(value = "param") String param);

    @POST("PanoBilgileriPaylasilanKullanicilarSil")
    Call<clsSonucBool> getPanoBilgileriPaylasilanKullanicilarSil(@Query(value = "param") String param);

    @POST("KartAciklamalariGuncelle")
    Call<clsSonucBool> getKartAciklamalariGuncelle(@Query(value = "param") String param);

    @POST("KartBilgileriKaydet")
    Call<clsSonucBool> getKartBilgileriKaydet(@Query(value = "param") String param);

    @POST("KartBilgileriGuncelle")
    Call<clsSonucBool> getKartBilgileriGuncelle(@Query(value = "param") String param);

    @POST("KartBilgileriSil")
    Call<clsSonucBool> getKartBilgileriSil(@Query(value = "param") String param);

    @POST("KartBilgileriArsivle")
    Call<clsSonucBool> getKartBilgileriArsivle(@Query(value = "param") String param);

    @POST("KartBilgileriArsivdenCikart")
    Call<clsSonucBool> getKartBilgileriArsivdenCikart(@Query(value = "param") String param);

    @POST("KartaAtananKullaniciEkle")
    Call<clsSonucBool> getKartaAtananKullaniciEkle(@Query(value = "param") String param);

    @POST("KartaAtananKullanicilarSil")
    Call<clsSonucBool> getKartaAtananKullanicilarSil(@Query(value = "param") String param);

    @POST("KartaEtiketEkle")
    Call<clsSonucBool> getKartaEtiketEkle(@Query(value = "param") String param);

    /**
     * Like the other upload calls, this takes a raw String body sent unchanged as text, and
     * returns its own response model decoded by Gson.
     */
    @POST("ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol")
    Call<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(@Body String body);

    /**
     * This takes the same single param query value and returns one clsPanoSilinmisOgeler object
     * decoded by Gson, not a list.
     */
    @POST("PanoSilinmisOgelerGetir")
    Call<clsPanoSilinmisOgeler> getPanoSilinmisOgelerGetir(@Query(value = "param") String param);
}

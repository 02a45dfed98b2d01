/*
 * Keeps a per-user queue of local files and sends each one to the server in pieces. File and piece
 * records live in a Realm database, so pending files can be reloaded from it. addFile puts files
 * on UploadService's stack. startUpload gives each free channel (an aktifThreadSayilari slot below
 * zero) a file through initUploading. Each file then runs a metadata request, piece uploads that
 * re-enter FilePiecesUploading after every piece, and a publish request, and all three retry from
 * one shared denemeSayisi budget. Every step checks the static lists in UploadService
 * (yuklemedekiler, durdurulacaklar, yuklenemeyenler, iptalEdilecekler), so pause, cancel and
 * failure end a file's chain and free its channel, while UpdateNotificationTask turns database
 * counts into notification and screen progress and clears everything when the batch is done.
 */
package com.miralix.android.divvydrive.NewUploadManager.Controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullanicininAbonelikBilgileriAktifKaydiniGetirTask;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.KullaniciAdiSfrDogruMuParamListener;
import com.miralix.android.divvydrive.KullaniciAdiSfrDogruMuParamTask;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Model.DosyaMetaDataKaydiOlusturHashsizResponse;
import com.miralix.android.divvydrive.NewUploadManager.Model.ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadFileParcaliHashsizStream;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFilePiece;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadState;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Realm.UploadRealmController;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.MDF;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.clsEnumsDiller;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadController {
    /**
     * Created only by getInstance, and only once a user id is available; until then it stays null,
     * so getInstance can return null.
     */
    private static UploadController instance;
    /**
     * Shared context for string resources, connectivity checks and the login task; falls back to
     * the application context when none is given.
     */
    private static Context context;
    /**
     * Retrofit interface for the metadata, piece and publish requests; addFile builds it again on
     * every call.
     */
    private static IUploadRestInterface uploadService;
    public static UploadRealmController uploadRealmController;
    /**
     * Reset to false by startUpload; while true, yuklemeTamamlandiMesaji skips refreshing the
     * folder screens.
     */
    public static boolean isAllUploadListCancelled;
    /**
     * Holds the instance opened in addFile; the other methods open and close their own local
     * instance instead.
     */
    public static Realm currentRealm;
    /**
     * Per-user database configuration. TumYuklemeleriIptalEt sets it to null, after which every
     * helper that checks it skips its database work until setRealmConfig runs again.
     */
    public static RealmConfiguration config;

    /**
     * Uploaded and total file counts written by UpdateNotificationTask; the pause methods reuse
     * toplam for the footer text.
     */
    private static int yuklenen;
    private static int toplam;
    /**
     * True while an UpdateNotificationTask body runs; UpdateNotification reads it to avoid queuing
     * a second task.
     */
    private static boolean isNotif;
    /**
     * Set when tumYuklemeleriSil clears the database and reset by startUpload.
     */
    private static boolean yuklemelerIptalEdildiMi;
    private static boolean kalanDosyalarYuklendiMi;
    /**
     * Lets startUpload reload pending records from the database only once per empty-queue pass; it
     * is cleared during the reload and set back after channels are assigned.
     */
    private static boolean kalanDosyaKontrol = true;

    private String kullaniciAdi;
    /**
     * startUpload assigns new files only while fewer than this many ids are in yuklemedekiler; the
     * per-channel piece limit in UploadFileParcaliHashsizStream is the separate literal 3.
     */
    private static final int AKTIF_MULTI_THREAD_IZNI = 3;
    /**
     * Budget each file starts with. Every failed metadata, piece or publish request passes it on
     * reduced by one, and once it drops below one the file goes into yuklenemeyenler.
     */
    private static final int DENEME_SAYISI = 10;
    /**
     * Gates the Log helper only; direct android.util.Log calls in this class always print.
     */
    private static boolean isDebug = true;
    private static String DEBUG_NAME = "DivvyDriveUpload";
    private static String DEBUG_SUCCESS_NAME = "DivvyDriveUploadBasarili";
    private static String DEBUG_ERROR_NAME = "DivvyDriveUploadHata";
    private static String DEBUG_TIMING = "DivvyDriveUploadTiming";

    /**
     * While instance is null every call replaces the stored context, then builds the database
     * config, the REST interface and the database controller if a user id exists. Without a user
     * id nothing is built and null is returned, so callers must handle null.
     */
    public static UploadController getInstance(Context context_) {
        if (UploadController.instance == null) {
            context = context_;
            if (context == null)
                context = DivvyDriveApp.getContext();
            if (getKullaniciID() != null && !getKullaniciID().equals("")) {
                setRealmConfig();
                uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);
                UploadController.instance = new UploadController();
                uploadRealmController = UploadRealmController.getInstance();
            }
        }
        return UploadController.instance;
    }

    /**
     * Each user gets a separate database file named after the user id, e.g. id 42 gives
     * "realm.user-42". deleteRealmIfMigrationNeeded drops the stored queue on a schema change
     * instead of failing to open it.
     */
    public static void setRealmConfig() {
        config = new RealmConfiguration.Builder()
                .name("realm." + "user-" + getKullaniciID())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

/*
    @Desc: Veri tabanına dosya kaydını ekler.
*/
    public static boolean addFile(String dosyaYolu, String hedefKlasor, UploadTargetFolderType hedefKlasorTipi) {
        // Config, REST interface and database controller are refreshed on every add, so adding
        // still works after TumYuklemeleriIptalEt set config to null or before getInstance
        // succeeded.
        setRealmConfig();
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);
        uploadRealmController = UploadRealmController.getInstance();
        try {

            // The name is the part after the last slash, e.g. "/sdcard/a.jpg" gives "a.jpg"; a
            // path without a slash gives lastIndexOf -1, so the whole path becomes the name.
            String dosyaAdi = dosyaYolu.substring(dosyaYolu.lastIndexOf("/") + 1);
            long dosyaBoyutu = 0;
            final File file = new File(dosyaYolu);
            Realm tempRealm = Realm.getInstance(config);
            if (tempRealm != null) {
                currentRealm = tempRealm;
                UploadLocalFile item = (UploadLocalFile) uploadRealmController.findItem(new UploadLocalFile(), dosyaYolu, hedefKlasor, tempRealm);
                tempRealm.close();

                // Unauthorized sessions get size 0, which makes the method return false without
                // storing anything; File.length() is also 0 for a missing or empty file, so such
                // paths are rejected the same way.
                if (CommonFeaturesController.isAuthorized())
                    dosyaBoyutu = file.length();
                else
                    dosyaBoyutu = 0;

                if (dosyaBoyutu > 0) {
                    // The new record is marked not uploaded and stores the target folder type as
                    // its int value.
                    UploadLocalFile uploadLocalFile = new UploadLocalFile(dosyaYolu, dosyaAdi, dosyaBoyutu, false, hedefKlasor, "", hedefKlasorTipi.getValue());
                    if (config != null) {
                        tempRealm = Realm.getInstance(config);
                        if (tempRealm != null) {
                            currentRealm = tempRealm;
                            uploadRealmController.addRealmItem(uploadLocalFile, tempRealm);
                            tempRealm.close();
                            Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " Dosya listeye eklendi: " + dosyaAdi);
                        }
                    }
                    // The record is pushed onto the in-memory stack even when config was null and
                    // nothing was written; initUploading pops from the top, so the last file added
                    // is started first.
                    UploadService.uploadLocalFileList.add(uploadLocalFile);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception ends in false, which addFileTask then reports as a path that could not
            // be added.
            Log(DEBUG_NAME, DEBUG_ERROR_NAME + " Hata(addFileRealm): " + e.toString());
        }
        return false;
    }

    /*
        @Desc: Yüklenecek paket listesini alır
    */
    public static List<UploadLocalFile> getUploadingLocalFiles() {
        // copyFromRealm detaches the results so the objects stay readable after the instance is
        // closed; without config, or on any exception, the list is empty.
        List<UploadLocalFile> uploadingLocalFiles = new ArrayList<>();
        try {
            if (config != null) {
                Realm currentRealm = Realm.getInstance(config);
                if (currentRealm != null) {
                    uploadingLocalFiles = currentRealm.copyFromRealm(uploadRealmController.getAllNotUploadedFile(currentRealm));
                    currentRealm.close();
                }
            }
        } catch (Exception e) {
        }
        return uploadingLocalFiles;
    }


    /*
        @Desc: Tüm dosya listesini alır
    */
    public static List<UploadLocalFile> getAllLocalFiles() {
        // Detached copies of every record, uploaded or not; without config, or on any exception,
        // the list is empty.
        List<UploadLocalFile> uploadingLocalFiles = new ArrayList<>();
        try {
            if (config != null) {
                Realm currentRealm = Realm.getInstance(config);
                if (currentRealm != null) {
                    uploadingLocalFiles = currentRealm.copyFromRealm(uploadRealmController.getAllItems(new UploadLocalFile(), currentRealm));
                    currentRealm.close();
                }
            }
        } catch (Exception e) {
        }
        return uploadingLocalFiles;
    }

    /*
        @Desc: Yüklenmemiş dosya listesini döner
    */
    public static List<UploadLocalFile> getBekleyenDosyaVarMi() {
        // There is no catch here, so a database error reaches the caller; without config the list
        // is empty.
        List<UploadLocalFile> bekleyenler = new ArrayList<>();
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                bekleyenler = uploadRealmController.getAllNotUploadedFile(currentRealm);
                currentRealm.close();
            }
        }
        return bekleyenler;
    }

    /*
        @Desc: Yüklenmemiş dosyaları alır ve yükleme kuyruğuna ekler
    */
    public static List<UploadLocalFile> getBekleyenDosyalar() {
        // Same query as getBekleyenDosyaVarMi, but the results are also appended to the upload
        // stack; startUpload takes them back out before adding its sorted copy.
        List<UploadLocalFile> bekleyenler = new ArrayList<>();
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                bekleyenler = uploadRealmController.getAllNotUploadedFile(currentRealm);
                UploadService.uploadLocalFileList.addAll(bekleyenler);
                currentRealm.close();
            }
        }
        return bekleyenler;
    }

    /*
        @Desc: Dosyanın istenen sıradaki parçasını diskten okur.
    */
    public static byte[] getFilePiece(UploadLocalFile uploadingFile, final int piecesIndex) {
        byte[] bytesArray = null;
        // The buffer starts at the size from getDosyaTekParcaMaksimumBoyutuByte; every piece
        // except the last has this size.
        bytesArray = new byte[DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getDosyaTekParcaMaksimumBoyutuByte()];
        String filePath = uploadingFile.getDosyaYolu();

        // Get max chunk size
        int maxChunkSize = DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getDosyaTekParcaMaksimumBoyutuByte();
        long chunkSize = (long) maxChunkSize;
        InputStream inputStream = null;
        try {

            File tempFile = new File(filePath);

            // Chunk size can not exceed the file length
            if (tempFile.length() < chunkSize) {
                chunkSize = tempFile.length();
            }

            inputStream = new FileInputStream(tempFile);

            // A single piece file is read at once
            if (uploadingFile.getToplamParcaSayisi() == 1) {
                bytesArray = new byte[(int) tempFile.length()];
            }

            // Pieces are reached by reading the stream in order. Each pass fills the buffer with
            // piece i and, if that is not the wanted one, sizes the buffer for piece i+1. E.g.
            // 10,000,000 bytes, maximum 4,000,000, 3 pieces: pieces 0 and 1 read 4,000,000 each,
            // then the buffer becomes 10,000,000 - 2*4,000,000 = 2,000,000 and index 2 returns it.
            int i = 0, parcaBoyutu = (int) chunkSize;
            while (inputStream.read(bytesArray, 0, bytesArray.length) != -1) {
                // Reach current piece
                if (i == piecesIndex) {
                    // Reached
                    return bytesArray;
                } else if (uploadingFile.getToplamParcaSayisi() == i + 2) {
                    // Sıradaki parça son parça ise kalan byte sayısı kadar yer ayrılır.
                    parcaBoyutu = (int) (tempFile.length() - (uploadingFile.getToplamParcaSayisi() - 1) * (chunkSize));
                    bytesArray = new byte[parcaBoyutu];
                } else {
                    // Reset bytesArray
                    parcaBoyutu = DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getDosyaTekParcaMaksimumBoyutuByte();
                    // Any following piece that is not the last keeps the full maximum size.
                    bytesArray = new byte[parcaBoyutu];
                }
                ++i;
            }
            return bytesArray;
        } catch (Exception e) {
            // On a read error null is returned, so no piece is built without data from the file.
            Log(DEBUG_ERROR_NAME, e.toString());
            bytesArray = null;
        } finally {
            // The stream is closed on every path, including the early return of the found piece;
            // errors while closing are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return bytesArray;
    }

    /**
     * All chain logging goes through here so that isDebug can silence it; name_ is used as the
     * tag.
     */
    public static void Log(String name_, String value) {
        if (isDebug)
            Log.i(name_, value);
    }

    /**
     * Sums the piece counts of every record, uploaded or not, giving the denominator of the
     * progress percentage; without config it is 0.
     */
    public static int getUploadListFilePieces() {
        int listFilePieces = 0;
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                Iterator uploadingFiles = uploadRealmController.getAllItems(new UploadLocalFile(), currentRealm).iterator();
                while (uploadingFiles.hasNext()) {
                    listFilePieces += ((UploadLocalFile) uploadingFiles.next()).getToplamParcaSayisi();
                }
                currentRealm.close();
            }
        }
        return listFilePieces;
    }

    /**
     * Recomputes progress from the database and uses it to drive the notification, the upload
     * screen and the end-of-batch cleanup, and it may restart the scheduler. It is started through
     * UpdateNotification, which skips it while isNotif is set.
     */
    public static class UpdateNotificationTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Set before any work so that concurrent UpdateNotification calls skip; it is cleared
            // at the end even when config is null.
            isNotif = true;
            Realm currentRealm;
            if (config != null) {
                currentRealm = Realm.getInstance(config);

                if (currentRealm != null) {

                    yuklenen = uploadRealmController.getUploadedCount(new UploadLocalFile(), currentRealm);
                    toplam = uploadRealmController.getAllCount(new UploadLocalFile(), currentRealm);


                    Log(DEBUG_NAME, "UpdateNotification - Yüklenen Dosya Sayısı: " + yuklenen);
                    Log(DEBUG_NAME, "UpdateNotification - Toplam Dosya Sayısı: " + toplam);

                    int yuklenenParcaSayisi = uploadRealmController.getUploadedFilePiecesCount(new UploadLocalFilePiece(), currentRealm);
                    int listFilePieces = getUploadListFilePieces();

                    Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " yuklemeDurumuYuzde: " + yuklenenParcaSayisi + "/" + listFilePieces);
                    String yuklemeDetay = getUploadedFileSize();
                    String yuklemeDurumu = yuklemeDetay + " - " + toplam + " dosya yükleniyor";
                    double yuzdeDegeri = 0.0;
                    String yuzde = context.getString(R.string.file_loading_alert);
                    if (yuklenenParcaSayisi == 0 && listFilePieces == 0) {
                        yuklemeDurumu = context.getString(R.string.file_loading_alert);
                    } else {
                        // The percentage is uploaded pieces over all pieces, clamped to 100 and
                        // truncated for display, e.g. 7 of 20 gives 35.0 and the text "%35". The
                        // plain loading text stays only when both counts are 0.
                        yuzdeDegeri = (Double.valueOf(yuklenenParcaSayisi) / Double.valueOf(listFilePieces)) * 100;
                        if (yuzdeDegeri > 100) {
                            yuzdeDegeri = 100;
                        }
                        yuzde = "%".concat("" + (int) yuzdeDegeri);
                        Log(DEBUG_NAME, yuzde);
                    }


                    // The upload screen is refreshed only while it is attached to an activity and
                    // uploads are not paused.
                    if (UploadScreenDialog.getInstance().activity != null) {
                        if (!UploadService.tumYuklemelerDuraklatildiMi) {
                            UploadScreenDialog.getInstance().refresh();
                            UploadScreenDialog.getInstance().UpdateFooterProgress(toplam, yuklemeDurumu);
                        }
                    }

                    // Branch order matters: pause wins, then the finished case, then stopping the
                    // foreground service when the batch is not running, and only otherwise a
                    // progress update.
                    if (UploadService.tumYuklemelerDuraklatildiMi) {
                        UploadHelper.getInstance().stopForeground(context);
                        UploadHelper.getInstance().updateNotification(0, 0, DivvyDriveApp.getContext().getString(R.string.application_name),
                                "Yüklemeler duraklatıldı.", null, false);
                    } else if (
                            toplam > 0 &&
                                    toplam == yuklenen
                                    && UploadService.yuklemedekiler.size() == 0
                                    && (getYuklenmeyenlerCount() == 0 || yuzdeDegeri == 100)
                            ) {
                        // The batch counts as finished when every record is uploaded, no file is
                        // in flight, and either no record is left unuploaded or the piece
                        // percentage reached 100. Then the database is wiped, the screens are
                        // refreshed, the pause and failure lists are reset and a full-progress
                        // notification is shown.
                        UploadService.yuklemeDevamEdiyorMu = false;
                        {
                            tumYuklemeleriSil();
                            yuklemeTamamlandiMesaji();
                            String lastNotifMessage = toplam + " dosya yüklendi";
                            UploadService.durdurulacaklar = new ArrayList<>();
                            UploadService.yuklenemeyenler = new ArrayList<>();
                            UploadHelper.getInstance().updateNotification(listFilePieces, listFilePieces, lastNotifMessage, yuklemeDetay, null, false);
                            UploadHelper.getInstance().stopForeground(context);
                        }
                    } else if (!UploadService.yuklemeDevamEdiyorMu) {
                        UploadHelper.getInstance().stopForeground(context);
                    } else if (toplam != yuklenen && UploadService.yuklemeDevamEdiyorMu) {
                        // The progress notification uses piece counts, e.g. 7 of 20, with the size
                        // summary and file count as title and the percentage text.
                        UploadHelper.getInstance().updateNotification(yuklenenParcaSayisi, listFilePieces, yuklemeDurumu, yuzde, null, true);
                    }
                    currentRealm.close();

                    // While files remain and uploads are neither paused nor stopped, the scheduler
                    // runs again so that free channels pick up queued files.
                    if (toplam != yuklenen && !UploadService.tumYuklemelerDuraklatildiMi && UploadService.yuklemeDevamEdiyorMu)
                        startUpload();
                }
            }
            isNotif = false;
            return null;
        }
    }

    /*
        @Desc: Bildirim çubuğunun güncellenmesini sağlar.
    */
    public static void UpdateNotification() {
        // Only one task is queued at a time: while isNotif is set the request is dropped, and the
        // running task reads the current counts. execute() runs tasks one after another on
        // AsyncTask's serial executor.
        Log.i("durum-isnotif", isNotif + "");
        if (!isNotif) {
            new UpdateNotificationTask().execute();
            Log.i("durum", "3");
        }
    }

    /*
        @Desc: Dosyanın yüklenen parça sayısını verir
    */
    public static int getUploadedFilePieces(UploadLocalFile uploadingFile) {
        // The count comes from getPendingFilePiecesCountForFile; a missing config or any Throwable
        // gives 0.
        int count = 0;
        try {
            if (config != null) {
                Realm currentRealm = Realm.getInstance(config);
                if (currentRealm != null) {
                    count = uploadRealmController.getPendingFilePiecesCountForFile(uploadingFile, currentRealm);
                    currentRealm.close();
                }
            }
        } catch (Throwable e) {
        }
        return count;
    }


    /*
        @Desc: Listedeki tüm dosyaların toplam boyutunu okunur biçimde verir
    */
    public static String getUploadedFileSize() {
        // Adds up the stored sizes of every record and formats the total through UploadHelper; the
        // result is the size part of the notification text.
        long totalByte = 0;
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                Iterator uploadingFiles = uploadRealmController.getAllItems(new UploadLocalFile(), currentRealm).iterator();
                while (uploadingFiles.hasNext()) {
                    totalByte += ((UploadLocalFile) uploadingFiles.next()).getDosyaBoyutu();
                }
                currentRealm.close();
            }
        }
        return UploadHelper.getInstance().getStringSizeLengthFile(totalByte);
    }


    /**
     * Moves one piece upload off the caller's thread: doInBackground only calls parcaYukle with
     * the captured arguments. The stack is the same object UploadFileParcaliHashsizStream popped
     * the piece from.
     */
    public static class parcaYukleTask extends AsyncTask<String, Void, String> {
        private Stack<UploadLocalFilePiece> list;
        private UploadLocalFilePiece uploadLocalFilePiece;
        private int dosyaSiraNo;
        private UploadLocalFile uploadLocalFile;
        private int siraNo;
        private int denemeSayisi;

        public parcaYukleTask(Stack<UploadLocalFilePiece> list, UploadLocalFilePiece uploadLocalFilePiece, int dosyaSiraNo, UploadLocalFile uploadLocalFile, int siraNo, int denemeSayisi) {
            this.list = list;
            this.uploadLocalFilePiece = uploadLocalFilePiece;
            this.dosyaSiraNo = dosyaSiraNo;
            this.uploadLocalFile = uploadLocalFile;
            this.siraNo = siraNo;
            this.denemeSayisi = denemeSayisi;
        }

        @Override
        protected String doInBackground(String... params) {

            parcaYukle(list, uploadLocalFilePiece, dosyaSiraNo, uploadLocalFile, siraNo, denemeSayisi);

            return null;
        }


    }


    /*
        @Desc: dosyaMetaData alınmamışsa servisten alır, alınmışsa parça yüklemeye geçer.
    */
    public static void aktifKanaldanYuklemeyeBasla(final initUploadingTask asyncTask, final UploadLocalFile uploadLocalFile, final int siraNo) {
        /*
            Step:1 dosyaMetaDataAlinmisMi kontrolü
            Yok ise
         */
        if (!dosyaMetaDataAlinmisMi(uploadLocalFile)) {
            // With no stored metadata id the metadata request runs first and, once it succeeds,
            // continues into FilePiecesUploading by itself.
            DosyaMetaDataKaydiOlusturHashsiz(uploadLocalFile, siraNo, DENEME_SAYISI);
        } else {
            // When metadata already exists, e.g. after a pause, the channel's piece counter starts
            // at 0 and pieces left in the uploading state go back to waiting before the pieces
            // resume.
            UploadService.aktifThreadSayilari[siraNo] = 0;
            duraklatilanParcalariGuncelle(uploadLocalFile);
            FilePiecesUploading(uploadLocalFile, siraNo, DENEME_SAYISI);
        }
    }


    /*
        @Desc: Dosyanın parça kayıtlarını veritabanında oluşturur ve bekleyen parçaları yüklemeye gönderir.
               Tüm parçalar yüklendiyse dosyayı yayınlar.
     */
    public static void FilePiecesUploading(UploadLocalFile uploadLocalFile, final int siraNo, final int denemeSayisi) {
        boolean tumParcalarYuklenmisMi;
        // This method runs again after every finished piece, so each pass reads the file's state
        // from the database instead of keeping it in memory.
        tumParcalarYuklenmisMi = tumParcalarYuklenmisMi(uploadLocalFile);
        if (!tumParcalarYuklenmisMi) {
            if (config != null) {
                Realm currentRealm = Realm.getInstance(config);
                if (currentRealm != null) {
                    // The file record is written before its piece records are created.
                    uploadRealmController.addOrUpdateRealmItem(uploadLocalFile, currentRealm);
                    currentRealm.close();
                }
            }

            // Piece records are created only when the stored piece count does not already equal
            // the total, so repeat passes normally add nothing.
            addFilePieces(uploadLocalFile);

            // A cancelled file (iptalKontrol has already deleted its records) frees the channel by
            // setting its slot to -1, leaves yuklemedekiler, and startUpload then gives the
            // channel another file. The release happens only if the id is still in flight, so a
            // channel is not released twice.
            if (iptalKontrol(uploadLocalFile, siraNo)) {
                if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    UploadService.aktifThreadSayilari[siraNo] = -1;
                    UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            }

            // Paused or failed files stop the same way but keep their records, so they can be
            // resumed later.
            if (UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, uploadLocalFile)
                    || UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, uploadLocalFile)) {
                if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    UploadService.aktifThreadSayilari[siraNo] = -1;
                    UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            }
            Log("timeraaa", uploadLocalFile.getDosyaAdi() + " Parca->" + siraNo + " else");
            UpdateNotification();
            // The stack is rebuilt from the database on each pass.
            Stack<UploadLocalFilePiece> list = new Stack<>();
            if (config != null) {
                Realm currentRealm = Realm.getInstance(config);
                if (currentRealm != null) {
                    list.addAll(uploadRealmController.getAllFilePiece(uploadLocalFile, currentRealm));
                    currentRealm.close();
                    Log(DEBUG_NAME, uploadLocalFile.getDosyaAdi() + " parcalar olusturuldu : " + list.size());
                }
            }
            int tamamlanmisFilePieceSayisi = 0;
            if (config != null) {
                Realm currentRealm = Realm.getInstance(config);
                if (currentRealm != null) {
                    tamamlanmisFilePieceSayisi = uploadRealmController.getPendingFilePiecesCount(uploadLocalFile.getId(), currentRealm);
                    currentRealm.close();
                }
            }
            Log(DEBUG_NAME, "----UploadFileParcaliHashsizStream : list " + list.size());
            // When the count from getPendingFilePiecesCount equals the total piece count the file
            // goes to publishing; otherwise the next piece is launched.
            if (tamamlanmisFilePieceSayisi == uploadLocalFile.getToplamParcaSayisi()) {
                ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(uploadLocalFile, siraNo, denemeSayisi);
            } else {
                UploadFileParcaliHashsizStream(list, uploadLocalFile, siraNo, denemeSayisi);
            }
        } else {
            /*
                All pieces are uploaded; publish the file unless it is already marked as uploaded
            */
            if (uploadLocalFile.isYuklendiMi()) {
                // Already published: only the channel is released.
                if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    UploadService.aktifThreadSayilari[siraNo] = -1;
                    UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            } else {
                ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(uploadLocalFile, siraNo, denemeSayisi);
            }
        }
    }

    /**
     * Publishes a file whose pieces are all on the server, and retries with one attempt fewer
     * after each failure. With a full budget of 10 the requests go out with 10 down to 1; the call
     * with 0 adds the id to yuklenemeyenler and frees the channel.
     */
    public static void ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(final UploadLocalFile uploadLocalFile, final int siraNo, final int denemeSayisi) {
        UpdateNotification();
        // A file already marked uploaded in the database is not published again; the else branch
        // only releases its channel.
        if (!dosyaYuklenmisMi(uploadLocalFile)) {
            if (iptalKontrol(uploadLocalFile, siraNo) || denemeSayisi < 1) {
                UploadService.aktifThreadSayilari[siraNo] = -1;
                UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                if (!UploadService.yuklenemeyenler.contains(uploadLocalFile.getId()) && denemeSayisi < 1)
                    UploadService.yuklenemeyenler.add(uploadLocalFile.getId());
                startUpload();
                return;
            }

            // Dosyaların yayınlanması
            String istekStr = getTicket()
                    + "~" + uploadLocalFile.getDosyaMetaDataID()
                    + "~" + CommonFeaturesController.getSchema_param()
                    + "~~" + "false"
                    + "~" + clsEnumsDiller.TR;

            // The request is one tilde-separated string of ticket JSON, metadata id, schema
            // parameter, an empty field, "false" and the language value; getTicket may block while
            // it renews the login.
            Log(DEBUG_NAME, DEBUG_TIMING + ": " + uploadLocalFile.getDosyaAdi() + "Dosya Yayınlama -> Call");
            uploadService.getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(istekStr)
                    .enqueue(new Callback<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse>() {
                        @Override
                        public void onResponse(Call<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> call, Response<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> response) {
                            Log(DEBUG_NAME, DEBUG_TIMING + ": " + uploadLocalFile.getDosyaAdi() + "Dosya Yayınlama -> Response");
                            // A successful HTTP response with a nonzero quota code does not count
                            // as published: kotaHatasi cancels all uploads instead.
                            if (response.isSuccessful()) {
                                if (response.body().getKotaHataKodu() != 0) {
                                    // Kota aşıldı hatası için
                                    kotaHatasi(response.body().getKotaHataKodu(), response.body().getHata());
                                } else {
                                    UploadThumbnailTemp.getInstance().set(uploadLocalFile.getDosyaYolu(), uploadLocalFile.getDosyaMetaDataID());
                                    Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " Dosya yayınlandı: " + uploadLocalFile.getDosyaYolu());
                                    // The uploaded flag is stored so that dosyaYuklenmisMi and the
                                    // completion check in UpdateNotificationTask see it.
                                    uploadLocalFile.setYuklendiMi(true);
                                    if (config != null) {
                                        Realm currentRealm = Realm.getInstance(config);
                                        if (currentRealm != null) {
                                            uploadRealmController.updateRealmItem(uploadLocalFile, currentRealm);
                                            currentRealm.close();
                                        }
                                    }
                                    UploadService.aktifThreadSayilari[siraNo] = -1;
                                    // List.remove(Object) drops only the first match, so each loop
                                    // removes every copy of the id.
                                    while (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                                        UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                                    }

                                    while (UploadService.yuklenemeyenler.indexOf(uploadLocalFile.getId()) != -1) {
                                        UploadService.yuklenemeyenler.remove(uploadLocalFile.getId());
                                    }

                                    // Queued even while another update runs: that one may have read the
                                    // counts before this file left yuklemedekiler, and then no update
                                    // would see the batch finished.
                                    new UpdateNotificationTask().execute();
                                    Log(DEBUG_NAME, "uploadLocalFileList.size(): " + UploadService.uploadLocalFileList.size());
                                    // The freed channel takes the next queued file, unless all
                                    // uploads are paused.
                                    if (!UploadService.tumYuklemelerDuraklatildiMi)
                                        startUpload();
                                }
                            } else {
                                // A non-2xx response retries the publish with one attempt fewer.
                                Log(DEBUG_NAME, DEBUG_ERROR_NAME + ": DosyaMetaData: " + uploadLocalFile.getDosyaMetaDataID() + " " + "Dosya yayınlanamadı " + uploadLocalFile.getDosyaAdi() + " - Response: " + response.body());
                                ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(uploadLocalFile, siraNo, denemeSayisi - 1);
                            }
                        }

                        @Override
                        public void onFailure(Call<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> call, Throwable t) {
                            Log(DEBUG_NAME, DEBUG_TIMING + ": " + uploadLocalFile.getDosyaAdi() + "Dosya Yayınlama -> Response");
                            Log(DEBUG_NAME, DEBUG_ERROR_NAME + ": getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(): " + t.toString());
                            // A network failure retries the same way; the recursion ends once the
                            // budget check at the top fails.
                            ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(uploadLocalFile, siraNo, denemeSayisi - 1);
                        }
                    });
        } else {
            // Already uploaded: the channel is released only if this file still holds it.
            if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                UploadService.aktifThreadSayilari[siraNo] = -1;
                UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
        }
    }


    /*
        @Desc: Kota hatasını kullanıcıya gösterir ve tüm yüklemeleri iptal eder.
    */
    public static void kotaHatasi(int kotaHataKodu, String response) {
        // Starts from the server's error text. Only for code 1, when this build's kurum_id
        // resource equals the fixed value, is the text replaced by one chosen from the
        // subscription package.
        String kotaHatasiText = response;
        if (kotaHataKodu == 1 && context.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            clsKullaniciAbonelikBilgileri kullaniciAbonelikBilgileri = null;
            try {
                // get() blocks until the subscription task finishes; any exception leaves the info
                // null, which selects the generic quota text.
                kullaniciAbonelikBilgileri = (clsKullaniciAbonelikBilgileri) new KullanicininAbonelikBilgileriAktifKaydiniGetirTask((Activity) context)
                        .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]).get();
            } catch (Exception e) {
            }
            // Package code "25GB" or "100GB" selects one message, "200GB" another, and anything
            // else or missing info the generic one.
            if (kullaniciAbonelikBilgileri != null && kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu() != null &&
                    (kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu().equals("25GB") ||
                    kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu().equals("100GB"))) {
                kotaHatasiText = context.getString(R.string.kota_asim_100_25);
            }
            else if (kullaniciAbonelikBilgileri != null && kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu() != null && kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu().equals("200GB")) {
                kotaHatasiText = context.getString(R.string.kota_asim_500);
            }
            else {
                kotaHatasiText = context.getString(R.string.kota_hatasi);
            }
        }
        // After the message is shown all uploads are cancelled with fromTumDosyalar false, so the
        // folder screens are refreshed too.
        MainActivity.instance.kotaHatasi(kotaHatasiText);
        TumYuklemeleriIptalEt(false);
    }


    /**
     * Runs a file's first step in the background; initUploading starts it on the thread pool
     * executor so that several channels can work at once.
     */
    public static class initUploadingTask extends AsyncTask<String, Void, String> {
        private int siraNo;
        private UploadLocalFile uploadLocalFile;

        public initUploadingTask(int siraNo, UploadLocalFile uploadLocalFile) {
            this.siraNo = siraNo;
            this.uploadLocalFile = uploadLocalFile;
        }

        @Override
        protected String doInBackground(String... params) {
            Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " " + siraNo + ". kanaldan " + uploadLocalFile.getDosyaAdi() + " upload başladı");
            aktifKanaldanYuklemeyeBasla(initUploadingTask.this, uploadLocalFile, siraNo);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /*
        @Desc: Kuyruktaki sıradaki dosyayı verilen kanaldan yüklemeye başlatır
    */
    public static void initUploading(boolean kanalDoluMu, final int siraNo) {
        Log(DEBUG_NAME + " UploadLocalFileList size : ", "" + UploadService.uploadLocalFileList.size());
        if (UploadService.uploadLocalFileList != null && !UploadService.uploadLocalFileList.isEmpty()) {
            // pop takes the most recently pushed file. The file leaves the stack even if the
            // checks below reject it, though its database record stays.
            final UploadLocalFile uploadLocalFile = UploadService.uploadLocalFileList.pop();
            // A file starts only if no other channel holds it and it is not marked failed, paused
            // or cancelled.
            if (uploadLocalFile != null
                    && UploadService.yuklemedekiler != null
                    && !UploadService.yuklemedekiler.contains(uploadLocalFile.getId())
                    && (!UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, uploadLocalFile)
                    && !UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, uploadLocalFile))
                    && !UploadHelper.getInstance().iptalEdilecekMi(UploadService.iptalEdilecekler, uploadLocalFile)
                    ) {
                // The slot goes from -1 to 0 before the task starts, so a startUpload running
                // meanwhile cannot hand this channel a second file.
                UploadService.aktifThreadSayilari[siraNo] = 0;
                duraklatilanParcalariGuncelle(uploadLocalFile);
                // Every release step looks for the id in yuklemedekiler before it frees the
                // channel, so it is added here first.
                UploadService.yuklemedekiler.add(uploadLocalFile.getId());
                Log.i("asdasdasd", uploadLocalFile.getDosyaAdi() + " dosya " + siraNo + ". kanaldan başladı");
                new initUploadingTask(siraNo, uploadLocalFile).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        }
    }

    public static void startUpload() {
        Log.i("asdsdsdasdsdsds", UploadService.yuklemedekiler.size() + "");
        // Any call clears the paused and cancelled flags, so calling startUpload always resumes
        // scheduling.
        UploadService.tumYuklemelerDuraklatildiMi = false;
        yuklemelerIptalEdildiMi = false;
        isAllUploadListCancelled = false;
        // Records are reloaded only when nothing is queued or in flight. getBekleyenDosyalar has
        // already pushed them, so removeAll takes them out again and only the copy ordered by
        // UploadHelper.sirala remains. kalanDosyaKontrol is cleared first so another call skips
        // the reload until it is set back.
        if (kalanDosyaKontrol && UploadService.uploadLocalFileList.isEmpty() && UploadService.yuklemedekiler.size() == 0) {
            kalanDosyaKontrol = false;
            Log(DEBUG_NAME, "UploadService.uploadLocalFileList.size()" + UploadService.uploadLocalFileList.size());
            List<UploadLocalFile> _tempList = UploadController.getBekleyenDosyalar();
            Log(DEBUG_NAME, "bekleyenDosyalar : " + _tempList.size());
            UploadService.uploadLocalFileList.removeAll(_tempList);
            UploadService.uploadLocalFileList.addAll(UploadHelper.getInstance().sirala(_tempList));
            Log(DEBUG_NAME, "kalanDosyaKontrol = true;");
            Log(DEBUG_NAME, "UploadService.yuklemeDevamEdiyorMu" + UploadService.yuklemeDevamEdiyorMu);
            Log(DEBUG_NAME, "UploadService.uploadLocalFileList.size()" + UploadService.uploadLocalFileList.size());
        }
        // UpdateNotificationTask reads this flag to choose between a progress update and stopping
        // the foreground service.
        UploadService.yuklemeDevamEdiyorMu = true;
        Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " Yükleme listesi: " + UploadService.uploadLocalFileList.size());
        // New files are assigned only while fewer than AKTIF_MULTI_THREAD_IZNI files are in
        // flight. Each slot below zero is then a free channel and gets a file through
        // initUploading, e.g. slots [-1, 0, -1] start files on channels 0 and 2.
        if (!UploadService.uploadLocalFileList.isEmpty() && UploadService.yuklemedekiler.size() < AKTIF_MULTI_THREAD_IZNI) {
            for (int i = 0; i < UploadService.aktifThreadSayilari.length; i++) {
                if (UploadService.aktifThreadSayilari[i] < 0) {
                    Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " " + i + ". kanal aktif");
                    Log.i("asdasdasd", "---- dosya " + i + ". kanaldan başladı");
                    Log(DEBUG_NAME + " aktifThreadSayilari", i + ".kanaldan " + UploadService.aktifThreadSayilari[i]);
                    initUploading(false, i);
                }
            }
            kalanDosyaKontrol = true;
            Log(DEBUG_NAME, "Thread Kanal Durumu:");
            for (int i = 0; i < UploadService.aktifThreadSayilari.length; i++) {
                Log(DEBUG_NAME, i + ". Kanal = " + UploadService.aktifThreadSayilari[i]);
            }
        } else {
            // Nothing to start or the in-flight limit is reached: only the notification is
            // refreshed.
            UpdateNotification();
        }
    }

    /**
     * Adds a batch of paths off the UI thread while a spinner is shown, created in onPreExecute
     * and dismissed in onPostExecute. Paths that addFile rejects are collected and passed to the
     * listener.
     */
    public static class addFileTask extends AsyncTask<String, Void, String> {
        private List<String> list;
        private Context context;
        private addFileListener listener;
        private String folderID;
        private ArrayList<String> dosyaYoluAlinamayanlar;
        private CircularProgress cp;
        private UploadTargetFolderType hedefKlasorTipi;

        public addFileTask(Context context, List<String> list, String folderID, UploadTargetFolderType hedefKlasorTipi, addFileListener listener) {
            this.dosyaYoluAlinamayanlar = new ArrayList<>();
            this.context = context;
            this.list = list;
            this.folderID = folderID;
            this.listener = listener;
            this.hedefKlasorTipi = hedefKlasorTipi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(context);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            for (String dosyaYolu : list) {
                // Each path is added on its own, so one failure does not stop the rest.
                if (!UploadController.addFile(dosyaYolu, folderID, hedefKlasorTipi)) {
                    dosyaYoluAlinamayanlar.add(dosyaYolu);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cp.DismissCircularProgress();
            // The list is empty when every path was added.
            listener.onFinish(dosyaYoluAlinamayanlar);
        }
    }


    /**
     * Called by addFileTask on the UI thread with the paths that could not be added.
     */
    public interface addFileListener {
        void onFinish(ArrayList<String> dosyaYoluAlinamayanlar);
    }

    /**
     * Asks the server to create the file's metadata record; on success it stores the returned id
     * and goes on with the pieces. A cancel or a spent budget ends the chain here, and a spent
     * budget also marks the file failed, but both act only while the file is still in flight.
     */
    public static void DosyaMetaDataKaydiOlusturHashsiz(final UploadLocalFile uploadLocalFile, final int siraNo, final int denemeSayisi) {
        if (iptalKontrol(uploadLocalFile, siraNo) || denemeSayisi < 1) {
            if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                UploadService.aktifThreadSayilari[siraNo] = -1;
                UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                if (!UploadService.yuklenemeyenler.contains(uploadLocalFile.getId()) && denemeSayisi < 1)
                    UploadService.yuklenemeyenler.add(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }

        // Paused or failed files release the channel and stop without a request.
        if (UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, uploadLocalFile)
                || UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, uploadLocalFile)) {
            if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                UploadService.aktifThreadSayilari[siraNo] = -1;
                UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }

        UpdateNotification();
        Log("aktifDosyaYuklemeSayisi", siraNo + " -> " + uploadLocalFile.getDosyaAdi());
        String istekStr = "";

        // Both request forms carry ticket, user id, folder ref, name, size, "false", an empty
        // field, piece count, maximum piece size and language. Only non-DUVAR targets also send
        // the shared-folder parameters of PaylasilanKlasorlerFragment as JSON.
        if (uploadLocalFile.getHedefKlasorTipi() == UploadTargetFolderType.DUVAR.getValue()) {
            istekStr =
                    getTicket()
                            + "~" + getKullaniciID()
                            + "~" + uploadLocalFile.getKlasorRef()
                            + "~" + uploadLocalFile.getDosyaAdi()
                            + "~" + uploadLocalFile.getDosyaBoyutu()
                            + "~" + "false"
                            + "~" + ""
                            + "~" + uploadLocalFile.getToplamParcaSayisi()
                            + "~" + DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getDosyaTekParcaMaksimumBoyutuByte()
                            + "~" + clsEnumsDiller.TR;
        }
        else {
            Gson gson = new Gson();
             istekStr =
                    getTicket()
                            + "~" + getKullaniciID()
                            + "~" + uploadLocalFile.getKlasorRef()
                            + "~" + uploadLocalFile.getDosyaAdi()
                            + "~" + uploadLocalFile.getDosyaBoyutu()
                            + "~" + "false"
                            + "~" + ""
                            + "~" + uploadLocalFile.getToplamParcaSayisi()
                            + "~" + DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getDosyaTekParcaMaksimumBoyutuByte()
                            + "~" + clsEnumsDiller.TR
                            + "~" + gson.toJson(PaylasilanKlasorlerFragment.clsKlasorPaylasimParametreleri).toString();
        }


        /*
            @DosyaMetaData --> Call and Response
        */
        Log(DEBUG_NAME, DEBUG_TIMING + ":" + uploadLocalFile.getDosyaAdi() + "DosyaMetaData Kaydı -> Call");
        String finalIstekStr = istekStr;
        uploadService.getDosyaMetaDataKaydiOlusturHashsiz(finalIstekStr)
                .enqueue(new Callback<DosyaMetaDataKaydiOlusturHashsizResponse>() {
                    @Override
                    public void onResponse(Call<DosyaMetaDataKaydiOlusturHashsizResponse> call, Response<DosyaMetaDataKaydiOlusturHashsizResponse> response) {
                        Log(DEBUG_NAME, DEBUG_TIMING + ": " + uploadLocalFile.getDosyaAdi() + "DosyaMetaData Kaydı -> Response" + " aktifThread: " + UploadService.aktifThreadSayilari[siraNo]);
                        // Accepted when the HTTP call succeeded and either no error text came back
                        // or a quota code is set; a quota code goes to kotaHatasi, which cancels
                        // all uploads.
                        if (response.isSuccessful() &&
                                (response.body().getHata() == null || response.body().getHata().equals("") || response.body().getKotaHataKodu() != 0)) {

                            // Kota aşıldı hatası için
                            if (response.body().getKotaHataKodu() != 0) {
                                kotaHatasi(response.body().getKotaHataKodu(), response.body().getHata());
                            } else {
                                // The id is stored before pieces start, so a later start finds it
                                // through dosyaMetaDataAlinmisMi and goes straight to
                                // FilePiecesUploading.
                                uploadLocalFile.setDosyaMetaDataID(response.body().getDosyaMetaDataID());
                                if (config != null) {
                                    Realm currentRealm = Realm.getInstance(config);
                                    if (currentRealm != null) {
                                        uploadRealmController.updateRealmItem(uploadLocalFile, currentRealm);
                                        currentRealm.close();
                                    }
                                }

                                Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " DosyaMetaData oluşturuldu: " + uploadLocalFile.getDosyaYolu());
                                Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " DosyaMetaData: " + uploadLocalFile.getDosyaMetaDataID());
                                UploadService.aktifThreadSayilari[siraNo] = 0;
                                duraklatilanParcalariGuncelle(uploadLocalFile);
                                // The remaining budget is passed on, so attempts used here are no
                                // longer available for pieces or publishing.
                                FilePiecesUploading(uploadLocalFile, siraNo, denemeSayisi);
                            }
                        } else {
                            Log(DEBUG_NAME, DEBUG_ERROR_NAME + ": DosyaMetaData kaydı boş döndü " + uploadLocalFile.getDosyaAdi() + " - Response: " + response.body());
                            // An error text or a non-2xx response retries with one attempt fewer.
                            DosyaMetaDataKaydiOlusturHashsiz(uploadLocalFile, siraNo, denemeSayisi - 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<DosyaMetaDataKaydiOlusturHashsizResponse> call, Throwable t) {
                        Log(DEBUG_NAME, DEBUG_TIMING + ": " + uploadLocalFile.getDosyaAdi() + "DosyaMetaData Kaydı -> Response");
                        Log(DEBUG_NAME, DEBUG_ERROR_NAME + ": getDosyaMetaDataKaydiOlusturHashsiz()" + t.toString());

                        // A network failure retries with one attempt fewer.
                        DosyaMetaDataKaydiOlusturHashsiz(uploadLocalFile, siraNo, denemeSayisi - 1);
                    }
                });
    }

    /**
     * Launches at most one piece for this file per call; the next launch follows when that piece's
     * handling calls FilePiecesUploading again.
     */
    public static void UploadFileParcaliHashsizStream(final Stack<UploadLocalFilePiece> list, final UploadLocalFile uploadLocalFile, final int siraNo, final int denemeSayisi) {
        Log(DEBUG_NAME, "UploadFileParcaliHashsizStream : " + uploadLocalFile.getDosyaAdi());

        // Unlike the other guards, a spent budget here marks the file failed even when it is no
        // longer in flight.
        if (iptalKontrol(uploadLocalFile, siraNo) || denemeSayisi < 1) {
            int index = UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId());
            if (UploadService.yuklenemeyenler.indexOf(uploadLocalFile.getId()) == -1 && denemeSayisi < 1)
                UploadService.yuklenemeyenler.add(uploadLocalFile.getId());
            if (index != -1) {
                UploadService.aktifThreadSayilari[siraNo] = -1;
                UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }

        if (UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, uploadLocalFile)
                || UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, uploadLocalFile)) {
            if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                UploadService.aktifThreadSayilari[siraNo] = -1;
                UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }

        Log(DEBUG_NAME, "----UploadFileParcaliHashsizStream : dosya adi " + uploadLocalFile.getDosyaAdi());
        Log(DEBUG_NAME, "----UploadFileParcaliHashsizStream : aktifThreadSayilari" + UploadService.aktifThreadSayilari[siraNo]);
        Log(DEBUG_NAME, "----UploadFileParcaliHashsizStream : durdurulacaklar" + UploadService.durdurulacaklar.size());
        Log(DEBUG_NAME, "----UploadFileParcaliHashsizStream : yuklenemeyenlermi" + UploadService.yuklenemeyenler.size());
        Log(DEBUG_NAME, "----UploadFileParcaliHashsizStream : list" + list.size());

        // The channel slot counts this file's pieces in flight. A new piece starts only while the
        // slot is below 3 and the stack is not empty; otherwise control goes back to
        // FilePiecesUploading, which reads the database again.
        if (
                3 > UploadService.aktifThreadSayilari[siraNo]
                        && !list.isEmpty()
                ) {

            UpdateNotification();
            Log(DEBUG_NAME, "----UploadFileParcaliHashsizStream : asd " + uploadLocalFile.getDosyaAdi() + " -> uploadLocalFileList: " + UploadService.uploadLocalFileList.size());
            // The guards run again after UpdateNotification, because a cancel or pause may have
            // arrived in the meantime.
            if (iptalKontrol(uploadLocalFile, siraNo) || denemeSayisi < 1) {
                if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    UploadService.aktifThreadSayilari[siraNo] = -1;
                    UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                    if (UploadService.yuklenemeyenler.indexOf(uploadLocalFile.getId()) == -1 && denemeSayisi < 1)
                        UploadService.yuklenemeyenler.add(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            }
            if (UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, uploadLocalFile)
                    || UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, uploadLocalFile)) {
                if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    UploadService.aktifThreadSayilari[siraNo] = -1;
                    UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            }

            Log(DEBUG_NAME, "kllklklklkl - uploadLocalFilePiece" + ": " + list.size());
            // The top piece of the stack is taken, and its parcaNo decides which bytes
            // getFilePiece reads.
            UploadLocalFilePiece uploadLocalFilePiece =
                    list.pop();
            final int dosyaSiraNo = uploadLocalFilePiece.getParcaNo();
            Log(DEBUG_NAME, "kllklklklkl - uploadLocalFile" + ": " + uploadLocalFile.getDosyaAdi() + " - uploadLocalFilePiece" + ":" + uploadLocalFilePiece.getParcaNo());

            /*
                ----------------------------------------------------------------------------------------------
                                      ASYNC TASK PARCA YÜKLEME
                ----------------------------------------------------------------------------------------------
            */
            synchronized (UploadService.aktifThreadSayilari) {
                // Incremented under a lock on the shared array because other paths decrement or
                // reset the same slot.
                UploadService.aktifThreadSayilari[siraNo]++;
            }
            // The upload runs on the thread pool executor, so reading the piece and hashing it
            // happen off the calling thread.
            new parcaYukleTask(list, uploadLocalFilePiece, dosyaSiraNo, uploadLocalFile, siraNo, denemeSayisi).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            FilePiecesUploading(uploadLocalFile, siraNo, denemeSayisi);
        }
    }

    /**
     * Uploads one piece and, on success, hands control back to FilePiecesUploading. On failure the
     * piece goes back to waiting and is retried recursively with one attempt fewer.
     */
    public static void parcaYukle(final Stack<UploadLocalFilePiece> parcalar, final UploadLocalFilePiece uploadLocalFilePiece, final int dosyaSiraNo, final UploadLocalFile uploadLocalFile, final int siraNo, final int denemeSayisi) {

        UpdateNotification();
        Log(DEBUG_NAME + " -> parcaYukle", "UploadFileParcaliHashsizStream : " + uploadLocalFile.getDosyaAdi());
        Log(DEBUG_NAME + " -> parcaYukle", "yuklenemeyenler size : " + UploadService.yuklenemeyenler.size() + " - deneme: " + denemeSayisi);

        if (iptalKontrol(uploadLocalFile, siraNo) || denemeSayisi < 1) {
            int index = UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId());
            if (UploadService.yuklenemeyenler.indexOf(uploadLocalFile.getId()) == -1 && denemeSayisi < 1)
                UploadService.yuklenemeyenler.add(uploadLocalFile.getId());
            if (index != -1) {
                UploadService.aktifThreadSayilari[siraNo] = -1;
                UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }

        if (UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, uploadLocalFile)
                || UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, uploadLocalFile)) {
            if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                UploadService.aktifThreadSayilari[siraNo] = -1;
                UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }

        // A piece already stored as uploaded, e.g. after a restart, is not sent again: the else
        // branch decrements the slot and the file moves on.
        if (!parcaYuklenmisMi(uploadLocalFile, dosyaSiraNo)) {
            // The piece is marked in progress before reading, so that
            // duraklatilanParcalariGuncelle can reset it if the upload is interrupted.
            uploadLocalFilePiece.setYuklemeDurumu(UploadState.YUKLEMEDE.getValue());
            parcaDBGuncelle(uploadLocalFilePiece);

            byte[] parca = getFilePiece(uploadLocalFile, dosyaSiraNo);
            // A failed disk read costs one attempt; the piece is set back to waiting first.
            if (parca == null) {
                uploadLocalFilePiece.setYuklemeDurumu(UploadState.BEKLEMEDE.getValue());
                parcaDBGuncelle(uploadLocalFilePiece);
                parcaYukle(parcalar, uploadLocalFilePiece, dosyaSiraNo, uploadLocalFile, siraNo, denemeSayisi - 1);
                return;
            }
            final int dosyaBoyutu = parca.length;
            // The hash is computed from the exact bytes sent and uppercased with Locale.ROOT, so
            // the comparison with the server's hash does not depend on the device language.
            final String hash = new MDF().byteToMdf(parca).toUpperCase(Locale.ROOT);

            RequestBody dosya = RequestBody.create(MediaType.parse("application/octet-stream"), parca);

            /*
                ----------------------------------------------------------------------------------------------
                                      REST CALLBACK
                ----------------------------------------------------------------------------------------------
            */
            Log(DEBUG_NAME, DEBUG_TIMING + ": " + dosyaSiraNo + ". Parça Upload (" + dosyaBoyutu + ") -> Call = " + uploadLocalFile.getDosyaAdi());
            // The parameters are ticket, uppercased metadata id, piece byte length and piece index
            // as strings, the hash, and the body.
            uploadService.getUploadFileParcaliHashsizStream(
                    getTicket(),
                    uploadLocalFile.getDosyaMetaDataID().toUpperCase(Locale.ROOT),
                    String.valueOf(dosyaBoyutu),
                    String.valueOf(dosyaSiraNo),
                    hash,
                    dosya
            )

                    .enqueue(new Callback<UploadFileParcaliHashsizStream>() {
                        @Override
                        public void onResponse(Call<UploadFileParcaliHashsizStream> call, Response<UploadFileParcaliHashsizStream> response) {
                            Log(DEBUG_NAME, DEBUG_TIMING + ": " + dosyaSiraNo + ". Parça Upload (" + dosyaBoyutu + ") -> Response = " + uploadLocalFile.getDosyaAdi());

                            /*
                                ----------------------------------------------------------------------------------------------
                                                      IPTAL KONTROL
                                ----------------------------------------------------------------------------------------------
                            */
                            if (iptalKontrol(uploadLocalFile, siraNo)) {
                                // A cancel that arrived during the request discards the result,
                                // whatever the response was.
                                if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                                    UploadService.aktifThreadSayilari[siraNo] = -1;
                                    UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                                    startUpload();
                                }
                                return;
                            }
                            // Sunucudan dönen hash yerel hash ile eşleşmeli
                            if (response.isSuccessful() && response.body().getHash().equals(hash)) {
                                /*
                                ----------------------------------------------------------------------------------------------
                                              LOAD SUCCESSFUL
                                ----------------------------------------------------------------------------------------------
                            */
                                Log(DEBUG_NAME, DEBUG_SUCCESS_NAME + " " + dosyaSiraNo + "/" + uploadLocalFile.getToplamParcaSayisi() + ". Parça yüklendi: " + uploadLocalFile.getDosyaYolu());
                                // A pause or failure during the request leaves the piece in
                                // progress and frees the channel; duraklatilanParcalariGuncelle
                                // resets such pieces when the file starts again.
                                if (UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, uploadLocalFile)
                                        || UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, uploadLocalFile)) {
                                    if (UploadService.yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                                        UploadService.aktifThreadSayilari[siraNo] = -1;
                                        UploadService.yuklemedekiler.remove(uploadLocalFile.getId());
                                        startUpload();
                                    }
                                    return;
                                }

                                // The piece is marked uploaded before the slot is decremented, so
                                // the next FilePiecesUploading pass counts it.
                                uploadLocalFilePiece.setYuklemeDurumu(UploadState.YUKLENDI.getValue());
                                parcaDBGuncelle(uploadLocalFilePiece);

                                if (config != null) {
                                    Realm currentRealm = Realm.getInstance(config);
                                    if (currentRealm != null) {
                                        uploadRealmController.getPendingFilePiecesCount(uploadLocalFilePiece.getLocalFileID(), currentRealm);
                                        currentRealm.close();
                                    }
                                }

                                UpdateNotification();
                                synchronized (UploadService.aktifThreadSayilari) {
                                    UploadService.aktifThreadSayilari[siraNo]--;
                                }
                                FilePiecesUploading(uploadLocalFile, siraNo, denemeSayisi);

                            } else {
                                // Rejected or mismatched: the piece goes back to waiting, is
                                // pushed onto the stack again and is retried at once with one
                                // attempt fewer.
                                uploadLocalFilePiece.setYuklemeDurumu(UploadState.BEKLEMEDE.getValue());
                                parcaDBGuncelle(uploadLocalFilePiece);
                                /*
                                ----------------------------------------------------------------------------------------------
                                              parça tekrar yüklensin
                                ----------------------------------------------------------------------------------------------
                            */
                                Log(DEBUG_NAME, DEBUG_ERROR_NAME + ": onResponse" + " Parça yükleme hatası: " + uploadLocalFile.getDosyaAdi() + " - Parca: " + dosyaSiraNo);
                                parcalar.add(uploadLocalFilePiece);
                                parcaYukle(parcalar, uploadLocalFilePiece, dosyaSiraNo, uploadLocalFile, siraNo, denemeSayisi - 1);
                            }
                        }

                        @Override
                        public void onFailure(Call<UploadFileParcaliHashsizStream> call, Throwable t) {
                            // A network failure resets the piece to waiting the same way before it
                            // is retried.
                            uploadLocalFilePiece.setYuklemeDurumu(UploadState.BEKLEMEDE.getValue());
                            parcaDBGuncelle(uploadLocalFilePiece);
                            /*
                                ----------------------------------------------------------------------------------------------
                                              FOR DEBUG
                                ----------------------------------------------------------------------------------------------
                            */
                            Log(DEBUG_NAME, DEBUG_TIMING + ": " + dosyaSiraNo + ". Parça Upload (" + dosyaBoyutu + ") -> Response = " + uploadLocalFile.getDosyaAdi());
                            Log(DEBUG_NAME, DEBUG_ERROR_NAME + ": Dosya: " + uploadLocalFile.getDosyaAdi() + " - Parca:" + dosyaSiraNo);
                            Log(DEBUG_NAME, DEBUG_ERROR_NAME + ": UploadFileParcaliHashsizStream hata: " + t.toString());


                            /*
                                ----------------------------------------------------------------------------------------------
                                              parça tekrar yüklensin
                                ----------------------------------------------------------------------------------------------
                            */
                            parcalar.add(uploadLocalFilePiece);
                            parcaYukle(parcalar, uploadLocalFilePiece, dosyaSiraNo, uploadLocalFile, siraNo, denemeSayisi - 1);
                        }
                    });
        } else {
            synchronized (UploadService.aktifThreadSayilari) {
                UploadService.aktifThreadSayilari[siraNo]--;
            }
            FilePiecesUploading(uploadLocalFile, siraNo, denemeSayisi);
        }
    }

    /**
     * Masks off sign extension, e.g. byte -1 (0xFF) gives 255.
     */
    public static int toUnsignedInt(byte element) {
        return element & 0xff;
    }

    /**
     * Formats bytes as unsigned values, e.g. {0, -1} gives "[0, 255]".
     */
    public String getUnsignedInt(byte[] values) {
        int[] unsignedValues = new int[values.length];
        for (int i = 0; i < values.length; i++)
            unsignedValues[i] = toUnsignedInt(values[i]);
        return Arrays.toString(unsignedValues);
    }

    /**
     * Besides giving an answer, a match deletes the file and its pieces from the database, so
     * every call on a cancelled file removes its records. Every call also requests a notification
     * update.
     */
    public static boolean iptalKontrol(UploadLocalFile uploadLocalFile, int siraNo) {
        boolean yuklemeIptalEdildiMi = false;
        for (String id : UploadService.iptalEdilecekler) {
            if (uploadLocalFile.getId().equals(id)) {
                yuklemeSil(uploadLocalFile);
                yuklemeIptalEdildiMi = true;
                Log(DEBUG_NAME, uploadLocalFile.getDosyaAdi() + " iptal listesine eklendi");
                break;
            }
            Log(DEBUG_NAME, "iptal listesi: " + id);
        }
        UpdateNotification();
        return yuklemeIptalEdildiMi;
    }

    /**
     * Writes one piece's state through a short-lived database instance; nothing happens when
     * config is null.
     */
    public static void parcaDBGuncelle(UploadLocalFilePiece uploadLocalFilePiece) {
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                uploadRealmController.updateRealmItem(uploadLocalFilePiece, currentRealm);
                currentRealm.close();
            }
        }
    }

    public static void DurdurulanYuklemeleriYenidenBaslat() {
    }

    public static void duraklatVeParcaDurumlariniBeklemedeYap(UploadLocalFile uploadLocalFile) {
        duraklatilanParcalariGuncelle(uploadLocalFile);
    }

    /**
     * Pieces left in the uploading state, e.g. by a pause, are reset to waiting so they are sent
     * again; this runs before a channel starts or resumes a file.
     */
    public static void duraklatilanParcalariGuncelle(UploadLocalFile uploadLocalFile) {
        List<UploadLocalFilePiece> yuklemedekiFileParcalari = new ArrayList<>();
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                yuklemedekiFileParcalari.addAll(uploadRealmController.getAllUploadingFilePiece(uploadLocalFile, currentRealm));
                currentRealm.close();
            }
        }

        for (UploadLocalFilePiece filePiece : yuklemedekiFileParcalari) {
            filePiece.setYuklemeDurumu(UploadState.BEKLEMEDE.getValue());
            parcaDBGuncelle(filePiece);
        }
    }

    /**
     * Yükleme ekranını kapatır ve dosya listelerini yeniler.
     */
    public static void yuklemeTamamlandiMesaji() {
        // The upload screen is hidden only while it is attached to an activity.
        if (UploadScreenDialog.getInstance().activity != null) {
            UploadScreenDialog.getInstance().hideDialog();
            UploadScreenDialog.getInstance().hideFooterBar();
        }
        // Each refresh is wrapped on its own, so a screen that is not open (its instance is null)
        // does not stop the other one from refreshing.
        if (!isAllUploadListCancelled) {
            try {
                Fragment_Folders.instance.uploadFinishRefresh(false);
            } catch (Exception e) {
            }
            try {
                PaylasilanKlasorlerFragment.instance.uploadFinishRefresh(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Yüklenmiş dosya ve parça kayıtlarını veritabanından kaldırır.
     */
    public void deleteFromAllUploaded() {
        // Removes only uploaded file and piece records, unlike tumYuklemeleriSil, and then stops
        // the foreground service.
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                uploadRealmController.removeAllUploadedUploadLocalFile(new UploadLocalFile(), currentRealm);
                uploadRealmController.removeAllUploadedUploadLocalFilePieces(new UploadLocalFilePiece(), currentRealm);
                currentRealm.close();
            }
        }
        UploadHelper.getInstance().stopForeground(context);
    }

    /**
     * The file record and its piece records are removed through separate instances; with config
     * null nothing is deleted.
     */
    public static void yuklemeSil(UploadLocalFile uploadLocalFile) {
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                uploadRealmController.removeUploadLocalFile(uploadLocalFile.getId(), currentRealm);
                currentRealm.close();
            }
        }
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                uploadRealmController.removeUploadLocalFilePieces(uploadLocalFile, currentRealm);
                currentRealm.close();
            }
        }
        Log(DEBUG_NAME, "localFileID: " + uploadLocalFile.getDosyaAdi() + " -> yuklemeSil true");
    }

    /*
        @Desc: Dosyanın yüklenmiş olarak kayıtlı olup olmadığını kontrol eder
    */
    public static boolean dosyaYuklenmisMi(UploadLocalFile uploadLocalFile) {
        // True when the controller's count for this file is above 0; without config it is always
        // false.
        int count = 0;
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                count = uploadRealmController.dosyaYuklenmisMi(currentRealm, uploadLocalFile);
                currentRealm.close();
                Log.i("dosyaYuklenmisMi ", uploadLocalFile.getDosyaAdi() + " -> " + count);
            }
        }
        return count > 0 ? true : false;
    }

    /**
     * Same check by file id for a stored metadata record; without config it is always false.
     */
    public static boolean dosyaMetaDataAlinmisMi(UploadLocalFile uploadLocalFile) {
        int count = 0;
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                count = uploadRealmController.dosyaMetaDataAlinmisMi(currentRealm, uploadLocalFile.getId());
                currentRealm.close();
                Log.i("dosyaMetaDataAlinmisMi", uploadLocalFile.getDosyaAdi() + " -> " + count);
            }
        }
        return count > 0 ? true : false;
    }

    /**
     * Compares the stored piece-record count with the total; without config the count stays 0, so
     * only a file with 0 pieces passes.
     */
    public static boolean parcalarOlusturulmusMu(UploadLocalFile file) {
        int count = 0;
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                count = uploadRealmController.parcalarOlusturulmusMu(currentRealm, file);
                currentRealm.close();
                Log.i("parcalarOlusturulmusMu ", file.getDosyaAdi() + " -> " + count);
            }
        }
        return file.getToplamParcaSayisi() == count ? true : false;
    }


    /**
     * Creates one waiting record per index from 0 to n-1, all tied to the file id and written
     * through one instance; e.g. 3 pieces give indexes 0, 1 and 2.
     */
    public static void addFilePieces(UploadLocalFile file) {
        if (parcalarOlusturulmusMu(file)) {
            return;
        }

        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                for (int i = 0; i < file.getToplamParcaSayisi(); i++) {
                    UploadLocalFilePiece tempObject = new UploadLocalFilePiece(i, UploadState.BEKLEMEDE.getValue(), file.getId());
                    uploadRealmController.addRealmItem(tempObject, currentRealm);
                }
                currentRealm.close();
            }
        }
    }

    /**
     * Piece records are looked up by the key fileId_parcaNo, e.g. id "f1" and piece 2 give "f1_2".
     */
    public static boolean parcaYuklenmisMi(UploadLocalFile localFileID, int parcaNo) {
        int count = 0;
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                count = uploadRealmController.parcaYuklenmisMi(currentRealm, localFileID.getId() + "_" + parcaNo, parcaNo);
                currentRealm.close();
                Log.i(parcaNo + " parcaYuklenmisMi ", localFileID.getDosyaAdi() + " -> " + count);
            }
        }
        return count > 0 ? true : false;
    }

    /**
     * Compares the uploaded-piece count with the total; with config null the count stays 0.
     */
    public static boolean tumParcalarYuklenmisMi(UploadLocalFile file) {
        int count = 0;
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                count = uploadRealmController.yuklenenParcaSayisi(currentRealm, file);
                currentRealm.close();
                Log.i("tumParcalarYuklenmisMi ", file.getDosyaAdi() + " -> " + count);
            }
        }
        return count == file.getToplamParcaSayisi() ? true : false;
    }

    /**
     * Combines the two WifiAndMobileDataDetector checks; when this is true, TumYuklemeleriBaslat
     * pauses instead of starting.
     */
    public static boolean wifiDurumuAktifVeWifiKapaliMi() {
        return !WifiAndMobileDataDetector.getInstance().isWifiState(context) && WifiAndMobileDataDetector.getInstance().isWifiSwicthState(context);
    }

    public static boolean wifiDurumuAktifMi() {
        return WifiAndMobileDataDetector.getInstance().isWifiSwicthState(context);
    }

    /**
     * True only when every channel slot is -1, that is, no channel holds a file.
     */
    public static boolean aktifDosyaThreadSayisiBosaltildiMi() {
        for (int i = 0; i < UploadService.aktifThreadSayilari.length; i++) {
            if (!(UploadService.aktifThreadSayilari[i] == -1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks every channel free. Chains still running meet the pause or cancel lists at their next
     * guard and return.
     */
    public static void aktifDosyaThreadleriBosalt() {
        {
            for (int i = 0; i < UploadService.aktifThreadSayilari.length; i++) {
                UploadService.aktifThreadSayilari[i] = -1;
            }
        }
    }

    /**
     * When the Wi-Fi-only setting is on and Wi-Fi is off, uploads are paused instead of started.
     * Otherwise the cancel and pause lists are cleared and the service is started.
     */
    public static void TumYuklemeleriBaslat() {
        if (wifiDurumuAktifVeWifiKapaliMi()) {
            TumYuklemeleriDurdurNetworkProblem();
        } else {
            MainActivity.yuklemeDurdurulduMu = false;
            UploadService.tumYuklemelerDuraklatildiMi = false;
            // Fresh cancel and pause lists let files that were blocked earlier be scheduled again.
            UploadService.iptalEdilecekler = new ArrayList<>();
            UploadService.durdurulacaklar = new ArrayList<>();
            UploadHelper.getInstance().startUploadService(context);
        }
    }

    public static void TumYuklemeleriDurdur() {
        if (wifiDurumuAktifMi()) {
            // Pauses only when wifiDurumuAktifMi is true and at least one file is in flight.
            if (UploadService.yuklemedekiler != null && UploadService.yuklemedekiler.size() > 0) {
                UploadService.tumYuklemelerDuraklatildiMi = true;
                Log.i("durum", "2");
                UploadService.yuklemeDevamEdiyorMu = false;
                UploadService.durdurulacaklar = new ArrayList<>();
                // The in-flight list object itself becomes the pause list and a new empty list
                // replaces it. Running chains then find their id in durdurulacaklar and stop
                // without releasing a channel.
                UploadService.durdurulacaklar = UploadService.yuklemedekiler;
                UploadService.yuklemedekiler = new ArrayList<>();
                aktifDosyaThreadleriBosalt();
                if (UploadScreenDialog.getInstance().activity != null) {
                    UploadScreenDialog.getInstance().refresh();
                    UploadScreenDialog.getInstance().UpdateFooterProgress(toplam, "Duraklatıldı");
                }
            }
        }
    }

    public static void TumYuklemeleriDurdurNetworkProblem() {
        // The same pause as TumYuklemeleriDurdur, without its conditions; TumYuklemeleriBaslat
        // calls it when the Wi-Fi check fails.
        UploadService.tumYuklemelerDuraklatildiMi = true;
        Log.i("durum", "2");
        UploadService.yuklemeDevamEdiyorMu = false;
        UploadService.durdurulacaklar = new ArrayList<>();
        UploadService.durdurulacaklar = UploadService.yuklemedekiler;
        UploadService.yuklemedekiler = new ArrayList<>();
        aktifDosyaThreadleriBosalt();
        if (UploadScreenDialog.getInstance().activity != null) {
            UploadScreenDialog.getInstance().refresh();
            UploadScreenDialog.getInstance().UpdateFooterProgress(toplam, "Duraklatıldı");
        }
    }

    public static void TumYuklemeleriIptalEt(boolean fromTumDosyalar) {
        // Ids still in flight join the cancel list, so their running chains delete their records
        // and stop at the next iptalKontrol.
        UploadService.iptalEdilecekler.addAll(UploadService.yuklemedekiler);
        UploadService.yuklemeDevamEdiyorMu = false;
        tumYuklemeleriSil();
        UploadService.durdurulacaklar = new ArrayList<>();
        UploadService.yuklenemeyenler = new ArrayList<>();
        UploadService.yuklemedekiler = new ArrayList<>();
        UploadService.uploadLocalFileList = new Stack<>();
        aktifDosyaThreadleriBosalt();
        UploadScreenDialog.getInstance().hideDialog();
        UploadScreenDialog.getInstance().hideFooterBar();
        if (!fromTumDosyalar) {
            try {
                Fragment_Folders.instance.uploadFinishRefresh(true);
            } catch (Exception e) {
            }
            try {
                PaylasilanKlasorlerFragment.instance.uploadFinishRefresh(true);
            } catch (Exception e) {
            }
        }
        // With config null the helpers that check it do nothing until setRealmConfig runs again,
        // e.g. in addFile.
        config = null;
        UploadHelper.getInstance().stopForeground(context);
    }

    /**
     * Tüm yükleme kayıtlarını veritabanından kaldırır.
     */
    public static void tumYuklemeleriSil() {
        // Deletes every file and piece record, uploaded or not; errors are ignored and the
        // foreground service is stopped either way.
        try {
            if (config != null) {
                Realm currentRealm = Realm.getInstance(config);
                if (currentRealm != null) {
                    yuklemelerIptalEdildiMi = true;
                    uploadRealmController.removeAllUploadLocalFiles(currentRealm);
                    uploadRealmController.removeAllUploadLocalFilePieces(currentRealm);
                    currentRealm.close();
                }
            }
        } catch (Exception e) {
        }
        UploadHelper.getInstance().stopForeground(context);
    }

    /**
     * Count of records not yet uploaded. Without config it is 0, which the completion check reads
     * as nothing left.
     */
    public static int getYuklenmeyenlerCount() {
        if (config != null) {
            Realm currentRealm = Realm.getInstance(config);
            if (currentRealm != null) {
                int yuklenmeyenlerCount = uploadRealmController.getYuklenmeyenlerCount(currentRealm);
                currentRealm.close();
                return yuklenmeyenlerCount;
            }
        }
        return 0;
    }

    /**
     * Returns the stored ticket wrapped in clsTicket as JSON. If the ticket is no longer valid, a
     * login task with the stored credentials runs first and get() blocks until it finishes. The
     * task's callbacks do nothing, and on any error the stored ticket is still returned.
     */
    public static String getTicket() {
        Gson gson = new Gson();
        clsTicket token = null;
        try {
            if (context == null)
                context = DivvyDriveApp.getContext();
            if (!Ticket.ticketGecerliMi(context, false))
                new KullaniciAdiSfrDogruMuParamTask(context, Ticket.getKullaniciAdi(context), Ticket.getPwd(context), "", new KullaniciAdiSfrDogruMuParamListener() {
                    @Override
                    public void onTicketAlindi() {

                    }

                    @Override
                    public void onAuthenticatorKodunuUretipGonderiniz() {

                    }

                    @Override
                    public void onSmsGonderildi() {

                    }

                    @Override
                    public void onError(String message) {

                    }
                }).execute().get();
        } catch (Exception e) {
            token = new clsTicket(Ticket.getWholeTicket(context));
            return gson.toJson(token);
        } catch (Throwable e) {
            token = new clsTicket(Ticket.getWholeTicket(context));
            return gson.toJson(token);
        }
        token = new clsTicket(Ticket.getWholeTicket(context));
        return gson.toJson(token);
    }

    /**
     * Runs the same renewal step as getTicket before reading the user id, so getInstance and
     * setRealmConfig may block on a login; errors are ignored.
     */
    public static String getKullaniciID() {
        try {
            if (context == null)
                context = DivvyDriveApp.getContext();
            if (!Ticket.ticketGecerliMi(context, false))
                new KullaniciAdiSfrDogruMuParamTask(context, Ticket.getKullaniciAdi(context), Ticket.getPwd(context), "", new KullaniciAdiSfrDogruMuParamListener() {
                    @Override
                    public void onTicketAlindi() {

                    }

                    @Override
                    public void onAuthenticatorKodunuUretipGonderiniz() {

                    }

                    @Override
                    public void onSmsGonderildi() {

                    }

                    @Override
                    public void onError(String message) {

                    }
                }).execute().get();
        } catch (Throwable e) {
        }
        return Ticket.getKullaniciID(context);
    }

    /**
     * Removes one file's records, then refreshes the notification and lets startUpload schedule
     * again.
     */
    public static void dosyaIptalEt(UploadLocalFile uploadLocalFile) {
        yuklemeSil(uploadLocalFile);
        UpdateNotification();
        startUpload();
    }
}

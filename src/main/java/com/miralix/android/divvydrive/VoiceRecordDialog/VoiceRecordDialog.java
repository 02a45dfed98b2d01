/*
 * Records a voice clip from the microphone inside a full-screen bottom sheet, lets the user play
 * it back, rename it, and hands the final file path to a listener. The record button starts the
 * MediaRecorder, the visualizer sampler and the chronometer together, and the pause button stops
 * all three, enables playback and upload, and points a balloon hint at the upload button. Upload
 * opens a rename dialog that moves the file inside the VoiceRecord directory and reports the new
 * path through VoiceRecordDialogListener.onFinish. Three Boolean flags (recording in progress,
 * finished recording exists, playback in progress) decide whether record and back must ask for
 * confirmation first.
 */
package com.miralix.android.divvydrive.VoiceRecordDialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Utils.Functions;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.OnBalloonClickListener;
import com.tyorikan.voicerecordingvisualizer.RecordingSampler;
import com.tyorikan.voicerecordingvisualizer.VisualizerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class VoiceRecordDialog extends BottomSheetDialogFragment {

    public File mediaFile = null;
    private MediaRecorder myRecorder;
    private MediaPlayer mediaPlayer;

    private VisualizerView visualizerView2;//Ses görselleştirme
    private RecordingSampler recordingSampler;//Ses kaydediciyi başlat.

    private Chronometer chronometer;

    private ImageButton playBtn, pauseBtn, uploadRecord, play_media, pause_media;//Kayıt butonları//Kaydedilmiş sesi dinlemek için.

    /**
     * Static, so every instance shares this path, and each onCreateView overwrites it with a fresh
     * timestamped name; playback, recording and rename all rely on it matching directory plus
     * kayitAdi.
     */
    private static String outputFile = null;
    private ImageView back;
    private Balloon balloon;
    private OnBalloonClickListener balloonClickListener;


    private Sneaker sneaker;


    private String kayitAdi;
    /**
     * kayitDevamEdiyorMu is true from startRecording until stopRecording or a failed prepare;
     * kayitVarMi becomes true in stopRecording and false only when the record button's
     * confirmation deletes the old file; dinlemeDevamEdiyorMu is set by the play and
     * pause-playback buttons.
     */
    private Boolean kayitVarMi = false, kayitDevamEdiyorMu = false, dinlemeDevamEdiyorMu = false;
    private File from, directory;//Oluşturulan ses dosyasını yeniden adlandırmak için.

    private SimpleDateFormat dateFormat;
    private String currentTimeStamp;

    private VoiceRecordDialogListener listener;


    /**
     * The listener is called once, from the rename dialog's confirm button, with the absolute path
     * the recording was renamed to.
     */
    public VoiceRecordDialog(VoiceRecordDialogListener listener) {
        this.listener = listener;
    }


    /**
     * Formats the current time as day-month-year hours:minutes, also keeping the formatter and the
     * result in fields; returns null if formatting throws.
     */
    public String getCurrentTimeStamp() {
        try {
            dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            currentTimeStamp = dateFormat.format(new Date());
            return currentTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the no-title style and the
        // bottom sheet theme to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.voice_record_dialog, container, false);

        chronometer = view.findViewById(R.id.simpleChronometer);
        visualizerView2 = view.findViewById(R.id.visualizer2);
        back = view.findViewById(R.id.back);
        sneaker = new Sneaker(getActivity());


        // The directory is external storage root, then the application name, then VoiceRecord; it
        // is created only when missing and CommonFeaturesController.isAuthorized() returns true,
        // and any failure is ignored.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getActivity().getString(R.string.application_name) + "/" + "VoiceRecord";
        directory = new File(path);
        try {// Create directory if not exists
            if (!directory.exists() && CommonFeaturesController.isAuthorized()) {
                directory.mkdirs();
            }
        } catch (Exception e) {

        }

        uploadRecord = view.findViewById(R.id.upload_record);
        play_media = view.findViewById(R.id.play_media);
        pause_media = view.findViewById(R.id.pause_media);


        // Removing the dashes, colon and space from the timestamp leaves twelve digits
        // (ddMMyyyyHHmm), so the name is the record string, a dash, those digits and ".mp3". Two
        // dialogs opened in the same minute get the same name.
        kayitAdi = getString(R.string.record) + "-" + getCurrentTimeStamp().replace("-", "").replace(":", "").replace(" ", "") + ".mp3";

        // Built from the same pieces as directory, so new File(directory, kayitAdi) in the record
        // and rename handlers names this same file.
        outputFile = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.application_name) + "/" + "VoiceRecord" + "/" + kayitAdi;

        // startRecording builds its own recorder with different settings and assigns it to this
        // field, so the settings made here never reach a recording; onPause releases whichever
        // recorder the field holds.
        myRecorder = new MediaRecorder();
        myRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        myRecorder.setOutputFile(outputFile);


        //visualizerView2
        recordingSampler = new RecordingSampler();
        // The sampler reads the microphone every 100 ms and drives the linked visualizer while the
        // visualizer is shown.
        recordingSampler.setSamplingInterval(100);
        recordingSampler.link(visualizerView2);


        playBtn = view.findViewById(R.id.record_audio);
        pauseBtn = view.findViewById(R.id.pause_audio);


        // Playback and upload stay disabled until the pause button finishes a recording.
        play_media.setEnabled(false);
        pause_media.setEnabled(false);
        uploadRecord.setEnabled(false);


        play_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Warns about a low media volume before playing the file at outputFile; the flag
                // lets the record button stop playback first.
                sesSeviyesi();
                playMediaFile(outputFile);
                dinlemeDevamEdiyorMu = true;
            }
        });

        pause_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopMediaPlayer();
                dinlemeDevamEdiyorMu = false;
            }
        });


        uploadRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploading does nothing until a recording has been finished.
                if (kayitVarMi) {
                    yenidenAdlandirVeKaydetDialog(kayitAdi);
                }
            }
        });


        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //SesDinlemeyi durdur.
                if (dinlemeDevamEdiyorMu) {
                    stopMediaPlayer();
                }

                // A finished recording already exists, so the user must confirm before it is
                // replaced. kayitAdi is not regenerated, so the new recording would go to the same
                // path; the old file is deleted first.
                if (kayitVarMi) {//Daha önce bir kayıt var, üzerine kaydetmek istiyor musun ?
                    Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.not_uploaded_record), getString(R.string.alert_ok), getString(R.string.folder_cancel), new Functions.AlertDialogListener() {
                        @Override
                        public void positiveListener(Dialog dialog) {
                            // Dims and disables playback and upload until the new recording is
                            // stopped.
                            play_media.setAlpha((float) 0.1);
                            uploadRecord.setAlpha((float) 0.1);
                            uploadRecord.setEnabled(false);
                            play_media.setEnabled(false);
                            visualizerView2.setVisibility(View.VISIBLE);
                            dialog.dismiss();


                            from = new File(directory, kayitAdi);
                            if (from.exists()) {//Aynı isimde bir kayıt var ise sil.
                                from.delete();
                                kayitVarMi = false;
                            }

                            // Resetting the base to the current elapsed time makes the chronometer
                            // count from zero for the new recording.
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            recordingSampler.setVolumeListener(new RecordingSampler.CalculateVolumeListener() {
                                @Override
                                public void onCalculateVolume(int volume) {

                                }
                            });


                            recordingSampler.startRecording();
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            pauseBtn.setVisibility(View.VISIBLE);
                            chronometer.start();
                            startRecording();
                            recordingSampler.startRecording();

                        }

                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });

                } else {
                    // No earlier recording exists, so recording starts at once with the same steps
                    // as the confirmed branch.
                    visualizerView2.setVisibility(View.VISIBLE);
                    recordingSampler.setVolumeListener(new RecordingSampler.CalculateVolumeListener() {
                        @Override
                        public void onCalculateVolume(int volume) {

                        }
                    });

                    chronometer.setBase(SystemClock.elapsedRealtime());
                    recordingSampler.startRecording();
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    pauseBtn.setVisibility(View.VISIBLE);
                    chronometer.start();
                    startRecording();
                    recordingSampler.startRecording();
                }
            }
        });



        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button ends the recording rather than pausing it: it hides the visualizer
                // and itself, enables playback and upload, then finalizes the file through
                // stopRecording before stopping the sampler.
                visualizerView2.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.GONE);

                play_media.setAlpha((float) 1.0);
                uploadRecord.setAlpha((float) 1.0);
                uploadRecord.setEnabled(true);
                play_media.setEnabled(true);
                pause_media.setEnabled(true);
                playBtn.setVisibility(View.VISIBLE);
                chronometer.stop();

                stopRecording();
                recordingSampler.stopRecording();


            }
        });


        // Balloon and its click listener are created only once per fragment instance; the click
        // listener does nothing.
        if (balloonClickListener == null) {
            balloonClickListener = new OnBalloonClickListener() {
                @Override
                public void onBalloonClick(@NotNull View it) {

                }
            };
        }

        // If Balloon object is null, create Balloon object.
        if (balloon == null) {
            balloon = new Balloon.Builder(getActivity())
                    .setArrowSize(10)
                    .setArrowOrientation(ArrowOrientation.TOP)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setWidth(Integer.MIN_VALUE)
                    .setHeight(Integer.MIN_VALUE)
                    .setTextSize(14f)
                    .setPadding(10)
                    .setMarginLeft(13)
                    .setMarginRight(13)
                    .setCornerRadius(4f)
                    .setAlpha(0.9f)
                    .setText("Ses kaydedildi, yüklemek için tıklayınız.")
                    .setTextColor(Color.parseColor("#ffffff"))
                    .setTextIsHtml(false)
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setBackgroundColor(Color.parseColor("#16BEF3"))
                    .setOnBalloonClickListener(balloonClickListener)
                    .build();
            // The balloon is built hidden; stopRecording shows it under the upload button and
            // startRecording and the rename dialog dismiss it.
            balloon.dismissWithDelay(100L);
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Eğer kayıt devam ediyorsa ve kaydetme işlemi yaptıysa veya kaydetmediysede kaydı silmeden çıkıyorsa yanıltıcı uyarı ver.
                if (kayitDevamEdiyorMu || kayitVarMi) {

                    Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.record_deleted_warning), getString(R.string.alert_ok), getString(R.string.folder_cancel), new Functions.AlertDialogListener() {
                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                            getDialog().dismiss();
                        }

                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    getDialog().dismiss();
                }
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases the recorder when the fragment pauses. stopRecording later finds the field
        // null, and its try block catches the resulting exception.
        if (myRecorder != null) {
            myRecorder.release();
            myRecorder = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the sampler's microphone reads when the view is torn down.
        recordingSampler.stopRecording();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog's screen name to AppConnectController each time it resumes.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "SesKayitFragment");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to fill the screen in both directions.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }


    /**
     * Builds a new MediaPlayer for each play press. The completion listener calls stopMediaPlayer,
     * which releases the player and swaps the play and pause buttons back. prepare() is
     * synchronous, so start() runs after the file is loaded.
     */
    public void playMediaFile(String url) {
        play_media.setVisibility(View.GONE);
        pause_media.setVisibility(View.VISIBLE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopMediaPlayer();
            }
        });

        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
        );
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.start();
    }

    /**
     * Computes the media-stream volume as a whole-number percent of its maximum and shows a short
     * toast below 25. Example: current 3, max 15 gives 300 / 15 = 20, so the toast appears.
     */
    public void sesSeviyesi() {
        Activity activity = getActivity();
        AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        int volumePer = currentVolume * 100 / maxVolume;
        if (volumePer < 25) {
            Toast.makeText(getActivity(), "Lütfen sesi yükseltin", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The actual recording uses 3GP/AMR-NB even though the file name ends in .mp3, so the
     * extension does not match the container. If prepare fails, a log line is written, the
     * recorder is released and recording is not started.
     */
    public void startRecording() {
        balloon.dismiss();
        kayitDevamEdiyorMu = true;
        // Builds a new recorder on each call and marks recording in progress before prepare, so a
        // failed prepare must clear the flag again.
        myRecorder = new MediaRecorder();
        myRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myRecorder.setOutputFile(outputFile);
        myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            myRecorder.prepare();
        } catch (IOException e) {
            Log.e("LOG_TAG", "prepare() failed");
            myRecorder.release();
            myRecorder = null;
            kayitDevamEdiyorMu = false;
            return;
        }

        myRecorder.start();
    }

    /**
     * Releases and clears the player only when one exists, but swaps the buttons back to play in
     * every case.
     */
    public void stopMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        pause_media.setVisibility(View.GONE);
        play_media.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the upload hint and marks a recording as existing before stopping the recorder. Any
     * exception from stop(), including the one raised when the field is already null after a
     * failed prepare or onPause, is swallowed, and the flags stay set.
     */
    public void stopRecording() {

        kayitDevamEdiyorMu = false;
        balloon.showAlignBottom(uploadRecord);

        kayitVarMi = true;
        try {
            myRecorder.stop();
            myRecorder.release();
            myRecorder = null;
        } catch (Exception e) {

        }
    }



    /**
     * The file to rename comes from kayitAdi, not from the parameter, which only fills the text
     * field. The dialog cannot be cancelled, sits 50 pixels down, and is centred horizontally
     * after it is shown.
     */
    public void yenidenAdlandirVeKaydetDialog(String degisecekIsim) {
        from = new File(directory, kayitAdi);
        balloon.dismiss();
        LayoutInflater li = getLayoutInflater();
        View dialogView = li.inflate(R.layout.audio_create_with_rename_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        Sneaker sneaker = new Sneaker(getActivity(), dialogView);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams dialogWindowAttributes = dialog.getWindow().getAttributes();
        dialogWindowAttributes.y = 50;
        dialog.getWindow().setAttributes(dialogWindowAttributes);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        EditText et = (EditText) dialog.findViewById(R.id.t_edittext);
        Button button = (Button) dialog.findViewById(R.id.tamam);


        // Shows the name without its extension, so a name ending in ".mp3" is offered for editing
        // without the ".mp3".
        if (!degisecekIsim.equals("") && degisecekIsim.contains(".mp3"))
            et.setText(degisecekIsim.replace(".mp3", ""));

        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows an error in the rename dialog and keeps it open. Otherwise
                // the bottom sheet closes, the file is renamed to the typed name plus ".mp3" in
                // the same directory if it still exists, and the listener gets the target path
                // whether or not renameTo ran.
                if (et.getText().toString().equals("")) {
                    sneaker.error(getString(R.string.record_name_error));
                } else {
                    getDialog().dismiss();
                    File to = new File(directory, (et.getText().toString() + ".mp3"));

                    if (from.exists())
                        from.renameTo(to);

                    dialog.dismiss();
                    listener.onFinish(to.getAbsolutePath());

                }

            }
        });

    }

    /**
     * Callback for the host, which receives the absolute path of the saved recording once the user
     * confirms a name.
     */
    public interface VoiceRecordDialogListener {
        void onFinish(String savedAudioPath);
    }

}

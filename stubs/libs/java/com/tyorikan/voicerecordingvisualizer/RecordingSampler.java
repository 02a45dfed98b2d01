/*
 * Stand-in for tyorikan's voice-recording RecordingSampler (not served by any registry).
 * Reads the microphone with android.media.AudioRecord on a background thread and, every sampling
 * interval, reports a volume of 0-100 (from the RMS level) on the main thread to the listener and
 * to the linked VisualizerView. If recording is not possible (no permission, microphone busy, no
 * audio on the host) it logs and reports nothing instead of crashing. Recorded audio is discarded.
 */
package com.tyorikan.voicerecordingvisualizer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RecordingSampler {

    private static final int SAMPLE_RATE = 44100;

    public interface CalculateVolumeListener {
        void onCalculateVolume(int volume);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int samplingInterval = 100;
    private VisualizerView visualizerView;
    private CalculateVolumeListener volumeListener;
    private volatile Thread thread;

    public void setSamplingInterval(int samplingInterval) {
        this.samplingInterval = samplingInterval;
    }

    public void link(VisualizerView visualizerView) {
        this.visualizerView = visualizerView;
    }

    public void setVolumeListener(CalculateVolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    /** Starts sampling; does nothing while already sampling. */
    public synchronized void startRecording() {
        if (thread != null) return;
        final AudioRecord audioRecord;
        final int bufferSize;
        try {
            bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 2048);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                Log.w("RecordingSampler", "AudioRecord could not be initialised");
                return;
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            Log.w("RecordingSampler", "Recording is not possible: " + e);
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[bufferSize / 2];
                try {
                    while (thread == Thread.currentThread()) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        double sum = 0;
                        for (int i = 0; i < read; i++) sum += (double) buffer[i] * buffer[i];
                        double rms = read > 0 ? Math.sqrt(sum / read) : 0;
                        final int volume = (int) Math.min(100, rms * 100 / 32768 * 4);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (volumeListener != null) volumeListener.onCalculateVolume(volume);
                                if (visualizerView != null) visualizerView.receive(volume);
                            }
                        });
                        Thread.sleep(samplingInterval);
                    }
                } catch (InterruptedException | RuntimeException e) {
                    Log.w("RecordingSampler", "Sampling stopped: " + e);
                } finally {
                    try {
                        audioRecord.stop();
                    } catch (RuntimeException ignored) {
                    }
                    audioRecord.release();
                }
            }
        }, "RecordingSampler");
        thread.start();
    }

    public synchronized void stopRecording() {
        Thread running = thread;
        thread = null;
        if (running != null) running.interrupt();
    }
}

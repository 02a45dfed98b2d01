package com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131;

/**
 * One row of the downloads page: a file in the download folder (name and path), or a download still
 * running (path "" and its percentage).
 */
public class DownloadedFile {

    private String file_name;
    /**
     * "" marks a download still running; only then does percent matter.
     */
    private String file_path;
    private int percent;
    /**
     * Set only here; no getter for it is shown in this class.
     */
    private String seperatorIndicator;

    /** Told when a row's download state changes (DownloadFragment). */
    public interface Listener {
        void onStateChange(int currentState);
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setSeperatorIndicator(String seperatorIndicator) {
        this.seperatorIndicator = seperatorIndicator;
    }
}

package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import com.miralix.android.divvydrive.File_Folder;

import java.util.ArrayList;

/**
 * Hands the media list (and the page's listener) to MedyaItemActivity: the page calls setList before
 * it starts the viewer, the viewer reads them back.
 */
public class MedyaModel {
    /**
     * Created on the first getInstance call and kept for the life of the process, so a list and
     * listener stay until the next setList replaces them.
     */
    private static MedyaModel instance;
    private ArrayList<File_Folder> list = new ArrayList<>();
    private MedyaModelListener listener;

    /**
     * Called when the viewer closes after it changed something (e.g. deleted a file): the message to
     * show and whether the page reloads its list.
     */
    public interface MedyaModelListener {
        void onReturn(boolean showMessage, String message, boolean reload);
    }

    public static MedyaModel getInstance() {
        if (instance == null)
            instance = new MedyaModel();
        return instance;
    }

    public void setList(ArrayList<File_Folder> list) {
        // The one-argument form also clears any listener left from an earlier call.
        setList(list, null);
    }

    public void setList(ArrayList<File_Folder> list, MedyaModelListener listener) {
        // The list is stored as passed, not copied, so later changes the page makes to it show in
        // the viewer.
        this.list = list;
        this.listener = listener;
    }

    public ArrayList<File_Folder> getList() {
        return list;
    }

    public MedyaModelListener getListener() {
        return listener;
    }

    /** Index of the file in the list set last, 0 when it is not there. */
    public int getPosition(File_Folder file) {
        // A file that is not in the list gives 0, the first position, never -1.
        return Math.max(list.indexOf(file), 0);
    }
}

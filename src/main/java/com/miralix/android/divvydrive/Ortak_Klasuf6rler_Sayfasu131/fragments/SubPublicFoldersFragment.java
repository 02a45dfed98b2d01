package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments;

import java.util.Stack;

/**
 * The sub-folders of one public folder (same list and service as PublicFoldersOfUserFragment, with
 * the folder's id as the top folder). folder_ids_stack holds the ids of the folders opened below
 * the user's list; PublicFoldersFragment starts it again.
 */
public class SubPublicFoldersFragment extends PublicFoldersOfUserFragment {

    /**
     * This is static, so it is shared by every sub-folder page and survives between them. Each
     * page's id is pushed before the page opens.
     */
    public static Stack<Long> folder_ids_stack = new Stack<>();

    public SubPublicFoldersFragment(String user_name, long folder_id, String cls_ticket_json, long user_id) {
        super(user_name, folder_id, cls_ticket_json, user_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check stops a pop on a stack that PublicFoldersFragment has already started again.
        if (!folder_ids_stack.isEmpty())
            folder_ids_stack.pop();
    }
}

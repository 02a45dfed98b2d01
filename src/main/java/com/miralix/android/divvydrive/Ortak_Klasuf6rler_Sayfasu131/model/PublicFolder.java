/*
 * Holds one list row as plain mutable fields, each set on its own through its setter with no
 * checks; a folder row and a letter-heading row share this type.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model;

import org.json.JSONObject;

/**
 * One folder published by another user (a KlasorSema entry of
 * AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru), or a letter heading of the list when
 * subHeaderItem is set (then only folder_name, the letter, is filled).
 */
public class PublicFolder {

    private String folder_name;
    /**
     * Rows are told apart by this flag alone, so adapters must check it before reading id or user
     * fields, which stay 0 or null on a heading.
     */
    private boolean subHeaderItem;
    private String server_address;
    /**
     * The value a tapped row pushes on the folder stack and passes on as the next page's top
     * folder id.
     */
    private long id;
    private long top_folder_id;
    private String top_folder_name;
    private String user_name;
    private long user_id;
    private String ticket;
    /**
     * Stored and returned by reference, so a change made through the getter also changes this
     * row's object.
     */
    private JSONObject whole_ticket_json;

    public String getFolder_name() { return folder_name; }
    public void setFolder_name(String folder_name) { this.folder_name = folder_name; }

    public boolean isSubHeaderItem() { return subHeaderItem; }
    public void setSubHeaderItem(boolean subHeaderItem) { this.subHeaderItem = subHeaderItem; }

    public void setServer_address(String server_address) { this.server_address = server_address; }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public long getTop_folder_id() { return top_folder_id; }
    public void setTop_folder_id(long top_folder_id) { this.top_folder_id = top_folder_id; }

    public void setTop_folder_name(String top_folder_name) { this.top_folder_name = top_folder_name; }

    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }

    public long getUser_id() { return user_id; }
    public void setUser_id(long user_id) { this.user_id = user_id; }

    public void setTicket(String ticket) { this.ticket = ticket; }

    public JSONObject getWhole_ticket_json() { return whole_ticket_json; }
    public void setWhole_ticket_json(JSONObject whole_ticket_json) { this.whole_ticket_json = whole_ticket_json; }
}

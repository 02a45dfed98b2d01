package com.miralix.android.divvydrive;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The server address the user chose (kept in the Realm db "ip_address", record id 1).
 */
public class SunucuAdresi extends RealmObject {

    /**
     * Primary key, so one record per id. The chosen address is the record with id 1.
     */
    @PrimaryKey
    private int id;
    private String external_ip;
    private String protocol;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getExternal_ip() { return external_ip; }
    public void setExternal_ip(String external_ip) { this.external_ip = external_ip; }

    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
}

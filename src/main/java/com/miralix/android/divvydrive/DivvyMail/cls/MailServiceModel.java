/*
 * Builds and holds a fixed list of five mail service entries, each with a display name, an
 * address, a default flag and an id. getInstance lazily creates one shared instance, and the
 * constructor fills the static servisList the first time any instance is made. servisBuilder can
 * also be called directly, which replaces the list with a new one. The list is a public static
 * field, so other code can read it without going through the instance.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import java.util.ArrayList;

public class MailServiceModel {


    private int id;
    private String kullanıcıAdi;
    private String ePostaAdresi;
    public Boolean varsayilanMi;

    public static ArrayList<MailServiceModel> servisList;

    private static MailServiceModel instance;

    public static MailServiceModel getInstance() {

        if(instance == null)
            instance= new MailServiceModel();
        return instance;
    }

    public MailServiceModel() {
        // The null check stops each construction from rebuilding the list, because servisBuilder
        // itself creates more instances.
        if (servisList == null) {
            servisBuilder();
        }
    }


    public static ArrayList<MailServiceModel> servisBuilder() {
        // Assigned before the loop so the constructor calls inside it see a non-null list and
        // don't call servisBuilder again. Without this order, each new instance would recurse.
        servisList = new ArrayList<>();

        int[] mailId = {0, 1, 2, 3, 4};
        String[] servisAdi = {"Hotmail","Gmail", "Example Mail" , "Sample Corp", "Ornek Mail"};
        String[] servisMail = {"example@hotmail.com", "example@gmail.com", "example@gmail.com", "example@gmail.com", "example@gmail.com"};
        Boolean[] varsayilan = {false,false,false,true,false};

        // The four arrays are read at the same index, and the loop runs to servisAdi.length, so
        // each array needs at least that many entries. In this data, index 3 is the only entry
        // flagged as default.
        for (int i = 0; i < servisAdi.length; i++) {

            MailServiceModel servis = new MailServiceModel();
            servis.setKullanıcıAdi(servisAdi[i]);
            servis.setePostaAdresi(servisMail[i]);
            servis.setVarsayilanMi(varsayilan[i]);
            servis.setId(mailId[i]);

            servisList.add(servis);

        }

        return servisList;
    }

    /**
     * Stores the given id and returns that same value, not the one held before.
     */
    public int getId(int id){
        this.id = id;
        return id;
    }


    public String getKullanıcıAdi() {
        return this.kullanıcıAdi;
    }


    public Boolean getVarsayilanMi() {
        return this.varsayilanMi;
    }


    public String getePostaAdresi() {
        return this.ePostaAdresi;
    }


    public void setId(int id){
        this.id = id;
    }


    public void setKullanıcıAdi(String kullanıcıAdi) {
        this.kullanıcıAdi = kullanıcıAdi;
    }


    public void setVarsayilanMi(Boolean varsayilanMi) {
        this.varsayilanMi = varsayilanMi;
    }


    public void setePostaAdresi(String ePostaAdresi) {
        this.ePostaAdresi = ePostaAdresi;
    }
}

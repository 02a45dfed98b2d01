/*
 * Holds an attachment name and a link as public fields, which the getters and setters also read
 * and write.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

public class clsGonderilenDosyaEki {
    public String Name;
    public String Link;

    public String getLink() {
        return Link;
    }

    public String getName() {
        return Name;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}

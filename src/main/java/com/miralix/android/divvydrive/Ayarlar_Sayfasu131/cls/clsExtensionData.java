/*
 * A fieldless type. Gson writes it as an empty JSON object and drops any incoming keys.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

public class clsExtensionData extends Object
{
    public clsExtensionData()
    {
        super();
    }
}

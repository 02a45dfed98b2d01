package dasserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The shares area's own part of the {@link Store} (Store.paylasimDeposu). File shares, folder
 * shares and download links themselves are the files area's (Store.dosyaDeposu); this holds only
 * what the shares pages set and the files area does not keep: the folder links marked as blocked
 * (KlasorIndirmeLinkiGuncelle).
 */
public class PaylasimDeposu {

    /** LinkId of the blocked folder links. */
    public List<String> blokeLinkler = new ArrayList<>();
}

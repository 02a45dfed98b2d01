/*
 * Checks that ServiceUrls builds its addresses from the protocol and routed host set on its shared
 * instance, and that a parameter is URL-encoded into the query.
 */
package com.miralix.android.divvydrive;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServiceUrlsTest {

    @Test
    public void tenantUrlsFollowTheRoutedHostAndEncodeTheParam() {
        ServiceUrls.getInstance().setProtocol("https://");
        ServiceUrls.setRouting_ip("tenant.local:8443");
        ServiceUrls urls = ServiceUrls.getInstance();

        assertEquals("https://tenant.local:8443/DasMobileServices/Service.svc/AltKlasorSemasiniYetkilereGoreGetir",
                urls.getAltKlasorSemasiniYetkilereGoreGetir_url());
        assertEquals("https://tenant.local:8443/DasMobileServices/Service.svc/", urls.getRetrofitBaseURL());
        // The JSON is encoded as UTF-8 form data: quotes become %22, the colon %3A, the space '+'
        // and 'ş' the two bytes %C5%9F.
        assertEquals("https://tenant.local:8443/DasMobileServices/Service.svc/KullaniciAdiSfrDogruMuParam"
                        + "?param=%7B%22KullaniciAdi%22%3A%22ay%C5%9Fe+k%22%7D",
                urls.getKullaniciAdiSfrDogruMuParam("{\"KullaniciAdi\":\"ayşe k\"}"));
    }
}

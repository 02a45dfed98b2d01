/*
 * Holds a mail server profile made of two sets of host, port and SSL flag, one named Gelen and one
 * named Giden, plus an Exchange flag and version, an ID, KurumRef and Ad. Ad, ExchangeMailMi and
 * ExchangeVersiyon are private and reachable only through their getters and setters. The other
 * fields are public and can also be set directly.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

public class clsMailSunucuBilgileri {

	public int GelenPort;
	public int GidenPort;
	/**
	 * When unset, the version reads as 0, and the Boolean flags read as null and throw if unboxed.
	 */
	private int ExchangeVersiyon;
	private Boolean ExchangeMailMi;
	public Boolean GelenSSL;
	public Boolean GidenSSL;
	public String ID;
	public String KurumRef;
	public String GelenSunucu;
	public String GidenSunucu;
	private String Ad;

	public String getAd() {
		return Ad;
	}

	public Boolean getExchangeMailMi() {
		return ExchangeMailMi;
	}

	public int getExchangeVersiyon() {
		return ExchangeVersiyon;
	}

	public int getGelenPort() {
		return GelenPort;
	}

	public Boolean getGelenSSL() {
		return GelenSSL;
	}

	public String getGelenSunucu() {
		return GelenSunucu;
	}

	public int getGidenPort() {
		return GidenPort;
	}

	public Boolean getGidenSSL() {
		return GidenSSL;
	}

	public String getGidenSunucu() {
		return GidenSunucu;
	}

	public String getID() {
		return ID;
	}

	public String getKurumRef() {
		return KurumRef;
	}

	public void setAd(String Ad) {
		this.Ad = Ad;
	}

	public void setExchangeMailMi(Boolean exchangeMailMi) {
		ExchangeMailMi = exchangeMailMi;
	}

	public void setExchangeVersiyon(int ExchangeVersiyon) {
		this.ExchangeVersiyon = ExchangeVersiyon;
	}

	public void setGelenPort(int GelenPort) {
		this.GelenPort = GelenPort;
	}

	public void setGelenSSL(Boolean GelenSSL) {
		this.GelenSSL = GelenSSL;
	}

	public void setGelenSunucu(String GelenSunucu) {
		this.GelenSunucu = GelenSunucu;
	}

	public void setGidenPort(int GidenPort) {
		this.GidenPort = GidenPort;
	}

	public void setGidenSSL(Boolean GidenSSL) {
		this.GidenSSL = GidenSSL;
	}

	public void setGidenSunucu(String GidenSunucu) {
		this.GidenSunucu = GidenSunucu;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setKurumRef(String KurumRef) {
		this.KurumRef = KurumRef;
	}

}

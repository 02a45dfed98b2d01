/*
 * Holds one mail account's settings: its IDs, names and address; the active, main-account and
 * Exchange flags; a host, port and SSL flag for both IMAP and SMTP; and Sfr. Every field is public
 * and also has a plain getter and setter, and neither checks nor converts values.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

public class clsMailKullanicisi {

	/**
	 * The five flags are Boolean wrappers, so an unset one reads as null. Using such a getter's
	 * result directly in a condition then throws NullPointerException.
	 */
	public Boolean AktifMi;
	public Boolean AnaHesapMi;
	public Boolean ExchangeMailMi;
	public Boolean IMAPSSL;
	public Boolean SMTPSSL;
	/**
	 * Int fields default to 0 when unset, so an unfilled port reads as 0.
	 */
	public int KullaniciID;
	public int IMAPPort;
	public int SMTPPort;
	/**
	 * ID is a String and KullaniciID is an int. They are separate fields, and neither is derived
	 * from the other.
	 */
	public String ID;
	public String IMAPServer;
	public String KullaniciAdi;
	public String KullaniciResmiAdi;
	public String MailAdresi;
	public String SMTPServer;
	public String Sfr;


	public Boolean getAktifMi() {
		return AktifMi;
	}

	public Boolean getAnaHesapMi() {
		return AnaHesapMi;
	}

	public Boolean getExchangeMailMi() {
		return ExchangeMailMi;
	}

	public String getID() {
		return ID;
	}

	public int getIMAPPort() {
		return IMAPPort;
	}

	public Boolean getIMAPSSL() {
		return IMAPSSL;
	}

	public String getIMAPServer() {
		return IMAPServer;
	}

	public String getKullaniciAdi() {
		return KullaniciAdi;
	}

	public int getKullaniciID() {
		return KullaniciID;
	}

	public String getKullaniciResmiAdi() {
		return KullaniciResmiAdi;
	}

	public String getMailAdresi() {
		return MailAdresi;
	}


	public int getSMTPPort() {
		return SMTPPort;
	}

	public Boolean getSMTPSSL() {
		return SMTPSSL;
	}

	public String getSMTPServer() {
		return SMTPServer;
	}

	public String getSfr() {
		return Sfr;
	}

	public void setAktifMi(Boolean aktifMi) {
		AktifMi = aktifMi;
	}

	public void setAnaHesapMi(Boolean anaHesapMi) {
		AnaHesapMi = anaHesapMi;
	}

	public void setExchangeMailMi(Boolean exchangeMailMi) {
		ExchangeMailMi = exchangeMailMi;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setIMAPPort(int IMAPPort) {
		this.IMAPPort = IMAPPort;
	}

	public void setIMAPSSL(Boolean IMAPSSL) {
		this.IMAPSSL = IMAPSSL;
	}

	public void setIMAPServer(String IMAPServer) {
		this.IMAPServer = IMAPServer;
	}

	public void setKullaniciAdi(String kullaniciAdi) {
		KullaniciAdi = kullaniciAdi;
	}

	public void setKullaniciID(int kullaniciID) {
		KullaniciID = kullaniciID;
	}

	public void setKullaniciResmiAdi(String kullaniciResmiAdi) {
		KullaniciResmiAdi = kullaniciResmiAdi;
	}

	public void setMailAdresi(String mailAdresi) {
		MailAdresi = mailAdresi;
	}

	public void setSMTPPort(int SMTPPort) {
		this.SMTPPort = SMTPPort;
	}

	public void setSMTPSSL(Boolean SMTPSSL) {
		this.SMTPSSL = SMTPSSL;
	}

	public void setSMTPServer(String SMTPServer) {
		this.SMTPServer = SMTPServer;
	}

	public void setSfr(String sfr) {
		Sfr = sfr;
	}
}

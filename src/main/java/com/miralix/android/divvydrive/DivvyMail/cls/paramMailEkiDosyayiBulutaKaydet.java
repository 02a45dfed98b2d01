/*
 * Groups the values that name one file in a mail, by mail account ID, mail ID, folder full name
 * and file name, together with a target folder ID, a clsDivvyDriveKlasorSemaParametreleri, a
 * clsTicket and a language value. All fields are public with plain getters and setters, and no
 * value is checked, so callers must fill every field the receiver needs.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailEkiDosyayiBulutaKaydet {

	/**
	 * This is an int, so an unset target reads as 0 rather than null.
	 */
	public int DosyaninKaydedilecegiKlasorID;
	public clsDivvyDriveKlasorSemaParametreleri Param;
	public clsEnumsDiller Dil;
	public clsTicket Ticket;
	/**
	 * paramGetirDosyaEki calls the file DosyaEkiAdi, while this class calls it DosyaAdi.
	 */
	public String DosyaAdi;
	public String KlasorTamAdi;
	public String MailHesapID;
	public String MailID;

	public clsEnumsDiller getDil() {
		return Dil;
	}

	public String getDosyaAdi() {
		return DosyaAdi;
	}

	public int getDosyaninKaydedilecegiKlasorID() {
		return DosyaninKaydedilecegiKlasorID;
	}

	public String getKlasorTamAdi() {
		return KlasorTamAdi;
	}

	public String getMailHesapID() {
		return MailHesapID;
	}

	public String getMailID() {
		return MailID;
	}

	public clsDivvyDriveKlasorSemaParametreleri getParam() {
		return Param;
	}

	public clsTicket getTicket() {
		return Ticket;
	}

	public void setDil(clsEnumsDiller Dil) {
		this.Dil = Dil;
	}

	public void setDosyaAdi(String DosyaAdi) {
		this.DosyaAdi = DosyaAdi;
	}

	public void setDosyaninKaydedilecegiKlasorID(int DosyaninKaydedilecegiKlasorID) {
		this.DosyaninKaydedilecegiKlasorID = DosyaninKaydedilecegiKlasorID;
	}

	public void setKlasorTamAdi(String KlasorTamAdi) {
		this.KlasorTamAdi = KlasorTamAdi;
	}

	public void setMailHesapID(String MailHesapID) {
		this.MailHesapID = MailHesapID;
	}

	public void setMailID(String MailID) {
		this.MailID = MailID;
	}

	public void setParam(clsDivvyDriveKlasorSemaParametreleri Param) {
		this.Param = Param;
	}

	public void setTicket(clsTicket Ticket) {
		this.Ticket = Ticket;
	}

}

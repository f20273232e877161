/*
 * Holds a user's profile: id and type, money totals, account and contact details, device and
 * network identifiers, channel and a newTask count. Every member is a private field with a plain
 * getter and setter. The class is Serializable, so a whole profile can travel through Java
 * serialization.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the serialized
 * form. Instances written under the old shape may then fail to read back.
 */
@SuppressWarnings("serial")
public class UserBean extends BaseBean implements Serializable{

  
	/**
	 * Primitive fields default to 0 and object fields to null until set, so an unset money total
	 * reads as 0.0 and unset text reads as null.
	 */
	private int UserID;
	private int Type;
	
	
	/**
	 * The money totals are doubles, so sums and differences built from them carry binary
	 * floating-point rounding.
	 */
	private double LJMoney;					// 累计获取奖励
	/**
	 * The field and its getDayMoeny and setDayMoeny accessors share this spelling, so callers must
	 * use it as written.
	 */
	private double DayMoeny;				// 当日抢包总额
	private double TotalMoney;				// 剩余金额				
	private int Gag;
	
	
	private String Account;
	private String UserNick;
	private String UserImg;					//用户头像地址
	private String Password;
	private String Created;
	private String QQ;
	private String Mobile;
	private int Gender;
	private String Birthday;
	private int Job;
	private int Status;						// 账户状态
	private String Version;
	
	/**
	 * Device and network identifiers are stored as plain text exactly as set; the bean applies no
	 * format checks to them.
	 */
	private String IMSI;
	private String IP;
	private String IMEI;
	private String SSID;
	private String ident;
	private String LastIP;					//上次登录IP
	
	private String OpenId;
	private String UA;
	
	private String Channel;
		
	private int newTask;
	
	public double getLJMoney() {
		return LJMoney;
	}
	public void setLJMoney(double lJMoney) {
		LJMoney = lJMoney;
	}
	public double getDayMoeny() {
		return DayMoeny;
	}
	public void setDayMoeny(double dayMoeny) {
		DayMoeny = dayMoeny;
	}
	public double getTotalMoney() {
		return TotalMoney;
	}
	public void setTotalMoney(double totalMoney) {
		TotalMoney = totalMoney;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	
	public String getAccount() {
		return Account;
	}
	public void setAccount(String account) {
		Account = account;
	}
	public String getUserNick() {
		return UserNick;
	}
	public void setUserNick(String userNick) {
		UserNick = userNick;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getIMSI() {
		return IMSI;
	}
	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		// ident is lower-case unlike its neighbours, but its accessors are still named getIdent
		// and setIdent.
		IMEI = iMEI;
	}
    
	public String getIdent() {
		return ident;
	}
	public void setIdent(String ident) {
		this.ident = ident;
	}
	
	
	public String getChannel() {
		return Channel;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
	public String getSSID() {
		return SSID;
	}
	public void setSSID(String sSID) {
		SSID = sSID;
	}
	public int getGender() {
		return Gender;
	}
	public void setGender(int gender) {
		Gender = gender;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public int getJob() {
		return Job;
	}
	public void setJob(int job) {
		Job = job;
	}
	
	public String getOpenId() {
		return OpenId;
	}
	public void setOpenId(String openId) {
		OpenId = openId;
	}
	public String getUserImg() {
		return UserImg;
	}
	public void setUserImg(String userImg) {
		UserImg = userImg;
	}
	public String getUA() {
		return UA;
	}
	public void setUA(String uA) {
		UA = uA;
	}
	public int getNewTask() {
		return newTask;
	}
	public void setNewTask(int newTask) {
		this.newTask = newTask;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getLastIP() {
		return LastIP;
	}
	public void setLastIP(String lastIP) {
		LastIP = lastIP;
	}
	public int getGag() {
		return Gag;
	}
	public void setGag(int gag) {
		Gag = gag;
	}
	
}

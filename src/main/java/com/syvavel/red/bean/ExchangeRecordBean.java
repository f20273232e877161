/*
 * Holds one withdrawal record with plain getters and setters. The one exception is getCreated,
 * which shortens the stored Created text for display.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;

public class ExchangeRecordBean extends BaseBean {

	
	private int UserID;
	private String UserNick = "";
	private double Money;
	private int Type;
	/**
	 * Created starts as an empty string, so getCreated can read its length before setCreated runs.
	 * String fields with no default start as null.
	 */
	private String Created = "";
	private int Status;
	private String Remarks = "";
	private int ExcID;						//记录ID

	private int Category;
	private int isHandle;
	private String HandleRemarks;			//提现操作-备注
	private String TureName;
	private int Account;
	private int UserStatus;
	
	public int getAccount() {
		return Account;
	}
	public void setAccount(int account) {
		Account = account;
	}
	public String getTureName() {
		return TureName;
	}
	public void setTureName(String tureName) {
		TureName = tureName;
	}
	public int getUserStatus() {
		return UserStatus;
	}
	public void setUserStatus(int userStatus) {
		UserStatus = userStatus;
	}
	public int getCategory() {
		return Category;
	}
	public void setCategory(int category) {
		Category = category;
	}
	public int getIsHandle() {
		return isHandle;
	}
	public void setIsHandle(int isHandle) {
		this.isHandle = isHandle;
	}
	public String getHandleRemarks() {
		return HandleRemarks;
	}
	public void setHandleRemarks(String handleRemarks) {
		HandleRemarks = handleRemarks;
	}
	public int getExcID() {
		return ExcID;
	}
	public void setExcID(int excID) {
		ExcID = excID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getUserNick() {
		return UserNick;
	}
	public void setUserNick(String userNick) {
		UserNick = userNick;
	}
	public double getMoney() {
		return Money;
	}
	public void setMoney(double money) {
		Money = money;
	}
	/**
	 * Values longer than 15 characters lose everything up to and including the first hyphen, then
	 * everything from the last colon on, so text shaped yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm.
	 * With no hyphen, nothing is cut from the front. Values of 15 characters or fewer come back
	 * unchanged.
	 */
	public String getCreated() {
		String created = Created;
		if (created.length() > 15) {
			int start = created.indexOf("-") + 1;
			created = created.substring(start,created.length());
			int end = created.lastIndexOf(":");
			if (end >= 0)
				created = created.substring(0,end);
		}
		return created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}

}

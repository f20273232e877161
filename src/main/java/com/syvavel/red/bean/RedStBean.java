/*
 * Holds one statistics row with plain accessors: an id, a user id, three money amounts stored as
 * doubles and a created-time string.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;

public class RedStBean extends BaseBean {
	private int Id;
	private int UserId;
	private double HBMoney;			// 红包收入
	private double YYMoney;
	private double HYMoney;			// 好友分享
	private String Created;			// 创建时间
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public double getHBMoney() {
		return HBMoney;
	}
	public void setHBMoney(double hBMoney) {
		HBMoney = hBMoney;
	}
	public double getYYMoney() {
		return YYMoney;
	}
	public void setYYMoney(double yYMoney) {
		YYMoney = yYMoney;
	}
	public double getHYMoney() {
		return HYMoney;
	}
	public void setHYMoney(double hYMoney) {
		HYMoney = hYMoney;
	}
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}

}

/*
 * Read-only record of one task-list entry. Every field is private and has a getter but no setter.
 * BaseBean supplies the base type, and the serial warning is suppressed.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;

@SuppressWarnings("serial")
public class HotTaskBean extends BaseBean {
	private int Id;
	private String Name;
	private String Desc;
	private String Img;
	private String AppUrl;
	private String AppBaginf;		// 应用包名
	/**
	 * Kept as a double here, while TaskDetailBean keeps the same reward as a String.
	 */
	private double Money;			// 奖励(毛)
	private int AppType;			// 2 用浏览器打开 AppUrl
	private int IsUsable;			// 0 可做
	private long PackSize;			// 安装包大小

	public int getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	public String getDesc() {
		return Desc;
	}
	public String getImg() {
		return Img;
	}
	public String getAppUrl() {
		return AppUrl;
	}
	public String getAppBaginf() {
		return AppBaginf;
	}
	public double getMoney() {
		return Money;
	}
	public int getAppType() {
		return AppType;
	}
	public int getIsUsable() {
		return IsUsable;
	}
	public long getPackSize() {
		return PackSize;
	}
}

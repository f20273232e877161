/*
 * Read-only record for a task's detail page, built like HotTaskBean with private fields and
 * getters only. Imgs holds all screenshots in one comma-separated string, so readers split it
 * themselves.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;

@SuppressWarnings("serial")
public class TaskDetailBean extends BaseBean {
	private int Id;
	private String Name;
	private String MainImg;
	private String Imgs;			// 截图，逗号分隔
	private String AppBaginf;		// 应用包名
	private String AppUrl;
	private int DownNums;
	/**
	 * A String here, unlike the double in HotTaskBean, so it has to be parsed before any
	 * arithmetic.
	 */
	private String Money;			// 奖励(毛)
	private long PackSize;			// 安装包大小
	private String StrConfigure;	// 任务阶段配置

	public int getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	public String getMainImg() {
		return MainImg;
	}
	public String getImgs() {
		return Imgs;
	}
	public String getAppBaginf() {
		return AppBaginf;
	}
	public String getAppUrl() {
		return AppUrl;
	}
	public int getDownNums() {
		return DownNums;
	}
	public String getMoney() {
		return Money;
	}
	public long getPackSize() {
		return PackSize;
	}
	public String getStrConfigure() {
		return StrConfigure;
	}
}

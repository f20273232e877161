/*
 * Holds three text fields, a title, a description and an image URL, with plain getters and setters
 * and no logic beyond BaseBean.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;

public class FrdBean extends BaseBean {

	private String mfsTitle;
	private String mfsDesc;
	private String mfsImgUrl;
	public String getMfsTitle() {
		return mfsTitle;
	}
	public void setMfsTitle(String mfsTitle) {
		this.mfsTitle = mfsTitle;
	}
	public String getMfsDesc() {
		return mfsDesc;
	}
	public void setMfsDesc(String mfsDesc) {
		this.mfsDesc = mfsDesc;
	}
	public String getMfsImgUrl() {
		return mfsImgUrl;
	}
	public void setMfsImgUrl(String mfsImgUrl) {
		this.mfsImgUrl = mfsImgUrl;
	}
	
	
}

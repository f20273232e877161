/*
 * Holds one task progress entry with plain accessors. It is Serializable, so it can be passed
 * wherever Java serialization is required.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;

import java.io.Serializable;

/**
 * The serial warning is suppressed and no serialVersionUID is declared, so the serialized form
 * depends on the class's current fields.
 */
@SuppressWarnings("serial")
public class TaskProBean extends BaseBean implements Serializable{

	private String content;			// 提示名称
	private String Created;
	private int Taskid;				// 任务ID
	/**
	 * Money is kept as text here, not as a double, so callers must parse it before doing any
	 * arithmetic.
	 */
	private String Money;			// 红包金额
	private int Days;
	private int state;				// 状态
	private int Userid;				// 用户ID
	
	public int getUserid() {
		return Userid;
	}
	public void setUserid(int userid) {
		Userid = userid;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getTaskid() {
		return Taskid;
	}
	public void setTaskid(int taskid) {
		Taskid = taskid;
	}
	public int getDays() {
		return Days;
	}
	public void setDays(int days) {
		Days = days;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	
	
}

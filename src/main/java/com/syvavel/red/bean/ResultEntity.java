/*
 * Wraps one page of a list reply. The rows stay as a raw Gson JsonArray, so callers convert each
 * element into their own bean type, and the four counters place the page within the whole list.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;
import com.google.gson.JsonArray;

public class ResultEntity extends BaseBean {

	/**
	 * Kept unparsed; its elements can be any JSON value, and it stays null until set.
	 */
	private JsonArray Content;
	private int RowTotal;			// 总数量
	private int PageTotal;			// 总页数
	private int PageSize;			// 每页展示数据量
	private int CurrentPage;		// 当前页
	
	public JsonArray getContent() {
		return Content;
	}
	public void setContent(JsonArray content) {
		Content = content;
	}
	public int getRowTotal() {
		return RowTotal;
	}
	public void setRowTotal(int rowTotal) {
		RowTotal = rowTotal;
	}
	public int getPageTotal() {
		return PageTotal;
	}
	public void setPageTotal(int pageTotal) {
		PageTotal = pageTotal;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public int getCurrentPage() {
		return CurrentPage;
	}
	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}
	
	
}

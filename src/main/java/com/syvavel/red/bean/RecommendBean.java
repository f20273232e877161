/*
 * Carries one recommendation entry with plain accessors: ids, name, image, template id, type, done
 * count, status, sort order, terminal type and creation time as text.
 */
package com.syvavel.red.bean;

import com.syvavel.red.main.BaseBean;

public class RecommendBean extends BaseBean {

	
	private int RecID;
	private String Name;			// 推广名称
	private String RecObject;
	private String Image;			// 推广图标
	private int ModelID;			// 推广模板ID
	private String Recommended;
	private int Type;				//推荐类型
	private int DoneNumber;			//任务完成数量
	private int RecStatus;
	private int SortOrder;			//推荐排序类型
	private int TerminalType;
	private String CreateTime;		//添加时间
	
	
	public int getDoneNumber() {
		return DoneNumber;
	}
	public void setDoneNumber(int doneNumber) {
		DoneNumber = doneNumber;
	}
	/**
	 * The accessors for RecID are named getRectID and setRectID, so callers must use those names
	 * rather than ones matching the field.
	 */
	public int getRectID() {
		return RecID;
	}
	public void setRectID(int recID) {
		RecID = recID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getRecObject() {
		return RecObject;
	}
	public void setRecObject(String recObject) {
		RecObject = recObject;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public int getRecStatus() {
		return RecStatus;
	}
	public void setRecStatus(int recStatus) {
		RecStatus = recStatus;
	}
	public int getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
	public String getRecommended() {
		return Recommended;
	}
	public void setRecommended(String recommended) {
		Recommended = recommended;
	}
	public int getModelID() {
		return ModelID;
	}
	public void setModelID(int modelID) {
		ModelID = modelID;
	}
	public int getTerminalType() {
		return TerminalType;
	}
	public void setTerminalType(int terminalType) {
		TerminalType = terminalType;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	} 
}

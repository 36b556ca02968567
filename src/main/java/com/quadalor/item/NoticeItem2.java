package com.quadalor.item;

/**
 * 通知对象：在 NoticeItem 之上加上数据库编号、时间与链接信息。messageType "0" 为未读。
 */
public class NoticeItem2 extends NoticeItem {

	public String id = ""; // 数据库 _id
	public String messageTime = "";
	public String messageLink = "";
	public String messageButtonText = "";
	public String messageLinkType = "";
}

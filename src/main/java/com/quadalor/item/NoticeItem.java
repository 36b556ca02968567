/*
 * Serializable notice message whose fields are public and also partly reachable through getters
 * and setters. Every string field defaults to "", so an unset value is empty rather than null.
 */
package com.quadalor.item;

import java.io.Serializable;

public class NoticeItem implements Serializable {

	public int actionId = 0;
	public String messageId = "";		//该消息的ID号
	public String messageBody = "";	//消息正文
	public String messageType = "";	//消息类型
	public String messageTitle = "";	//消息标题

	// 数据库编号、时间与链接信息。messageType "0" 为未读。
	public String id = ""; // 数据库 _id
	public String messageTime = "";
	public String messageLink = "";
	public String messageButtonText = "";
	public String messageLinkType = "";

	public NoticeItem(){}

	/**
	 * Fills only the five core fields. id, messageTime, messageLink, messageButtonText and
	 * messageLinkType keep their "" defaults and, having no setters, must be assigned directly.
	 */
	public NoticeItem(int actionId, String messageId, String messageBody, String messageType, String messageTitle) {

		this.actionId = actionId;
		this.messageId = messageId;
		this.messageBody = messageBody;
		this.messageType = messageType;
		this.messageTitle = messageTitle;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}

	public String getMessageBody() {
		return messageBody;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	@Override
	public String toString() {
		// Prints only the five core fields, so the database id, the time and the link data never
		// appear in this output.
		return "KcNoticeItem [action_id=" + actionId + ",messageid=" + messageId + ", messagebody=" + messageBody + ", messagetype=" + messageType
				+ ", messagetitle=" + messageTitle + "]";
	}

}

/*
 * Serializable record of one call-log entry whose fields are public, so callers read and write
 * them directly. The string fields start as "" and the timestamp starts as -999.
 */
package com.quadalor.item;

import java.io.Serializable;

/***
 * 通话记录对象
 *
 */
public class CallLogItem implements Serializable{

	public String local = "";
	public String callName = ""; //姓名
	public String callNumber = ""; //号码
	public long callTimestamp = -999; //通话日期
	
	public String callTimeLength = ""; //通话时长
	public String ctype = "";
	public int directCall = 1; // 呼叫方式
	public String callMoney = ""; // 通话费用
	
    public CallLogItem(){
    	callName = "";
    	callNumber = "";
    	callTimestamp = -999;
    	
    	callTimeLength = "";
    	callMoney = "";
    	directCall = 1;
    	local = "";
    }
   
    /**
     * callMoney and ctype are not parameters, so they keep their field initializer value of "".
     */
    public CallLogItem(String callName, String callNumber,long callTimestamp,
    		String callTimeLength, int directCall, String local){
    	this.callName = callName;
    	this.callNumber = callNumber;
    	this.callTimestamp = callTimestamp;
    	
    	this.callTimeLength = callTimeLength;
    	this.directCall = directCall;
    	this.local = local;
    }
    
    @Override
	public String toString() {  
		// The output is labelled KcCallLogItem and includes all eight fields, among them ctype and
		// callMoney, which neither constructor sets.
		return "KcCallLogItem [local="+local+", callName=" + callName + ", callNumber=" + callNumber + ", calltimestamp=" + callTimestamp  
					+ ", calltimelength=" + callTimeLength + ",  callmoney=" + callMoney + ",ctype=" + ctype + 
					", directCall=" + directCall + "]";  
	}  

}

package com.gl.softphone;

import android.os.Bundle;
import android.os.Message;

import com.quadalor.util.PhoneUtil;

/**
 * Looks up the name for the called number and stores it on the activity. It also posts the name
 * under the key "local" in message MSG_UPDATE_LOCALNUME.
 */
class LocalNameResolver implements Runnable
{
	final com.gl.softphone.IncallActivity activity;

	LocalNameResolver(com.gl.softphone.IncallActivity incallactivity)
	{
		activity = incallactivity;
	}

	@Override
	public void run()
	{
		String name = PhoneUtil.queryLocalName(activity.mCalledNumber,
				false, activity.mContext);
		activity.mlocalname = name;
		Message message = activity.mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("local", name);
		message.setData(bundle);
		message.what = activity.MSG_UPDATE_LOCALNUME;
		activity.mBaseHandler.sendMessage(message);
	}
}

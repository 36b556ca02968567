/*
 * On each broadcast, asks LocalPushManager to send its pending message, but only when the local
 * time falls inside one of two daily windows.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.connection.LocalPushManager;

import java.util.Calendar;

public class KcScreenActionReceiver extends BroadcastReceiver {
    /**
     * 判断给定时间是否在当天的特定时间段内（不含开始时刻，含结束时刻）
     *
     * @param currentTimeMillis 要判断的时间
     * @param timeSlot 时间段，形如 {"8:00", "15:00"}
     * @return 是否在时间段内
     */
    private boolean isInTimeWindow(long currentTimeMillis, String[] timeSlot) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(currentTimeMillis);
        String slotStart = timeSlot[0];
        String[] timeStart = slotStart.split(":");
        // Only the hour and minute are replaced, so the date, seconds and milliseconds still come
        // from currentTimeMillis. A malformed "H:MM" string throws NumberFormatException or an
        // index error.
        targetCalendar.clear(Calendar.HOUR_OF_DAY);
        targetCalendar.clear(Calendar.MINUTE);
        targetCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStart[0]));
        targetCalendar.set(Calendar.MINUTE, Integer.parseInt(timeStart[1]));
        long startTime = targetCalendar.getTimeInMillis();
        String slotEnd = timeSlot[1];
        String[] timeEnd = slotEnd.split(":");
        targetCalendar.clear(Calendar.HOUR_OF_DAY);
        targetCalendar.clear(Calendar.MINUTE);
        targetCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeEnd[0]));
        targetCalendar.set(Calendar.MINUTE, Integer.parseInt(timeEnd[1]));
        long endTime = targetCalendar.getTimeInMillis();
        // Because the seconds carry over, a time of 14:30:12 gives bounds of 08:00:12 and
        // 15:00:12, so the result is true. At 08:00:40 the start equals the current time, so the
        // result is false. At 15:00:40 the result is still true, and at 15:01:00 it is false.
        return (startTime < currentTimeMillis) && (currentTimeMillis <= endTime);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	//处于8:00-15:00 或 17:00-23:00 之间时发送
        if (isInTimeWindow(System.currentTimeMillis(), new String[]{"8:00", "15:00"})
                || isInTimeWindow(System.currentTimeMillis(), new String[]{"17:00", "23:00"})) {
            LocalPushManager.getInstance(context).sendPendingMessage(context);
        }
    }
}

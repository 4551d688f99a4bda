/*
 * Schedules and cancels broadcast alarms through the system AlarmManager, each identified by its
 * request code and intent. The one-shot method targets the receiver class it is given, while the
 * repeat and cancel methods build an intent carrying the OnlineBroadcastReceiver action.
 */
package com.example.android.lschatting.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerUtil {

    /**
     * 定时广播间隔30秒
     */
    public static final long INTERVALMILLIS = 30000L;

    /**
     * 获取AlarmManager系统服务
     */
    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 一次性定时广播
     * @param context 上下文
     * @param requestCode 请求码
     * @param type 闹钟类型
     * @param time 定时时间(毫秒)
     */
    public static void sendAlarmBroadcast(Context context, int requestCode, int type, long time, Class cls) {
        AlarmManager alarmManager = getAlarmManager(context);
        Intent intent = new Intent(context, cls);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and a
        // matching intent before creating this one. Scheduling again with the same code therefore
        // replaces the earlier alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // A window length of 0 asks for delivery exactly at time, which is read in the clock
        // selected by type.
        alarmManager.setWindow(type, time, 0, pi);
    }

    /**
     * 取消定时广播
     * @param context 上下文
     * @param requestCode 与创建时提供的请求码相同
     */
    public static void cancelAlarmBroadcast(Context context, int requestCode) {
        AlarmManager alarmManager = getAlarmManager(context);
        Intent intent = new Intent("com.example.android.lschatting.OnlineBroadcastReceiver");
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // AlarmManager.cancel matches by request code and Intent.filterEquals, which ignores
        // extras. It therefore also covers alarms set by sendRepeatAlarmBroadcast with the same
        // code.
        alarmManager.cancel(pi);
    }

    /**
     * 重复定时广播
     * @param context 上下文
     * @param requestCode 请求码
     * @param type 闹钟类型
     * @param time 定时时间
     * @param intervalTime 间隔时间
     */
    public static void sendRepeatAlarmBroadcast(Context context, int requestCode, int type, long time, long intervalTime) {
        AlarmManager alarmManager = getAlarmManager(context);
        Intent intent = new Intent("com.example.android.lschatting.OnlineBroadcastReceiver");
        intent.putExtra("repeat", true);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // setWindow delivers once, inside a window that opens at time + intervalTime and lasts
        // intervalTime. For start T and INTERVALMILLIS, the broadcast arrives between T+30000 and
        // T+60000 ms.
        alarmManager.setWindow(type, time + intervalTime, intervalTime, pi);
    }

}

package com.elmeria.asus.autosilent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.elmeria.asus.autosilent.CalCulatePrayerTime.TakeTime;

import java.util.Calendar;

/**
 * Daily broadcast set by the settings screen. It refreshes today's times and, for each prayer,
 * schedules MyReceiver at the start of the silent window (the "mode" extra) and at its end
 * ("previous"), the same windows ViewTimeSpan shows.
 */
public class UpdatePrayerTimeReciever extends BroadcastReceiver {

    /**
     * Cursor columns of fajr, zuhr, asr, maghrib and isha.
     */
    private static final int[] timeColumns={1,3,4,5,6};

    @Override
    public void onReceive(Context context, Intent intent) {
        schedule(context,intent.getStringExtra("mode"),
                Calendar.getInstance().get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY);
    }

    /**
     * Today's windows, with Friday's Zuhr rule when friday is set.
     */
    void schedule(Context context,String mode,boolean friday) {
        // Stores today's computed times in DatabaseManagement when a location is known.
        new TakeTime(context);

        SharedPreferences sharedPreferences=context.getSharedPreferences(context.getString(R.string.sharedpreferenceName),Context.MODE_PRIVATE);
        boolean useManualTime=sharedPreferences.getBoolean("ManualTime",false);
        Cursor cursor;
        if(useManualTime){
            PrayerTimeDatabase prayerTimeDatabase=PrayerTimeDatabase.getInstance(context);
            prayerTimeDatabase.open();
            cursor=prayerTimeDatabase.getData();
        }
        else{
            cursor=new DatabaseManagement(context).getData();
        }

        int[] increase={ViewTimeSpan.fajrIncrease,ViewTimeSpan.zohurIncrease,ViewTimeSpan.asrIncrease,
                ViewTimeSpan.magRibIncrease,ViewTimeSpan.eshaIncrease};
        int[] range=getTimeRange(context);
        // On Friday the Zuhr window starts 20 minutes earlier and lasts 25 minutes longer.
        if(friday){
            increase[1]-=20;
            range[1]+=25;
        }

        // One row is expected; as in the other readers, the last row wins.
        if(cursor.moveToLast()){
            for(int i=0;i<5;i++){
                String[] time=cursor.getString(timeColumns[i]).split(":");
                int minutes=Integer.parseInt(time[0])*60+Integer.parseInt(time[1]);
                // Manual times start 10 minutes before the stored time.
                int start=useManualTime? minutes-10 : minutes+increase[i];
                // Request codes 0-4 for the starts and 10-14 for the ends, as in Check.setAlarm.
                setAlarm(context,i,start,0,mode);
                setAlarm(context,i+10,start,range[i],"previous");
            }
        }
        cursor.close();
    }

    /**
     * Window lengths in minutes from PrayerTimeRange columns 1-5, or ViewTimeSpan's defaults when
     * no row is stored.
     */
    private int[] getTimeRange(Context context){
        int[] range={25,30,25,25,30};
        PrayerTimeRange prayerTimeRange=PrayerTimeRange.getInstance(context);
        prayerTimeRange.open();
        Cursor cursor=prayerTimeRange.getData();
        if(cursor.moveToLast()){
            for(int i=0;i<5;i++)
                range[i]=Integer.parseInt(cursor.getString(i+1));
        }
        cursor.close();
        return range;
    }

    /**
     * Sends mode to MyReceiver length minutes after a window's start, given in minutes past
     * today's midnight. When that start has passed, the whole window moves a day later, so an end
     * never comes before its own start.
     */
    private void setAlarm(Context context,int requestCode,int start,int length,String mode){
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        calendar.add(Calendar.MINUTE,start);
        long time=calendar.getTimeInMillis();
        if(System.currentTimeMillis()>time)
            time=time+AlarmManager.INTERVAL_DAY;
        time+=length*60000L;

        Intent intent=new Intent(context,MyReceiver.class);
        intent.putExtra("mode",mode);
        PendingIntent pendingIntent=PendingIntent.getBroadcast(context,requestCode,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,time,pendingIntent);
    }

}

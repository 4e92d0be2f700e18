package com.component.flexible.island.model;

/**
 * One row of the "clocks" table: the time as "H:mm", the repeat rule (每天 or 仅一次), the on/off
 * state (1 or 0) and whether it vibrates (是 or 否).
 */
public class ClockBean {
    /**
     * The same id ClockService uses as the PendingIntent request code.
     */
    private int id;
    private String time;
    private String repeat;
    private int isSwitchOn;
    private String ifVibrate;
    private String createTime;

    public ClockBean(int id, String time, String repeat, int isSwitchOn, String ifVibrate, String createTime) {
        this.id = id;
        this.time = time;
        this.repeat = repeat;
        this.isSwitchOn = isSwitchOn;
        this.ifVibrate = ifVibrate;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    /**
     * ClockService splits this on ':' to set the alarm, e.g. "7:05" gives 7 and 5.
     */
    public String getTime() {
        return time;
    }

    public String getRepeat() {
        return repeat;
    }

    /**
     * 1 is on and 0 is off. ClockAdapter and ClockService treat only 1 as on.
     */
    public int getIsSwitchOn() {
        return isSwitchOn;
    }

    public String getIfVibrate() {
        return ifVibrate;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "ClockBean{id=" + id + ", time='" + time + "', repeat='" + repeat + "', isSwitchOn=" + isSwitchOn
                + ", ifVibrate='" + ifVibrate + "', createTime='" + createTime + "'}";
    }
}

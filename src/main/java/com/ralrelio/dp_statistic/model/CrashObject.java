/*
 * Holds one crash report as public fields, mostly strings, covering device and system details,
 * battery, memory and disk readings, app version and the crash's type, name, reason and stack;
 * only online is an int and is_debug a boolean.
 */
package com.ralrelio.dp_statistic.model;

public class CrashObject {
    public String crash_level;

    public String channel;
    public String os;                //  系统类别
    public String os_version;        //  操作系统版本
    public String device;            //  设备型号
    public String resolution;        //  应用分辨率
    public String manufacture;       //  手机制造商
    public int online;
    public String bat_current;       //  当前电量值
    public String cpu;               //  CPU型号
    public String crash_type;        //  异常类型
    public String app_version;       //  app版本
    public String crash_time;
    public String crash_md5;
    public String ram_current;       //  当前内存
    public String ram_total;         //  总内存
    public String disk_total;
    public boolean is_debug;
    public String root;
    public String user_id;

    public String disk_current;
    public String crash_name;        //  异常名称
    public String crash_reason;      //  异常原因
    public String crash_stack;
    public String watch_key;
    public String orientation;       //  app横排还是竖排
    public String background;        //  app在前台还是后台

    /**
     * Turns a text flag into 0 or 1. Only the exact, case-sensitive string "true" gives 1, so
     * null, "TRUE" or "1" all give 0.
     */
    public static int StringToBooleanInt(String status) {
        if (status == null) return 0;
        return status.equals("true") ? 1 : 0;
    }
}

/*
 * Orders job logs by END_TIME, latest first, despite the start_time variable names. Both strings
 * are parsed through LogUtil.getCalendarFromStr2 and compared as Dates, giving -1 when the first
 * is later, 1 when it is earlier and 0 when they are equal. A null or empty end time sorts after
 * any present one, and two missing ones compare equal.
 */
package base.task.monitor.log.comparators;

import base.task.monitor.log.util.LogUtil;
import base.task.monitor.log.vo.JobLogVO;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * <p>Description:作业日志作业结束时间排序 </p>
 */
public class JobLogJobEndTimeComparator implements Comparator{

    public int compare(Object arg0, Object arg1) {
        int value = 0;
        JobLogVO vo1 = (JobLogVO)arg0;
        JobLogVO vo2 = (JobLogVO)arg1;
        String start_time_01 = vo1.getEND_TIME();
        String start_time_02 = vo2.getEND_TIME();
        if (start_time_01!=null && !"".equals(start_time_01)){
            if (start_time_02!=null && !"".equals(start_time_02)){

            LogUtil lu = new LogUtil();
            Calendar cal_s_t_01 = lu.getCalendarFromStr2(start_time_01);
            Calendar cal_s_t_02 = lu.getCalendarFromStr2(start_time_02);
            Date date_s_t_01 = cal_s_t_01.getTime();
            Date date_s_t_02 = cal_s_t_02.getTime();

            // For example, if vo1 ended an hour after vo2, the result is -1 and vo1 is listed
            // first.
            if (date_s_t_01.after(date_s_t_02)){
                value = -1;
            }else if (date_s_t_01.equals(date_s_t_02)){
                value = 0;
            }else if (date_s_t_01.before(date_s_t_02)){
                value = 1;
            }

            }else { //start_time_02为null时的结果
                value = -1;
            }
        }else {
            //start_time_01为null时的结果
            value = (start_time_02!=null && !"".equals(start_time_02)) ? 1 : 0;
        }
        return value;
    }
}

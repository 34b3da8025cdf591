/*
 * Orders task logs by END_TIME, latest first, despite the start_time variable names;
 * TaskLogListServlet applies it last, so it sets the primary order. Both strings are parsed via
 * LogUtil.getCalendarFromStr2 and compared as Dates, giving -1, 0 or 1. A null or empty end time
 * sorts after a present one, and two missing times compare equal.
 */
package base.task.monitor.log.comparators;

import base.task.monitor.log.util.LogUtil;
import base.task.monitor.log.vo.TaskLogVO;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * <p>Description:任务满足筛选条件的排序 结束时间</p>
 */
public class TaskLogTaskEndTimeComparator implements Comparator{

    public TaskLogTaskEndTimeComparator() {
    }

    public int compare(Object arg0, Object arg1) {
        int value = 0;
        TaskLogVO vo1 = (TaskLogVO)arg0;
        TaskLogVO vo2 = (TaskLogVO)arg1;
        String start_time_01 = vo1.getEND_TIME();
        String start_time_02 = vo2.getEND_TIME();
        // The LogUtil is created on every call but only used when both end times are present.
        LogUtil lu = new LogUtil();
        if (start_time_01 != null && !"".equals(start_time_01)){
            if (start_time_02 !=null && !"".equals(start_time_02)){
                Calendar cal_s_t_01 = lu.getCalendarFromStr2(start_time_01);
                Calendar cal_s_t_02 = lu.getCalendarFromStr2(start_time_02);
                Date date_s_t_01 = cal_s_t_01.getTime();
                Date date_s_t_02 = cal_s_t_02.getTime();

                if (date_s_t_01.after(date_s_t_02)){
                    value = -1;
                }else if (date_s_t_01.equals(date_s_t_02)){
                    value = 0;
                }else if (date_s_t_01.before(date_s_t_02)){
                    value = 1;
                }
            }else{ //start_time_02为null时的指定返回
                value = -1;
            }
        }else if (start_time_02 != null && !"".equals(start_time_02)){ //start_time_01为null时的指定返回
            value = 1;
        }
        return value;
    }
}

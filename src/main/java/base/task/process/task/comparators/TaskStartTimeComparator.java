/*
 * Orders TaskVo objects by start time with the earliest first, for use in sorting task lists.
 */
package base.task.process.task.comparators;

import base.task.resource.task.vo.TaskVo;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * 任务下次执行时间比较器
 */
public class TaskStartTimeComparator implements Comparator {

	/**
	 * 比较两个任务的执行时间
	 * @param arg0 Object
	 * @param arg1 Object
	 * @return int
	 */
	public int compare(Object arg0, Object arg1) {

		int value = 0;

        TaskVo vo1 = (TaskVo)arg0;
        TaskVo vo2 = (TaskVo)arg1;
        Calendar cal_s_t_01 = vo1.getStart_time();
        Calendar cal_s_t_02 = vo2.getStart_time();

        // Start times are compared as Dates. A null start Calendar throws NullPointerException
        // here.
        Date date_s_t_01 = cal_s_t_01.getTime();
        Date date_s_t_02 = cal_s_t_02.getTime();

 			// Of the three branches, exactly one matches, so value stays 0 only when the two
 			// instants are equal.
 			if(date_s_t_01.after(date_s_t_02)){
 				value = 1;
 			}else if(date_s_t_01.equals(date_s_t_02)){
				value = 0;
			}else if(date_s_t_01.before(date_s_t_02)){
				value = -1;
			}

		return value;
    }
}

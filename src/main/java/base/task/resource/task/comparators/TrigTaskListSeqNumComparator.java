/*
 * Orders TaskTrigVo objects by ascending seq_num; any other argument type fails the cast with
 * ClassCastException.
 */
package base.task.resource.task.comparators;

import base.task.resource.task.vo.TaskTrigVo;

import java.util.Comparator;

/**
 * 描述：被触发任务顺序排序类
 */
public class TrigTaskListSeqNumComparator implements Comparator {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object arg0, Object arg1) {
		int value=0;
		
		TaskTrigVo obj0=(TaskTrigVo)arg0;
		
		TaskTrigVo obj1=(TaskTrigVo)arg1;
		
		int objSeq0=obj0.getSeq_num();
		
		int objSeq1=obj1.getSeq_num();
		
		// Comparing instead of subtracting keeps extreme ints from overflowing; seq 2 against 5
		// returns -1, and equal numbers return 0, leaving order to the sort.
		if(objSeq0>objSeq1){
			value=1;
		}else if(objSeq0<objSeq1){
			value=-1;
		}
		
		return value;
	}

}

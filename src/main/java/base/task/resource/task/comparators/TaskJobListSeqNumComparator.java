/*
 * Orders TaskJobVo objects by ascending seq_num; both arguments must be TaskJobVo or the casts
 * throw ClassCastException.
 */
package base.task.resource.task.comparators;

import base.task.resource.task.vo.TaskJobVo;

import java.util.Comparator;

/**
 * 描述：任务的作业列表排序比较器
 */
public class TaskJobListSeqNumComparator implements Comparator {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object arg0, Object arg1) {
		
		int value=0;
		
		TaskJobVo obj0=(TaskJobVo)arg0;
		
		TaskJobVo obj1=(TaskJobVo)arg1;
		
		int objSeq0=obj0.getSeq_num();
		
		int objSeq1=obj1.getSeq_num();
		
		// Explicit comparisons avoid the overflow that subtracting two ints can give; for seq 3
		// against 1 this returns 1, so 1 sorts first, and equal numbers give 0.
		if(objSeq0>objSeq1){
			value=1;
		}else if(objSeq0<objSeq1){
			value=-1;
		}
		
		return value;
	}

}

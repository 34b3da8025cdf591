package base.task.base.dict;

/**
 * All values are strings, and "1" means something different in each group, so the group comes from
 * context.
 */
public interface ITaskConstants {
    // 操作命令类型
    String NO_OPERATION = "0";// 无效
    String RUN_OPERATION = "1";// 运行
    String STOP_RUN_OPERATION = "2";// 停止运行到等待状态
    String STOP_WAIT_OPERATION = "3";// 等待到停止
    String RESET_OPERATION = "4";// 复位处于停止状态的任务
    String SET_PRODUCT_OPERATION = "5";// 设置产品Id
    //运行状态
    String RUNNING_STATUS = "1";// 运行中
    String WAITING_STATUS = "2";// 等待中、停止状态
    String PAUSE_STATUS = "3";// 暂停
    //数据交换方式
    String DATA_MAKE = "0";//数据制备
    String LOCAL_DATA_EXCHANGE = "1";
    String REMOTE_DATA_EXCHANGE = "2";

}

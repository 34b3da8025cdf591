/*
 * Loads thread-pool and worker sizing limits from the "thread" resource bundle into public static
 * fields once, when the class is initialised. Each key is read and parsed on its own, so a missing
 * or non-numeric entry falls back to its own default without affecting the others. If the bundle
 * itself is missing, every field takes its default.
 */
package base.task.process.task;

import com.hx.log.Log;
import com.hx.log.LogFactory;

import java.util.ResourceBundle;

/**
 * 读取系统参数
 */
public class ThreadConfig {

    /**
     * Base name given to ResourceBundle.getBundle, so the lookup on the classpath is for a bundle
     * such as thread.properties or a locale variant of it.
     */
    private static final String PROPERTIES_FILE = "thread";

    /** 最大任务的工作数量 */
    public static int MAX_TASK_WORKER;

    /** 最小任务的工作数量 */
    public static int MIN_TASK_WORKER;

    /** 最大的线程数。 */
    public static int MAX_THREAD_NUM;

    /** 允许最大的空闲线程数 */
    public static int MAX_SPARE_THREADS;

    /** 允许最小的空闲线程数 */
    public static int MIN_SPARE_THREADS;

    /** 线程等待时间 */
    public static int THREAD_WAIT;
    
    static {
        // Runs when the class is first initialised, so the fields are filled before other code
        // reads them; until then they hold 0.
        readSystemParas();
    }
    
    /**
     * It is protected and the fields are not final, so it can be called again to reload the
     * values. Each call assigns all six fields, either from the bundle or from defaults.
     */
    protected static void readSystemParas() {
        Log log = LogFactory.getLog(ThreadConfig.class);
        try {
            // If the bundle itself cannot be found, the outer catch is reached before any default
            // is assigned, so that catch assigns every default itself.
            ResourceBundle resources = ResourceBundle.getBundle(PROPERTIES_FILE);
            try {
                String str_MAX_TASK_WORKER = resources.getString("MAX_TASK_WORKER");
                // A missing key raises MissingResourceException, and a value that is not a plain
                // integer, for example "30 " with a trailing space or "abc", raises
                // NumberFormatException. Both are caught below.
                MAX_TASK_WORKER = Integer.parseInt(str_MAX_TASK_WORKER);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("读取MAX_TASK_WORKER参数出错！", e);
                // The default is used only for this key; values already read for other keys are
                // kept.
                MAX_TASK_WORKER = 30;
            }
            try {
                String str_MIN_TASK_WORKER = resources.getString("MIN_TASK_WORKER");
                MIN_TASK_WORKER = Integer.parseInt(str_MIN_TASK_WORKER);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("读取MIN_TASK_WORKER参数出错！", e);
                MIN_TASK_WORKER = 3;
            }
            try {
                String str_MAX_THREAD_NUM = resources.getString("MAX_THREAD_NUM");
                MAX_THREAD_NUM = Integer.parseInt(str_MAX_THREAD_NUM);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("读取MAX_THREAD_NUM参数出错！", e);
                MAX_THREAD_NUM = 200;
            }
            try {
                String str_MAX_SPARE_THREADS = resources.getString("MAX_SPARE_THREADS");
                MAX_SPARE_THREADS = Integer.parseInt(str_MAX_SPARE_THREADS);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("读取MAX_SPARE_THREADS参数出错！", e);
                MAX_SPARE_THREADS = 50;
            }
            try {
                String str_MIN_SPARE_THREADS = resources.getString("MIN_SPARE_THREADS");
                MIN_SPARE_THREADS = Integer.parseInt(str_MIN_SPARE_THREADS);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("读取MIN_SPARE_THREADS参数出错！", e);
                MIN_SPARE_THREADS = 5;
            }
            try {
                String str_THREAD_WAIT = resources.getString("THREAD_WAIT");
                THREAD_WAIT = Integer.parseInt(str_THREAD_WAIT);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("读取THREAD_WAIT参数出错！", e);
                THREAD_WAIT = 60000;
            }
        } catch (Exception e) {
            log.error("[ERROR] 读取Thread参数配置文件错误");
            System.err.println("[ERROR] 读取Thread参数配置文件错误");
            e.printStackTrace();
            // These are the same defaults as in the per-key catches above, so a change to one set
            // should be made to the other as well.
            MAX_TASK_WORKER = 30;
            MIN_TASK_WORKER = 3;
            MAX_THREAD_NUM = 200;
            MAX_SPARE_THREADS = 50;
            MIN_SPARE_THREADS = 5;
            THREAD_WAIT = 60000;
        }
    }
}

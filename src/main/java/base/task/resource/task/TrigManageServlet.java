/*
 * Manages a task's prerequisite (trigger) tasks. The way parameter selects an action: Show loads
 * the task's name and status, Add and Modify write a TaskTrigVo, Delete removes one, and UpJobSeq
 * and DownJobSeq swap a trigger's sequence number with its neighbour. Whatever the action, the
 * servlet then rebuilds the page data: a map of every task id to its name, the task's sorted
 * triggers whose prerequisite still exists, and the status-1 tasks that may still be added. These
 * are forwarded to /rwgl/task/TrigManage.jsp, and any exception goes to /error/CustomErr.jsp.
 */
package base.task.resource.task;

import base.resource.service.task.interfaces.ITaskService;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.tasktrig.interfaces.ITaskTrigService;
import base.resource.service.tasktrig.interfaces.TaskTrigServiceFactory;
import base.task.base.conf.SystemConfig;
import base.task.base.servlet.BaseServlet;
import base.task.resource.task.comparators.TrigTaskListSeqNumComparator;
import base.task.resource.task.vo.TaskTrigVo;
import base.task.resource.task.vo.TaskVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * <p>Description: 任务关联的前置任务的管理页面</p>
 *
 */

public class TrigManageServlet extends BaseServlet{

    //declare logger
    private static Log log = LogFactory.getLog(TrigManageServlet.class);

    public TrigManageServlet() {
    }


    /**
     * Process an HTTP request and create the corresponding HTTP
     * response (or forward to another JSP/Servlet component that
     * will create the response) to complete processing
     *
     * @param httpServletRequest The servlet request we are processing
     * @param httpServletResponse The servlet response we are creating
     */

    public void performTask(HttpServletRequest httpServletRequest,
                            HttpServletResponse httpServletResponse) throws Exception {

        //获得目录的层数。
        String CATALOG = getParameter(httpServletRequest, "CATALOG", true, true, false, "0");
        //TASK的ID
        String ID = getParameter(httpServletRequest, "ID", true, true, false, "");
        //进行的方式
        String way = getParameter(httpServletRequest, "way", true, true, false, "").trim();

        // These empty-string defaults are what the page receives for the fields a Show request
        // does not read.
        String TASK_NAME = "";
        String TRIG_TASK_ID = "";
        String TRIG_TYPE = "";
        String TRIG_CONSTRAINT = "";
        String TRIG_TIME = "";
        String SEQ_NUM = "";
        String taskState = "";

        //被触发任务的ID
        TRIG_TASK_ID = getParameter(httpServletRequest, "TRIG_TASK_ID", true, true, false, "");

        // Show reads only CATALOG, ID, way and TRIG_TASK_ID; every other action also reads the
        // trigger fields.
        if (!way.equals("Show")) {
            //TASK的名字
            TASK_NAME = getParameter(httpServletRequest, "TASK_NAME", true, true, false, "");
            //触发前置
            TRIG_TYPE = getParameter(httpServletRequest, "TRIG_TYPE", true, true, false, "");
            //触发条件
            TRIG_CONSTRAINT = getParameter(httpServletRequest, "CONSTRAINT", true, true, false, "");
            TRIG_TIME = getParameter(httpServletRequest, "TRIG_TIME", true, true, false, "");
            SEQ_NUM = getParameter(httpServletRequest, "SEQ_NUM", true, true, false, "");
        }

        // For these four actions the trigger id comes from TRIG_ID and replaces the TRIG_TASK_ID
        // read above.
        if (way.equalsIgnoreCase("Delete")) {
            TRIG_TASK_ID = getParameter(httpServletRequest, "TRIG_ID", true, true, false, "");
        } else if (way.equalsIgnoreCase("Modify")) {
            TRIG_TASK_ID = getParameter(httpServletRequest, "TRIG_ID", true, true, false, "");
        } else if (way.equalsIgnoreCase("UpJobSeq")) {
            TRIG_TASK_ID = getParameter(httpServletRequest, "TRIG_ID", true, true, false, "");
        } else if (way.equalsIgnoreCase("DownJobSeq")){
            TRIG_TASK_ID = getParameter(httpServletRequest, "TRIG_ID", true, true, false, "");
        }

        ArrayList tasks = new ArrayList();
        ITaskService taskService = TaskServiceFactory.getInstance(SystemConfig.DBTYPE);
        ITaskTrigService taskTrigService = TaskTrigServiceFactory.getInstance(SystemConfig.DBTYPE);
        List trigTasks = new ArrayList();
        Hashtable taskListHashTable = new Hashtable();

        try {
            // Show, Add and Modify are matched case-sensitively below, while Delete, UpJobSeq and
            // DownJobSeq ignore case. An unmatched way performs no write and only rebuilds the
            // lists.
            if (way.equals("Show")) {
                //获得任务的名字和状态
                TaskVo taskvo = new TaskVo();
                taskvo.setId(ID);
                // If findVo returns null, the getter call throws and the catch forwards to the
                // error page.
                TaskVo task = (TaskVo) taskService.findVo(taskvo);
                TASK_NAME = task.getTask_name();
                taskState = task.getStatus();
            } else if (way.equals("Add")) {
                //添加前置任务
                TaskTrigVo newVo = new TaskTrigVo();
                newVo.setTask_id(ID);
                newVo.setTrig_task_id(TRIG_TASK_ID);
                // An empty or non-numeric SEQ_NUM makes the Integer constructor throw, which the
                // catch turns into the error page.
                newVo.setSeq_num(new Integer(SEQ_NUM));
                newVo.setTrig_constraint(TRIG_CONSTRAINT);
                newVo.setTrig_time(TRIG_TIME);
                newVo.setTrig_type(TRIG_TYPE);
                taskTrigService.add(newVo);
            } else if (way.equals("Modify")) {
                //修改前置任务
                TaskTrigVo modVo = new TaskTrigVo();
                modVo.setTask_id(ID);
                modVo.setTrig_task_id(TRIG_TASK_ID);
                modVo.setTrig_constraint(TRIG_CONSTRAINT);
                modVo.setTrig_time(TRIG_TIME);
                modVo.setTrig_type(TRIG_TYPE);
                taskTrigService.save(modVo);
            } else if (way.equalsIgnoreCase("Delete")) {
                //删除前置任务
                TaskTrigVo delVo = new TaskTrigVo();
                delVo.setTask_id(ID);
                delVo.setTrig_task_id(TRIG_TASK_ID);
                taskTrigService.del(delVo);
            } else if (way.equalsIgnoreCase("UpJobSeq")) {
                //更改前置任务的顺序号
                TaskTrigVo upVo = new TaskTrigVo();
                upVo.setTask_id(ID);
                // This swaps the trigger upward. With SEQ_NUM 3, the trigger at 2 is found first
                // and set to 3, then this trigger is set to 2. The neighbour is looked up before
                // either save, while only it holds that number.
                upVo.setSeq_num((Integer.parseInt(SEQ_NUM) - 1));
                TaskTrigVo upTempVo = new TaskTrigVo();
                // If findVo returns null for the neighbouring number, for example when SEQ_NUM 1
                // moves up, the next line throws and the error page is shown.
                upTempVo = (TaskTrigVo) taskTrigService.findVo(upVo);

                upTempVo.setSeq_num(Integer.parseInt(SEQ_NUM));
                taskTrigService.saveSeqNum(upTempVo);

                TaskTrigVo finalUpVo = new TaskTrigVo();
                finalUpVo.setTask_id(ID);
                finalUpVo.setTrig_task_id(TRIG_TASK_ID);
                finalUpVo.setSeq_num((Integer.parseInt(SEQ_NUM) - 1));
                taskTrigService.saveSeqNum(finalUpVo);
            } else if (way.equalsIgnoreCase("DownJobSeq")) {
                TaskTrigVo upVo = new TaskTrigVo();
                upVo.setTask_id(ID);
                // This mirrors UpJobSeq: with SEQ_NUM 3, the trigger at 4 becomes 3 and this
                // trigger becomes 4.
                upVo.setSeq_num((Integer.parseInt(SEQ_NUM) + 1));
                TaskTrigVo upTempVo = new TaskTrigVo();
                upTempVo = (TaskTrigVo) taskTrigService.findVo(upVo);

                upTempVo.setSeq_num(Integer.parseInt(SEQ_NUM));
                taskTrigService.saveSeqNum(upTempVo);

                TaskTrigVo finalUpVo = new TaskTrigVo();
                finalUpVo.setTask_id(ID);
                finalUpVo.setTrig_task_id(TRIG_TASK_ID);
                finalUpVo.setSeq_num((Integer.parseInt(SEQ_NUM) + 1));
                taskTrigService.saveSeqNum(finalUpVo);
            }

            //获得所有的任务
            List taskList = new ArrayList();
            TaskVo taskVo = new TaskVo();
            // An empty TaskVo is used as the filter. Its results fill taskListHashTable with id to
            // name, which is used both to validate triggers and by the page to show names.
            taskList = taskService.find(taskVo);
			//获得所有的TASK的名字列表
            for (int i = 0; i < taskList.size(); i++) {
                TaskVo mpvo = (TaskVo) taskList.get(i);
                taskListHashTable.put(mpvo.getId(), mpvo.getTask_name());
            }

            //下面的内容为获得所有的前置任务并去掉那些无效的任务。
            List taskTrigList = new ArrayList();
            TaskTrigVo ttvo = new TaskTrigVo();
            ttvo.setTask_id(ID);
            taskTrigList = taskTrigService.find(ttvo);          

            // A trigger is kept only when its prerequisite id is a key in taskListHashTable, so
            // links to tasks missing from that list are dropped from the display.
            for (int i = 0; i < taskTrigList.size(); i++) {
                TaskTrigVo tempttvo = (TaskTrigVo) taskTrigList.get(i);
                String trig_task_id = tempttvo.getTrig_task_id();
                if (taskListHashTable.get(trig_task_id) != null) {
                    //读取有效的前置任务。
                    trigTasks.add(tempttvo);
                }
            }

            //对该任务的前置任务列表进行排序。
            Hashtable trigTaskHashTable = new Hashtable();
            // This table is keyed by prerequisite id and serves as the set of tasks already
            // linked, used for the exclusion below.
            for (int i = 0; i < trigTasks.size(); i++) {
                TaskTrigVo mpttvo = (TaskTrigVo) trigTasks.get(i);
                trigTaskHashTable.put(mpttvo.getTrig_task_id(), mpttvo.getTask_id());
            }
            TrigTaskListSeqNumComparator c = new TrigTaskListSeqNumComparator();
            Collections.sort(trigTasks, c);

            //下面内容为获得除被触发任务的可前置任务（来自具有生产状态的任务并且被触发任务本身不应该出现在可前置任务中）
            List tasksList = new ArrayList();
            TaskVo task = new TaskVo();
            // Candidates are tasks with status 1, minus the task itself and any task already a
            // prerequisite. For example, with ID A and existing trigger B, a status-1 list of A, B
            // and C leaves only C.
            task.setStatus("1");
            // The cast requires the service to return an ArrayList; otherwise the
            // ClassCastException goes to the catch.
            tasksList = (ArrayList) taskService.find(task);
            for (int i = 0; i < tasksList.size(); i++) {
                TaskVo temptvo = (TaskVo) tasksList.get(i);
                String task_id = temptvo.getId();
                if (!(task_id.equals(ID)) && (trigTaskHashTable.get(task_id) == null)) {
                    tasks.add(temptvo);
                }
            }
            log.debug("1-----" + String.valueOf(tasks.size()));
        } catch (java.lang.Exception cfmfe) {
            cfmfe.printStackTrace();
            httpServletRequest.setAttribute("CustomErr", cfmfe.getMessage());
            this.forward(httpServletRequest, httpServletResponse, "/error/CustomErr.jsp");
            return;
        }
        // Every action falls through to this same page, so after Add, Modify, Delete or a move the
        // refreshed lists are shown without a redirect.
        httpServletRequest.setAttribute("ID", ID);
        httpServletRequest.setAttribute("TASK_NAME", TASK_NAME);
        httpServletRequest.setAttribute("trigTasks", trigTasks);
        httpServletRequest.setAttribute("TRIG_TASK_ID", TRIG_TASK_ID);
        httpServletRequest.setAttribute("tasks", tasks);
        httpServletRequest.setAttribute("CATALOG", CATALOG);
        httpServletRequest.setAttribute("taskState", taskState);
        httpServletRequest.setAttribute("taskListHashTable", taskListHashTable);

        this.forward(httpServletRequest, httpServletResponse, "/rwgl/task/TrigManage.jsp");
  }
}

/*
 * Sets up the task home when the servlet starts. It resolves the home directory from the "task"
 * init parameter and creates the working directories. For each configured XML path whose file is
 * missing, it gets the matching service from its factory for SystemConfig.DBTYPE and calls
 * createXmlFile. All the work happens in init, and performTask is empty, so requests that reach
 * this servlet produce no output. An I/O failure on the home path becomes a ServletException, and
 * any other failure becomes an UnavailableException; either one stops start-up at that point.
 */
package base.task.base.servlet;

import base.resource.service.adapter.interfaces.AdapterServiceFactory;
import base.resource.service.application.interfaces.ApplicationServiceFactory;
import base.resource.service.datasource.interfaces.DataSourceServiceFactory;
import base.resource.service.datasourcetype.interfaces.DataSourceTypeServiceFactory;
import base.resource.service.group.interfaces.JobGroupServiceFactory;
import base.resource.service.job.interfaces.JobServiceFactory;
import base.resource.service.joblog.JobLogService;
import base.resource.service.joblog.interfaces.JobLogServiceFactory;
import base.resource.service.parameter.interfaces.ParameterServiceFactory;
import base.resource.service.task.interfaces.TaskServiceFactory;
import base.resource.service.taskjob.interfaces.TaskJobServiceFactory;
import base.resource.service.tasklog.TaskLogService;
import base.resource.service.tasklog.interfaces.TaskLogServiceFactory;
import base.resource.service.tasktrig.interfaces.TaskTrigServiceFactory;
import base.resource.util.GlobalConfig;
import base.task.base.conf.SystemConfig;
import base.task.base.service.interfaces.IBaseService;

import com.hx.util.Globals;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseInitServlet extends BaseServlet {
	/**
	 * super.init must run first so the config is stored and getServletConfig works for the
	 * inherited helpers.
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);

		try {

			// A missing or empty "task" parameter falls back to "/TASKMTS". getCanonicalPath may
			// throw IOException, which lands in the first catch block.
			String home = config.getInitParameter("task");
			if (home == null || home.equals("")) {
				home = "/TASKMTS";
			}
			Globals.hxTaskHome = new File(home)
					.getCanonicalPath();
			String jobLibPath = GlobalConfig.CUSTOMJOBJARPATH;

			// Builds "<home>/Task/" with the platform separator; for example, home /TASKMTS gives
			// "/TASKMTS/Task/" on Unix.
			String taskXMLFilePath = new StringBuffer(
					String.valueOf(Globals.hxTaskHome)).append(File.separator)
					.append("Task").append(File.separator)
					.toString();

			File taskXMLFileFolder = new File(taskXMLFilePath);

			// The boolean result of mkdirs is ignored, so a directory that cannot be created is
			// not reported here.
			if (!taskXMLFileFolder.isDirectory()) {
				taskXMLFileFolder.mkdirs();
			}
			File jobLibFolder = new File(jobLibPath);

			if (!jobLibFolder.isDirectory()) {
				jobLibFolder.mkdirs();
			}
			// Shell jobs write their result files here (ShellJobRunner).
			new File(SystemConfig.JOBRESULTPATH).mkdirs();

			File taskXMLJobGroupFile = new File(
					GlobalConfig.XML_TASK_JOBGROUP_FILE_PATH);

			// Each block below follows the same pattern. An existing file is kept as is, so
			// restarts never regenerate it, and only a missing file makes the service for
			// SystemConfig.DBTYPE run createXmlFile. A failure in any call skips every later
			// block.
			if (!taskXMLJobGroupFile.exists()) {
				IBaseService jobgroup = JobGroupServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				jobgroup.createXmlFile();
			}

			File taskXMLDataSourceFile = new File(
					GlobalConfig.XML_TASK_DATASOURCE_FILE_PATH);

			if (!taskXMLDataSourceFile.exists()) {
				IBaseService datasource = DataSourceServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				datasource.createXmlFile();
			}

			File taskXMLFile = new File(
					GlobalConfig.XML_TASK_TASK_FILE_PATH);

			if (!taskXMLFile.exists()) {
				IBaseService task = TaskServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				task.createXmlFile();
			}

			File taskParmXMLFile = new File(
					GlobalConfig.XML_TASK_PARAMETER_MONITOR_FILE_PATH);

			if (!taskParmXMLFile.exists()) {
				IBaseService parameter = ParameterServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				parameter.createXmlFile();
			}

			File taskAdapterXMLFile = new File(
					GlobalConfig.XML_TASK_ADAPTER_FILE_PATH);

			if (!taskAdapterXMLFile.exists()) {
				IBaseService adapter = AdapterServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				adapter.createXmlFile();
			}

			File taskDataSourceTypeXMLFile = new File(
					GlobalConfig.XML_TASK_DATASOURCETYPE_FILE_PATH);

			if (!taskDataSourceTypeXMLFile.exists()) {
				IBaseService datasourceType = DataSourceTypeServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				datasourceType.createXmlFile();
			}

			File jobXMLFile = new File(
					GlobalConfig.XML_TASK_JOB_FILE_PATH);

			if (!jobXMLFile.exists()) {
				IBaseService job = JobServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				job.createXmlFile();
			}

			File taskLogXMLFile = new File(
					GlobalConfig.XML_TASK_TASKLOG_FILE_PATH);

			if (!taskLogXMLFile.exists()) {
				// The task log uses its TaskLogService type instead of IBaseService, but the
				// check-then-create pattern is the same.
				TaskLogService tasklog = TaskLogServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				tasklog.createXmlFile();
			}

			File taskJobXMLFile = new File(
					GlobalConfig.XML_TASK_TASK_JOB_FILE_PATH);

			if (!taskJobXMLFile.exists()) {
				IBaseService taskjob = TaskJobServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				taskjob.createXmlFile();
			}

			File taskTrigXMLFile = new File(
					GlobalConfig.XML_TASK_JOB_TRIG_FILE_PATH);

			if (!taskTrigXMLFile.exists()) {
				IBaseService tasktrig = TaskTrigServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				tasktrig.createXmlFile();
			}

			File taskSystemXMLFile = new File(
					GlobalConfig.XML_TASK_APPLICATION_FILE_PATH);

			if (!taskSystemXMLFile.exists()) {
				IBaseService system = ApplicationServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				system.createXmlFile();
			}

			File taskJobLogXMLFile = new File(
					GlobalConfig.XML_TASK_JOBLOG_FILE_PATH);

			if (!taskJobLogXMLFile.exists()) {
				JobLogService jobLog = JobLogServiceFactory
						.getInstance(SystemConfig.DBTYPE);
				jobLog.createXmlFile();
			}

		} catch (IOException e) {
			// The message is appended with no separator, so "Home Path Setup Error" is followed
			// directly by the IOException text; the cause is kept on the ServletException.
			e.printStackTrace();
			throw new ServletException(new StringBuffer(
					"Home Path Setup Error").append(e.getMessage())
					.toString(), e);
		} catch (Exception ex) {
			// Any other failure, such as a BaseException from createXmlFile, becomes an
			// UnavailableException built from the message only, so the cause is not chained. The
			// container treats the servlet as permanently unavailable.
			ex.printStackTrace();
			throw new UnavailableException(ex.getMessage());
		}

	}

	/**
	 * Empty body, so a GET or POST that reaches this servlet through process returns without
	 * writing anything.
	 */
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	}
}

/*
 * Renders a line chart from fixed sample values. initChartData builds twenty points, ten for each
 * of two y keys, and performTask sets them with the chart style, type and labels, then draws. No
 * request data is read.
 */
package base.task.monitor.task;

import base.task.base.servlet.ChartData;
import base.task.base.servlet.ChartServlet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SampleChartServlet extends ChartServlet {

	public SampleChartServlet() {
	}

	/**
	 * Both series use the x keys Num0 to Num9 with values 0, 10, … 90, so the two series have
	 * identical values and differ only by their y key.
	 */
	public List initChartData() {
		List data_list = new ArrayList();

		for (int i = 0; i < 10; i++) {
			new ArrayList();
			ChartData chartdata = new ChartData();
			chartdata.setXkey(new StringBuffer("Num").append(String.valueOf(i))
					.toString());
			chartdata.setYKey("任务1");
			chartdata.setData(i * 10.0);
			data_list.add(chartdata);
		}

		for (int i = 0; i < 10; i++) {
			new ArrayList();
			ChartData chartdata = new ChartData();
			chartdata.setXkey(new StringBuffer("Num").append(String.valueOf(i))
					.toString());
			chartdata.setYKey("任务2");
			chartdata.setData(i * 10.0);
			data_list.add(chartdata);
		}

		return data_list;
	}

	/**
	 * A failure here is only printed, and nothing is forwarded to an error page.
	 */
	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		try {
			setDataList(initChartData());

			setChartstyle("1");
			setCharttype("line");

			setTitle("历史任务执行时间情况图");
			setYaxislabel("时间(秒)");

			createChart(request, response);
		} catch (Exception ext) {
			ext.printStackTrace();
		}
	}
}

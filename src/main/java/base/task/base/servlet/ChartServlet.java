package base.task.base.servlet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.XYDataset;

/**
 * <p>Title: 图表servlet的基类</p>
 * A subclass sets the chart's kind, texts and data and then calls createChart, which draws the
 * chart with JFreeChart and writes it to the response as a PNG image.
 * Chart types: "line" and "bar" (from the ChartData list: x key, series key, value), "pie" (from
 * the ChartData list: x key, value) and "timeseries" (from the XY dataset, with the date axis in
 * the unit of the format: "MINUTE" or "DAY"). Chart style "1" draws flat charts, any other style
 * draws line, bar and pie charts in 3D.
 * The settings are kept on the servlet instance, as its subclasses use them.
 */
public abstract class ChartServlet extends BaseServlet {

	private static final int WIDTH = 600;

	private static final int HEIGHT = 400;

	/** tick steps tried on the date axis, in units of the format */
	private static final int[] TICK_COUNTS = { 1, 2, 5, 10, 15, 30, 60, 120, 240, 720 };

	private List dataList;

	private XYDataset xyDataList;

	private String chartstyle = "1";

	private String charttype;

	private String format;

	private String title;

	private String xaxislabel;

	private String yaxislabel;

	public void setDataList(List dataList) {
		this.dataList = dataList;
	}

	public void setXYDataList(XYDataset xyDataList) {
		this.xyDataList = xyDataList;
	}

	public void setChartstyle(String chartstyle) {
		this.chartstyle = chartstyle;
	}

	public void setCharttype(String charttype) {
		this.charttype = charttype;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setXaxislabel(String xaxislabel) {
		this.xaxislabel = xaxislabel;
	}

	public void setYaxislabel(String yaxislabel) {
		this.yaxislabel = yaxislabel;
	}

	/**
	 * Draws the chart set on this servlet and writes it to the response as a PNG image. No data
	 * (null or empty) gives an empty chart.
	 */
	public void createChart(HttpServletRequest request, HttpServletResponse response) throws IOException {
		boolean flat = "1".equals(chartstyle);
		List list = dataList == null ? new ArrayList() : dataList;
		JFreeChart chart;
		if ("pie".equals(charttype)) {
			DefaultPieDataset dataset = new DefaultPieDataset();
			for (Iterator it = list.iterator(); it.hasNext();) {
				ChartData data = (ChartData) it.next();
				dataset.setValue(data.getXkey(), data.getData());
			}
			chart = flat ? ChartFactory.createPieChart(title, dataset, true, false, false)
					: ChartFactory.createPieChart3D(title, dataset, true, false, false);
		} else if ("timeseries".equals(charttype)) {
			chart = ChartFactory.createTimeSeriesChart(title, xaxislabel, yaxislabel, xyDataList, true, false, false);
			((XYLineAndShapeRenderer) chart.getXYPlot().getRenderer()).setBaseShapesVisible(true);
			boolean day = "DAY".equals(format);
			TickUnits units = new TickUnits();
			for (int i = 0; i < TICK_COUNTS.length; i++) {
				units.add(new DateTickUnit(day ? DateTickUnitType.DAY : DateTickUnitType.MINUTE, TICK_COUNTS[i],
						new SimpleDateFormat(day ? "yyyy-MM-dd" : "HH:mm")));
			}
			((DateAxis) chart.getXYPlot().getDomainAxis()).setStandardTickUnits(units);
		} else {
			DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			for (Iterator it = list.iterator(); it.hasNext();) {
				ChartData data = (ChartData) it.next();
				dataset.addValue(data.getData(), data.getYKey(), data.getXkey());
			}
			if ("bar".equals(charttype)) {
				chart = flat ? ChartFactory.createBarChart(title, xaxislabel, yaxislabel, dataset,
						PlotOrientation.VERTICAL, true, false, false)
						: ChartFactory.createBarChart3D(title, xaxislabel, yaxislabel, dataset,
								PlotOrientation.VERTICAL, true, false, false);
			} else {
				chart = flat ? ChartFactory.createLineChart(title, xaxislabel, yaxislabel, dataset,
						PlotOrientation.VERTICAL, true, false, false)
						: ChartFactory.createLineChart3D(title, xaxislabel, yaxislabel, dataset,
								PlotOrientation.VERTICAL, true, false, false);
			}
		}
		response.setContentType("image/png");
		ChartUtilities.writeChartAsPNG(response.getOutputStream(), chart, WIDTH, HEIGHT);
	}
}

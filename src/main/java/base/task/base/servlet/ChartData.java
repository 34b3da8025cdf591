package base.task.base.servlet;

/**
 * <p>Title: 图表中的一个值</p>
 * Line and bar charts: xkey is the category on the x axis, yKey the series (the line or the bar
 * colour). Pie charts: xkey is the section. data is the value.
 */
public class ChartData {

	private String xkey = "";

	private String yKey = "";

	private double data;

	public String getXkey() {
		return xkey;
	}

	public void setXkey(String xkey) {
		this.xkey = xkey;
	}

	public String getYKey() {
		return yKey;
	}

	public void setYKey(String yKey) {
		this.yKey = yKey;
	}

	public double getData() {
		return data;
	}

	public void setData(double data) {
		this.data = data;
	}
}

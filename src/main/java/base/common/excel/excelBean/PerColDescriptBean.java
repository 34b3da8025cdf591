/*
 * Stores one column's display and database settings for an Excel sheet: its label, database field
 * name and type, view type, font attributes, colours, cell position and cell size. It is a plain
 * holder whose setters do no checks, so the int fields read 0 and the strings read null until they
 * are set.
 */
package base.common.excel.excelBean;

/*
 * 这个bean类用于将列的一些格式属性保存起来
 */
public class PerColDescriptBean
{
  //类成员变量
    private String tName;//用于显示的名字,如核算项目
    private String segName;//与oracle 字段对应，如核算项目对应的column --segment1
    private String dbType;//从oracle返回类型，如int
    private String viewType;//显示的类型，如date,comboBox
    /**
     * The font, size, bold and underline values are plain ints, and this class neither interprets
     * nor limits them.
     */
    private int tFont;
    private int tSize;
    private int tIsBold;
    private int tIsUnderLine;
    private int tColor;//格式内容颜色
    private int bgColor;
    private int positionX;//Excel的列坐标
    private int positionY;//Excel的行坐标
    private int cellWidth;
    private int cellHeight;
    
    
	public int getBgColor() {
		return bgColor;
	}
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	public String getDbType() {
		return dbType;
	}
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
	public String getSegName() {
		return segName;
	}
	public void setSegName(String segName) {
		this.segName = segName;
	}

    /**
     * The setters for the t-prefixed fields take parameters without the prefix, so
     * setTColor(color) writes tColor.
     */
    public int getTColor()
    {
        return tColor;
    }
    public void setTColor(int color)
    {
        tColor = color;
    }
    public int getTFont()
    {
        return tFont;
    }
    public void setTFont(int font)
    {
        tFont = font;
    }
    public int getTIsBold()
    {
        return tIsBold;
    }
    public void setTIsBold(int isBold)
    {
        tIsBold = isBold;
    }
    public int getTIsUnderLine()
    {
        return tIsUnderLine;
    }
    public void setTIsUnderLine(int isUnderLine)
    {
        tIsUnderLine = isUnderLine;
    }
    public String getTName()
    {
        return tName;
    }
    public void setTName(String name)
    {
        tName = name;
    }
    public int getTSize()
    {
        return tSize;
    }
    public void setTSize(int size)
    {
        tSize = size;
    }
    public String getViewType()
    {
        return viewType;
    }
    public void setViewType(String viewType)
    {
        this.viewType = viewType;
    }
    public int getCellHeight()
    {
        return cellHeight;
    }
    public void setCellHeight(int cellHeight)
    {
        this.cellHeight = cellHeight;
    }
    public int getCellWidth()
    {
        return cellWidth;
    }
    public void setCellWidth(int cellWidth)
    {
        this.cellWidth = cellWidth;
    }
    public int getPositionX()
    {
        return positionX;
    }
    /**
     * Positions and cell sizes are stored as given, with no check against negative values or the
     * sheet's size.
     */
    public void setPositionX(int positionX)
    {
        this.positionX = positionX;
    }
    public int getPositionY()
    {
        return positionY;
    }
    public void setPositionY(int positionY)
    {
        this.positionY = positionY;
    }
}

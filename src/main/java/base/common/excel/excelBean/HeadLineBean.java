/*
 * Plain holder for one title line: its text, font attributes and the cell it goes in, with a
 * getter and setter per field and no checks on any value.
 */
package base.common.excel.excelBean;

/*
 * 这个bean类用于保存标题行的内容、格式和位置
 */
public class HeadLineBean
{
    private String headline;//标题内容
    private int isBold;//1为粗体
    /**
     * font, size and color are bare ints with no range kept here; a new bean has 0 in each and a
     * null headline.
     */
    private int font;
    private int size;
    /**
     * Like isBold, kept as an int rather than a boolean.
     */
    private int isUnderLine;
    private int color;
    private int x;//Excel的行坐标
    private int y;//Excel的列坐标

    public String getHeadline()
    {
        return headline;
    }
    public void setHeadline(String headline)
    {
        this.headline = headline;
    }
    public int getIsBold()
    {
        return isBold;
    }
    public void setIsBold(int isBold)
    {
        this.isBold = isBold;
    }
    public int getFont()
    {
        return font;
    }
    public void setFont(int font)
    {
        this.font = font;
    }
    public int getSize()
    {
        return size;
    }
    public void setSize(int size)
    {
        this.size = size;
    }
    public int getIsUnderLine()
    {
        return isUnderLine;
    }
    public void setIsUnderLine(int isUnderLine)
    {
        this.isUnderLine = isUnderLine;
    }
    public int getColor()
    {
        return color;
    }
    public void setColor(int color)
    {
        this.color = color;
    }
    public int getX()
    {
        return x;
    }
    public void setX(int x)
    {
        this.x = x;
    }
    public int getY()
    {
        return y;
    }
    public void setY(int y)
    {
        this.y = y;
    }
}

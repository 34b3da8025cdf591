/*
 * Plain holder for the format of the column titles: font, size, bold, underline, text colour and
 * background colour, each an int with a getter and setter and no checks.
 */
package base.common.excel.excelBean;

/*
 * 这个bean类用于保存列标题的格式属性
 */
public class PerColTitleBean
{
    private int font;
    private int size;
    private int isBold;
    private int isUnderLine;
    private int color;
    /**
     * Held apart from color, so fill and text colour are set independently; like every field here
     * it starts at 0.
     */
    private int bgColor;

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
    public int getIsBold()
    {
        return isBold;
    }
    public void setIsBold(int isBold)
    {
        this.isBold = isBold;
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
    public int getBgColor()
    {
        return bgColor;
    }
    public void setBgColor(int bgColor)
    {
        this.bgColor = bgColor;
    }
}

-- Excel 示例（base.common.excel.test）的人员表。common_config.xml 的 excelDataSource 以
-- INIT=...SET SCHEMA JEXCEL\;RUNSCRIPT FROM 'classpath:db/personinfo.sql' 在每次打开连接时执行本文件，
-- 表建在 JEXCEL 模式下（导出读 JEXCEL.PERSONINFO，导入和列表读 PERSONINFO）；表已存在时不做任何事。
-- 列与 exceldata/excel_template.xml、importExcelXmlFile/import_excel_file1.xml 的 field 一致。
-- 示例数据只在建表时写入一次。

CREATE TABLE IF NOT EXISTS PERSONINFO (
  NAME     VARCHAR(20),
  SEX      VARCHAR(4),
  AGE      INT,
  PHONE    VARCHAR(20),
  ADDRESS  VARCHAR(100)
) AS SELECT * FROM (VALUES
  ('张三', '男', 28, '13800000001', '北京市海淀区'),
  ('李四', '女', 32, '13800000002', '上海市浦东新区'),
  ('王五', '男', 45, '13800000003', '广州市天河区'));

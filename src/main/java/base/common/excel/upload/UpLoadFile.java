/*
 * Parses a multipart request with Commons FileUpload and writes each file part to uploadPath under
 * its bare file name. It returns the resulting full path and also keeps it for
 * getUploadedFileRealPath. Form fields are only logged. The Windows default folders are replaced
 * through the two-argument constructor or the setters before getUpLoadFileRealPath is called.
 * isXls is a plain extension test that is shared with callers.
 */
package base.common.excel.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;

public class UpLoadFile {
	/**
	 * This path is joined directly with the file name, so it must end with a path separator.
	 */
	private String uploadPath="C:\\upload\\";
	private String tempPath="C:\\upload\\tmp\\";
	/**
	 * Set at the end of every getUpLoadFileRealPath call; it is null when the request is not
	 * multipart or has no file part.
	 */
	private String UploadedFileRealPath =null;

	public UpLoadFile(){
	}
	public UpLoadFile(String uploadPath,
			String tempPath) {
		this.uploadPath = uploadPath;
		this.tempPath = tempPath;
	}
	public String getUpLoadFileRealPath(HttpServletRequest request) 
		throws Exception{
		String uploadfileRealPath = null;
		// This must come before parseRequest, because the request body is consumed during parsing.
		request.setCharacterEncoding("gbk");
    	RequestContext requestContext = new ServletRequestContext(request);
    	if (FileUpload.isMultipartContent(requestContext)) {
	    	// Create a factory for disk-based file items
			DiskFileItemFactory factory = new DiskFileItemFactory();
			// Set factory constraints
			factory.setRepository(new File(tempPath));
			// Create a new file upload handler
			ServletFileUpload upload = new ServletFileUpload(factory);
			// Set overall request size constraint
			upload.setSizeMax(2000000);
			// Parse the request
			List items=new ArrayList();
			try {
				// On a FileUploadException, for example a request over the size limit, the error
				// is only printed. items stays the empty list, so the loop is skipped and the
				// method returns null.
				items = upload.parseRequest(request);
			} catch (FileUploadException e1) {
						
				System.out.println(new StringBuffer(
				"文件上传发生错误").append(e1.getMessage()).toString());
			}
			Iterator it = items.iterator();
			while(it.hasNext()){
				FileItem fileItem = (FileItem)it.next();
				if(fileItem.isFormField()){
					System.out.println(new StringBuffer(String.valueOf(
												fileItem.getFieldName())).append(
															"   ").append(
																fileItem.getName()).append(
																		"   ").append(
																				new String(fileItem.getString().getBytes("iso8859-1"),"gbk")).toString());
				}else{
					System.out.println(new StringBuffer(String.valueOf(
							fileItem.getFieldName())).append("   ").append(
									fileItem.getName()).append("   ").append(
											fileItem.isInMemory()).append("   ").append(
													fileItem.getContentType()).append("   ").append(
															fileItem.getSize()).toString());
							System.out.println(new StringBuffer(
								"fieldName: ").append(fileItem.getFieldName()).toString());
					// A file input left empty comes through with no name or zero size, and is
					// rejected with an exception rather than skipped.
					if((fileItem.getName()==null)||(fileItem.getSize()==0)){
						System.out.println("文件没有选择 或 文件内容为空");
						throw new Exception(new StringBuffer(
										"错误代码15：").append("文件没有选择 或 文件内容为空").toString());
					} else {
						//取出文件名称去掉路径
						File fullFile  = new File(fileItem.getName());
						System.out.println(fileItem.getName());
						if(!isXls(fullFile.getName())){
							throw new Exception("上传的文件不是excel格式。");
						}
						// If several file parts are present, each one is written, and the path
						// returned is the one from the last part.
						uploadfileRealPath = new StringBuffer(String.valueOf(
									uploadPath)).append(fullFile.getName()).toString();
						//将文件写入到特定的路径中
						File newFile = new File(new StringBuffer(String.valueOf(
									uploadPath)).append(fullFile.getName()).toString());
					
						try {
							fileItem.write(newFile);
						} catch (Exception e) {
							e.printStackTrace();
							throw e;
						}
					}
				}
			}
    	}
    	UploadedFileRealPath = uploadfileRealPath;
    	
		return uploadfileRealPath;
	}	
	
	/**
	 * 判断上传的文件扩展名是否为xls
	 * @param uploadfilepath 被上传文件的真实路径
	 * @return boolean
	 */
	public boolean isXls(String uploadfilepath){
		boolean check = true;
		// The text after the last dot is compared case-insensitively, so "Book1.XLS" yields "XLS"
		// and passes. With no dot, lastIndexOf returns -1 and the whole string is compared.
		String xls = uploadfilepath.substring(uploadfilepath.lastIndexOf(".")+1);
        System.out.println(xls);
        if(!("xls".equalsIgnoreCase(xls))){
        	System.out.println("上传的文件不是excel格式。");
        	check = false;
        }
        return check;
	}	
	
	public String getTempPath() {
		return tempPath;
	}
	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}
	public String getUploadPath() {
		return uploadPath;
	}
	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	public String getUploadedFileRealPath() {
		return UploadedFileRealPath;
	}
	
 }

/*
 * File filter that accepts regular files whose name ends with a dot plus the given extension, so
 * new ExtensionFileFilter("xml") accepts a.xml but rejects a directory named b.xml.
 */
package base.task.util;

import java.io.File;
import java.io.FileFilter;

public class ExtensionFileFilter implements FileFilter {
	
	private String filter ;
	
    public ExtensionFileFilter(String ext){
        filter = "." + ext;
    }
    
    public boolean accept(File pathName) {

        if(pathName.isDirectory()){
	        return false;
        }else{        
	        String path = pathName.getName();	        
	        return path.endsWith(filter);
        }        
    }
    

	public static void main(String[] args) {
		
	}
}

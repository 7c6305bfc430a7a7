/*
 * Reads a raw resource, looked up through the application instance's resources, as UTF-8 text and
 * returns it as one string. Lines are joined with no separator, so a resource holding "a", a
 * newline, then "b" yields "ab".
 */
package com.jalvotec.healthapp.utils;

import android.content.res.Resources;

import com.jalvotec.healthapp.base.MyHealthApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResouceMananger {

		public static String readFile(int theResid)  {
			Resources theReaderResources = MyHealthApp.getInstance().getResources();
			InputStream theInputStream = null;
			BufferedReader theBufferedReader = null;
			StringBuffer theStringBuffer = new StringBuffer();			// 构建StringBuffer对象
	        String line;
			try {
				// An id that names no resource throws Resources.NotFoundException, which the
				// IOException handler below does not catch.
				theInputStream = theReaderResources.openRawResource(theResid);
				theBufferedReader = new BufferedReader(
					new InputStreamReader(theInputStream, "UTF-8"));
				
				while ((line = theBufferedReader.readLine()) != null)
					theStringBuffer.append(line);
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
                try {
                    if (theInputStream != null) {
                    	theInputStream.close();
                    }
                    if(theBufferedReader != null) { 
                        theBufferedReader.close();
                    }
            	} catch (IOException e) {
           		 }
			}
			// After a read error this holds only the lines read before it, possibly none.
			return theStringBuffer.toString();
		}
	
}
